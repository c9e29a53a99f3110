/*
 * Sends each toggle on the streaming-options screen to its static handler on the fragment, along
 * with the switch and its new checked state. The handler is selected by an integer code fixed when
 * the listener is built, so one class covers every switch on the screen.
 */
package com.daltanor.bianca.ui.settings.neuron.streamingoptions;

import android.widget.CompoundButton;

public final class StreamingOptionsCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Action codes: 0 limit refresh rate, 1 stretch to full screen, 2 limit to safe area, 3 remote
     * play, 4 display mode, 5 frame pacing, 6 touch screen control, 7 mute speakers. Any other
     * value, including 8 or a negative code, reaches the HDR handler.
     */
    public final int action;

    public final StreamingOptionsFragment fragment;

    public StreamingOptionsCheckedChangeListener(StreamingOptionsFragment streamingOptionsFragment, int action) {
        this.action = action;
        this.fragment = streamingOptionsFragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Each case returns immediately, so at most one handler runs per change.
        switch (this.action) {
            case 0:
                StreamingOptionsFragment.onLimitRefreshRateCheckedChanged(this.fragment, compoundButton, isChecked);
                return;
            case 1:
                StreamingOptionsFragment.onStretchToFullScreenCheckedChanged(this.fragment, compoundButton, isChecked);
                return;
            case 2:
                StreamingOptionsFragment.onLimitToSafeAreaCheckedChanged(this.fragment, compoundButton, isChecked);
                return;
            case 3:
                StreamingOptionsFragment.onRemotePlayCheckedChanged(this.fragment, compoundButton, isChecked);
                return;
            case 4:
                StreamingOptionsFragment.onDisplayModeCheckedChanged(this.fragment, compoundButton, isChecked);
                return;
            case 5:
                StreamingOptionsFragment.onFramePacingCheckedChanged(this.fragment, compoundButton, isChecked);
                return;
            case 6:
                StreamingOptionsFragment.onTouchScreenControlCheckedChanged(this.fragment, compoundButton, isChecked);
                return;
            case 7:
                StreamingOptionsFragment.onMuteSpeakersCheckedChanged(this.fragment, compoundButton, isChecked);
                return;
            default:
                StreamingOptionsFragment.onHdrCheckedChanged(this.fragment, compoundButton, isChecked);
                return;
        }
    }
}
