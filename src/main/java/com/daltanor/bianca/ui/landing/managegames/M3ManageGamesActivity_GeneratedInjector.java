/*
 * Injection method that Hilt_M3ManageGamesActivity.inject() reaches by casting the activity
 * component.
 */
package com.daltanor.bianca.ui.landing.managegames;

public interface M3ManageGamesActivity_GeneratedInjector {
  void injectM3ManageGamesActivity(M3ManageGamesActivity m3ManageGamesActivity);
}
