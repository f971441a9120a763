/*
 * Stores the views of a list layout with pull-to-refresh so a data binding subclass can fill them
 * in. The constructor passes the component, the root and the observed-field count to
 * ViewDataBinding first, then keeps each view it is given. No method here reads the views.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.viewmodel.PagedListViewModel;

/**
 * Views of the swipe-to-refresh list layout (image, list, refresh layout, title) and its paged
 * list view model; TaskRefreshListBinding fills them from its bindings array.
 */
public abstract class ListLayoutBinding extends ViewDataBinding {
    public final ImageView imageView;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;
    public final TextView titleView;
    /**
     * Not final and not set by the constructor, so it stays null until something assigns it.
     */
    public PagedListViewModel<?> viewModel;

    public ListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView imageView, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout,
        TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.titleView = titleView;
    }
}
