/*
 * Routes a view click to one of three static handlers, passing the three stored objects and the
 * clicked view. Kinds 0 and 1 call the Computer menu handlers on the ComputerItemAdapter and
 * M3ComputerItemAdapter view holders. Any other value calls
 * BiancaPopupMenuHelper.invokeMenuItemClick.
 */
package com.daltanor.bianca.ui.settings.neuron.computers;

import android.view.View;
import android.widget.PopupWindow;

import kotlin.jvm.functions.k;

public final class ComputerActionClickListener implements View.OnClickListener {
    // Selects which handler receives the click; the meaning of the other fields depends on it.
    public final int kind;
    /**
     * target, source and host are each cast in onClick to the types the kind requires. For
     * example, with kind 2, target must be a k, source a BiancaPopupMenuHelper.MenuItem and host a
     * PopupWindow, or the cast throws.
     */
    public final Object target;
    public final Object source;
    public final Object host;

    public ComputerActionClickListener(Object target, Object source, Object host, int i) {
        this.kind = i;
        this.target = target;
        this.source = source;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ComputerItemAdapter.ComputerViewHolder.showActionMenu((Computer) this.target, (ComputerItemAdapter) this.source, (ComputerItemAdapter.ComputerViewHolder) this.host, view);
                break;
            case 1:
                M3ComputerItemAdapter.ComputerViewHolder.showActionsMenu((Computer) this.target, (M3ComputerItemAdapter) this.source, (M3ComputerItemAdapter.ComputerViewHolder) this.host, view);
                break;
            default:
                BiancaPopupMenuHelper.invokeMenuItemClick((k) this.target, (BiancaPopupMenuHelper.MenuItem) this.source, (PopupWindow) this.host, view);
                break;
        }
    }
}
