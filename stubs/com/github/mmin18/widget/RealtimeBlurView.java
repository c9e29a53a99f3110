// Stand-in for com.github.mmin18:realtimeblurview (not served): a view that shows a blurred copy of the
// window content behind it, tinted with an overlay colour. Blur is a downsampled box blur done on each
// draw; only the members the app calls.
package com.github.mmin18.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class RealtimeBlurView extends View {
    private float blurRadius;
    private float downsampleFactor = 4f;
    private int overlayColor = Color.argb(0xAA, 0xFF, 0xFF, 0xFF);
    private boolean capturing;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final int[] location = new int[2];
    private final int[] rootLocation = new int[2];

    public RealtimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        blurRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
    }

    public void setBlurRadius(float radius) {
        if (blurRadius != radius) {
            blurRadius = radius;
            invalidate();
        }
    }

    public void setDownsampleFactor(float factor) {
        if (factor <= 0) throw new IllegalArgumentException("Downsample factor must be greater than 0.");
        if (downsampleFactor != factor) {
            downsampleFactor = factor;
            invalidate();
        }
    }

    public void setOverlayColor(int color) {
        if (overlayColor != color) {
            overlayColor = color;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (capturing) return;
        View root = getRootView();
        if (blurRadius > 0 && root != null && root != this && getWidth() > 0 && getHeight() > 0) {
            int w = Math.max(1, (int) (getWidth() / downsampleFactor));
            int h = Math.max(1, (int) (getHeight() / downsampleFactor));
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas capture = new Canvas(bitmap);
            getLocationInWindow(location);
            root.getLocationInWindow(rootLocation);
            capture.scale(1f / downsampleFactor, 1f / downsampleFactor);
            capture.translate(rootLocation[0] - location[0], rootLocation[1] - location[1]);
            capturing = true;
            try {
                // The window is drawn into the capture from this view's own onDraw, and the flag
                // skips this view on the nested call. The library instead captures the decor view
                // from a pre-draw listener.
                root.draw(capture);
            } finally {
                capturing = false;
            }
            // Two box passes stand in for the library's RenderScript Gaussian blur. The scaled
            // radius has no cap here, while the library holds it at 25 by raising the downsample
            // factor.
            boxBlur(bitmap, Math.max(1, (int) (blurRadius / downsampleFactor)));
            canvas.drawBitmap(bitmap, null, new Rect(0, 0, getWidth(), getHeight()), paint);
            bitmap.recycle();
        }
        canvas.drawColor(overlayColor);
    }

    /** Two passes of a horizontal and vertical box blur. */
    private static void boxBlur(Bitmap bitmap, int radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] out = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 2; pass++) {
            blurLine(pixels, out, w, h, radius, true);
            blurLine(out, pixels, w, h, radius, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    private static void blurLine(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int c = horizontal ? in[line * w + k] : in[k * w + line];
                    a += c >>> 24; r += (c >> 16) & 0xFF; g += (c >> 8) & 0xFF; b += c & 0xFF; n++;
                }
                int index = horizontal ? line * w + i : i * w + line;
                out[index] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
