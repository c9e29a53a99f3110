/*
 * Declares the one method a component implements to inject an M3ColorPickerActivity.
 */
package com.daltanor.bianca.m3.settings.chroma_config;

public interface M3ColorPickerActivity_GeneratedInjector {
  void injectM3ColorPickerActivity(M3ColorPickerActivity m3ColorPickerActivity);
}
