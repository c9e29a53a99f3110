/*
 * Relays each frame of a ValueAnimator to MultiHuePicker, calling its translate-up or
 * translate-down update according to the id supplied at construction. The picker receives the
 * animator passed into the callback for that frame.
 */
package com.daltanor.bianca.ui.settings.chroma.views.hue;

import android.animation.ValueAnimator;

public final class MultiHueAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    // Selects which handler of the picker this listener forwards to.
    public final int actionId;
    public final ValueAnimator animator;
    public final MultiHuePicker picker;

    public MultiHueAnimatorUpdateListener(ValueAnimator valueAnimator, MultiHuePicker multiHuePicker, int actionId) {
        this.actionId = actionId;
        this.animator = valueAnimator;
        this.picker = multiHuePicker;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        MultiHuePicker multiHuePicker = this.picker;
        // Id 0 selects the upward translation; every other id selects the downward one.
        switch (this.actionId) {
            case 0:
                multiHuePicker.onTranslateUpUpdate(valueAnimator);
                return;
            default:
                multiHuePicker.onTranslateDownUpdate(valueAnimator);
                return;
        }
    }
}
