/*
 * All four are resource ids: toast is an R.integer id whose number is read with
 * Resources.getInteger, and dialog is a style id.
 */
package app.res;

import com.midedex.yuantong.R;

/**
 * Default resources of the message and list helpers: toast duration, loading-dialog theme, the
 * list's loading and empty rows.
 */
public final class UiDefaults {
    public static final int dialog = R.style.dialog;
    public static final int listEmpty = R.layout.listEmpty;
    public static final int loadingView = R.layout.loadingView;
    public static final int toast = R.integer.toast;
}
