package com.daltanor.bianca.ui.permissions;

import com.daltanor.bianca.repository.inter.IPermissionRepository;

import dagger.internal.d;

import javax.inject.a;

import kotlinx.coroutines.d0;

/**
 * Creates a new MultiPermissionsViewModel on every get(); no instance is kept.
 */
public final class MultiPermissionsViewModel_Factory implements d {
    private final a globalScopeProvider;
    private final a permissionRepositoryProvider;

    public MultiPermissionsViewModel_Factory(a globalScopeProvider, a permissionRepositoryProvider) {
        this.globalScopeProvider = globalScopeProvider;
        this.permissionRepositoryProvider = permissionRepositoryProvider;
    }

    public static MultiPermissionsViewModel_Factory create(a globalScopeProvider, a permissionRepositoryProvider) {
        return new MultiPermissionsViewModel_Factory(globalScopeProvider, permissionRepositoryProvider);
    }

    /**
     * Builds the view model from explicit dependencies, without going through the providers.
     */
    public static MultiPermissionsViewModel newInstance(d0 globalScope, IPermissionRepository permissionRepository) {
        return new MultiPermissionsViewModel(globalScope, permissionRepository);
    }

    @Override
    public MultiPermissionsViewModel get() {
        // The order must match the constructor: global scope first, then the permission
        // repository. Swapped providers would fail at these casts.
        return newInstance((d0) this.globalScopeProvider.get(), (IPermissionRepository) this.permissionRepositoryProvider.get());
    }
}
