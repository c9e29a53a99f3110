/*
 * Builds PackageLaunchManager from nine dependencies held as providers, two of them dispatchers of
 * the same type. The constructor and create store the providers in one fixed order. get() reads
 * each provider once per call in that order and passes the values to newInstance, which constructs
 * a new manager every time. Any change to the argument order must therefore be made in the
 * constructor, create, get and newInstance at once.
 */
package com.daltanor.bianca.manager;

import com.daltanor.bianca.model.IControllerManager;
import com.daltanor.bianca.model.IInputModeManager;
import com.daltanor.bianca.overlay.IOverlayHud;
import com.daltanor.bianca.services.ERMModeHelper;

import dagger.internal.Factory;

import javax.inject.Provider;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineExceptionHandler;

    @SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava",
        "cast"
    })
public final class PackageLaunchManager_Factory implements Factory<PackageLaunchManager> {
    // First argument, the handler for uncaught coroutine failures; its type differs from both
    // dispatchers, so it cannot be mistaken for either.
    private final Provider<CoroutineExceptionHandler> onUnexpectedErrorProvider;

    // main and io share the type CoroutineDispatcher, so swapping them anywhere in this class or in the
    // PackageLaunchManager constructor still compiles. Only their positions keep them apart.
    private final Provider<CoroutineDispatcher> mainProvider;

    // get() reads mainProvider and then ioProvider, so whatever is bound to the io provider always
    // reaches the manager's third parameter.
    private final Provider<CoroutineDispatcher> ioProvider;

    private final Provider<IControllerManager> controllerManagerProvider;

    private final Provider<IInputModeManager> inputModeManagerProvider;

    // IAnalyticsManager and IHapticsManager carry no import, so they are interface types from this
    // same package.
    private final Provider<IAnalyticsManager> analyticsManagerProvider;

    private final Provider<IOverlayHud> overlayHudProvider;

    private final Provider<IHapticsManager> hapticsManagerProvider;

    // Last argument; if its provider throws, get() has already read every earlier provider, but no
    // manager is built.
    private final Provider<ERMModeHelper> ermModeHelperProvider;

    public PackageLaunchManager_Factory(Provider<CoroutineExceptionHandler> onUnexpectedErrorProvider,
                                        Provider<CoroutineDispatcher> mainProvider, Provider<CoroutineDispatcher> ioProvider,
                                        Provider<IControllerManager> controllerManagerProvider,
                                        Provider<IInputModeManager> inputModeManagerProvider,
                                        Provider<IAnalyticsManager> analyticsManagerProvider,
                                        Provider<IOverlayHud> overlayHudProvider,
                                        Provider<IHapticsManager> hapticsManagerProvider,
                                        Provider<ERMModeHelper> ermModeHelperProvider) {
        this.onUnexpectedErrorProvider = onUnexpectedErrorProvider;
        this.mainProvider = mainProvider;
        this.ioProvider = ioProvider;
        this.controllerManagerProvider = controllerManagerProvider;
        this.inputModeManagerProvider = inputModeManagerProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.overlayHudProvider = overlayHudProvider;
        this.hapticsManagerProvider = hapticsManagerProvider;
        this.ermModeHelperProvider = ermModeHelperProvider;
    }

    @Override
    public PackageLaunchManager get() {
        // Nine provider reads per call with no caching, so whether managers share dependencies
        // depends entirely on how each provider is scoped.
        return newInstance(onUnexpectedErrorProvider.get(), mainProvider.get(), ioProvider.get(), controllerManagerProvider.get(), inputModeManagerProvider.get(), analyticsManagerProvider.get(), overlayHudProvider.get(), hapticsManagerProvider.get(), ermModeHelperProvider.get());
    }

    // Only wraps the providers; nothing is resolved until get().
    public static PackageLaunchManager_Factory create(Provider<CoroutineExceptionHandler> onUnexpectedErrorProvider,
                                                      Provider<CoroutineDispatcher> mainProvider, Provider<CoroutineDispatcher> ioProvider,
                                                      Provider<IControllerManager> controllerManagerProvider,
                                                      Provider<IInputModeManager> inputModeManagerProvider,
                                                      Provider<IAnalyticsManager> analyticsManagerProvider,
                                                      Provider<IOverlayHud> overlayHudProvider,
                                                      Provider<IHapticsManager> hapticsManagerProvider,
                                                      Provider<ERMModeHelper> ermModeHelperProvider) {
        return new PackageLaunchManager_Factory(onUnexpectedErrorProvider, mainProvider, ioProvider, controllerManagerProvider, inputModeManagerProvider, analyticsManagerProvider, overlayHudProvider, hapticsManagerProvider, ermModeHelperProvider);
    }

    // main is the second argument and io the third. Since both are CoroutineDispatcher, an order mix-up here would
    // not be caught at compile time.
    public static PackageLaunchManager newInstance(CoroutineExceptionHandler onUnexpectedError, CoroutineDispatcher main, CoroutineDispatcher io,
                                                   IControllerManager controllerManager,
                                                   IInputModeManager inputModeManager,
                                                   IAnalyticsManager analyticsManager,
                                                   IOverlayHud overlayHud, IHapticsManager hapticsManager,
                                                   ERMModeHelper ermModeHelper) {
        // Constructs a new PackageLaunchManager on each call; apart from main and io, the
        // parameter types are all distinct.
        return new PackageLaunchManager(onUnexpectedError, main, io, controllerManager, inputModeManager, analyticsManager, overlayHud, hapticsManager, ermModeHelper);
    }
}
