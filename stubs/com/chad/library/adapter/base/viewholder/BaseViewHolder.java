// Stand-in for BaseRecyclerViewAdapterHelper 3's view holder (not served here): holds a row's view.
package com.chad.library.adapter.base.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Only the constructor here; the library's holder also offers view lookup and setter helpers such
 * as getView and setText.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View view) {
        super(view);
    }
}
