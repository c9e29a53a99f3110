/*
 * Implemented by the activity component; Hilt_KeyMappingActivity casts to it to inject a
 * KeyMappingActivity.
 */
package com.daltanor.bianca.ui.remap;

public interface KeyMappingActivity_GeneratedInjector {
   void injectKeyMappingActivity(KeyMappingActivity activity);
}
