/*
 * Supplies StreamingRepository instances to the injector. The repository takes no dependencies, so
 * create always returns the same factory, while get builds a new repository on every call.
 */
package com.daltanor.bianca.repository;

import dagger.internal.Factory;

public final class StreamingRepository_Factory implements Factory<StreamingRepository> {
    @Override
    public StreamingRepository get() {
        return newInstance();
    }

    public static StreamingRepository_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static StreamingRepository newInstance() {
        return new StreamingRepository();
    }

    /**
     * INSTANCE is created when create first touches this holder, and JVM class-initialization
     * rules guarantee it is built only once.
     */
    public static final class InstanceHolder {
        private static final StreamingRepository_Factory INSTANCE = new StreamingRepository_Factory();

        private InstanceHolder() {}
    }
}
