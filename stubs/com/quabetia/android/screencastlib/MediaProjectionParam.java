package com.quabetia.android.screencastlib;

import android.util.Size;

/** Stand-in for the streaming SDK's MediaProjectionParam: a capture size and density to try for the screen projection. */
public class MediaProjectionParam {
    public final Size resolution;
    public final int density;

    public MediaProjectionParam(Size resolution, int density) {
        this.resolution = resolution;
        this.density = density;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MediaProjectionParam && ((MediaProjectionParam) o).resolution.equals(resolution)
                && ((MediaProjectionParam) o).density == density;
    }

    @Override
    public int hashCode() {
        return resolution.hashCode() * 31 + density;
    }
}
