/*
 * Supplies S3FirmwareIOHelper instances to the injector. The helper takes no dependencies, so one
 * shared factory serves every caller, yet get still builds a new helper on each call.
 */
package com.daltanor.bianca.repository;

import dagger.internal.Factory;

public final class S3FirmwareIOHelper_Factory implements Factory<S3FirmwareIOHelper> {
    @Override
    public S3FirmwareIOHelper get() {
        return newInstance();
    }

    public static S3FirmwareIOHelper_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static S3FirmwareIOHelper newInstance() {
        return new S3FirmwareIOHelper();
    }

    /**
     * The holder class delays creating the single factory until create first touches it, and JVM
     * class initialization makes that creation happen only once.
     */
    public static final class InstanceHolder {
        private static final S3FirmwareIOHelper_Factory INSTANCE = new S3FirmwareIOHelper_Factory();

        private InstanceHolder() {}
    }
}
