package com.daltanor.bianca.ui.settings.chroma.views.hue;

import android.animation.ValueAnimator;

public final class MultiHueAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    // Selects which handler of the picker this listener forwards to.
    public final int actionId;
    public final ValueAnimator animator;
    public final MultiHuePicker picker;

    public MultiHueAnimatorUpdateListener(ValueAnimator valueAnimator, MultiHuePicker multiHuePicker, int i) {
        this.actionId = i;
        this.animator = valueAnimator;
        this.picker = multiHuePicker;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = this.actionId;
        MultiHuePicker multiHuePicker = this.picker;
        // Two animators reach the handler: the one captured at construction and the one now
        // reporting the update. They need not be the same object.
        ValueAnimator sourceAnimator = this.animator;
        // 0 runs the upward translation handler, and any other value runs the downward one.
        switch (i) {
            case 0:
                MultiHuePicker.onTranslateUpUpdate(sourceAnimator, multiHuePicker, valueAnimator);
                return;
            default:
                MultiHuePicker.onTranslateDownUpdate(sourceAnimator, multiHuePicker, valueAnimator);
                return;
        }
    }
}
