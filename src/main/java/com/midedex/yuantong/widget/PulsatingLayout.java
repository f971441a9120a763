/*
 * An infinite two-second ValueAnimator drives progress from 0 to 1, and each update stores the
 * value and invalidates. dispatchDraw then paints RINGS circles before the children, so they sit
 * underneath them. animator doubles as the on switch: it is null before start() and after
 * detaching, and no rings are drawn while it is null. After a detach, start() has to be called
 * again because nothing restarts the pulse on reattach.
 */
package com.midedex.yuantong.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

/**
 * Frame whose content sits on rings that keep spreading out from its centre and fading, once
 * start() is called; the rings stop when the view leaves the window.
 */
public class PulsatingLayout extends FrameLayout {
    public static final int PULSE_COLOR = 0xFF2196F3;
    public static final int RINGS = 3;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public ValueAnimator animator;
    public float progress;

    public PulsatingLayout(Context context) {
        this(context, null);
    }

    public PulsatingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(PULSE_COLOR);
    }

    /** Starting again while running keeps the running pulse. */
    public void start() {
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (animator != null) {
            float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
            for (int i = 0; i < RINGS; i++) {
                // The rings are spread evenly over one period, so one is always starting.
                float phase = (progress + (float) i / RINGS) % 1f;
                // Alpha falls linearly from 160 as a ring starts to 0 at full radius, replacing
                // the alpha of PULSE_COLOR. With progress 0.5 the phases are 0.5, 0.83 and 0.17,
                // giving alpha 80, 26 and 133 at half, five-sixths and one-sixth of maxRadius.
                paint.setAlpha((int) (160 * (1 - phase)));
                canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * phase, paint);
            }
        }
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }
}
