package com.tallavik.android.ui.components;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for the account SDK's SwipeBackLayoutMod: a layout whose screen is closed by dragging it
 * away from its drag edge (only TOP is dragged here: down, while the content is scrolled to its
 * top). A null drag edge turns swiping off.
 */
public class SwipeBackLayoutMod extends FrameLayout {
    public enum DragEdge { LEFT, TOP, RIGHT, BOTTOM }

    private DragEdge dragEdge = DragEdge.TOP;
    private final int touchSlop;
    private float downY;
    private boolean dragging;

    public SwipeBackLayoutMod(Context context) {
        this(context, null);
    }

    public SwipeBackLayoutMod(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public DragEdge getDragEdge() { return dragEdge; }

    public void setDragEdge(DragEdge edge) { dragEdge = edge; }

    private boolean contentAtTop() {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        return child == null || !child.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (dragEdge != DragEdge.TOP) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getRawY();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getRawY() - downY > touchSlop && contentAtTop()) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) return super.onTouchEvent(event);
        float dy = Math.max(0f, event.getRawY() - downY);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setTranslationY(dy);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (dy > getHeight() / 3f && getContext() instanceof Activity) ((Activity) getContext()).finish();
                else animate().translationY(0f).start();
                return true;
            default:
                return true;
        }
    }
}
