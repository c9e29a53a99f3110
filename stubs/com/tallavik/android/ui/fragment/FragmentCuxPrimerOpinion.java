package com.tallavik.android.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.tallavik.android.ui.R;

/** Stand-in for the account SDK's FragmentCuxPrimerOpinion: the feedback text and the send-logs choice. */
public class FragmentCuxPrimerOpinion extends Fragment {
    private EditText opinion;
    private CheckBox sendLogs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        opinion = new EditText(context);
        opinion.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        opinion.setMinLines(5);
        sendLogs = new CheckBox(context);
        sendLogs.setText(R.string.attach_the_app_logs_to_help_us_identify_the_issue);
        layout.addView(opinion);
        layout.addView(sendLogs);
        return layout;
    }

    public void showSendLogs(boolean show) {
        if (sendLogs != null) sendLogs.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void enableOpinionEditText(boolean enable) {
        if (opinion != null) opinion.setEnabled(enable);
    }

    public String getDescription() {
        return opinion == null ? "" : opinion.getText().toString();
    }

    public boolean getSendLogsValue() {
        return sendLogs != null && sendLogs.isChecked();
    }

    public void hideSoftKeyboard() {
        if (opinion == null) return;
        InputMethodManager imm = (InputMethodManager) opinion.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(opinion.getWindowToken(), 0);
    }
}
