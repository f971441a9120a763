/*
 * Subscribes a BaseViewModel's message, resource-id and error streams to the dialog and toast
 * methods of MessageDisplayer. A Message that is not a loading message and has no content first
 * gets a default resource. showState then turns the message into text and does one of three
 * things: it shows the loading dialog with the message's action as the cancel callback, dismisses
 * the dialog, or shows a toast of the matching type.
 */
package ui.view;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import app.res.StringIds;
import app.res.ToastTypes;

import app.viewmodel.BaseViewModel;
import app.viewmodel.BaseViewModel.Message;
import app.viewmodel.BaseViewModel.MessageType;

public class StateMessageDisplayer extends MessageDisplayer {
    public StateMessageDisplayer(Context context) {
        super(context);
    }

    // Non-loading messages without text or resource fall back to the default message.
    public final void applyDefaultMessage(Message message) {
        if (message == null) {
            return;
        }
        // The message object is changed in place. For example, an ERROR message with null text and
        // resId 0 gets the default string and appears as an error toast, while a LOADING message
        // with the same empty content is left as it is.
        if (message.getText() == null && message.getType() != MessageType.LOADING && message.getResId() == 0) {
            message.setResId(StringIds.defaultMessage);
        }
    }

    public static void prepareMessage(StateMessageDisplayer displayer, Message message) {
        displayer.applyDefaultMessage(message);
    }

    @Override // ui.view.MessageDisplayer
    public void observe(BaseViewModel baseViewModel, LifecycleOwner owner) {
        baseViewModel.getMessages().observe(owner, new Observer<Message>() {
            @Override
            public void onChanged(Message message) {
                StateMessageDisplayer.prepareMessage(StateMessageDisplayer.this, message);
                StateMessageDisplayer.this.showState(message);
            }
        });
        baseViewModel.getMessageResIds().observe(owner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer resId) {
                // Resource-id messages are observed but not shown.
            }
        });
        baseViewModel.getErrors().observe(owner, new Observer<Throwable>() {
            @Override
            public void onChanged(Throwable error) {
                // A null localized message is dropped by displayToast, so an error without text
                // shows nothing.
                StateMessageDisplayer.this.showError(error.getLocalizedMessage());
            }
        });
    }

    public void showState(Message message) {
        String text;
        if (message == null) {
            return;
        }
        if (message.getText() != null) {
            text = message.getText();
        } else {
            // A LOADING message with neither text nor resource acts as the signal to close the
            // loading dialog.
            if (message.getType() == MessageType.LOADING && message.getResId() == 0) {
                dismissDialog();
                return;
            }
            int resId = message.getResId();
            // This fallback also covers callers that invoke showState directly, without
            // applyDefaultMessage.
            if (resId == 0) {
                resId = StringIds.defaultMessage;
            }
            text = getString(resId);
        }
        if (message.getType() == MessageType.LOADING) {
            // The message's action becomes the dialog's cancel callback; a null action clears any
            // earlier one.
            showDialogWithCancel(text, message.getAction());
            return;
        }
        int toastType;
        switch (message.getType()) {
            case INFO:
                toastType = ToastTypes.info;
                break;
            case ERROR:
                toastType = ToastTypes.error;
                break;
            case SUCCESS:
                toastType = ToastTypes.success;
                break;
            case WARNING:
                toastType = ToastTypes.warning;
                break;
            default:
                // Any other type is shown as a plain toast with type 0.
                toastType = 0;
                break;
        }
        showMessage(text, toastType);
    }
}
