/*
 * Entry point through which the component injects an M3NoControllerFragment's fields.
 */
package com.daltanor.bianca.m3.settings.no_controller;

public interface M3NoControllerFragment_GeneratedInjector {
    void injectM3NoControllerFragment(M3NoControllerFragment m3NoControllerFragment);
}
