// Stand-in for the parkingwang keyboard's input controller (com.parkingwang:keyboard): tells its
// listeners of each change of the plate number and of its completion, and its lock-type proxy
// whether the number is a new-energy plate (eight characters).
package com.parkingwang.keyboard;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class KeyboardInputController {
    /** The button that shows the plate type; the app overrides what it shows. */
    public static class ButtonProxyImpl {
        protected final View view;

        public ButtonProxyImpl(View view) {
            this.view = view;
        }

        public void onNumberTypeChanged(boolean isNewEnergyType) {
        }
    }

    private final List<OnInputChangedListener> listeners = new ArrayList<>();
    private ButtonProxyImpl proxy;
    private boolean newEnergy;

    public KeyboardInputController bindLockTypeProxy(ButtonProxyImpl proxy) {
        this.proxy = proxy;
        proxy.onNumberTypeChanged(newEnergy);
        return this;
    }

    public KeyboardInputController addOnInputChangedListener(OnInputChangedListener listener) {
        listeners.add(listener);
        return this;
    }

    void changed(String number, boolean completed) {
        boolean type = number.length() == 8;
        if (type != newEnergy) {
            newEnergy = type;
            if (proxy != null) {
                proxy.onNumberTypeChanged(newEnergy);
            }
        }
        for (OnInputChangedListener listener : new ArrayList<>(listeners)) {
            listener.onChanged(number, completed);
            if (completed) {
                // isAutoCompleted is always false here, even where the library would report an
                // automatic completion.
                listener.onCompleted(number, false);
            }
        }
    }
}
