package com.daltanor.bianca.ui.permissions;

import com.daltanor.bianca.model.IControllerManager;

import dagger.b;

import javax.inject.a;

/**
 * Assigns controllerManager from its provider. get() is called on every injectMembers call;
 * nothing is cached here.
 */
public final class MultiPermissionsActivity_MembersInjector implements b {
    private final a controllerManagerProvider;

    public MultiPermissionsActivity_MembersInjector(a controllerManagerProvider) {
        this.controllerManagerProvider = controllerManagerProvider;
    }

    public static b create(a controllerManagerProvider) {
        return new MultiPermissionsActivity_MembersInjector(controllerManagerProvider);
    }

    /**
     * Writes the field directly with no null check, so the field cannot be private.
     */
    public static void injectControllerManager(MultiPermissionsActivity multiPermissionsActivity, IControllerManager iControllerManager) {
        multiPermissionsActivity.controllerManager = iControllerManager;
    }

    public void injectMembers(MultiPermissionsActivity multiPermissionsActivity) {
        injectControllerManager(multiPermissionsActivity, (IControllerManager) this.controllerManagerProvider.get());
    }

    public void injectMembers(Object obj) {
        injectMembers((MultiPermissionsActivity) obj);
    }
}
