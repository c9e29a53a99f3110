/*
 * Sets the controllerManager field of M3WebViewActivity. injectMembers pulls a value from the
 * provider on each call and passes it to the static injectControllerManager, which writes the
 * field directly, so that field must be reachable from this package.
 */
package com.daltanor.bianca.m3.webview;

import com.daltanor.bianca.model.IControllerManager;

import dagger.MembersInjector;

import javax.inject.Provider;

    @SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava",
        "cast"
    })
public final class M3WebViewActivity_MembersInjector implements MembersInjector<M3WebViewActivity> {
    private final Provider<IControllerManager> controllerManagerProvider;

    public M3WebViewActivity_MembersInjector(Provider<IControllerManager> controllerManagerProvider) {
        this.controllerManagerProvider = controllerManagerProvider;
    }

    public static MembersInjector<M3WebViewActivity> create(Provider<IControllerManager> controllerManagerProvider) {
        return new M3WebViewActivity_MembersInjector(controllerManagerProvider);
    }

    public static void injectControllerManager(M3WebViewActivity instance, IControllerManager controllerManager) {
        instance.controllerManager = controllerManager;
    }

    @Override
    public void injectMembers(M3WebViewActivity instance) {
        // Provider.get() runs on every injection; whether the same manager comes back each time
        // depends on how the provider is scoped.
        injectControllerManager(instance, controllerManagerProvider.get());
    }
}
