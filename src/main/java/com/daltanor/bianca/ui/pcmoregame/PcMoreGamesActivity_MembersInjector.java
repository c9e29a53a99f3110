/*
 * Sets four manager fields on a PcMoreGamesActivity from Dagger providers. The constructor keeps
 * one provider per field. injectMembers reads each provider once and passes the result to a public
 * static setter that assigns the field directly, so a single field can also be set on its own.
 */
package com.daltanor.bianca.ui.pcmoregame;

import com.daltanor.bianca.manager.IPackageLaunchManager;
import com.daltanor.bianca.manager.inter.IRazerIdManager;
import com.daltanor.bianca.model.IControllerManager;
import com.daltanor.bianca.neuron.api.INeuronMediaManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PcMoreGamesActivity_MembersInjector implements MembersInjector<PcMoreGamesActivity> {
  /**
   * Providers are held, not their values, so each injectMembers call fetches the dependencies
   * anew.
   */
  private final Provider<INeuronMediaManager> neuronMediaManagerProvider;

  private final Provider<IRazerIdManager> razerIdManagerProvider;

  private final Provider<IPackageLaunchManager> packageLaunchManagerProvider;

  private final Provider<IControllerManager> controllerManagerProvider;

  /**
   * Since no two provider types match, a provider given in the wrong slot is rejected at compile
   * time.
   */
  public PcMoreGamesActivity_MembersInjector(
      Provider<INeuronMediaManager> neuronMediaManagerProvider,
      Provider<IRazerIdManager> razerIdManagerProvider,
      Provider<IPackageLaunchManager> packageLaunchManagerProvider,
      Provider<IControllerManager> controllerManagerProvider) {
    this.neuronMediaManagerProvider = neuronMediaManagerProvider;
    this.razerIdManagerProvider = razerIdManagerProvider;
    this.packageLaunchManagerProvider = packageLaunchManagerProvider;
    this.controllerManagerProvider = controllerManagerProvider;
  }

  public static MembersInjector<PcMoreGamesActivity> create(
      Provider<INeuronMediaManager> neuronMediaManagerProvider,
      Provider<IRazerIdManager> razerIdManagerProvider,
      Provider<IPackageLaunchManager> packageLaunchManagerProvider,
      Provider<IControllerManager> controllerManagerProvider) {
    return new PcMoreGamesActivity_MembersInjector(neuronMediaManagerProvider, razerIdManagerProvider, packageLaunchManagerProvider, controllerManagerProvider);
  }

  @Override
  public void injectMembers(PcMoreGamesActivity instance) {
    // Assignment follows this order, and an exception from one provider leaves every field after
    // it unset.
    injectNeuronMediaManager(instance, neuronMediaManagerProvider.get());
    injectRazerIdManager(instance, razerIdManagerProvider.get());
    injectPackageLaunchManager(instance, packageLaunchManagerProvider.get());
    injectControllerManager(instance, controllerManagerProvider.get());
  }

  /**
   * Setters assign non-private activity fields directly, with no null check on the incoming value.
   */
  public static void injectControllerManager(PcMoreGamesActivity instance,
      IControllerManager controllerManager) {
    instance.controllerManager = controllerManager;
  }

  public static void injectNeuronMediaManager(PcMoreGamesActivity instance,
      INeuronMediaManager neuronMediaManager) {
    instance.neuronMediaManager = neuronMediaManager;
  }

  public static void injectPackageLaunchManager(PcMoreGamesActivity instance,
      IPackageLaunchManager packageLaunchManager) {
    instance.packageLaunchManager = packageLaunchManager;
  }

  public static void injectRazerIdManager(PcMoreGamesActivity instance,
      IRazerIdManager razerIdManager) {
    instance.razerIdManager = razerIdManager;
  }
}
