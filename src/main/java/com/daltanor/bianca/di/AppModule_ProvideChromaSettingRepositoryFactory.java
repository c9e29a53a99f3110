/*
 * Supplies IChromaSettingRepository for Dagger from a single ChromaDynamicLightingLocalDataSource
 * provider. get resolves that source and passes it to the AppModule singleton, and the static
 * provide method rejects a null result.
 */
package com.daltanor.bianca.di;

import com.daltanor.bianca.repository.IChromaSettingRepository;
import com.daltanor.bianca.repository.datasource.ChromaDynamicLightingLocalDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class AppModule_ProvideChromaSettingRepositoryFactory implements Factory {
    /**
     * The only dependency; get casts its value to ChromaDynamicLightingLocalDataSource.
     */
    private final Provider source1Provider;

    public AppModule_ProvideChromaSettingRepositoryFactory(Provider source1Provider) {
        this.source1Provider = source1Provider;
    }

    public static AppModule_ProvideChromaSettingRepositoryFactory create(Provider source1Provider) {
        return new AppModule_ProvideChromaSettingRepositoryFactory(source1Provider);
    }

    public static IChromaSettingRepository provideChromaSettingRepository(ChromaDynamicLightingLocalDataSource chromaDynamicLightingLocalDataSource) {
        IChromaSettingRepository repository = AppModule.INSTANCE.provideChromaSettingRepository(chromaDynamicLightingLocalDataSource);
        // A null repository from the module throws here instead of being injected.
        Preconditions.checkNotNullFromProvides(repository);
        return repository;
    }

    @Override // javax.inject.Provider
    public IChromaSettingRepository get() {
        // The data source is fetched from its provider on every call.
        return provideChromaSettingRepository((ChromaDynamicLightingLocalDataSource) this.source1Provider.get());
    }
}
