/*
 * Adds a map to each row after the base class has bound the order. The map is created, configured
 * and then given either the order's stored route to redraw or a request to plan one. Both paths
 * report back through one callback, which writes the distance and duration, or the error message,
 * into the row's address text. releaseMaps has to be called by the owner, because nothing here
 * destroys a map when a row is recycled.
 */
package com.midedex.yuantong.adapter;

import androidx.databinding.DataBindingUtil;

import com.amap.api.maps.AMap;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.midedex.yuantong.model.RescueOrder;

import java.util.List;

import app.binding.WorkOrderDetailBinding;
import app.rescue.RouteHelper;
import app.viewmodel.PagedListViewModel;
import net.childman.libmvvm.adapter.DataBindingAdapter;

/**
 * Rows of the waiting orders, each bound through the task list's row layout with the shared view
 * model as its click handler. Each row's map shows the way from the truck to the order, with its
 * length and time under it.
 */
public class WaitTaskAdapter extends DataBindingAdapter<RescueOrder> {

    public WaitTaskAdapter(int layoutResId, List<RescueOrder> data, PagedListViewModel<RescueOrder> viewModel) {
        super(layoutResId, data, viewModel);
    }

    @Override
    protected void convert(BaseViewHolder holder, RescueOrder order) {
        // The base class binds the order into the row first; the map setup below only adds to that
        // binding.
        super.convert(holder, order);
        WorkOrderDetailBinding row = DataBindingUtil.getBinding(holder.itemView);
        // onCreate runs with no saved state on every bind, including when a recycled row is bound
        // to another order.
        row.mapView.onCreate(null);
        AMap map = row.mapView.getMap();
        RouteHelper.configureMap(map);
        RouteHelper.RouteCallback callback = new RouteHelper.RouteCallback() {
            @Override
            public void onRouteSuccess(String duration, String distance) {
                // Distance comes first, then two spaces, then duration, all on the one address
                // line.
                row.addressView.setText(distance + "  " + duration);
            }

            @Override
            public void onRouteError(String message) {
                row.addressView.setText(message);
            }
        };
        // A way already worked out is drawn again; otherwise it is planned, which needs the
        // truck's position.
        if (order.getRouteResult() != null) {
            RouteHelper.drawRoute(holder.itemView.getContext(), map, order.getRouteResult(), callback);
        } else {
            RouteHelper.planRoute(holder.itemView.getContext(), map, order, callback);
        }
    }

    /** Releases the rows' maps; the list calls it when its page goes away. */
    public void releaseMaps() {
        // Before the adapter is attached to a list there are no rows, so nothing is released.
        if (recyclerView == null) {
            return;
        }
        // Only rows that are children of the list right now are visited; rows held aside by the
        // recycler are not reached.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            WorkOrderDetailBinding row = DataBindingUtil.getBinding(recyclerView.getChildAt(i));
            // A child with no row binding is skipped rather than failing.
            if (row != null) {
                row.mapView.onDestroy();
            }
        }
    }
}
