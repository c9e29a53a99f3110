/*
 * Lets Hilt_EstherConnectionForegroundService's component fill the service's fields through one
 * call.
 */
package com.daltanor.bianca.services;

public interface EstherConnectionForegroundService_GeneratedInjector {
  void injectEstherConnectionForegroundService(
      EstherConnectionForegroundService estherConnectionForegroundService);
}
