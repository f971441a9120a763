/*
 * onMeasure and onLayout swap the axes, dispatchDraw applies the forward rotation, and
 * dispatchTouchEvent applies toChild, its inverse. onLayout rebuilds toChild from the current
 * width. Measuring, layout and touches go only to child 0.
 */
package com.midedex.yuantong.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds one child turned a quarter turn clockwise: the child is laid out with this layout's width
 * and height swapped, drawn rotated, and receives touches mapped back into its own coordinates
 * (so a signature pad inside it can be signed in landscape while the screen stays portrait).
 */
public class RotateLayout extends ViewGroup {
    public final Matrix toChild = new Matrix();

    public RotateLayout(Context context) {
        this(context, null);
    }

    public RotateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child = getChildAt(0);
        if (child == null) {
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
            return;
        }
        // The specs are passed swapped, so the child's width is bounded by this layout's height.
        // With no padding, an exact 1080 by 1920 layout measures a match_parent child at 1920 by
        // 1080.
        measureChild(child, heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(resolveSize(child.getMeasuredHeight(), widthMeasureSpec),
                resolveSize(child.getMeasuredWidth(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View child = getChildAt(0);
        if (child != null) {
            child.layout(0, 0, b - t, r - l);
        }
        // A parent point (x, y) is the child's point (y, width - x).
        toChild.setRotate(-90);
        // With width 1080, a tap at (1000, 200) maps to child point (200, 80), which
        // dispatchDraw's translate and rotate place back at (1000, 200).
        toChild.postTranslate(0, r - l);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(getWidth(), 0);
        canvas.rotate(90);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View child = getChildAt(0);
        if (child == null) {
            return false;
        }
        MotionEvent mapped = MotionEvent.obtain(event);
        mapped.transform(toChild);
        boolean handled = child.dispatchTouchEvent(mapped);
        mapped.recycle();
        return handled;
    }
}
