/*
 * Declares the one method the component uses to fill the service's fields.
 */
package com.daltanor.bianca;

public interface ControllerForegroundService_GeneratedInjector {
  void injectControllerForegroundService(ControllerForegroundService controllerForegroundService);
}
