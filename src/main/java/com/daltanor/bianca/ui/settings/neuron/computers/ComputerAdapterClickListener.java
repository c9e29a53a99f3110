/*
 * Forwards a click on a ComputerItemAdapter action row to one of two static handlers, passing the
 * adapter and the clicked view: kind 0 calls onAddClick, and any other value calls onRestoreClick.
 */
package com.daltanor.bianca.ui.settings.neuron.computers;

import android.view.View;

public final class ComputerAdapterClickListener implements View.OnClickListener {
    // Selects which action handler receives the click.
    public final int kind;
    /**
     * Passed unchanged to whichever handler kind selects.
     */
    public final ComputerItemAdapter adapter;

    public ComputerAdapterClickListener(ComputerItemAdapter computerItemAdapter, int i) {
        this.kind = i;
        this.adapter = computerItemAdapter;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ComputerItemAdapter.GenericComputerActionViewHolder.onAddClick(this.adapter, view);
                break;
            default:
                ComputerItemAdapter.GenericComputerActionViewHolder.onRestoreClick(this.adapter, view);
                break;
        }
    }
}
