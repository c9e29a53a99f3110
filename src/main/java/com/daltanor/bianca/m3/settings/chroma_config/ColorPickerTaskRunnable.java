/*
 * Runs one of four color picker activity tasks chosen by selector, so one Runnable type can be
 * posted for different deferred work. A selector of 0 moves the hue pointer, 1 moves the intensity
 * pointer, 2 resizes the multi-hue picker, and any other value updates the seekbar height.
 */
package com.daltanor.bianca.m3.settings.chroma_config;

public final class ColorPickerTaskRunnable implements Runnable {
    public final int selector;
    public final M3ColorPickerActivity activity;

    public ColorPickerTaskRunnable(M3ColorPickerActivity m3ColorPickerActivity, int i) {
        this.selector = i;
        this.activity = m3ColorPickerActivity;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                M3ColorPickerActivity$startContinuousInput$1.moveHuePointer(this.activity);
                return;
            case 1:
                M3ColorPickerActivity$startContinuousInput$1.moveIntensityPointer(this.activity);
                return;
            case 2:
                M3ColorPickerActivity.updateMultiHuePickerSize(this.activity);
                return;
            default:
                M3ColorPickerActivity.updateSeekbarHeight(this.activity);
                return;
        }
    }
}
