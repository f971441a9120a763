/*
 * Holds a callback and a fixed source id and forwards each swipe-to-refresh to the callback with
 * that id.
 */
package app.callback;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Swipe-to-refresh listener that the binding classes build: each refresh is handed back to the
 * binding with the id the binding gave it.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public interface RefreshCallback {
        void _internalCallbackOnRefresh(int sourceId);
    }

    public final RefreshCallback listener;
    public final int sourceId;

    public RefreshListener(RefreshCallback listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onRefresh() {
        // SwipeRefreshLayout passes no view, so only the id goes back; TaskRefreshListBinding
        // builds this with id 1 and ignores the value.
        listener._internalCallbackOnRefresh(sourceId);
    }
}
