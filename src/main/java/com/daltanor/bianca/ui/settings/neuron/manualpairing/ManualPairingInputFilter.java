/*
 * Supplies an InputFilter that forwards to the static filterInput of one of two activities,
 * holding no reference to either activity.
 */
package com.daltanor.bianca.ui.settings.neuron.manualpairing;

import android.text.InputFilter;
import android.text.Spanned;

// Delegates filtering to the activity chosen by selector.
public final class ManualPairingInputFilter implements InputFilter {
    public final int selector;

    public ManualPairingInputFilter(int selector) {
        this.selector = selector;
    }

    @Override
    public final CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend) {
        switch (this.selector) {
            case 0:
                // Selector 0 uses M3ManualPairingActivity's filter and any other value uses
                // ManualPairingActivity's; under the InputFilter contract, a null result keeps the
                // typed text.
                return M3ManualPairingActivity.filterInput(charSequence, start, end, spanned, dstart, dend);
            default:
                return ManualPairingActivity.filterInput(charSequence, start, end, spanned, dstart, dend);
        }
    }
}
