/*
 * Pairs an M3NavigationView2 with an item-selection callback, both fixed at construction, as an
 * implementation of the navigation listener type.
 */
package com.daltanor.bianca.common.ui;

import com.google.android.material.navigation.c;

import kotlin.jvm.functions.k;

public final class M3NavigationListener implements c {
    public final M3NavigationView2 navigationView;
    public final k onItemSelected;

    public M3NavigationListener(M3NavigationView2 m3NavigationView2, k onItemSelected) {
        this.navigationView = m3NavigationView2;
        this.onItemSelected = onItemSelected;
    }
}
