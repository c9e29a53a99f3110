/*
 * Sets the injected fields of an M3LandingFloatingHeader from seven providers. create builds the
 * injector, and injectMembers reads each provider once per call and assigns the value. The
 * analytics manager goes first, through BaseFragment's injector, and the six remaining fields go
 * through the static setters in this class. Because those setters are public static, any single
 * field can also be assigned without running the whole sequence.
 */
package com.daltanor.bianca.ui.landing.ui;

public final class M3LandingFloatingHeader_MembersInjector implements dagger.MembersInjector {
    /**
     * Raw Provider types carry no element type, so each value is cast to its target field type
     * inside injectMembers.
     */
    private final javax.inject.Provider analyticsManagerProvider;
    private final javax.inject.Provider audioHapticsManagerProvider;
    private final javax.inject.Provider controllerManagerProvider;
    private final javax.inject.Provider globalScopeProvider;
    private final javax.inject.Provider localConfigProvider;
    private final javax.inject.Provider mediaProjectionHelperProvider;
    private final javax.inject.Provider packageLaunchManagerProvider;

    /**
     * Parameters arrive as analytics, local config, controller, audio haptics, package launch,
     * media projection, then global scope, which is not the field declaration order. Swapping two
     * providers makes the matching cast in injectMembers throw ClassCastException.
     */
    public M3LandingFloatingHeader_MembersInjector(javax.inject.Provider analyticsManagerProvider, javax.inject.Provider localConfigProvider, javax.inject.Provider controllerManagerProvider, javax.inject.Provider audioHapticsManagerProvider, javax.inject.Provider packageLaunchManagerProvider, javax.inject.Provider mediaProjectionHelperProvider, javax.inject.Provider globalScopeProvider) {
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.localConfigProvider = localConfigProvider;
        this.controllerManagerProvider = controllerManagerProvider;
        this.audioHapticsManagerProvider = audioHapticsManagerProvider;
        this.packageLaunchManagerProvider = packageLaunchManagerProvider;
        this.mediaProjectionHelperProvider = mediaProjectionHelperProvider;
        this.globalScopeProvider = globalScopeProvider;
    }

    /**
     * Static factory whose parameters follow the constructor's order exactly.
     */
    public static dagger.MembersInjector create(javax.inject.Provider analyticsManagerProvider, javax.inject.Provider localConfigProvider, javax.inject.Provider controllerManagerProvider, javax.inject.Provider audioHapticsManagerProvider, javax.inject.Provider packageLaunchManagerProvider, javax.inject.Provider mediaProjectionHelperProvider, javax.inject.Provider globalScopeProvider) {
        return new com.daltanor.bianca.ui.landing.ui.M3LandingFloatingHeader_MembersInjector(analyticsManagerProvider, localConfigProvider, controllerManagerProvider, audioHapticsManagerProvider, packageLaunchManagerProvider, mediaProjectionHelperProvider, globalScopeProvider);
    }

    public static void injectAudioHapticsManager(com.daltanor.bianca.ui.landing.ui.M3LandingFloatingHeader m3LandingFloatingHeader, com.daltanor.bianca.manager.inter.IAudioHapticsManager iAudioHapticsManager) {
        // Direct assignment with no null check, so a null value from the provider is kept as it
        // is.
        m3LandingFloatingHeader.audioHapticsManager = iAudioHapticsManager;
    }

    public static void injectControllerManager(com.daltanor.bianca.ui.landing.ui.M3LandingFloatingHeader m3LandingFloatingHeader, com.daltanor.bianca.model.IControllerManager iControllerManager) {
        m3LandingFloatingHeader.controllerManager = iControllerManager;
    }

    /**
     * The GlobalCoroutineScope qualifier ties this setter to the qualified scope binding supplied
     * by globalScopeProvider.
     */
    @com.daltanor.bianca.di.GlobalCoroutineScope
    public static void injectGlobalScope(com.daltanor.bianca.ui.landing.ui.M3LandingFloatingHeader m3LandingFloatingHeader, kotlinx.coroutines.CoroutineScope globalScope) {
        m3LandingFloatingHeader.globalScope = globalScope;
    }

    public static void injectLocalConfig(com.daltanor.bianca.ui.landing.ui.M3LandingFloatingHeader m3LandingFloatingHeader, com.daltanor.bianca.manager.inter.ILocalConfigManager iLocalConfigManager) {
        m3LandingFloatingHeader.localConfig = iLocalConfigManager;
    }

    public static void injectMediaProjectionHelper(com.daltanor.bianca.ui.landing.ui.M3LandingFloatingHeader m3LandingFloatingHeader, com.daltanor.bianca.mediaprojection.IMediaProjectionHelper iMediaProjectionHelper) {
        m3LandingFloatingHeader.mediaProjectionHelper = iMediaProjectionHelper;
    }

    public static void injectPackageLaunchManager(com.daltanor.bianca.ui.landing.ui.M3LandingFloatingHeader m3LandingFloatingHeader, com.daltanor.bianca.manager.IPackageLaunchManager iPackageLaunchManager) {
        m3LandingFloatingHeader.packageLaunchManager = iPackageLaunchManager;
    }

    /**
     * Untyped method required by dagger.MembersInjector. It casts to M3LandingFloatingHeader, so
     * any other object throws ClassCastException.
     */
    public void injectMembers(java.lang.Object instance) {
        injectMembers((com.daltanor.bianca.ui.landing.ui.M3LandingFloatingHeader) instance);
    }

    /**
     * get is called on every provider each time this runs. Unscoped bindings therefore supply new
     * objects per fragment, while scoped bindings repeat the same instance.
     */
    public void injectMembers(com.daltanor.bianca.ui.landing.ui.M3LandingFloatingHeader m3LandingFloatingHeader) {
        // analyticsManager is a BaseFragment field, so its setter belongs to BaseFragment's
        // injector rather than this class.
        com.daltanor.bianca.common.ui.BaseFragment_MembersInjector.injectAnalyticsManager(m3LandingFloatingHeader, (com.daltanor.bianca.manager.IAnalyticsManager) this.analyticsManagerProvider.get());
        injectLocalConfig(m3LandingFloatingHeader, (com.daltanor.bianca.manager.inter.ILocalConfigManager) this.localConfigProvider.get());
        injectControllerManager(m3LandingFloatingHeader, (com.daltanor.bianca.model.IControllerManager) this.controllerManagerProvider.get());
        injectAudioHapticsManager(m3LandingFloatingHeader, (com.daltanor.bianca.manager.inter.IAudioHapticsManager) this.audioHapticsManagerProvider.get());
        injectPackageLaunchManager(m3LandingFloatingHeader, (com.daltanor.bianca.manager.IPackageLaunchManager) this.packageLaunchManagerProvider.get());
        injectMediaProjectionHelper(m3LandingFloatingHeader, (com.daltanor.bianca.mediaprojection.IMediaProjectionHelper) this.mediaProjectionHelperProvider.get());
        injectGlobalScope(m3LandingFloatingHeader, (kotlinx.coroutines.CoroutineScope) this.globalScopeProvider.get());
    }
}
