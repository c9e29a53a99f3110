/*
 * Builds M3HapticOptionViewModel instances from four providers: the controller manager, the Esther
 * connection helper, the wireless device manager and a SavedStateHandle. The constructor and
 * create only store the providers. get fetches one value from each, in constructor order, and
 * passes them to newInstance, which calls the constructor.
 */
package com.daltanor.bianca.m3.settings.haptics_option;

import com.daltanor.bianca.manager.inter.IWirelessDeviceManager;
import com.daltanor.bianca.model.IControllerManager;
import com.daltanor.bianca.services.EstherDeviceConnectionHelper;

import dagger.internal.Factory;

import javax.inject.Provider;
import androidx.lifecycle.SavedStateHandle;

public final class M3HapticOptionViewModel_Factory implements Factory<M3HapticOptionViewModel> {
  private final Provider<IControllerManager> controllerManagerProvider;

  private final Provider<EstherDeviceConnectionHelper> estherConnectionHelperProvider;

  private final Provider<IWirelessDeviceManager> wirelessDeviceManagerProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public M3HapticOptionViewModel_Factory(Provider<IControllerManager> controllerManagerProvider,
      Provider<EstherDeviceConnectionHelper> estherConnectionHelperProvider,
      Provider<IWirelessDeviceManager> wirelessDeviceManagerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.controllerManagerProvider = controllerManagerProvider;
    this.estherConnectionHelperProvider = estherConnectionHelperProvider;
    this.wirelessDeviceManagerProvider = wirelessDeviceManagerProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public M3HapticOptionViewModel get() {
    // Every call queries all four providers again and builds a new view model; the factory keeps
    // no instance.
    return newInstance(controllerManagerProvider.get(), estherConnectionHelperProvider.get(), wirelessDeviceManagerProvider.get(), savedStateHandleProvider.get());
  }

  public static M3HapticOptionViewModel_Factory create(
      Provider<IControllerManager> controllerManagerProvider,
      Provider<EstherDeviceConnectionHelper> estherConnectionHelperProvider,
      Provider<IWirelessDeviceManager> wirelessDeviceManagerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new M3HapticOptionViewModel_Factory(controllerManagerProvider, estherConnectionHelperProvider, wirelessDeviceManagerProvider, savedStateHandleProvider);
  }

  /**
   * Static so a caller that already holds the four values can build the view model without
   * providers; the arguments reach the constructor unchanged and in the same order.
   */
  public static M3HapticOptionViewModel newInstance(IControllerManager controllerManager,
      EstherDeviceConnectionHelper estherConnectionHelper,
      IWirelessDeviceManager wirelessDeviceManager, SavedStateHandle savedStateHandle) {
    return new M3HapticOptionViewModel(controllerManager, estherConnectionHelper, wirelessDeviceManager, savedStateHandle);
  }
}
