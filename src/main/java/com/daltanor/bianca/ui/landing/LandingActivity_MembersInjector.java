/*
 * Fills eight fields of a LandingActivity from stored providers. injectMembers asks each provider
 * for one value and passes it to a matching static setter, which assigns the field directly. The
 * static setters can also be called alone to set a single field. Values are cast from raw
 * providers, so a type mismatch shows up as a ClassCastException during injection. Fields are set
 * one at a time in a fixed order, so a provider that throws leaves every later field unset.
 */
package com.daltanor.bianca.ui.landing;

import com.daltanor.bianca.common.XboxCustomTabs;
import com.daltanor.bianca.di.GlobalCoroutineScope;
import com.daltanor.bianca.manager.inter.IAndroidDeviceManager;
import com.daltanor.bianca.manager.inter.IAudioHapticsManager;
import com.daltanor.bianca.model.IControllerManager;
import com.daltanor.bianca.model.IInputModeManager;
import com.daltanor.bianca.repository.RemoteDeviceResourcesRepository;
import com.daltanor.bianca.services.EstherDeviceConnectionHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class LandingActivity_MembersInjector implements MembersInjector<LandingActivity> {
  private final Provider androidDeviceManagerProvider;

  private final Provider audioHapticsManagerProvider;

  private final Provider controllerManagerProvider;

  private final Provider estherDeviceConnectionHelperProvider;

  private final Provider globalScopeProvider;

  private final Provider inputModeManagerProvider;

  private final Provider repositoryProvider;

  private final Provider xboxCustomTabsProvider;

  /**
   * Only stores the providers; nothing is resolved until injectMembers runs. The parameter order
   * differs from the field order, and create() must follow it.
   */
  public LandingActivity_MembersInjector(Provider globalScopeProvider, Provider repositoryProvider, Provider controllerManagerProvider, Provider estherDeviceConnectionHelperProvider, Provider inputModeManagerProvider, Provider androidDeviceManagerProvider, Provider audioHapticsManagerProvider, Provider xboxCustomTabsProvider) {
    this.globalScopeProvider = globalScopeProvider;
    this.repositoryProvider = repositoryProvider;
    this.controllerManagerProvider = controllerManagerProvider;
    this.estherDeviceConnectionHelperProvider = estherDeviceConnectionHelperProvider;
    this.inputModeManagerProvider = inputModeManagerProvider;
    this.androidDeviceManagerProvider = androidDeviceManagerProvider;
    this.audioHapticsManagerProvider = audioHapticsManagerProvider;
    this.xboxCustomTabsProvider = xboxCustomTabsProvider;
  }

  public static MembersInjector<LandingActivity> create(Provider globalScopeProvider, Provider repositoryProvider, Provider controllerManagerProvider, Provider estherDeviceConnectionHelperProvider, Provider inputModeManagerProvider, Provider androidDeviceManagerProvider, Provider audioHapticsManagerProvider, Provider xboxCustomTabsProvider) {
    return new LandingActivity_MembersInjector(globalScopeProvider, repositoryProvider, controllerManagerProvider, estherDeviceConnectionHelperProvider, inputModeManagerProvider, androidDeviceManagerProvider, audioHapticsManagerProvider, xboxCustomTabsProvider);
  }

  /**
   * Carries the GlobalCoroutineScope qualifier, which ties this setter to that particular
   * CoroutineScope binding.
   */
  @GlobalCoroutineScope
  public static void injectGlobalScope(LandingActivity activity, CoroutineScope globalScope) {
    // Assigns the field directly, so the field must be visible from this package. The same holds
    // for every setter below.
    activity.globalScope = globalScope;
  }

  public static void injectRepository(LandingActivity activity, RemoteDeviceResourcesRepository repository) {
    activity.repository = repository;
  }

  public static void injectControllerManager(LandingActivity activity, IControllerManager controllerManager) {
    activity.controllerManager = controllerManager;
  }

  public static void injectEstherDeviceConnectionHelper(LandingActivity activity, EstherDeviceConnectionHelper estherDeviceConnectionHelper) {
    activity.estherDeviceConnectionHelper = estherDeviceConnectionHelper;
  }

  public static void injectInputModeManager(LandingActivity activity, IInputModeManager inputModeManager) {
    activity.inputModeManager = inputModeManager;
  }

  public static void injectAndroidDeviceManager(LandingActivity activity, IAndroidDeviceManager androidDeviceManager) {
    activity.androidDeviceManager = androidDeviceManager;
  }

  public static void injectAudioHapticsManager(LandingActivity activity, IAudioHapticsManager audioHapticsManager) {
    activity.audioHapticsManager = audioHapticsManager;
  }

  public static void injectXboxCustomTabs(LandingActivity activity, XboxCustomTabs xboxCustomTabs) {
    activity.xboxCustomTabs = xboxCustomTabs;
  }

  /**
   * With a null activity, the first provider is still asked, and then the first setter throws a
   * NullPointerException before any other provider is called.
   */
  @Override
  public void injectMembers(LandingActivity activity) {
    // Nothing here caches the values. Each get() may return a new or a shared instance, depending
    // on how that binding is scoped.
    injectGlobalScope(activity, (CoroutineScope)this.globalScopeProvider.get());
    injectRepository(activity, (RemoteDeviceResourcesRepository)this.repositoryProvider.get());
    injectControllerManager(activity, (IControllerManager)this.controllerManagerProvider.get());
    injectEstherDeviceConnectionHelper(activity, (EstherDeviceConnectionHelper)this.estherDeviceConnectionHelperProvider.get());
    injectInputModeManager(activity, (IInputModeManager)this.inputModeManagerProvider.get());
    injectAndroidDeviceManager(activity, (IAndroidDeviceManager)this.androidDeviceManagerProvider.get());
    injectAudioHapticsManager(activity, (IAudioHapticsManager)this.audioHapticsManagerProvider.get());
    injectXboxCustomTabs(activity, (XboxCustomTabs)this.xboxCustomTabsProvider.get());
  }
}
