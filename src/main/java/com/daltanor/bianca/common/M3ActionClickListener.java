/*
 * Click listener that ignores the clicked view and passes a stored object to one of two static
 * helpers, chosen by an int fixed at construction.
 */
package com.daltanor.bianca.common;

import android.view.View;

import com.daltanor.bianca.common.ui.M3DropdownButtonView;
import com.daltanor.bianca.databinding.M3ItemSettingsActionBinding;

// Click listener whose target type depends on variant.
public final class M3ActionClickListener implements View.OnClickListener {
    public final int variant;
    /**
     * Typed as Object because its real type follows variant: a dropdown button view for 0 and an
     * action binding otherwise, and a mismatch throws on click.
     */
    public final Object target;

    public M3ActionClickListener(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.variant;
        if (i == 0) {
            M3ItemSettingsActionExtKt.onDropdownRowClicked((M3DropdownButtonView) this.target);
        } else {
            M3ItemSettingsActionExtKt.onSwitchRowClicked((M3ItemSettingsActionBinding) this.target);
        }
    }
}
