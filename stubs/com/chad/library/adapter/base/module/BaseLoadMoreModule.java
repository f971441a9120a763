// Stand-in for BaseRecyclerViewAdapterHelper 3's load-more module (not served here): asks its
// listener for the next page when the last row is shown, until the list is reported ended. It
// draws no footer.
package com.chad.library.adapter.base.module;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

public class BaseLoadMoreModule {
    public OnLoadMoreListener listener;
    public boolean enableLoadMore;
    public boolean autoLoadMore = true;
    public boolean enableLoadMoreIfNotFullPage = true;
    public boolean loading;
    public boolean ended;

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
        this.enableLoadMore = true;
    }

    public void setEnableLoadMore(boolean enableLoadMore) {
        this.enableLoadMore = enableLoadMore;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public void setEnableLoadMoreIfNotFullPage(boolean enable) {
        this.enableLoadMoreIfNotFullPage = enable;
    }

    public void loadMoreComplete() {
        loading = false;
    }

    /**
     * The gone flag is ignored, as no footer is drawn.
     */
    public void loadMoreEnd(boolean gone) {
        loading = false;
        ended = true;
    }

    /**
     * Only clears loading; the library instead shows a tap-to-retry footer.
     */
    public void loadMoreFail() {
        loading = false;
    }

    /** A new list starts over: more pages may follow it. */
    public void reset() {
        loading = false;
        ended = false;
    }

    /** Called as the row at position is bound; the last of count rows asks for the next page. */
    public void onRowShown(RecyclerView recyclerView, int position, int count) {
        if (position != count - 1 || listener == null || !enableLoadMore || !autoLoadMore || loading || ended) {
            return;
        }
        // A first page that does not fill the list leaves nothing to scroll, so it loads no more.
        if (!enableLoadMoreIfNotFullPage && (recyclerView == null || !recyclerView.canScrollVertically(-1))) {
            return;
        }
        loading = true;
        OnLoadMoreListener current = listener;
        if (recyclerView != null) {
            recyclerView.post(current::onLoadMore);
        } else {
            current.onLoadMore();
        }
    }
}
