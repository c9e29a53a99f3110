/*
 * Holds two shared static instances: a c built with variant 0 and a j built with 7.
 */
package io.valnetra;

import com.google.firebase.inappmessaging.internal.injection.modules.j;

public final class a {
    public static final c a = new c(0);
    public static final j b = new j(7);
}
