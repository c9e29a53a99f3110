/*
 * Declares a single method that takes a NexusReceiver to be injected.
 */
package com.daltanor.bianca;

public interface NexusReceiver_GeneratedInjector {
    void injectNexusReceiver(NexusReceiver nexusReceiver);
}
