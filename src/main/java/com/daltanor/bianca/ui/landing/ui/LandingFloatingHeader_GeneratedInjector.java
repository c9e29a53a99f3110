/*
 * Entry point the Hilt component implements to inject a LandingFloatingHeader.
 */
package com.daltanor.bianca.ui.landing.ui;

public interface LandingFloatingHeader_GeneratedInjector {
    void injectLandingFloatingHeader(com.daltanor.bianca.ui.landing.ui.LandingFloatingHeader landingFloatingHeader);
}
