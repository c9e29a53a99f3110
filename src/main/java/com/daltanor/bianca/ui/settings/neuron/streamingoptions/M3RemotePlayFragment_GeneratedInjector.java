/*
 * Contract that the component is cast to in inject() to fill the fragment.
 */
package com.daltanor.bianca.ui.settings.neuron.streamingoptions;

public interface M3RemotePlayFragment_GeneratedInjector {
    void injectM3RemotePlayFragment(M3RemotePlayFragment m3RemotePlayFragment);
}
