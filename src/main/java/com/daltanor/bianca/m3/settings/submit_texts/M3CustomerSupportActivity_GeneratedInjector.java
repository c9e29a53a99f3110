/*
 * Contract that Hilt_M3CustomerSupportActivity.inject casts the activity component to.
 */
package com.daltanor.bianca.m3.settings.submit_texts;

public interface M3CustomerSupportActivity_GeneratedInjector {
    void injectM3CustomerSupportActivity(M3CustomerSupportActivity m3CustomerSupportActivity);
}
