/*
 * Confirmation popup with a confirm button, a close button and an optional extra button, reporting
 * the user's choice through SelectListener.
 */
package com.midedex.yuantong.utils;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.content.Context;
import android.view.View;

import razerdp.basepopup.BasePopupWindow;

public class PopupSelect extends BasePopupWindow {

    public final boolean showExtraButton;
    public final SelectListener listener;

    public PopupSelect(Context context, boolean showExtraButton, SelectListener listener) {
        super(context);
        this.showExtraButton = showExtraButton;
        this.listener = listener;
        setContentView(createPopupById(LayoutIds.layout_select_1));
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        // Each action button dismisses the popup first and then notifies the listener; a null
        // listener is allowed and the button then only dismisses.
        findViewById(ViewIds.button_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        View buttonExtra = findViewById(ViewIds.button_extra);
        // The extra button may be absent from the layout, so it is null-checked; when present,
        // showExtraButton chooses between VISIBLE and GONE.
        if (buttonExtra != null) {
            buttonExtra.setVisibility(showExtraButton ? View.VISIBLE : View.GONE);
            buttonExtra.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    if (listener != null) {
                        listener.onAlternate();
                    }
                }
            });
        }
        // Closing only dismisses and calls neither listener method.
        findViewById(ViewIds.button_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * onConfirm follows the confirm button and onAlternate the extra button.
     */
    public interface SelectListener {
        void onConfirm();
        void onAlternate();
    }

}
