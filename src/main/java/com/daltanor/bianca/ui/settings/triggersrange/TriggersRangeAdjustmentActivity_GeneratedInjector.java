/*
 * Lets a Hilt component fill the injectable fields of a TriggersRangeAdjustmentActivity.
 */
package com.daltanor.bianca.ui.settings.triggersrange;

public interface TriggersRangeAdjustmentActivity_GeneratedInjector {
    void injectTriggersRangeAdjustmentActivity(TriggersRangeAdjustmentActivity triggersRangeAdjustmentActivity);
}
