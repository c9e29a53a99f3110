/*
 * Injection entry point for M3LauncherFragment, called from Hilt_M3LauncherFragment.inject with
 * this cast to the subclass.
 */
package com.daltanor.bianca.m3.settings.launcher;

public interface M3LauncherFragment_GeneratedInjector {
    void injectM3LauncherFragment(M3LauncherFragment fragment);
}
