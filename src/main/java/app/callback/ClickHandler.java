/*
 * Holds a callback and a fixed source id and forwards every click to that callback, together with
 * the id and the clicked view.
 */
package app.callback;

import android.view.View;

/**
 * Click listener that the binding classes build for their clickable views: each click is handed
 * back to the binding with the id the binding gave it, so one callback serves all of its views.
 */
public final class ClickHandler implements View.OnClickListener {

    public interface ClickCallback {
        void onClick(int sourceId, View view);
    }

    public final ClickCallback listener;
    public final int sourceId;

    public ClickHandler(ClickCallback listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        // The listener is not checked for null, so a handler built with a null callback throws on
        // the first click.
        listener.onClick(sourceId, view);
    }
}
