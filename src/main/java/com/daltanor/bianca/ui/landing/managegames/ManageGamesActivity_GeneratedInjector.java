/*
 * Injection method that Hilt_ManageGamesActivity.inject() reaches by casting the activity
 * component.
 */
package com.daltanor.bianca.ui.landing.managegames;

public interface ManageGamesActivity_GeneratedInjector {
  void injectManageGamesActivity(ManageGamesActivity manageGamesActivity);
}
