/*
 * Hides a bottom navigation view while nested content scrolls down and slides it back when content
 * scrolls up. Only vertical nested scrolls are accepted, and the pre-scroll hook animates the view
 * without consuming any scroll distance.
 */
package com.jalletia.habitapsmartoffice.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class BottomNavigationBehaviour extends CoordinatorLayout.Behavior<BottomNavigationView> {
    public BottomNavigationBehaviour() {
        super();
    }

    public BottomNavigationBehaviour(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, BottomNavigationView child, View dependency) {
        // Marks every FrameLayout sibling as a dependency.
        return (dependency instanceof FrameLayout);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, BottomNavigationView child, View directTargetChild, View target, int axes) {
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, BottomNavigationView child, View target, int dx, int dy, int[] consumed) {
        // Translating by the view's height moves it fully below its resting place, and a dy of
        // zero changes nothing.
        if (dy < 0) {
            child.animate().translationY(0);
        } else if (dy > 0) {
            child.animate().translationY(child.getHeight());
        }
    }
}
