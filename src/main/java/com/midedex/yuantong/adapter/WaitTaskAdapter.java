package com.midedex.yuantong.adapter;

import com.midedex.yuantong.model.RescueOrder;

import java.util.List;

import app.viewmodel.PagedListViewModel;
import net.childman.libmvvm.adapter.DataBindingAdapter;

/**
 * Rows of the waiting orders, each bound through the task list's row layout with the shared view
 * model as its click handler.
 */
public class WaitTaskAdapter extends DataBindingAdapter<RescueOrder> {

    public WaitTaskAdapter(int layoutResId, List<RescueOrder> data, PagedListViewModel<RescueOrder> viewModel) {
        super(layoutResId, data, viewModel);
    }

    /** Binds every row again. */
    public void refresh() {
        notifyDataSetChanged();
    }
}
