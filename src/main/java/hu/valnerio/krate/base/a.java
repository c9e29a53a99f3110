package hu.valnerio.krate.base;

import kotlin.properties.c;

public interface a extends c {
    /**
     * Returns the key string this delegate is bound to.
     */
    String getKey();
}
