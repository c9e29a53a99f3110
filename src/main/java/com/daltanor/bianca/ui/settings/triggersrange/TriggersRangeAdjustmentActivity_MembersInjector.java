package com.daltanor.bianca.ui.settings.triggersrange;

import com.daltanor.bianca.model.IControllerManager;

/**
 * Calls get() on each injection, so sharing depends on the provider.
 */
public final class TriggersRangeAdjustmentActivity_MembersInjector implements dagger.b {
    private final javax.inject.a controllerManagerProvider;

    public TriggersRangeAdjustmentActivity_MembersInjector(javax.inject.a controllerManagerProvider) {
        this.controllerManagerProvider = controllerManagerProvider;
    }

    public static dagger.b create(javax.inject.a controllerManagerProvider) {
        return new TriggersRangeAdjustmentActivity_MembersInjector(controllerManagerProvider);
    }

    /**
     * Assigns the field directly, so it must stay visible in this package.
     */
    public static void injectControllerManager(TriggersRangeAdjustmentActivity triggersRangeAdjustmentActivity, IControllerManager controllerManager) {
        triggersRangeAdjustmentActivity.controllerManager = controllerManager;
    }

    public void injectMembers(Object o) {
        injectMembers((TriggersRangeAdjustmentActivity) o);
    }

    public void injectMembers(TriggersRangeAdjustmentActivity triggersRangeAdjustmentActivity) {
        injectControllerManager(triggersRangeAdjustmentActivity, (IControllerManager) this.controllerManagerProvider.get());
    }
}
