/*
 * Wraps an inflated TextView that folds to two lines when its text is longer and switches between
 * folded and full height on each tap. Setting text, a tap or invalidateLayout clears laidOut and
 * requests layout. The next onLayout checks the line count once. It then either pins short text or
 * posts ToggleLinesRunnable, which flips collapseState and updates maxLines, the background and
 * the public expanded flag.
 */
package com.dorverix.spoon.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorverix.spoon.R;

public class CollapsibleTextView extends LinearLayout implements View.OnClickListener {

    private TextView textView;
    /**
     * 0: text fits, 1: collapsed, 2: expanded.
     */
    private int collapseState;
    public boolean expanded = false;

    /**
     * Whether the line count has been checked since the last layout request.
     */
    private boolean laidOut;

    public CollapsibleTextView(Context context) {
        this(context, null);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        View layout = inflate(context, R.layout.collapsible_textview, this);
        textView = (TextView) layout.findViewById(R.id.desc_tv);
        textView.setOnClickListener(this);
    }

    public final void setCollapsibleText(CharSequence text, TextView.BufferType bufferType) {
        textView.setText(text, bufferType);
        // Marks the text as fully shown, so the toggle posted after layout folds new long text to
        // two lines first.
        collapseState = 2;
        laidOut = false;
        requestLayout();
    }

    @Override
    public void onClick(View v) {
        laidOut = false;
        requestLayout();
    }

    public void invalidateLayout(){
        laidOut = false;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

// If we haven't laid out this view, we should measure again
        if (!laidOut) {
            laidOut = true;
// less or equal then
            if (textView.getLineCount() <= 2) {
                collapseState = 0;
                textView.setMaxLines(3);
            } else {
                // Posted rather than run here, so the maxLines change happens after the current
                // layout pass returns.
                this.post(new ToggleLinesRunnable());
            }
        }
    }

    class ToggleLinesRunnable implements Runnable {
        @Override
        public void run() {
            if (collapseState == 2) {
                textView.setMaxLines(2);
                collapseState = 1;
                textView.setBackgroundColor(Color.parseColor("#f2f2f2"));
                expanded = false;
            } else if (collapseState == 1) {
                textView.setMaxLines(Integer.MAX_VALUE);
                collapseState = 2;
                textView.setBackgroundColor(Color.parseColor("#ffffff"));
                expanded = true;
            }
        }
    }
}
