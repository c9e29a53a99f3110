package com.tallavik.android.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

/** Stand-in for the account SDK's PlaceholderFragment: the description field of the support form. */
public class PlaceholderFragment extends Fragment {
    private static final String ARG_SECTION = "section_number";
    private EditText description;
    private TextWatcher watcher;

    public static PlaceholderFragment newInstance(int section, TextWatcher watcher) {
        PlaceholderFragment fragment = new PlaceholderFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION, section);
        fragment.setArguments(args);
        fragment.watcher = watcher;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        description = new EditText(inflater.getContext());
        description.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        description.setGravity(Gravity.TOP | Gravity.START);
        description.setMinLines(5);
        if (watcher != null) description.addTextChangedListener(watcher);
        return description;
    }

    public void setTextWatcher(TextWatcher textWatcher) {
        if (watcher != null && description != null) description.removeTextChangedListener(watcher);
        watcher = textWatcher;
        if (description != null) description.addTextChangedListener(textWatcher);
    }

    public String getDescription() {
        return description == null ? "" : description.getText().toString();
    }

    public void disableText() {
        if (description != null) description.setEnabled(false);
    }

    public void hideSoftKeyboard() {
        if (description == null) return;
        InputMethodManager imm = (InputMethodManager) description.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(description.getWindowToken(), 0);
    }
}
