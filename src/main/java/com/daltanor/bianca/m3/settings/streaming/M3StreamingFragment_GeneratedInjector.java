/*
 * Contract that Hilt_M3StreamingFragment.inject casts the fragment component to.
 */
package com.daltanor.bianca.m3.settings.streaming;

public interface M3StreamingFragment_GeneratedInjector {
    void injectM3StreamingFragment(M3StreamingFragment m3StreamingFragment);
}
