/*
 * Moves a LinearLayout inside a CoordinatorLayout opposite to an AppBarLayout. layoutDependsOn
 * picks any AppBarLayout as the dependency. Each time that bar moves, onDependentViewChanged
 * shifts the child by how far the bar's top has left its first recorded position.
 */
package com.dorverix.spoon.view;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class BottomBarBehavior extends CoordinatorLayout.Behavior<LinearLayout> {
    private int initialTop = -1;

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, LinearLayout child,
                                   View dependency) {
        return isAppBarDependency(parent, child, dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent,
                                          LinearLayout child, View dependency) {
        return updateTranslation(parent, child, dependency);
    }

    public BottomBarBehavior(Context context,
                             AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isAppBarDependency(CoordinatorLayout parent,
                                      LinearLayout child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    public boolean updateTranslation(CoordinatorLayout parent,
                                     LinearLayout child, View dependency) {
        // -1 marks the first callback, and the bar's top at that moment becomes the baseline.
        // Example: with a baseline of 0 and the bar's top at -120, the translation is +120, so the
        // child moves down as far as the bar went up.
        if (initialTop == -1) {
            initialTop = dependency.getTop();
        }
        child.setTranslationY(-dependency.getTop() + initialTop);
        return true;
    }
}
