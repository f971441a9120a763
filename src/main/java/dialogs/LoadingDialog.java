/*
 * Builder collects theme, cancelable and outside-touch settings, and build() makes a fresh dialog
 * from them on every call. The defaults are theme 0, cancelable, and not cancelled by outside
 * touches.
 */
package dialogs;

import android.app.ProgressDialog;
import android.content.Context;

/** A spinner with a message, shown while the app waits for work to finish. */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        setProgressStyle(STYLE_SPINNER);
        // The spinner is indeterminate, so no progress value is shown, only the message.
        setIndeterminate(true);
    }

    public static class Builder {
        private final Context context;
        private int theme;
        private boolean cancelable = true;
        private boolean cancelOnTouchOutside;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder theme(int theme) {
            this.theme = theme;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder cancelOnTouchOutside(boolean cancelOnTouchOutside) {
            this.cancelOnTouchOutside = cancelOnTouchOutside;
            return this;
        }

        public LoadingDialog build() {
            LoadingDialog dialog = new LoadingDialog(context, theme);
            dialog.setCancelable(cancelable);
            // Dialog.setCanceledOnTouchOutside(true) also makes the dialog cancelable, so asking
            // for outside cancelling overrides cancelable(false).
            dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
            return dialog;
        }
    }
}
