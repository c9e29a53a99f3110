/*
 * Declares a single method that takes a PackageEventReceiver to be injected.
 */
package com.daltanor.bianca;

public interface PackageEventReceiver_GeneratedInjector {
    void injectPackageEventReceiver(PackageEventReceiver packageEventReceiver);
}
