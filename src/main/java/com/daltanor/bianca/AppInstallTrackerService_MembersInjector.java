package com.daltanor.bianca;

import com.daltanor.bianca.di.GlobalCoroutineScope;
import com.daltanor.bianca.repository.inter.IAppInstallRepository;

import dagger.b;
import javax.inject.a;
import kotlinx.coroutines.b0;

public final class AppInstallTrackerService_MembersInjector implements b {
    private final a appInstallingRepositoryProvider;

    private final a globalScopeProvider;

    public AppInstallTrackerService_MembersInjector(
        a appInstallingRepositoryProvider,
        a globalScopeProvider) {
        this.appInstallingRepositoryProvider = appInstallingRepositoryProvider;
        this.globalScopeProvider = globalScopeProvider;
    }

    public static b create(
        a appInstallingRepositoryProvider,
        a globalScopeProvider) {
        return new AppInstallTrackerService_MembersInjector(appInstallingRepositoryProvider, globalScopeProvider);}

    @Override
    public void injectMembers(Object instance) {
        // Raw-interface bridge; an instance that is not an AppInstallTrackerService throws
        // ClassCastException here.
        injectMembers((AppInstallTrackerService) instance);
    }

    /**
     * The repository is set first, then the scope. Each get() result is cast, so a value of
     * another type throws ClassCastException.
     */
    public void injectMembers(AppInstallTrackerService instance) {
        injectAppInstallingRepository(instance, (IAppInstallRepository) appInstallingRepositoryProvider.get());
        injectGlobalScope(instance, (b0) globalScopeProvider.get());
    }

    /**
     * Static, so it assigns the field directly; the field must therefore not be private.
     */
    public static void injectAppInstallingRepository(AppInstallTrackerService instance,
        IAppInstallRepository appInstallingRepository) {
        instance.appInstallingRepository = appInstallingRepository;
    }

    @GlobalCoroutineScope
    public static void injectGlobalScope(AppInstallTrackerService instance, b0 globalScope) {
        instance.globalScope = globalScope;
    }
}
