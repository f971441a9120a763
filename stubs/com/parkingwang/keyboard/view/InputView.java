// Stand-in for the parkingwang vehicle keyboard's plate input (com.parkingwang:keyboard, not
// served here): a one-line field for a Chinese plate number, typed on the system keyboard in
// place of the library's popup keys. A plate is a province character, a letter, then five
// letters or digits, or six on a new-energy plate.
package com.parkingwang.keyboard.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.regex.Pattern;

public class InputView extends AppCompatEditText {
    private static final Pattern PLATE = Pattern.compile("[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}");

    public InputView(Context context) {
        this(context, null);
    }

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        // Letters are upper-cased and the length is capped at 8, but any character can be typed;
        // the library's keys offer only those valid at each position.
        setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(8)});
    }

    public void updateNumber(String number) {
        setText(number == null ? "" : number);
    }

    public String getNumber() {
        return getText() == null ? "" : getText().toString();
    }

    public boolean isCompleted() {
        return PLATE.matcher(getNumber()).matches();
    }

    /** Puts the cursor on the first place still to fill. */
    public void performLastPendingFieldView() {
        requestFocus();
        setSelection(getNumber().length());
    }
}
