/*
 * Declares the single method through which the component injects M3RazerIdOptionsFragment.
 */
package com.daltanor.bianca.ui.settings.neuron.razerid;

public interface M3RazerIdOptionsFragment_GeneratedInjector {
    void injectM3RazerIdOptionsFragment(M3RazerIdOptionsFragment fragment);
}
