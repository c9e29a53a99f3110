/*
 * Handles a click by passing the clicked view and the stored target to one of two static dropdown
 * helpers, picked by the kind given at construction.
 */
package com.daltanor.bianca.common.extension;

import android.view.View;

import com.google.android.material.textfield.s;

public final class DropdownClickListener implements View.OnClickListener {
    public final int kind;
    public final s target;

    public DropdownClickListener(s target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        s target = this.target;
        // Only kind 0 shows the number dropdown; every other value shows the general dropdown.
        switch (kind) {
            case 0:
                DropdownMenuExtKt.showNumberDropdownOnClick(target, view);
                return;
            default:
                DropdownMenuExtKt.showDropdownOnClick(target, view);
                return;
        }
    }
}
