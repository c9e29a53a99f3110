/*
 * Sets TriggersRangeAdjustmentActivity's controller manager from a provider. The static
 * injectControllerManager is the single place the field is written, and injectMembers calls it
 * after fetching a value from the provider.
 */
package com.daltanor.bianca.ui.settings.triggersrange;

import com.daltanor.bianca.model.IControllerManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class TriggersRangeAdjustmentActivity_MembersInjector implements MembersInjector {
    private final Provider controllerManagerProvider;

    public TriggersRangeAdjustmentActivity_MembersInjector(Provider controllerManagerProvider) {
        this.controllerManagerProvider = controllerManagerProvider;
    }

    public static MembersInjector create(Provider controllerManagerProvider) {
        return new TriggersRangeAdjustmentActivity_MembersInjector(controllerManagerProvider);
    }

    /**
     * Performs a direct field write, which requires controllerManager to be visible to this
     * package.
     */
    public static void injectControllerManager(TriggersRangeAdjustmentActivity triggersRangeAdjustmentActivity, IControllerManager controllerManager) {
        triggersRangeAdjustmentActivity.controllerManager = controllerManager;
    }

    /**
     * An object of any other type causes a ClassCastException from the cast.
     */
    public void injectMembers(Object o) {
        injectMembers((TriggersRangeAdjustmentActivity) o);
    }

    public void injectMembers(TriggersRangeAdjustmentActivity triggersRangeAdjustmentActivity) {
        injectControllerManager(triggersRangeAdjustmentActivity, (IControllerManager) this.controllerManagerProvider.get());
    }
}
