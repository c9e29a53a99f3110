/*
 * Forwards dialog key events to BottomBarMenu when kind is 0 and to M3GameOptionsFragment
 * otherwise, and returns that handler's result as the consumed flag.
 */
package com.daltanor.bianca.ui.custom;

import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.fragment.app.s;

import com.daltanor.bianca.ui.gameoptions.M3GameOptionsFragment;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    public final int kind;
    public final s target;

    public DialogKeyListener(s fragment, int i) {
        this.kind = i;
        this.target = fragment;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // The target is cast on each key event, so a target of the wrong class fails only when a
        // key arrives.
        switch (this.kind) {
            case 0:
                return BottomBarMenu.onDialogKey((BottomBarMenu) this.target, dialogInterface, i, keyEvent);
            default:
                return M3GameOptionsFragment.handleDialogKey$lambda$4((M3GameOptionsFragment) this.target, dialogInterface, i, keyEvent);
        }
    }
}
