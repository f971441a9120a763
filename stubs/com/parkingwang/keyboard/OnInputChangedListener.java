// Stand-in for the parkingwang keyboard's input listener (com.parkingwang:keyboard).
package com.parkingwang.keyboard;

public interface OnInputChangedListener {
    void onCompleted(String number, boolean isAutoCompleted);

    void onChanged(String number, boolean isCompleted);
}
