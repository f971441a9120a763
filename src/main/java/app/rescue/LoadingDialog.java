/*
 * Holds one shared horizontal ProgressDialog in a static field, which the static methods show,
 * advance and close.
 */
package app.rescue;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

public class LoadingDialog {

    public static ProgressDialog progressDialog;

    @SuppressLint("NewApi")
    public static void showProgress(Context context, String content, boolean showProgress) {
        // Closing the old dialog first clears the field, so each call builds a new dialog for the
        // given context and the null check always passes.
        dismissProgress();
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(false);
            if (showProgress) {
                progressDialog.setProgressNumberFormat("%2dMB/%1dMB");
            }
        }
        if (!TextUtils.isEmpty(content)) {
            progressDialog.setMessage(content);
        }
        progressDialog.show();
    }

    public static void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public static void updateProgress(int progress) {
        if (progressDialog == null) {
            return;
        }
        progressDialog.setProgress(progress);
        // With ProgressDialog's default max of 100, updateProgress(100) closes the dialog and
        // nulls the field, so later updates return early.
        if (progressDialog.getProgress() >= progressDialog.getMax()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
