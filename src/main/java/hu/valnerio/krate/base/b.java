/*
 * Declares a provideDelegate hook taking the owning object and the Kotlin property.
 */
package hu.valnerio.krate.base;

import kotlin.reflect.KProperty;

public interface b {
    Object provideDelegate(Object ref, KProperty prop);
}
