/*
 * Stores the four list views a subclass constructor hands over and keeps them final for the
 * binding's life, while presenter stays mutable and null until assigned.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.rescue2.TaskListViewModel;

/**
 * Holds the shared views of a swipe-to-refresh list and the TaskListViewModel presenter.
 * HistoryListBinding fills them from its bindings array.
 */
public abstract class BaseRefreshBinding extends ViewDataBinding {
    public final ImageView imageView;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;
    public final TextView emptyView;
    /**
     * The only non-final field here; code that reads it before it is set gets null.
     */
    public TaskListViewModel presenter;

    public BaseRefreshBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView imageView, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout,
        TextView emptyView) {
        // The count of observed local fields goes to ViewDataBinding unchanged.
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.emptyView = emptyView;
    }
}
