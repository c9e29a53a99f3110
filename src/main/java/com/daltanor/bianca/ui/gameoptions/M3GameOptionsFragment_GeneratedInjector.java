/*
 * Declares the single method through which the component injects fields into
 * M3GameOptionsFragment.
 */
package com.daltanor.bianca.ui.gameoptions;

public interface M3GameOptionsFragment_GeneratedInjector {
  void injectM3GameOptionsFragment(M3GameOptionsFragment fragment);
}
