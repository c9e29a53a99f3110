/*
 * Contract that the component is cast to when injecting this fragment.
 */
package com.daltanor.bianca.ui.settings.neuron.streamingoptions;

public interface StreamingOptionsFragment_GeneratedInjector {
    void injectStreamingOptionsFragment(StreamingOptionsFragment streamingOptionsFragment);
}
