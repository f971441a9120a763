/*
 * Connects a paged list view model to a RecyclerView through a DataBindingAdapter that loads more
 * items on scroll. setupRecyclerView (or attachRecyclerView) creates the adapter and wires
 * load-more, item click listeners and the first content. observeData then subscribes to the view
 * model's LiveData streams: it replaces the list on refresh, appends pages, drives the load-more
 * footer state and removes selected items. The observers and the item methods all dereference
 * adapter, so setupRecyclerView must run before observeData delivers any value.
 */
package ui.view;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import net.childman.libmvvm.adapter.DataBindingAdapter;

import app.res.UiDefaults;

import app.viewmodel.PagedListViewModel;

public class AdapterBinder<T> implements OnItemClickListener, OnItemLongClickListener {
    /**
     * Null until setupRecyclerView runs.
     */
    public DataBindingAdapter<T> adapter;
    /**
     * Layout resource shown as the empty view whenever a replacement or an append leaves the list
     * empty.
     */
    public int emptyViewRes;
    public final LifecycleOwner lifecycleOwner;
    public RecyclerView recyclerView;
    public final PagedListViewModel<T> viewModel;

    public interface Marker {
    }

    public AdapterBinder(LifecycleOwner lifecycleOwner, PagedListViewModel<T> viewModel) {
        this.lifecycleOwner = lifecycleOwner;
        this.viewModel = viewModel;
    }

    public static Marker getMarker(AdapterBinder binder) {
        return null;
    }

    public static void removeItemFrom(AdapterBinder binder, Object item) {
        binder.removeItem(item);
    }

    public final void setupRecyclerView(RecyclerView recyclerView, int itemLayoutRes, int emptyViewRes) {
        this.recyclerView = recyclerView;
        this.emptyViewRes = emptyViewRes;
        DataBindingAdapter<T> newAdapter = createAdapter(itemLayoutRes);
        this.adapter = newAdapter;
        recyclerView.setAdapter(newAdapter);
        // Reaching the end of the list asks the view model for the next page. That page reaches
        // the list only through the paged-data observer registered in observeData.
        newAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                viewModel.loadNextPage();
            }
        });
        // With these two settings, a first page too short to fill the screen does not start
        // loading more, and later loads start automatically when scrolling reaches the end.
        newAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        newAdapter.getLoadMoreModule().setAutoLoadMore(true);
        newAdapter.setOnItemClickListener(this);
        newAdapter.setOnItemLongClickListener(this);
        // Items the view model already holds are shown at once, for example after the view is
        // recreated. Otherwise the loading view stays until a refresh result replaces the list.
        if (this.viewModel.getItems().size() > 0) {
            setItems(this.viewModel.getItems());
        } else {
            newAdapter.setEmptyView(UiDefaults.loadingView);
            this.viewModel.refresh();
        }
    }

    public void addItems(List<T> list) {
        this.adapter.addData(list);
        // The empty view is set only when a RecyclerView is attached and the list is still empty
        // after the append, for example when both the existing data and the new page are empty.
        if (this.recyclerView == null || this.adapter.getItemCount() != 0) {
            return;
        }
        this.adapter.setEmptyView(this.emptyViewRes);
    }

    public DataBindingAdapter<T> createAdapter(int itemLayoutRes) {
        // Starts from an empty list and hands the view model to the adapter. Subclasses can
        // override this method to supply a different adapter.
        return new DataBindingAdapter<>(itemLayoutRes, new ArrayList(), this.viewModel);
    }

    public void refreshItem(T item) {
        // indexOf matches by equals, so the first equal element is redrawn.
        this.adapter.notifyItemChanged(this.adapter.getData().indexOf(item));
    }

    public void setItems(List<T> list) {
        // The empty view is chosen before the data is replaced, so an empty refresh shows
        // emptyViewRes instead of the loading view set during setup.
        if (this.recyclerView != null && list.size() == 0) {
            this.adapter.setEmptyView(this.emptyViewRes);
        }
        this.adapter.setNewInstance(list);
    }

    public void attachRecyclerView(RecyclerView recyclerView, int itemLayoutRes, int emptyViewRes) {
        setupRecyclerView(recyclerView, itemLayoutRes, emptyViewRes);
    }

    public void observeData() {
        this.viewModel.getRefreshData().observe(this.lifecycleOwner, new Observer<List<T>>() {
            @Override
            public void onChanged(List<T> list) {
                // A null refresh is treated as an empty list, which shows the empty view.
                List<T> items = list == null ? new ArrayList<>() : list;
                AdapterBinder.this.setItems(items);
                AdapterBinder.getMarker(AdapterBinder.this);
            }
        });
        this.viewModel.getPagedData().observe(this.lifecycleOwner, new Observer<List<T>>() {
            @Override
            public void onChanged(List<T> list) {
                if (list != null) {
                    AdapterBinder.this.addItems(list);
                    AdapterBinder.getMarker(AdapterBinder.this);
                }
            }
        });
        this.viewModel.getPageFullState().observe(this.lifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                // Any value, true or false, completes the pending load; the value itself is not
                // read.
                AdapterBinder.this.adapter.getLoadMoreModule().loadMoreComplete();
            }
        });
        this.viewModel.getEndOfListState().observe(this.lifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                // Every emission ends load-more, so scrolling requests no further page.
                AdapterBinder.this.adapter.getLoadMoreModule().loadMoreEnd(true);
            }
        });
        this.viewModel.getLoadingBusyState().observe(this.lifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                // Every emission of this state marks the current load-more attempt as failed,
                // whatever its value.
                AdapterBinder.this.adapter.getLoadMoreModule().loadMoreFail();
            }
        });
        this.viewModel.getLoadMoreEnabled().observe(this.lifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                // A null value leaves load-more enabled or disabled as it was.
                if (value != null) {
                    AdapterBinder.this.adapter.getLoadMoreModule().setEnableLoadMore(value);
                }
            }
        });
        this.viewModel.getSelectedItem().observe(this.lifecycleOwner, new Observer<T>() {
            @Override
            public void onChanged(T item) {
                // Each item the view model emits as selected is taken out of the displayed list.
                AdapterBinder.removeItemFrom(AdapterBinder.this, item);
            }
        });
    }

    public final void removeItem(T item) {
        int index = this.adapter.getData().indexOf(item);
        // An item no longer in the list (already removed, or the list reloaded) leaves it as it is.
        if (index >= 0) {
            this.adapter.removeAt(index);
        }
    }

    @Override // com.chad.library.adapter.base.listener.OnItemClickListener
    public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
    }

    @Override // com.chad.library.adapter.base.listener.OnItemLongClickListener
    public boolean onItemLongClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
        return false;
    }
}
