/*
 * Fills the injected fields of a LandingFloatingHeader from seven providers. An instance comes
 * from create, and injectMembers then calls get on each provider and stores the result. The
 * analytics manager is set first, through the BaseFragment injector, and the static setters here
 * fill the other six fields. The setters are public static, so other code can also assign a single
 * field directly.
 */
package com.daltanor.bianca.ui.landing.ui;

public final class LandingFloatingHeader_MembersInjector implements dagger.MembersInjector {
    /**
     * The providers are raw types, so each value is cast to its field type when it is read in
     * injectMembers.
     */
    private final javax.inject.Provider analyticsManagerProvider;
    private final javax.inject.Provider audioHapticsManagerProvider;
    private final javax.inject.Provider controllerManagerProvider;
    private final javax.inject.Provider globalScopeProvider;
    private final javax.inject.Provider localConfigProvider;
    private final javax.inject.Provider mediaProjectionHelperProvider;
    private final javax.inject.Provider packageLaunchManagerProvider;

    /**
     * The parameter order (analytics, local config, controller, audio haptics, package launch,
     * media projection, global scope) differs from the field declaration order. A provider passed
     * in the wrong position makes its cast in injectMembers throw ClassCastException.
     */
    public LandingFloatingHeader_MembersInjector(javax.inject.Provider analyticsManagerProvider, javax.inject.Provider localConfigProvider, javax.inject.Provider controllerManagerProvider, javax.inject.Provider audioHapticsManagerProvider, javax.inject.Provider packageLaunchManagerProvider, javax.inject.Provider mediaProjectionHelperProvider, javax.inject.Provider globalScopeProvider) {
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.localConfigProvider = localConfigProvider;
        this.controllerManagerProvider = controllerManagerProvider;
        this.audioHapticsManagerProvider = audioHapticsManagerProvider;
        this.packageLaunchManagerProvider = packageLaunchManagerProvider;
        this.mediaProjectionHelperProvider = mediaProjectionHelperProvider;
        this.globalScopeProvider = globalScopeProvider;
    }

    /**
     * Static factory that takes the same parameter order as the constructor.
     */
    public static dagger.MembersInjector create(javax.inject.Provider analyticsManagerProvider, javax.inject.Provider localConfigProvider, javax.inject.Provider controllerManagerProvider, javax.inject.Provider audioHapticsManagerProvider, javax.inject.Provider packageLaunchManagerProvider, javax.inject.Provider mediaProjectionHelperProvider, javax.inject.Provider globalScopeProvider) {
        return new com.daltanor.bianca.ui.landing.ui.LandingFloatingHeader_MembersInjector(analyticsManagerProvider, localConfigProvider, controllerManagerProvider, audioHapticsManagerProvider, packageLaunchManagerProvider, mediaProjectionHelperProvider, globalScopeProvider);
    }

    public static void injectAudioHapticsManager(com.daltanor.bianca.ui.landing.ui.LandingFloatingHeader landingFloatingHeader, com.daltanor.bianca.manager.inter.IAudioHapticsManager iAudioHapticsManager) {
        // A plain field write with no null check, so a null from the provider is stored as it is.
        landingFloatingHeader.audioHapticsManager = iAudioHapticsManager;
    }

    public static void injectControllerManager(com.daltanor.bianca.ui.landing.ui.LandingFloatingHeader landingFloatingHeader, com.daltanor.bianca.model.IControllerManager iControllerManager) {
        landingFloatingHeader.controllerManager = iControllerManager;
    }

    /**
     * Carries the GlobalCoroutineScope qualifier, matching the qualified binding that the scope
     * provider supplies.
     */
    @com.daltanor.bianca.di.GlobalCoroutineScope
    public static void injectGlobalScope(com.daltanor.bianca.ui.landing.ui.LandingFloatingHeader landingFloatingHeader, kotlinx.coroutines.CoroutineScope globalScope) {
        landingFloatingHeader.globalScope = globalScope;
    }

    public static void injectLocalConfig(com.daltanor.bianca.ui.landing.ui.LandingFloatingHeader landingFloatingHeader, com.daltanor.bianca.manager.inter.ILocalConfigManager iLocalConfigManager) {
        landingFloatingHeader.localConfig = iLocalConfigManager;
    }

    public static void injectMediaProjectionHelper(com.daltanor.bianca.ui.landing.ui.LandingFloatingHeader landingFloatingHeader, com.daltanor.bianca.mediaprojection.IMediaProjectionHelper iMediaProjectionHelper) {
        landingFloatingHeader.mediaProjectionHelper = iMediaProjectionHelper;
    }

    public static void injectPackageLaunchManager(com.daltanor.bianca.ui.landing.ui.LandingFloatingHeader landingFloatingHeader, com.daltanor.bianca.manager.IPackageLaunchManager iPackageLaunchManager) {
        landingFloatingHeader.packageLaunchManager = iPackageLaunchManager;
    }

    /**
     * Untyped entry point required by dagger.MembersInjector. Passing anything other than a
     * LandingFloatingHeader throws ClassCastException.
     */
    public void injectMembers(java.lang.Object instance) {
        injectMembers((com.daltanor.bianca.ui.landing.ui.LandingFloatingHeader) instance);
    }

    /**
     * Each provider's get runs on every injection. Unscoped bindings therefore give each fragment
     * fresh objects, while scoped bindings return the same instance again.
     */
    public void injectMembers(com.daltanor.bianca.ui.landing.ui.LandingFloatingHeader landingFloatingHeader) {
        // The analytics manager is declared on BaseFragment, so its setter lives in that class's
        // injector rather than here.
        com.daltanor.bianca.common.ui.BaseFragment_MembersInjector.injectAnalyticsManager(landingFloatingHeader, (com.daltanor.bianca.manager.IAnalyticsManager) this.analyticsManagerProvider.get());
        injectLocalConfig(landingFloatingHeader, (com.daltanor.bianca.manager.inter.ILocalConfigManager) this.localConfigProvider.get());
        injectControllerManager(landingFloatingHeader, (com.daltanor.bianca.model.IControllerManager) this.controllerManagerProvider.get());
        injectAudioHapticsManager(landingFloatingHeader, (com.daltanor.bianca.manager.inter.IAudioHapticsManager) this.audioHapticsManagerProvider.get());
        injectPackageLaunchManager(landingFloatingHeader, (com.daltanor.bianca.manager.IPackageLaunchManager) this.packageLaunchManagerProvider.get());
        injectMediaProjectionHelper(landingFloatingHeader, (com.daltanor.bianca.mediaprojection.IMediaProjectionHelper) this.mediaProjectionHelperProvider.get());
        injectGlobalScope(landingFloatingHeader, (kotlinx.coroutines.CoroutineScope) this.globalScopeProvider.get());
    }
}
