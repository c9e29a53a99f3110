/*
 * Builds MultiPermissionsViewModel objects from two providers, one for a CoroutineScope and one
 * for an IPermissionRepository. The constructor and create only store the providers. get pulls a
 * value from each provider and hands both to newInstance, so every get call constructs a new view
 * model.
 */
package com.daltanor.bianca.ui.permissions;

import com.daltanor.bianca.repository.inter.IPermissionRepository;
import kotlinx.coroutines.CoroutineScope;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class MultiPermissionsViewModel_Factory implements Factory {
    private final Provider globalScopeProvider;
    private final Provider permissionRepositoryProvider;

    public MultiPermissionsViewModel_Factory(Provider globalScopeProvider, Provider permissionRepositoryProvider) {
        this.globalScopeProvider = globalScopeProvider;
        this.permissionRepositoryProvider = permissionRepositoryProvider;
    }

    public static MultiPermissionsViewModel_Factory create(Provider globalScopeProvider, Provider permissionRepositoryProvider) {
        return new MultiPermissionsViewModel_Factory(globalScopeProvider, permissionRepositoryProvider);
    }

    /**
     * Static path for callers that already hold both dependencies and do not go through the
     * providers.
     */
    public static MultiPermissionsViewModel newInstance(CoroutineScope globalScope, IPermissionRepository permissionRepository) {
        return new MultiPermissionsViewModel(globalScope, permissionRepository);
    }

    @Override
    public MultiPermissionsViewModel get() {
        // The scope is fetched before the repository, and a provider yielding the wrong type fails
        // here with ClassCastException.
        return newInstance((CoroutineScope) this.globalScopeProvider.get(), (IPermissionRepository) this.permissionRepositoryProvider.get());
    }
}
