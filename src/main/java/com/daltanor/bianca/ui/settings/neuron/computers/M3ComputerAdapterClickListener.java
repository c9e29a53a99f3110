/*
 * Forwards a click to a static handler of M3ComputerItemAdapter.GenericComputerActionViewHolder,
 * passing the adapter and view. The mapping is the reverse of ComputerAdapterClickListener: kind 0
 * calls onRestoreClick, and any other value calls onAddClick.
 */
package com.daltanor.bianca.ui.settings.neuron.computers;

import android.view.View;

public final class M3ComputerAdapterClickListener implements View.OnClickListener {
    // Selects which action handler receives the click.
    public final int kind;
    /**
     * Handed unchanged to the selected handler.
     */
    public final M3ComputerItemAdapter adapter;

    public M3ComputerAdapterClickListener(M3ComputerItemAdapter m3ComputerItemAdapter, int i) {
        this.kind = i;
        this.adapter = m3ComputerItemAdapter;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                M3ComputerItemAdapter.GenericComputerActionViewHolder.onRestoreClick(this.adapter, view);
                break;
            default:
                M3ComputerItemAdapter.GenericComputerActionViewHolder.onAddClick(this.adapter, view);
                break;
        }
    }
}
