/*
 * Routes a click on a dialog button to one of three static handlers, picked by the kind code fixed
 * at construction: 0 goes to the left-button handler, 1 to the right-button handler, and every
 * other value to the success dialog's OK handler.
 */
package com.daltanor.bianca.common.ui.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * Forwards a dialog button click to the setup handler selected by {@code kind}.
 */
public final class DialogButtonListener implements View.OnClickListener {

    public final Object target;
    public final Dialog dialog;
    public final int kind;

    public DialogButtonListener(Object target, Dialog dialog, int kind) {
        this.kind = kind;
        this.target = target;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The casts are checked only at click time, so target and dialog must match the types that
        // the chosen branch expects.
        switch(kind) {
            case 0:
                BaseCommonDialog$setup$3.onLeftButtonClick((BaseDialogBuilder)target, (BaseCommonDialog)dialog, view);
                break;
            case 1:
                BaseCommonDialog$setup$4.onRightButtonClick((BaseDialogBuilder)target, (BaseCommonDialog)dialog, view);
                break;
            default:
                BaseSuccessDialog$setup$3.onOkButtonClick((SuccessDialogBuilder)target, (BaseSuccessDialog)dialog, view);
        }
    }
}
