/*
 * Implemented by the activity component; Hilt_MoreGamesActivity.inject() casts to it to inject the
 * activity.
 */
package com.daltanor.bianca.ui.moregame;

public interface MoreGamesActivity_GeneratedInjector
{
    public abstract void injectMoreGamesActivity(MoreGamesActivity activity);
}
