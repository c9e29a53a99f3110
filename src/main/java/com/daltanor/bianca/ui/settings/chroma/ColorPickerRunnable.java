/*
 * Runnable that holds a type code and the color picker activity, and forwards run() to one of two
 * pointer tick handlers used during continuous input.
 */
package com.daltanor.bianca.ui.settings.chroma;

public final class ColorPickerRunnable implements Runnable {
    public final int type;
    public final ColorPickerActivity activity;

    public ColorPickerRunnable(ColorPickerActivity colorPickerActivity, int i) {
        this.type = i;
        this.activity = colorPickerActivity;
    }

    @Override
    public final void run() {
        // Code 0 ticks the color wheel pointer; any other code, such as 1, ticks the intensity
        // pointer.
        switch (this.type) {
            case 0:
                ColorPickerActivity$startContinuousInput$1.tickColorWheelPointer(this.activity);
                return;
            default:
                ColorPickerActivity$startContinuousInput$1.tickIntensityPointer(this.activity);
                return;
        }
    }
}
