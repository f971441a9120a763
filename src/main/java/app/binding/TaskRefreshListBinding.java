/*
 * Binds a swipe-refresh list layout to a TaskViewModel. The constructor resolves the child views
 * and wraps itself in a RefreshListener with id 1. It then calls invalidateAll, so the first
 * executeBindings attaches that listener and sets the spinner. setViewModel and changes to the
 * view model's loadingState each set a dirty bit, and the base class then schedules
 * executeBindings. executeBindings snapshots the bits, observes loadingState again and copies its
 * value into setRefreshing, while a swipe comes back through _internalCallbackOnRefresh.
 * mDirtyFlags is the shared state and is only touched under the lock on this.
 */
package app.binding;

import app.res.ViewIds;
import app.callback.RefreshListener;
import app.rescue2.TaskViewModel;
import app.viewmodel.PagedListViewModel;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 下拉刷新的列表
 */
public class TaskRefreshListBinding extends ListLayoutBinding implements RefreshListener.RefreshCallback {
    /**
     * Maps child view ids to slots in the array filled by mapBindings; slots 2 to 4 must match the
     * casts in the three-argument constructor.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Slot 0 of the mapped array, the layout's root.
     */
    @NonNull
    public final CoordinatorLayout rootLayout;

    /**
     * Built once in the constructor; executeBindings attaches it only on a full rebind.
     */
    @NonNull
    public final SwipeRefreshLayout.OnRefreshListener onRefreshListener;
    /**
     * Dirty bits: 1 loading state changed, 2 view model replaced, 4 full rebind. Starting at -1
     * leaves every bit set until invalidateAll runs.
     */
    public long mDirtyFlags = -1L;

    static {
        // Slots 0 and 1 are not in this table; the constructor reads them as the root and the
        // refresh layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.refreshListImage, 2);
        sViewsWithIds.put(ViewIds.refreshListTitle, 3);
        sViewsWithIds.put(ViewIds.recyclerView, 4);
    }

    public TaskRefreshListBinding(DataBindingComponent bindingComponent, View view) {
        // The 5 sizes the array to slots 0 to 4, one more than the highest slot listed in
        // sViewsWithIds.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, sViewsWithIds));
    }

    public TaskRefreshListBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // One observed field: local id 0, the loading LiveData registered in executeBindings.
        super(bindingComponent, view, 1, (ImageView) objects[2], (RecyclerView) objects[4], (SwipeRefreshLayout) objects[1], (TextView) objects[3]);
        this.rootLayout = (CoordinatorLayout) objects[0];
        // The tags that marked these two views for mapping are cleared once the views are
        // resolved.
        this.rootLayout.setTag(null);
        this.refreshLayout.setTag(null);
        // Ties this binding to its root view, so it can be looked up from the view later.
        this.setRootTag(view);
        // Id 1 is passed back as the argument of _internalCallbackOnRefresh.
        onRefreshListener = new RefreshListener(this, 1);
        // Runs last, after onRefreshListener exists, because the full rebind it schedules attaches
        // that listener.
        this.invalidateAll();
    }

    private boolean onChangeIsLoading(MutableLiveData<Boolean> isLoading, int fieldId) {
        // Only field id 0 sets the loading bit; anything else is reported as not handled.
        if (fieldId != 0) return false;

        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // Returning true makes the base class request a rebind, which then sees bit 1.
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled = true;

        // Only id 3, the id setViewModel reports, is accepted; a value of another type throws
        // ClassCastException at the cast.
        if (3 == variableId) {
            setViewModel((TaskViewModel) variable);
        } else {
            handled = false;
        }

        return handled;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than OR-ing, so any pending bits are replaced by the full-rebind bit
            // alone.
            mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    public void setViewModel(@Nullable TaskViewModel taskViewModel) {
        // Stored before the bit is set, so the rebind reads the new model; null is allowed and
        // drops the loading observation on the next pass.
        this.viewModel = taskViewModel;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void _internalCallbackOnRefresh(int view) {
        // The view model is read at swipe time; with none set, the swipe calls nothing.
        PagedListViewModel pagedListViewModel = this.viewModel;
        if (pagedListViewModel != null) {
            pagedListViewModel.refresh();
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so a change during binding sets fresh bits for
            // another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Stays false when none of the three bits is set, but then setRefreshing is skipped too.
        boolean isShowLoading = false;

        PagedListViewModel pagedListViewModel = this.viewModel;
        // 7 covers all three bits. Re-registering follows the current view model's loadingState,
        // or drops it when the view model is null. safeUnbox turns null into false.
        if ((7L & dirtyFlags) != 0) {
            LiveData<Boolean> isLoading = pagedListViewModel != null ? pagedListViewModel.loadingState : null;
            updateLiveDataRegistration(0, isLoading);
            isShowLoading = ViewDataBinding.safeUnbox(isLoading != null ? isLoading.getValue() : null);
        }
        // Example: after setViewModel, dirtyFlags is 2; 7 & 2 is non-zero, so loading is observed
        // again and applied, while 4 & 2 is 0, so the listener is not attached again.
        if ((4L & dirtyFlags) != 0) {
            // The listener is attached only on a full rebind.
            this.refreshLayout.setOnRefreshListener(onRefreshListener);
        }

        if ((7L & dirtyFlags) != 0) {
            this.refreshLayout.setRefreshing(isShowLoading);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Also true from the -1 start value until the first executeBindings clears it.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the LiveData registered by updateLiveDataRegistration(0, ...); any
        // other id is not handled.
        switch (localFieldId) {
            case 0:
                return onChangeIsLoading((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
}
