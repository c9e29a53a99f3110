/*
 * Click listener tied to one BasicMaterialAlertDialog; each click hands that dialog to
 * BaseActivityKt.dismissSafely, whatever kind value was passed in.
 */
package com.daltanor.bianca.ui.custom;

import android.view.View;

import com.daltanor.bianca.common.ui.BaseActivityKt;

public final class BasicMaterialAlertDialogClickListener implements View.OnClickListener {

    public final int kind;
    public final BasicMaterialAlertDialog dialog;

    public BasicMaterialAlertDialogClickListener(BasicMaterialAlertDialog dialog, int i) {
        this.kind = i;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 and every other value take the same path, so the kind does not change the outcome
        // of a click.
        switch (this.kind) {
            case 0:
                BaseActivityKt.dismissSafely(this.dialog);
                return;
            default:
                BaseActivityKt.dismissSafely(this.dialog);
                return;
        }
    }
}
