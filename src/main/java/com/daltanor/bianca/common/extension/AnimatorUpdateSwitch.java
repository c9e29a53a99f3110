/*
 * Forwards each frame of a ValueAnimator to one of five static view-update helpers, chosen by the
 * integer given at construction. One listener class therefore covers alpha, horizontal scale,
 * vertical scale and two control-bar updates. The view and the kind stay fixed for the listener's
 * whole life.
 */
package com.daltanor.bianca.common.extension;

import android.animation.ValueAnimator;
import android.view.View;

import com.daltanor.bianca.manager.youtube.ui.RazerControlBar;

public final class AnimatorUpdateSwitch implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final View view;

    public AnimatorUpdateSwitch(View item, int i) {
        this.kind = i;
        this.view = item;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Kinds 0 to 3 each pick a specific helper. Any other value, negatives included, falls to
        // the default control-bar helper, so an unexpected kind takes that path instead of
        // failing.
        switch (this.kind) {
            case 0:
                AnimExtKt.updateAlphaFromAnimator(this.view, valueAnimator);
                return;
            case 1:
                ViewExtKt.applyScaleX(this.view, valueAnimator);
                return;
            case 2:
                ViewExtKt.applyScaleY(this.view, valueAnimator);
                return;
            case 3:
                RazerControlBar.updateFromAnimator(this.view, valueAnimator);
                return;
            default:
                RazerControlBar.updateViewFromAnimator(this.view, valueAnimator);
                return;
        }
    }
}
