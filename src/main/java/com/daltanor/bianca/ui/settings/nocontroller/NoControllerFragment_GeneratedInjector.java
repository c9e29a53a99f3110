/*
 * Lets a Hilt component inject dependencies into a NoControllerFragment instance.
 */
package com.daltanor.bianca.ui.settings.nocontroller;

public interface NoControllerFragment_GeneratedInjector {
    void injectNoControllerFragment(NoControllerFragment noControllerFragment);
}
