/*
 * Contract that Hilt_M3UnconnectedControllerSettingsFragment.inject casts the component to when
 * filling the fragment's fields.
 */
package com.daltanor.bianca.m3.settings.no_controller;

public interface M3UnconnectedControllerSettingsFragment_GeneratedInjector {
    void injectM3UnconnectedControllerSettingsFragment(M3UnconnectedControllerSettingsFragment m3UnconnectedControllerSettingsFragment);
}
