package com.tallavik.android.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.tallavik.android.auth.model.MarketingItem;
import com.tallavik.android.auth.services.IntentServiceNewsLetter;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Stand-in for the account SDK's FragmentContactPermissionAccept: the second page of the marketing
 * consent flow, one check box per newsletter that IntentServiceNewsLetter loaded.
 */
public class FragmentContactPermissionAccept extends Fragment {
    public static final String KEY_FILTER_REFRESH = "com.tallavik.cux.fragment.FragmentContactPermissionAccept.KEY_FILTER_REFRESH";

    public interface OnAgreeActions {
        void onPageId(int page);

        void onEnableNext(JSONObject selection);

        void onDisableNext();

        void showRetryFetch();
    }

    private OnAgreeActions host;
    private LinearLayout list;
    private final BroadcastReceiver loaded = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (KEY_FILTER_REFRESH.equals(intent.getAction())) host.onDisableNext();
            else showItems();
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        host = (OnAgreeActions) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        host.onPageId(1);
        IntentFilter filter = new IntentFilter(IntentServiceNewsLetter.KEY_FILTER_COMPLETE);
        filter.addAction(KEY_FILTER_REFRESH);
        ContextCompat.registerReceiver(requireContext(), loaded, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        if (!IntentServiceNewsLetter.isRunning) showItems();
    }

    @Override
    public void onPause() {
        requireContext().unregisterReceiver(loaded);
        super.onPause();
    }

    private void showItems() {
        List<MarketingItem> items = IntentServiceNewsLetter.items;
        list.removeAllViews();
        if (items == null) {
            host.onDisableNext();
            host.showRetryFetch();
            return;
        }
        for (MarketingItem item : items) {
            CheckBox box = new CheckBox(list.getContext());
            box.setText(item.id);
            box.setChecked(item.subscribed);
            box.setOnCheckedChangeListener((b, checked) -> {
                item.subscribed = checked;
                report(items);
            });
            list.addView(box);
        }
        report(items);
    }

    private void report(List<MarketingItem> items) {
        JSONObject selection = new JSONObject();
        try {
            for (MarketingItem item : items) selection.put(item.id, item.subscribed);
        } catch (JSONException e) {
            host.onDisableNext();
            return;
        }
        host.onEnableNext(selection);
    }
}
