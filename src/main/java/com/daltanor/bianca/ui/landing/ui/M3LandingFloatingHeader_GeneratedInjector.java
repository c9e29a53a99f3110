/*
 * Entry point the Hilt component implements to inject an M3LandingFloatingHeader.
 */
package com.daltanor.bianca.ui.landing.ui;

public interface M3LandingFloatingHeader_GeneratedInjector {
    void injectM3LandingFloatingHeader(com.daltanor.bianca.ui.landing.ui.M3LandingFloatingHeader m3LandingFloatingHeader);
}
