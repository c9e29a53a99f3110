/*
 * Forwards each state change, with its owner and event, to a static handler on one of two computer
 * list adapters, picked by kind: 0 selects ComputerItemAdapter, and any other value selects
 * M3ComputerItemAdapter.
 */
package com.daltanor.bianca.ui.settings.neuron.computers;

import androidx.lifecycle.c0;
import androidx.lifecycle.e0;
import androidx.lifecycle.v;

import com.daltanor.bianca.common.ui.recyclerview.BaseDataAdapter;

public final class AdapterLifecycleObserver implements c0 {
    // Selects which adapter's handler receives the event.
    public final int kind;
    /**
     * Must be an instance of the adapter class that kind selects, or the cast in onStateChanged
     * throws ClassCastException.
     */
    public final BaseDataAdapter adapter;

    public AdapterLifecycleObserver(BaseDataAdapter baseDataAdapter, int i) {
        this.kind = i;
        this.adapter = baseDataAdapter;
    }

    @Override
    public final void onStateChanged(e0 owner, v event) {
        switch (this.kind) {
            case 0:
                ComputerItemAdapter.handleLifecycleEvent((ComputerItemAdapter) this.adapter, owner, event);
                break;
            default:
                M3ComputerItemAdapter.handleLifecycleEvent((M3ComputerItemAdapter) this.adapter, owner, event);
                break;
        }
    }
}
