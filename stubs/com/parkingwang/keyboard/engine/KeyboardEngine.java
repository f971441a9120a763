// Stand-in for the parkingwang keyboard's key layout engine (com.parkingwang:keyboard): keeps
// whether the keyboard hides its OK key (the system keyboard used here has its own).
package com.parkingwang.keyboard.engine;

public class KeyboardEngine {
    private boolean hideOKKey;

    public void setHideOKKey(boolean hide) {
        // Stored only; nothing here reads it, so the key layout never changes.
        hideOKKey = hide;
    }
}
