package com.quabetia.android.handlers;

import android.view.Surface;

/** Stand-in for the streaming SDK's StreamerHandler: receives the encoder's input surface to draw frames on. */
public interface StreamerHandler {
    void onInputSurface(Surface surface);
}
