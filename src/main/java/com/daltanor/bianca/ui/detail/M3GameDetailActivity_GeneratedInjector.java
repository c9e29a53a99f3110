/*
 * Injection hook that Hilt_M3GameDetailActivity.inject() calls on the activity's component.
 */
package com.daltanor.bianca.ui.detail;

public interface M3GameDetailActivity_GeneratedInjector {
    void injectM3GameDetailActivity(M3GameDetailActivity m3GameDetailActivity);
}
