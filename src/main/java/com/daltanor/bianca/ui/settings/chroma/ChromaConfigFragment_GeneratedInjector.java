/*
 * Entry point that a Hilt fragment component implements to inject a ChromaConfigFragment.
 */
package com.daltanor.bianca.ui.settings.chroma;

public interface ChromaConfigFragment_GeneratedInjector {
  void injectChromaConfigFragment(ChromaConfigFragment chromaConfigFragment);
}
