/*
 * Dispatches focus changes to one of three static handlers by case number: a multi-hue picker, a
 * category list item or a firmware change-log item. The data field holds a Context, a view holder
 * or a release note depending on the case, and it is cast only when focus changes.
 */
package com.daltanor.bianca.m3.settings.custom_view.chroma.hue;

import android.content.Context;
import android.view.View;

import com.daltanor.bianca.model.database.entities.FirmwareReleaseNote;
import com.daltanor.bianca.ui.captures.adapter.CategoryAdapter;
import com.daltanor.bianca.ui.settings.firmware.FirmwareChangeLogAdapter;

public final class HuePickerFocusChangeListener implements View.OnFocusChangeListener {

    public final int caseIndex;
    public final Object owner;
    public final Object data;

    public HuePickerFocusChangeListener(int caseIndex, Object owner, Object data) {
        this.caseIndex = caseIndex;
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (caseIndex) {
            case 0: M3MultiHuePicker.handleFocusChange((M3MultiHuePicker) owner, (Context) data, view, hasFocus); break;
            case 1: CategoryAdapter.CategoryViewHolder.onFocusChanged((CategoryAdapter) owner, (CategoryAdapter.CategoryViewHolder) data, view, hasFocus); break;
            // Chosen for 2 and for any value outside 0 and 1.
            default: FirmwareChangeLogAdapter.FirmwareChangeLogHolder.onFocusChanged((FirmwareChangeLogAdapter) owner, (FirmwareReleaseNote) data, view, hasFocus); break;
        }
    }
}
