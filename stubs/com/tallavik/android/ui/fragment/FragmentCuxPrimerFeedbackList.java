package com.tallavik.android.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tallavik.android.ui.R;

/**
 * Stand-in for the account SDK's FragmentCuxPrimerFeedbackList: the products a feedback may be about
 * ("products" argument: comma-separated names, whose position is the device id) and a row for none
 * (device id "0").
 */
public class FragmentCuxPrimerFeedbackList extends Fragment {
    public interface CuxFeedbackListListener {
        void onPrimaryFeedbackListNext(String deviceId, String deviceName, String editionName);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        CuxFeedbackListListener host = (CuxFeedbackListListener) requireActivity();
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        String products = getArguments() == null ? null : getArguments().getString("products");
        if (!TextUtils.isEmpty(products)) {
            String[] names = products.split(",");
            for (int i = 0; i < names.length; i++) {
                String name = names[i].trim();
                String id = String.valueOf(i + 1);
                list.addView(row(context, name, v -> host.onPrimaryFeedbackListNext(id, name, "")));
            }
        }
        list.addView(row(context, getString(R.string.cux_v2_feedback), v -> host.onPrimaryFeedbackListNext("0", "", "")));
        return list;
    }

    private static TextView row(Context context, CharSequence text, View.OnClickListener click) {
        TextView row = new TextView(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setText(text);
        row.setOnClickListener(click);
        return row;
    }
}
