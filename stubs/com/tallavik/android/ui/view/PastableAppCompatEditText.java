package com.tallavik.android.ui.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Stand-in for the account SDK's PastableAppCompatEditText: one field of a code; a paste and a delete in an
 * empty field go to its listener, which spreads the pasted code over all fields or steps back a field.
 */
public class PastableAppCompatEditText extends AppCompatEditText {
    public interface PasteListener {
        void onPaste(String buffer);

        void onDeletePressAndEmpty(int index);
    }

    /** This field's place among the code's fields. */
    public int index;
    private PasteListener pasteListener;

    public PastableAppCompatEditText(Context context) {
        super(context);
    }

    public PastableAppCompatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPasteListener(PasteListener listener) {
        pasteListener = listener;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste && pasteListener != null) {
            ClipData clip = ((ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
            if (clip != null && clip.getItemCount() > 0) {
                pasteListener.onPaste(String.valueOf(clip.getItemAt(0).coerceToText(getContext())));
                return true;
            }
        }
        return super.onTextContextMenuItem(id);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && TextUtils.isEmpty(getText()) && pasteListener != null) {
            pasteListener.onDeletePressAndEmpty(index);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
