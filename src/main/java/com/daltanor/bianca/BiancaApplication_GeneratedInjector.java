/*
 * Declares one void method that takes a BiancaApplication instance.
 */
package com.daltanor.bianca;

public interface BiancaApplication_GeneratedInjector {
  void injectBiancaApplication(BiancaApplication biancaApplication);
}
