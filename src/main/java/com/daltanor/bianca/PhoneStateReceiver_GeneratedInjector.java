/*
 * Declares a single method that takes a PhoneStateReceiver to be injected.
 */
package com.daltanor.bianca;

public interface PhoneStateReceiver_GeneratedInjector {
    void injectPhoneStateReceiver(PhoneStateReceiver phoneStateReceiver);
}
