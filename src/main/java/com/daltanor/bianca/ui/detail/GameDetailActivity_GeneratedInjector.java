/*
 * Injection hook that Hilt_GameDetailActivity.inject() calls on the activity's component.
 */
package com.daltanor.bianca.ui.detail;

public interface GameDetailActivity_GeneratedInjector {
    void injectGameDetailActivity(GameDetailActivity gameDetailActivity);
}
