/*
 * Supplies a new M3CustomerSupportActivity through its no-argument constructor, using one shared
 * factory reached through create.
 */
package com.daltanor.bianca.m3.settings.submit_texts;

import dagger.internal.Factory;

public final class M3CustomerSupportActivity_Factory implements Factory {

    public static final class InstanceHolder {
        private static final M3CustomerSupportActivity_Factory INSTANCE = new M3CustomerSupportActivity_Factory();

        private InstanceHolder() {
        }
    }

    @Override
    public M3CustomerSupportActivity get() {
        // Although the factory is shared, each get builds a new activity object; nothing is
        // cached.
        return newInstance();
    }

    public static M3CustomerSupportActivity_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static M3CustomerSupportActivity newInstance() {
        return new M3CustomerSupportActivity();
    }
}
