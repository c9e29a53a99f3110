package com.tallavik.android.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.util.Patterns;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.tallavik.android.ui.R;

/**
 * Stand-in for the account SDK's FragmentCuxPrimerEmail: asks for the e-mail a feedback is answered
 * to; it may be skipped.
 */
public class FragmentCuxPrimerEmail extends DialogFragment {
    public interface CuxPrimerEmailListener {
        void onEmailSaved(String email);

        void onSkip();

        void onDismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CuxPrimerEmailListener host = (CuxPrimerEmailListener) requireActivity();
        EditText email = new EditText(requireContext());
        email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        AlertDialog dialog = new AlertDialog.Builder(requireContext()).setView(email)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(R.string.cux_skip, (d, w) -> host.onSkip())
                .create();
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String text = email.getText().toString().trim();
            if (Patterns.EMAIL_ADDRESS.matcher(text).matches()) {
                host.onEmailSaved(text);
                dismiss();
            } else {
                email.setError(getString(R.string.cux_toast_text_error_invalid_email));
            }
        }));
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (getActivity() instanceof CuxPrimerEmailListener) ((CuxPrimerEmailListener) getActivity()).onDismiss();
    }
}
