/*
 * Declares the single method through which the component injects RazerIdOptionsFragment.
 */
package com.daltanor.bianca.ui.settings.neuron.razerid;

public interface RazerIdOptionsFragment_GeneratedInjector {
    void injectRazerIdOptionsFragment(RazerIdOptionsFragment fragment);
}
