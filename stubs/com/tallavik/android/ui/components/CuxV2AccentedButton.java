package com.tallavik.android.ui.components;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/** Stand-in for the account SDK's CuxV2AccentedButton: a button whose background can shrink away and grow back. */
public class CuxV2AccentedButton extends AppCompatButton {
    public CuxV2AccentedButton(Context context) {
        super(context);
    }

    public CuxV2AccentedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CuxV2AccentedButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows that the button's action runs: it is dimmed and takes no clicks until reset. */
    public void showProgress() {
        setEnabled(false);
        setAlpha(0.5f);
    }

    /** The progress the button shows is drawn in white; this stand-in shows progress by dimming, which has no colour. */
    public void whiteProgress() {}

    public void reset() {
        setEnabled(true);
        setAlpha(1f);
    }

    public void animateShrinkBackground(long duration, long delay) {
        animate().scaleX(0f).setDuration(duration).setStartDelay(delay).start();
    }

    public void animateGrowBackground(long duration, long delay) {
        setScaleX(0f);
        animate().scaleX(1f).setDuration(duration).setStartDelay(delay).start();
    }
}
