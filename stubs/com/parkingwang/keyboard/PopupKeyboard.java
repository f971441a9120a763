// Stand-in for the parkingwang keyboard popup (com.parkingwang:keyboard): attached to a plate
// input, it opens the system keyboard on it, reports every edit to its controller, and closes
// the keyboard on dismiss.
package com.parkingwang.keyboard;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;

import com.parkingwang.keyboard.engine.KeyboardEngine;
import com.parkingwang.keyboard.view.InputView;

public class PopupKeyboard {
    private final Context context;
    private final KeyboardInputController controller = new KeyboardInputController();
    private final KeyboardEngine engine = new KeyboardEngine();
    private InputView inputView;

    public PopupKeyboard(Context context) {
        this.context = context;
    }

    /**
     * The activity argument is not used here. No key popup is built: a click on the view only
     * opens the system soft keyboard, unlike the library, which shows its own plate keys.
     */
    public void attach(InputView inputView, Activity activity) {
        this.inputView = inputView;
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                controller.changed(inputView.getNumber(), inputView.isCompleted());
            }
        });
        inputView.setOnClickListener(v -> {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(inputView, 0);
        });
    }

    public void dismiss(Activity activity) {
        if (inputView != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
        }
    }

    public KeyboardInputController getController() {
        return controller;
    }

    public KeyboardEngine getKeyboardEngine() {
        return engine;
    }
}
