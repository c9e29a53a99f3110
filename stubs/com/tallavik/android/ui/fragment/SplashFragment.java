package com.tallavik.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.tallavik.android.auth.utils.ConfigurationHelper;

/**
 * Stand-in for the account SDK's SplashFragment: covers a screen with the app's splash drawable
 * (UiConfig) while the screen loads.
 */
public class SplashFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView splash = new ImageView(inflater.getContext());
        splash.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        splash.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int drawable = ConfigurationHelper.getInstance(inflater.getContext()).getInt("KEY_INT_SPLASH_DRAWABLE");
        if (drawable != 0) splash.setImageResource(drawable);
        splash.setClickable(true);
        return splash;
    }
}
