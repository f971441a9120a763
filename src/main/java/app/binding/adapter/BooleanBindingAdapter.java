/*
 * Maps a boxed Boolean to VISIBLE or GONE, and GONE also takes the view out of the layout.
 */
package app.binding.adapter;

import android.view.View;

/**
 * Shows a view for true and hides it for false; a value not loaded yet (null) hides it too.
 */
public class BooleanBindingAdapter {

    public static void setVisible(View view, Boolean visible) {
        view.setVisibility(Boolean.TRUE.equals(visible) ? View.VISIBLE : View.GONE);
    }
}
