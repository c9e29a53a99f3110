/*
 * Injection entry point that the fragment's component implements, called from
 * Hilt_M3HelpSupportFragment.inject.
 */
package com.daltanor.bianca.m3.settings.help_support;

public interface M3HelpSupportFragment_GeneratedInjector {
    void injectM3HelpSupportFragment(M3HelpSupportFragment fragment);
}
