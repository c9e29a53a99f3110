/*
 * Supplies GameDiscoveryRemoteDataSource objects that need no dependencies; create returns one
 * shared factory, yet get builds a new data source on each call.
 */
package com.daltanor.bianca.repository.datasource;

import javax.inject.Provider;

public final class GameDiscoveryRemoteDataSource_Factory implements Provider<GameDiscoveryRemoteDataSource> {
    @Override
    public GameDiscoveryRemoteDataSource get() {
        return newInstance();
    }

    public static GameDiscoveryRemoteDataSource_Factory create() {
        return GameDiscoveryRemoteDataSource_Factory.InstanceHolder.INSTANCE;
    }

    public static GameDiscoveryRemoteDataSource newInstance() {
        return new GameDiscoveryRemoteDataSource();
    }

    public static final class InstanceHolder {
        /**
         * Created lazily on the first create call; JVM class initialization makes that one-time
         * setup thread-safe.
         */
        private static final GameDiscoveryRemoteDataSource_Factory INSTANCE = new GameDiscoveryRemoteDataSource_Factory();

        private InstanceHolder() {}
    }
}
