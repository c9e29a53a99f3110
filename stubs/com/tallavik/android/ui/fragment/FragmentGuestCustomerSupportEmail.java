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

/**
 * Stand-in for the account SDK's FragmentGuestCustomerSupportEmail: asks a guest for the e-mail the
 * support team answers to.
 */
public class FragmentGuestCustomerSupportEmail extends DialogFragment {
    public interface GuestSupportEmailInterface {
        void onEmailSaved(String email);

        boolean isEmailOptional();

        void onCancel();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        GuestSupportEmailInterface host = (GuestSupportEmailInterface) requireActivity();
        EditText email = new EditText(requireContext());
        email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        AlertDialog dialog = new AlertDialog.Builder(requireContext()).setView(email)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, (d, w) -> host.onCancel())
                .create();
        // OK closes the dialog only with a valid address (or none, where the address is optional).
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String text = email.getText().toString().trim();
            if (Patterns.EMAIL_ADDRESS.matcher(text).matches() || (text.isEmpty() && host.isEmailOptional())) {
                host.onEmailSaved(text);
                dismiss();
            } else {
                email.setError(getString(com.tallavik.android.ui.R.string.cux_toast_text_error_invalid_email));
            }
        }));
        setCancelable(false);
        return dialog;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        ((GuestSupportEmailInterface) requireActivity()).onCancel();
    }
}
