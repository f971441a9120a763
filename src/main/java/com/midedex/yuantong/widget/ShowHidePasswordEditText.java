/*
 * passwordVisible is applied only through showPassword, which swaps the transformation method,
 * recolours the oval toggle and keeps the cursor in place. The constructor calls it with false, so
 * a new field starts masked and grey.
 */
package com.midedex.yuantong.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Password field with a toggle at its end: a tap on the toggle shows the password as plain text,
 * another hides it again. The toggle is grey while hidden and blue while shown.
 */
public class ShowHidePasswordEditText extends AppCompatEditText {
    public final GradientDrawable toggle = new GradientDrawable();
    public boolean passwordVisible;

    public ShowHidePasswordEditText(Context context) {
        this(context, null);
    }

    public ShowHidePasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // This is 20 dp in pixels, for example 60 at density 3. As the oval's intrinsic size, it
        // sets both the drawn toggle and the width of the touch strip in onTouchEvent.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        toggle.setShape(GradientDrawable.OVAL);
        toggle.setSize(size, size);
        setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, toggle, null);
        showPassword(false);
    }

    public void showPassword(boolean visible) {
        passwordVisible = visible;
        // Changing the transformation method resets the cursor, so its position is read first and
        // restored afterwards. A value of -1 means there is no selection, and the restore is
        // skipped.
        int selection = getSelectionEnd();
        setTransformationMethod(visible ? null : PasswordTransformationMethod.getInstance());
        toggle.setColor(visible ? Color.rgb(0x21, 0x96, 0xF3) : Color.GRAY);
        if (selection >= 0) {
            setSelection(selection);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingEnd() - toggle.getIntrinsicWidth()) {
            showPassword(!passwordVisible);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
