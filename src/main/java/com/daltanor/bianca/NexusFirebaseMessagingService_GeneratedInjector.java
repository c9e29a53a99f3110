/*
 * Declares a single method that takes a NexusFirebaseMessagingService to be injected.
 */
package com.daltanor.bianca;

public interface NexusFirebaseMessagingService_GeneratedInjector {
    void injectNexusFirebaseMessagingService(NexusFirebaseMessagingService nexusFirebaseMessagingService);
}
