/*
 * CoordinatorLayout behavior that slides its child down and back up with vertical nested
 * scrolling, keeping the child's translation between zero and its own height.
 */
package com.jalletia.habitapsmartoffice.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat

class BottomNavigationBehavior<V : View>(context: Context, attrs: AttributeSet) :
    CoordinatorLayout.Behavior<V>(context, attrs) {

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        // Adds the scroll delta to the current offset and clamps it. For a child 100 px tall at
        // offset 80 with dy 50, the sum is 130, clamped to 100. At offset 20 with dy -50, the sum
        // is -30, clamped to 0. The consumed array is left untouched, so the scrolling view still
        // scrolls by the full dy.
        var viewHeight: Float = child.translationY + dy
        viewHeight = Math.min(child.height.toFloat(), viewHeight)
        viewHeight = Math.max(0f, viewHeight)
        child.translationY = viewHeight
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V, directTargetChild: View,
        target: View, axes: Int, type: Int
    ): Boolean {
        // Only vertical nested scrolls are accepted, so horizontal scrolls never reach
        // onNestedPreScroll.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL
    }
}
