/*
 * Lets a Hilt component inject dependencies into a StreamFragment instance.
 */
package com.daltanor.bianca.ui.settings.streaming;

public interface StreamFragment_GeneratedInjector {
    void injectStreamFragment(StreamFragment streamFragment);
}
