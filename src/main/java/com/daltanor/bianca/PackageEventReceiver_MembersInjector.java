/*
 * Dagger members injector that fills two fields of a PackageEventReceiver: an analytics manager
 * and an app-install repository. On each injectMembers call it queries each of the two providers
 * passed at construction once, analytics first. It casts the results to the field types and writes
 * them through the static inject methods.
 */
package com.daltanor.bianca;

import com.daltanor.bianca.manager.IAnalyticsManager;
import com.daltanor.bianca.repository.inter.IAppInstallRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PackageEventReceiver_MembersInjector implements MembersInjector<PackageEventReceiver> {
    /**
     * Raw providers: the casts in injectMembers are the only type check, so a mismatched provider
     * fails at injection time.
     */
    private final Provider analyticsManagerProvider;
    private final Provider appInstallingRepositoryProvider;

    public PackageEventReceiver_MembersInjector(Provider analyticsManagerProvider, Provider appInstallingRepositoryProvider) {
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.appInstallingRepositoryProvider = appInstallingRepositoryProvider;
    }

    public static MembersInjector create(Provider analyticsManagerProvider, Provider appInstallingRepositoryProvider) {
        return new PackageEventReceiver_MembersInjector(analyticsManagerProvider, appInstallingRepositoryProvider);
    }

    public static void injectAnalyticsManager(PackageEventReceiver packageEventReceiver, IAnalyticsManager iAnalyticsManager) {
        packageEventReceiver.analyticsManager = iAnalyticsManager;
    }

    public static void injectAppInstallingRepository(PackageEventReceiver packageEventReceiver, IAppInstallRepository iAppInstallRepository) {
        packageEventReceiver.appInstallingRepository = iAppInstallRepository;
    }

    @Override
    public void injectMembers(PackageEventReceiver packageEventReceiver) {
        // Each call asks the provider anew, so whether two injected receivers share an instance
        // depends on the provider's own scoping.
        injectAnalyticsManager(packageEventReceiver, (IAnalyticsManager) this.analyticsManagerProvider.get());
        injectAppInstallingRepository(packageEventReceiver, (IAppInstallRepository) this.appInstallingRepositoryProvider.get());
    }
}
