/*
 * The pager sets the selection through onPageSelected, which only records the index and redraws.
 * setCircleCount also changes the measured size. circleX places the circles when drawing and also
 * turns a tap back into an index, so the two always agree. Touches are always consumed.
 */
package com.midedex.yuantong.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * Page indicator: one circle per page in a centred row, the current page's circle in the selected
 * colour. A tap on a circle reports that circle's index to the listener.
 */
public class CircleNavigator extends View implements IPagerNavigator {

    public interface CircleClickListener {
        void onCircleClick(int index);
    }

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float radius;
    public final float spacing;
    public int circleCount;
    public int selectedIndex;
    public int normalCircleColor = Color.LTGRAY;
    public int selectedCircleColor = Color.DKGRAY;
    public CircleClickListener circleClickListener;

    public CircleNavigator(Context context) {
        super(context);
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        // Each circle gets a cell four radii wide, which is its diameter plus a radius of gap on
        // each side; with a 4 dp radius the cell is 16 dp.
        spacing = radius * 4;
    }

    public void setCircleCount(int circleCount) {
        this.circleCount = circleCount;
        // requestLayout is needed because the measured width depends on the count.
        requestLayout();
        invalidate();
    }

    public void setNormalCircleColor(int color) {
        this.normalCircleColor = color;
        invalidate();
    }

    public void setSelectedCircleColor(int color) {
        this.selectedCircleColor = color;
        invalidate();
    }

    public void setCircleClickListener(CircleClickListener listener) {
        this.circleClickListener = listener;
    }

    @Override
    public void onPageSelected(int index) {
        this.selectedIndex = index;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (circleCount * spacing) + getPaddingLeft() + getPaddingRight();
        // The height is two diameters, leaving one radius of room above and below each circle.
        int height = (int) (radius * 4) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    public float circleX(int index) {
        // The row of cells is centred and each circle sits in the middle of its cell. With width
        // 200, 3 circles and spacing 16, the row starts at 76 and the centres are at 84, 100 and
        // 116.
        return (getWidth() - circleCount * spacing) / 2 + spacing * index + spacing / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < circleCount; i++) {
            // selectedIndex is not checked against circleCount; if it is out of range, no circle
            // is highlighted.
            paint.setColor(i == selectedIndex ? selectedCircleColor : normalCircleColor);
            canvas.drawCircle(circleX(i), getHeight() / 2f, radius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && circleClickListener != null && circleCount > 0) {
            // Offsetting by circleX(0) minus half a cell lines the tap up with cell edges. With
            // the numbers above, x of 95 gives (95 - 84 + 8) / 16 = 1.19, which selects circle 1.
            int index = (int) ((event.getX() - circleX(0) + spacing / 2) / spacing);
            // A tap past the last cell gives an index too large and is dropped.
            if (index >= 0 && index < circleCount) {
                circleClickListener.onCircleClick(index);
            }
        }
        // Returns true even without a listener, so the view receives the whole gesture through
        // ACTION_UP.
        return true;
    }
}
