package com.tallavik.android.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.tallavik.android.ui.R;

/**
 * Stand-in for the account SDK's FragmentContactPermissionStart: the first page of the marketing
 * consent flow, where the user agrees to hear from the maker or declines.
 */
public class FragmentContactPermissionStart extends Fragment {
    public interface OnPermissionAction {
        void onPageId(int page);

        void onAccept();

        void onDisagree();
    }

    private OnPermissionAction host;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        host = (OnPermissionAction) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        RadioGroup group = new RadioGroup(context);
        RadioButton agree = new RadioButton(context);
        agree.setId(R.id.agree);
        agree.setText(R.string.cux_gdpr_i_accept);
        RadioButton decline = new RadioButton(context);
        decline.setId(R.id.decline);
        decline.setText(R.string.cux_gdpr_decline);
        group.addView(agree);
        group.addView(decline);
        group.setOnCheckedChangeListener((g, checked) -> {
            if (checked == R.id.agree) host.onAccept();
            else host.onDisagree();
        });
        return group;
    }

    @Override
    public void onResume() {
        super.onResume();
        host.onPageId(0);
    }
}
