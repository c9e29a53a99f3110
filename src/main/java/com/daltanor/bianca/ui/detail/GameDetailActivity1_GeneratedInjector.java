/*
 * Injection hook that Hilt_GameDetailActivity1.inject() calls on the activity's component.
 */
package com.daltanor.bianca.ui.detail;

public interface GameDetailActivity1_GeneratedInjector {
    void injectGameDetailActivity1(GameDetailActivity1 gameDetailActivity1);
}
