/*
 * Declares the one method a component implements to inject an M3ChromaConfigFragment.
 */
package com.daltanor.bianca.m3.settings.chroma_config;

public interface M3ChromaConfigFragment_GeneratedInjector {
  void injectM3ChromaConfigFragment(M3ChromaConfigFragment m3ChromaConfigFragment);
}
