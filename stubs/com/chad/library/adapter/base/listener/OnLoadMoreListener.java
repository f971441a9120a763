// Stand-in for BaseRecyclerViewAdapterHelper 3's listener of the same name (not served here).
package com.chad.library.adapter.base.listener;

public interface OnLoadMoreListener {
    void onLoadMore();
}
