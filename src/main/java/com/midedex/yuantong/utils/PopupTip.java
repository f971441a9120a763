/*
 * Popup showing one message with a single action button; both texts are resolved from string
 * resources in the constructor and applied in onViewCreated.
 */
package com.midedex.yuantong.utils;

import app.res.LayoutIds;
import app.res.StringIds;
import app.res.ViewIds;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import razerdp.basepopup.BasePopupWindow;

public class PopupTip extends BasePopupWindow {

    public final String message;
    public final String buttonText;
    public final Runnable callback;

    /**
     * Uses the shared OK string as the button text; an invalid resource id makes getString throw
     * before the popup is built.
     */
    public PopupTip(Context context, int messageId, Runnable callback) {
        super(context);
        this.callback = callback;
        this.message = context.getString(messageId);
        this.buttonText = context.getString(StringIds.button_ok);
        setContentView(LayoutIds.layout_tip);
    }

    public PopupTip(Context context, int messageId, int buttonTextId, Runnable callback) {
        super(context);
        this.callback = callback;
        this.message = context.getString(messageId);
        this.buttonText = context.getString(buttonTextId);
        setContentView(LayoutIds.layout_tip);
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        TextView textMessage = findViewById(ViewIds.textMessage);
        Button buttonAction = findViewById(ViewIds.buttonAction);
        textMessage.setText(message);
        buttonAction.setText(buttonText);
        buttonAction.setOnClickListener(this::onButtonClick);
    }

    /**
     * Dismisses first, then runs the optional callback; with a null callback the button just
     * closes the popup.
     */
    public final void onButtonClick(View view) {
        dismiss();
        if (callback != null) {
            callback.run();
        }
    }

}
