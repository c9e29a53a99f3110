/*
 * Adapts two static editor-action handlers of ManualPairingActivity to the TextView listener
 * interface, holding the activity and a selector in each instance.
 */
package com.daltanor.bianca.ui.settings.neuron.manualpairing;

import android.view.KeyEvent;
import android.widget.TextView;

// Routes an editor action to the activity handler picked by selector.
public final class ManualPairingEditorActionListener implements TextView.OnEditorActionListener {
    public final int selector;
    public final ManualPairingActivity activity;

    public ManualPairingEditorActionListener(ManualPairingActivity manualPairingActivity, int selector) {
        this.selector = selector;
        this.activity = manualPairingActivity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Selector 0 reaches onPrimaryEditorAction and any other value reaches
        // onSecondaryEditorAction; the handler's boolean is returned unchanged, and true tells the
        // TextView that the action was consumed.
        switch (this.selector) {
            case 0:
                return ManualPairingActivity.onPrimaryEditorAction(this.activity, textView, actionId, keyEvent);
            default:
                return ManualPairingActivity.onSecondaryEditorAction(this.activity, textView, actionId, keyEvent);
        }
    }
}
