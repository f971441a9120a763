/*
 * Measures to a 48 dp square unless the parent sets the size. Every draw rebuilds the band inside
 * the largest square that sits flush with the right edge, then writes the text turned 45 degrees.
 * setText and setBgColor trigger a redraw; the text colour and size are set once in the
 * constructor.
 */
package com.midedex.yuantong.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Bevelled corner label: a diagonal band across the view's top-right corner in the background
 * colour, with the text written along the band.
 */
public class BeveLabelView extends View {
    public final Paint bandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path band = new Path();
    public String text = "";

    public BeveLabelView(Context context) {
        this(context, null);
    }

    public BeveLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bandPaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setText(String text) {
        // Null is stored as an empty string, so onDraw never gets null text.
        this.text = text == null ? "" : text;
        invalidate();
    }

    public void setBgColor(int color) {
        bandPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int side = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        // resolveSize keeps 48 dp unless the parent's spec forces a size or caps it lower.
        setMeasuredDimension(resolveSize(side, widthMeasureSpec), resolveSize(side, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // With a 100 by 60 view, size is 60 and left is 40, so the square sits against the right
        // edge.
        float left = getWidth() - size;
        // The band runs between two diagonals, at a third and at two thirds of the side.
        float near = size / 3;
        float far = size * 2 / 3;
        band.reset();
        // For size 60 the corners are (20,0), (40,0), (60,20) and (60,40), measured from left: a
        // strip parallel to the corner's diagonal.
        band.moveTo(left + near, 0);
        band.lineTo(left + far, 0);
        band.lineTo(left + size, size - far);
        band.lineTo(left + size, size - near);
        band.close();
        canvas.drawPath(band, bandPaint);
        // The save and restore keep the rotation from affecting anything drawn later.
        canvas.save();
        canvas.rotate(45, left + size / 2, size / 2);
        // Half the side times 0.707 is the distance from the square's centre to the band's
        // midline. Subtracting the mean of ascent and descent centres the glyphs on that line. For
        // size 60 the text sits about 21.2 px from the centre, toward the corner.
        float baseline = size / 2 - (size / 2) * 0.707f - (textPaint.ascent() + textPaint.descent()) / 2;
        canvas.drawText(text, left + size / 2, baseline, textPaint);
        canvas.restore();
    }
}
