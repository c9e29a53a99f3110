/*
 * Lets one listener class serve three editor-action handlers: two on M3ManualPairingActivity and
 * one on BasePromptDialog. The target is held as a plain Object and cast when an action arrives.
 */
package com.daltanor.bianca.ui.settings.neuron.manualpairing;

import android.view.KeyEvent;
import android.widget.TextView;

import com.daltanor.bianca.common.ui.BasePromptDialog;

// Routes an editor action to the handler picked by selector.
public final class ManualPairingEditorActionRouter implements TextView.OnEditorActionListener {
    public final int selector;
    /**
     * Its runtime type must match the selector: an M3ManualPairingActivity for 0 or 1, and a
     * BasePromptDialog for any other value. A mismatch makes the cast throw ClassCastException.
     */
    public final Object target;

    public ManualPairingEditorActionRouter(int selector, Object target) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        switch (this.selector) {
            case 0:
                return M3ManualPairingActivity.onPrimaryEditorAction((M3ManualPairingActivity) this.target, textView, actionId, keyEvent);
            case 1:
                return M3ManualPairingActivity.onSecondaryEditorAction((M3ManualPairingActivity) this.target, textView, actionId, keyEvent);
            default:
                return BasePromptDialog.onInputEditorAction((BasePromptDialog) this.target, textView, actionId, keyEvent);
        }
    }
}
