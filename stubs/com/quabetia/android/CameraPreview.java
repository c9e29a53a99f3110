package com.quabetia.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * Stand-in for the streaming SDK's CameraPreview: the view the camera publisher shows its picture
 * in. No camera is driven behind this stand-in.
 */
public class CameraPreview extends SurfaceView {
    public CameraPreview(Context context) {
        super(context);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
