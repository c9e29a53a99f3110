/*
 * Adapts the framework's dialog click callback to two static handlers on SingleChoiceAlertDialog,
 * chosen by kind: 0 for the positive button and anything else for the negative one.
 */
package com.daltanor.bianca.common.ui.dialog;

import android.content.DialogInterface;

/**
 * Forwards a single choice dialog button click to the handler selected by {@code kind}.
 */
public final class SingleChoiceClickListener implements DialogInterface.OnClickListener {

    public final OnButtonClickListener listener;
    public final SingleChoiceAlertDialog dialog;
    public final int kind;

    public SingleChoiceClickListener(OnButtonClickListener onPositiveClickListener, SingleChoiceAlertDialog singleChoiceAlertDialog, int kind) {
        this.kind = kind;
        this.listener = onPositiveClickListener;
        this.dialog = singleChoiceAlertDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch(kind){
            case 0:
                SingleChoiceAlertDialog.onPositiveClick(this.listener, this.dialog, dialogInterface, i);
                break;
            default:
                SingleChoiceAlertDialog.onNegativeClick(this.listener, this.dialog, dialogInterface, i);
        }

    }
}
