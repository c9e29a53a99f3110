/*
 * Routes a click to one of four static view holder handlers, passing the stored holder and the
 * clicked view. Kinds 0 and 1 target ComputerItemAdapter holders, while kind 2 and any other value
 * target M3ComputerItemAdapter holders.
 */
package com.daltanor.bianca.ui.settings.neuron.computers;

import android.view.View;

import com.daltanor.bianca.common.ui.recyclerview.BaseViewHolder;

public final class ViewHolderClickListener implements View.OnClickListener {
    // Selects which view holder handler receives the click.
    public final int kind;
    /**
     * Its runtime class must match kind: a ComputerViewHolder of the matching adapter for 0 and 2,
     * and a GenericComputerActionViewHolder for 1 and other values. A mismatch throws
     * ClassCastException in onClick.
     */
    public final BaseViewHolder holder;

    public ViewHolderClickListener(BaseViewHolder baseViewHolder, int i) {
        this.kind = i;
        this.holder = baseViewHolder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ComputerItemAdapter.ComputerViewHolder.onActionMenuClicked((ComputerItemAdapter.ComputerViewHolder) this.holder, view);
                break;
            case 1:
                ComputerItemAdapter.GenericComputerActionViewHolder.onStartIconClicked((ComputerItemAdapter.GenericComputerActionViewHolder) this.holder, view);
                break;
            case 2:
                M3ComputerItemAdapter.ComputerViewHolder.performRootClick((M3ComputerItemAdapter.ComputerViewHolder) this.holder, view);
                break;
            default:
                M3ComputerItemAdapter.GenericComputerActionViewHolder.onRootClick((M3ComputerItemAdapter.GenericComputerActionViewHolder) this.holder, view);
                break;
        }
    }
}
