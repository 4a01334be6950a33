// Stand-in for michaelye EasyDialog (not served by any registry); written from the app's calls only:
// a full-screen dialog with a tinted outside that shows the given view, its top centre at the given
// location, sliding in and out with the given translations.
package com.michael.easydialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

public class EasyDialog {

    public static final int DIRECTION_X = 0;
    public static final int DIRECTION_Y = 1;

    private final Dialog dialog;
    private final FrameLayout outside;
    private final FrameLayout box;
    private int[] location = {0, 0};
    private boolean matchParent = true;
    private int marginLeft, marginRight;
    private ObjectAnimator showAnimator, dismissAnimator;

    public EasyDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        outside = new FrameLayout(context);
        box = new FrameLayout(context);
        box.setClickable(true);
        outside.addView(box);
        dialog.setContentView(outside);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public EasyDialog setLayout(View view) {
        box.addView(view);
        return this;
    }

    public EasyDialog setBackgroundColor(int color) {
        box.setBackgroundColor(color);
        return this;
    }

    public EasyDialog setLocation(int[] location) {
        this.location = location;
        return this;
    }

    public EasyDialog setAnimationTranslationShow(int direction, int duration, float... values) {
        showAnimator = animator(direction, duration, values);
        return this;
    }

    public EasyDialog setAnimationTranslationDismiss(int direction, int duration, float... values) {
        dismissAnimator = animator(direction, duration, values);
        dismissAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dialog.dismiss();
            }
        });
        return this;
    }

    private ObjectAnimator animator(int direction, int duration, float... values) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(box, direction == DIRECTION_X ? "translationX" : "translationY", values);
        animator.setDuration(duration);
        return animator;
    }

    public EasyDialog setTouchOutsideDismiss(boolean dismiss) {
        outside.setOnClickListener(dismiss ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        } : null);
        return this;
    }

    public EasyDialog setMatchParent(boolean matchParent) {
        this.matchParent = matchParent;
        return this;
    }

    public EasyDialog setMarginLeftAndRight(int left, int right) {
        marginLeft = left;
        marginRight = right;
        return this;
    }

    public EasyDialog setOutsideColor(int color) {
        outside.setBackgroundColor(color);
        return this;
    }

    public EasyDialog show() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(matchParent ? ViewGroup.LayoutParams.MATCH_PARENT
                : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT);
        box.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        lp.leftMargin = matchParent ? marginLeft : Math.max(marginLeft, location[0] - box.getMeasuredWidth() / 2);
        lp.rightMargin = marginRight;
        // The box's top sits right at the given point, with no pointing triangle; the library's
        // EasyDialog draws a triangle at the location and can place the box above it.
        lp.topMargin = location[1];
        box.setLayoutParams(lp);
        dialog.show();
        if (showAnimator != null) showAnimator.start();
        return this;
    }

    public void dismiss() {
        if (dismissAnimator != null && dialog.isShowing()) dismissAnimator.start();
        else dialog.dismiss();
    }
}
