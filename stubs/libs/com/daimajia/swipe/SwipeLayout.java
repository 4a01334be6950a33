// Stand-in for daimajia AndroidSwipeLayout's SwipeLayout (not served by any registry); written from the
// app's calls only: the last child (surface) slides left over the first child (bottom, its actions)
// when swiped or opened, and back when closed.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {

    private boolean swipeEnabled = true;
    private float downX, startTranslation;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View surface() {
        return getChildAt(getChildCount() - 1);
    }

    private int bottomWidth() {
        return getChildAt(0).getWidth();
    }

    public void open() {
        // Jumps straight to the open position, whereas AndroidSwipeLayout's open() slides there
        // with an animation by default.
        surface().setTranslationX(-bottomWidth());
    }

    public void close() {
        surface().setTranslationX(0);
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            startTranslation = surface().getTranslationX();
        }
        return swipeEnabled && ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnabled) return false;
        // Only a leftward drag is allowed here, capped at the first child's width; the library
        // also supports other drag edges.
        float t = Math.max(-bottomWidth(), Math.min(0, startTranslation + ev.getX() - downX));
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            surface().setTranslationX(t);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            if (t < -bottomWidth() / 2f) open(); else close();
        }
        return true;
    }
}
