/*
 * Passes each key event a dialog receives, together with a wrapped key listener, to one of two
 * static helpers chosen by kind, and returns that helper's result.
 */
package com.daltanor.bianca.common.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    public final int kind;
    public final DialogInterface.OnKeyListener keyListener;

    public DialogKeyListener(DialogInterface.OnKeyListener onKeyListener, int i) {
        this.kind = i;
        this.keyListener = onKeyListener;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // The boolean follows the OnKeyListener contract: true consumes the key, false lets the
        // dialog handle it. Kind 0 uses the general alert-dialog helper, and any other value uses
        // the Material 3 back-key helper.
        switch (this.kind) {
            case 0:
                DialogInterface.OnKeyListener onKeyListener = this.keyListener;
                return AlertDialogKt.onDialogKey(onKeyListener, dialogInterface, keyCode, keyEvent);
            default:
                DialogInterface.OnKeyListener onKeyListener2 = this.keyListener;
                return M3AlertDialogHelper.handleBackKey(onKeyListener2, dialogInterface, keyCode, keyEvent);
        }
    }
}
