/*
 * Fills the dependency fields of an M3LandingMainFragment from eleven providers. The constructor
 * or the static create stores them. injectMembers(Object) casts the instance and forwards it to
 * the typed overload, which reads each provider with get() and hands the value to a static setter
 * that assigns one field. The analytics manager is set through BaseFragment_MembersInjector, while
 * the other ten fields use setters declared here. Fields, call order and setters match the
 * LandingMainFragment injector one for one and differ only in the fragment type.
 */
package com.daltanor.bianca.ui.landing;

import com.daltanor.bianca.common.ui.BaseFragment_MembersInjector;
import com.daltanor.bianca.di.IoDispatcher;
import com.daltanor.bianca.di.UnexpectedExceptionHandler;
import com.daltanor.bianca.manager.IAnalyticsManager;
import com.daltanor.bianca.manager.IHapticsManager;
import com.daltanor.bianca.manager.IPackageLaunchManager;
import com.daltanor.bianca.manager.IXboxGameLauncher;
import com.daltanor.bianca.manager.inter.IAndroidDeviceManager;
import com.daltanor.bianca.manager.inter.IRazerIdManager;
import com.daltanor.bianca.model.IControllerManager;
import com.daltanor.bianca.neuron.api.INeuronMediaManager;
import com.daltanor.bianca.overlay.IOverlayHud;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineExceptionHandler;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Holds nothing but providers, so one injector serves any number of fragments, and every injection
 * asks each provider again instead of reusing earlier values.
 */
public final class M3LandingMainFragment_MembersInjector implements MembersInjector {
  /**
   * Raw Provider fields return Object, so the values are cast inside injectMembers; a wrongly
   * typed binding only fails there, with ClassCastException.
   */
  private final Provider analyticsManagerProvider;

  private final Provider razerIdManagerProvider;

  private final Provider onUnexpectedErrorProvider;

  private final Provider packageLaunchManagerProvider;

  private final Provider androidDeviceManagerProvider;

  private final Provider controllerManagerProvider;

  private final Provider hapticsManagerProvider;

  private final Provider overlayHudProvider;

  private final Provider neuronMediaManagerProvider;

  private final Provider ioDispatcherProvider;

  private final Provider xboxGameLauncherProvider;

  /**
   * Takes the providers in the same order as the fields and stores them unchecked; a null one
   * causes a NullPointerException only on the first injection.
   */
  public M3LandingMainFragment_MembersInjector(Provider analyticsManagerProvider,
      Provider razerIdManagerProvider, Provider onUnexpectedErrorProvider,
      Provider packageLaunchManagerProvider, Provider androidDeviceManagerProvider,
      Provider controllerManagerProvider, Provider hapticsManagerProvider,
      Provider overlayHudProvider, Provider neuronMediaManagerProvider,
      Provider ioDispatcherProvider, Provider xboxGameLauncherProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.razerIdManagerProvider = razerIdManagerProvider;
    this.onUnexpectedErrorProvider = onUnexpectedErrorProvider;
    this.packageLaunchManagerProvider = packageLaunchManagerProvider;
    this.androidDeviceManagerProvider = androidDeviceManagerProvider;
    this.controllerManagerProvider = controllerManagerProvider;
    this.hapticsManagerProvider = hapticsManagerProvider;
    this.overlayHudProvider = overlayHudProvider;
    this.neuronMediaManagerProvider = neuronMediaManagerProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.xboxGameLauncherProvider = xboxGameLauncherProvider;
  }

  /**
   * Same as the constructor, with the result exposed only as the MembersInjector interface.
   */
  public static MembersInjector create(Provider analyticsManagerProvider,
      Provider razerIdManagerProvider, Provider onUnexpectedErrorProvider,
      Provider packageLaunchManagerProvider, Provider androidDeviceManagerProvider,
      Provider controllerManagerProvider, Provider hapticsManagerProvider,
      Provider overlayHudProvider, Provider neuronMediaManagerProvider,
      Provider ioDispatcherProvider, Provider xboxGameLauncherProvider) {
    return new M3LandingMainFragment_MembersInjector(analyticsManagerProvider, razerIdManagerProvider, onUnexpectedErrorProvider, packageLaunchManagerProvider, androidDeviceManagerProvider, controllerManagerProvider, hapticsManagerProvider, overlayHudProvider, neuronMediaManagerProvider, ioDispatcherProvider, xboxGameLauncherProvider);
  }

