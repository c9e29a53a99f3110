/*
 * Relays both focus-gained and focus-lost events, since Android calls this listener for each, to
 * one of three static handlers chosen by a case number. Each case reads owner and target as
 * different types, so the case number and the objects must match or the cast throws on the first
 * focus change. The stored index is handed on unchanged, together with the view and the focus
 * flag.
 */
package com.daltanor.bianca.m3.settings.custom_view.chroma;

import android.view.View;

import com.daltanor.bianca.ui.settings.SettingsAdapter;
import com.daltanor.bianca.ui.settings.chroma.views.button.ChromaColorButton;
import com.daltanor.bianca.ui.settings.chroma.views.cell.ColorConfigCell;
import com.daltanor.bianca.ui.settings.model.Option;

public final class ChromaFocusChangeListener implements View.OnFocusChangeListener {

    /**
     * Cast in onFocusChange to the static color row, the settings adapter or the color config
     * cell, depending on the case.
     */
    public final Object owner;
    public final int index;
    public final Object target;
    public final int caseIndex;

    public ChromaFocusChangeListener(Object owner, int index, Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.owner = owner;
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (caseIndex) {
            case 0: {
                int index = this.index;
                M3ChromaStaticColorButton button = (M3ChromaStaticColorButton) target;
                M3ChromaStaticColorConfigRow.onFocusChanged((M3ChromaStaticColorConfigRow) owner, index, button, view, hasFocus);
                break;
            }
            case 1: {
                int index = this.index;
                Option option = (Option) target;
                SettingsAdapter.SettingsViewHolder.onItemFocusChanged((SettingsAdapter) owner, index, option, view, hasFocus);
                break;
            }
            // Any case number other than 0 and 1 expects a ColorConfigCell owner and a
            // ChromaColorButton target.
            default: {
                int index = this.index;
                ChromaColorButton colorButton = (ChromaColorButton) target;
                ColorConfigCell.onColorButtonFocusChanged((ColorConfigCell) owner, index, colorButton, view, hasFocus);
                break;
            }
        }
    }
}
