/*
 * Shows feedback to the user through one loading dialog and one toast, each created on first use
 * and reused afterwards. The dialog is built with dialogTheme and gets a new message and cancel
 * action on every show; hide or dismissDialog closes it. The toast methods differ only in the type
 * and duration they pass to displayToast. displayToast creates the toast through ToastHelper once
 * and updates that same toast on later calls. observe does nothing here; StateMessageDisplayer
 * overrides it to subscribe to a view model.
 */
package ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;

import dialogs.LoadingDialog;

import app.res.ToastTypes;
import app.res.UiDefaults;

import toasts.ToastHelper;

import app.viewmodel.BaseViewModel;

public class MessageDisplayer {
    public final Context context;
    public LoadingDialog dialog;
    /**
     * Both defaults are read only when the dialog or toast is first created, so changing them
     * later has no effect on an instance that already exists.
     */
    public int dialogTheme;
    public Toast toast;
    public int toastDurationRes;

    public MessageDisplayer(Context context) {
        this.context = context;
        this.toastDurationRes = UiDefaults.toast;
        this.dialogTheme = UiDefaults.dialog;
    }

    /**
     * The dialog interface is ignored; only the caller's action runs.
     */
    public static void runCancelAction(Runnable runnable, DialogInterface dialogInterface) {
        runnable.run();
    }

    public void dismissDialog() {
        LoadingDialog current = this.dialog;
        if (current != null) {
            // The dialog is dismissed but kept, so the next show reuses the same instance.
            current.dismiss();
        }
    }

    public String getString(int resId) {
        return this.context.getString(resId);
    }

    public void hide() {
        dismissDialog();
    }

    public void observe(BaseViewModel baseViewModel, LifecycleOwner owner) {
    }

    public void showDialog(String str) {
        showDialogWithCancel(str, null);
    }

    public void showDialogRes(int resId) {
        showDialog(getString(resId));
    }

    public void showDialogWithCancel(String str, Runnable runnable) {
        if (this.dialog == null) {
            this.dialog = new LoadingDialog.Builder(this.context).theme(this.dialogTheme).cancelable(true).cancelOnTouchOutside(true).build();
        }
        this.dialog.setMessage(str);
        // The listener is reset on each call, so a cancel action from an earlier show never runs
        // for a later message shown without one.
        if (runnable != null) {
            this.dialog.setOnCancelListener(dialogInterface -> runCancelAction(runnable, dialogInterface));
        } else {
            this.dialog.setOnCancelListener(null);
        }
        this.dialog.show();
    }

    public void showError(String str) {
        showMessage(str, ToastTypes.error);
    }

    public void showErrorRes(int resId) {
        showError(getString(resId));
    }

    public void showInfo(String str) {
        // Duration 0 is passed to ToastHelper unchanged, as showMessage and showSuccess also do.
        showInfoWithDuration(str, 0);
    }

    public void showInfoRes(int resId) {
        showInfo(getString(resId));
    }

    public void showInfoWithDuration(String str, int duration) {
        displayToast(str, ToastTypes.info, duration);
    }

    public void showMessage(String str, int type) {
        displayToast(str, type, 0);
    }

    public void showSuccess(String str) {
        showSuccessWithDuration(str, 0);
    }

    public void showSuccessRes(int resId) {
        showSuccess(getString(resId));
    }

    public void showSuccessWithDuration(String str, int duration) {
        displayToast(str, ToastTypes.success, duration);
    }

    public void showToast(String str) {
        // Type 0 marks a plain toast, the same value StateMessageDisplayer falls back to for
        // message types it does not map.
        displayToast(str, 0, 0);
    }

    public void showToastRes(int resId) {
        showToast(getString(resId));
    }

    public void showWarning(String str) {
        showMessage(str, ToastTypes.warning);
    }

    public void showWarningRes(int resId) {
        showWarning(getString(resId));
    }

    public void displayToast(String str, int type, int duration) {
        // Null and empty strings are dropped, so a message that resolves to nothing leaves the
        // current toast untouched.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        Toast current = this.toast;
        if (current == null) {
            // Both the configured toastDurationRes and the per-call duration are handed to
            // ToastHelper.
            Toast created = ToastHelper.create(this.context, this.toastDurationRes, str, type, duration);
            this.toast = created;
            // If creation returns null, the field stays null and the next call tries to create a
            // toast again.
            if (created != null) {
                created.show();
            }
        } else {
            // Later messages reuse the existing toast; only the call that creates the toast
            // invokes show here.
            ToastHelper.update(this.context, current, str, type, duration);
        }
    }
}