  /**
   * Passing anything other than an M3LandingMainFragment throws ClassCastException before any
   * field changes.
   */
  public void injectMembers(Object instance) {
    injectMembers((M3LandingMainFragment) instance);
  }

  /**
   * Values are fetched and assigned one by one; if a provider fails midway, earlier fields already
   * hold their new values and later ones are left untouched.
   */
  public void injectMembers(M3LandingMainFragment instance) {
    // The base fragment injector owns the analytics manager field, so this call reuses it rather
    // than assigning the field directly.
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, (IAnalyticsManager) analyticsManagerProvider.get());
    injectRazerIdManager(instance, (IRazerIdManager) razerIdManagerProvider.get());
    injectOnUnexpectedError(instance, (CoroutineExceptionHandler) onUnexpectedErrorProvider.get());
    injectPackageLaunchManager(instance, (IPackageLaunchManager) packageLaunchManagerProvider.get());
    injectAndroidDeviceManager(instance, (IAndroidDeviceManager) androidDeviceManagerProvider.get());
    injectControllerManager(instance, (IControllerManager) controllerManagerProvider.get());
    injectHapticsManager(instance, (IHapticsManager) hapticsManagerProvider.get());
    injectOverlayHud(instance, (IOverlayHud) overlayHudProvider.get());
    injectNeuronMediaManager(instance, (INeuronMediaManager) neuronMediaManagerProvider.get());
    injectIoDispatcher(instance, (CoroutineDispatcher) ioDispatcherProvider.get());
    injectXboxGameLauncher(instance, (IXboxGameLauncher) xboxGameLauncherProvider.get());
  }

  public static void injectAndroidDeviceManager(M3LandingMainFragment instance,
      IAndroidDeviceManager androidDeviceManager) {
    instance.androidDeviceManager = androidDeviceManager;
  }

  public static void injectControllerManager(M3LandingMainFragment instance,
      IControllerManager controllerManager) {
    instance.controllerManager = controllerManager;
  }

  public static void injectHapticsManager(M3LandingMainFragment instance,
      IHapticsManager hapticsManager) {
    instance.hapticsManager = hapticsManager;
  }

  /**
   * The qualifier marks which CoroutineDispatcher binding this field takes; the setter just
   * assigns the value without checking it.
   */
  @IoDispatcher
  public static void injectIoDispatcher(M3LandingMainFragment instance, CoroutineDispatcher ioDispatcher) {
    instance.ioDispatcher = ioDispatcher;
  }

  public static void injectNeuronMediaManager(M3LandingMainFragment instance,
      INeuronMediaManager neuronMediaManager) {
    instance.neuronMediaManager = neuronMediaManager;
  }

  /**
   * The qualifier separates the intended CoroutineExceptionHandler binding from any other of that
   * type; the setter only assigns.
   */
  @UnexpectedExceptionHandler
  public static void injectOnUnexpectedError(M3LandingMainFragment instance,
      CoroutineExceptionHandler onUnexpectedError) {
    instance.onUnexpectedError = onUnexpectedError;
  }

  public static void injectOverlayHud(M3LandingMainFragment instance, IOverlayHud overlayHud) {
    instance.overlayHud = overlayHud;
  }

  public static void injectPackageLaunchManager(M3LandingMainFragment instance,
      IPackageLaunchManager packageLaunchManager) {
    instance.packageLaunchManager = packageLaunchManager;
  }

  public static void injectRazerIdManager(M3LandingMainFragment instance,
      IRazerIdManager razerIdManager) {
    instance.razerIdManager = razerIdManager;
  }

  public static void injectXboxGameLauncher(M3LandingMainFragment instance,
      IXboxGameLauncher xboxGameLauncher) {
    instance.xboxGameLauncher = xboxGameLauncher;
  }
}
