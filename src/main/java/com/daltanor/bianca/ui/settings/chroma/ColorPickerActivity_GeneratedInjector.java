/*
 * Entry point that a Hilt activity component implements to inject a ColorPickerActivity.
 */
package com.daltanor.bianca.ui.settings.chroma;

public interface ColorPickerActivity_GeneratedInjector {
  void injectColorPickerActivity(ColorPickerActivity colorPickerActivity);
}
