/*
 * Supplies S3FirmwareDataSource objects for injection by resolving an S3FirmwareIOHelper from the
 * held provider on each get and handing it to newInstance, the constructor wrapper.
 */
package com.daltanor.bianca.repository.datasource;

import com.daltanor.bianca.repository.S3FirmwareIOHelper;

import javax.inject.Provider;

public final class S3FirmwareDataSource_Factory implements Provider<S3FirmwareDataSource> {
    private final Provider<S3FirmwareIOHelper> ioHelperProvider;

    public S3FirmwareDataSource_Factory(Provider<S3FirmwareIOHelper> ioHelperProvider) {
        this.ioHelperProvider = ioHelperProvider;
    }

    @Override
    public S3FirmwareDataSource get() {
        return newInstance(this.ioHelperProvider.get());
    }

    public static S3FirmwareDataSource_Factory create(
            Provider<S3FirmwareIOHelper> ioHelperProvider
    ) {
        return new S3FirmwareDataSource_Factory(ioHelperProvider);
    }

    /**
     * Static entry point lets callers that already hold an IO helper build the data source without
     * going through a provider.
     */
    public static S3FirmwareDataSource newInstance(S3FirmwareIOHelper ioHelper) {
        return new S3FirmwareDataSource(ioHelper);
    }
}
