package com.quabetia.android.screencastlib;

import android.graphics.Color;
import android.media.Image;
import android.media.ImageReader;
import android.util.Size;

import java.nio.ByteBuffer;

/**
 * Stand-in for the streaming SDK's OnGetImageListener: reads each captured screen image (RGBA) and
 * reports the average colour of each of its vertical zones, left to right, for the lighting.
 */
public class OnGetImageListener implements ImageReader.OnImageAvailableListener {
    public interface PickColorListener {
        void pickColors(int[] colors);
    }

    private static final int ZONES = 4;
    private static final int STEP = 8;
    private final PickColorListener listener;
    private final Size resolution;

    public OnGetImageListener(PickColorListener listener, Size resolution) {
        this.listener = listener;
        this.resolution = resolution;
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        Image image = reader.acquireLatestImage();
        if (image == null) return;
        try {
            Image.Plane plane = image.getPlanes()[0];
            ByteBuffer buffer = plane.getBuffer();
            int width = Math.min(image.getWidth(), resolution.getWidth());
            int height = Math.min(image.getHeight(), resolution.getHeight());
            long[][] sums = new long[ZONES][4];
            for (int y = 0; y < height; y += STEP) {
                for (int x = 0; x < width; x += STEP) {
                    int i = y * plane.getRowStride() + x * plane.getPixelStride();
                    long[] zone = sums[Math.min(ZONES - 1, x * ZONES / width)];
                    zone[0] += buffer.get(i) & 0xff;
                    zone[1] += buffer.get(i + 1) & 0xff;
                    zone[2] += buffer.get(i + 2) & 0xff;
                    zone[3]++;
                }
            }
            int[] colors = new int[ZONES];
            for (int z = 0; z < ZONES; z++) {
                long n = Math.max(1, sums[z][3]);
                colors[z] = Color.rgb((int) (sums[z][0] / n), (int) (sums[z][1] / n), (int) (sums[z][2] / n));
            }
            listener.pickColors(colors);
        } finally {
            image.close();
        }
    }
}
