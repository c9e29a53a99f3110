/*
 * Extends Kotlin's ReadWriteProperty delegate contract with a getter for a string key.
 */
package hu.valnerio.krate.base;

import kotlin.properties.ReadWriteProperty;

public interface a extends ReadWriteProperty {
    String getKey();
}
