/*
 * Implemented by the activity component; Hilt_M3MoreGamesActivity.inject() casts to it to inject
 * the activity.
 */
package com.daltanor.bianca.ui.moregame;

public interface M3MoreGamesActivity_GeneratedInjector
{
    public abstract void injectM3MoreGamesActivity(M3MoreGamesActivity activity);
}
