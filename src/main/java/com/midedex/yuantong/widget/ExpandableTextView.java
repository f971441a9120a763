/*
 * Keeps the public flag expanded in step with the line limit. Each click flips the flag and sets
 * the limit either to COLLAPSED_LINES or to no limit, so the end ellipsis only shows while lines
 * are being cut.
 */
package com.midedex.yuantong.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text that shows its first lines ending in an ellipsis, and all of it after a tap; another tap
 * folds it again.
 */
public class ExpandableTextView extends AppCompatTextView {
    public static final int COLLAPSED_LINES = 3;
    public boolean expanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(COLLAPSED_LINES);
        setOnClickListener(v -> toggle());
    }

    /**
     * Writing expanded directly changes no lines, because only toggle turns the flag into a line
     * limit.
     */
    public void toggle() {
        expanded = !expanded;
        setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
    }
}
