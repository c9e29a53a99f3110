/*
 * Fills an M3ArticleActivity's controllerManager field from a provider held since construction.
 * The untyped injectMembers casts and delegates to the typed overload, which calls the provider's
 * get() on every injection and assigns the result through the static helper.
 */
package com.daltanor.bianca.ui.article;

import com.daltanor.bianca.model.IControllerManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class M3ArticleActivity_MembersInjector implements MembersInjector {
    private final Provider controllerManagerProvider;

    public M3ArticleActivity_MembersInjector(Provider controllerManagerProvider) {
        this.controllerManagerProvider = controllerManagerProvider;
    }

    public static MembersInjector create(Provider controllerManagerProvider) {
        return new M3ArticleActivity_MembersInjector(controllerManagerProvider);
    }

    /**
     * Assigns the given manager directly, so callers can inject without a provider.
     */
    public static void injectControllerManager(M3ArticleActivity m3ArticleActivity, IControllerManager iControllerManager) {
        m3ArticleActivity.controllerManager = iControllerManager;
    }

    // Untyped entry point of the injector interface.
    public void injectMembers(Object instance) {
        // Passing anything other than an M3ArticleActivity throws ClassCastException here.
        injectMembers((M3ArticleActivity) instance);
    }

    public void injectMembers(M3ArticleActivity m3ArticleActivity) {
        // The cast is needed because the provider is raw-typed and get() returns Object.
        injectControllerManager(m3ArticleActivity, (IControllerManager) this.controllerManagerProvider.get());
    }
}
