/*
 * Drives a pull-to-refresh list screen from a TaskListViewModel. setPresenter marks 0x2, a
 * loadingState change marks 0x1, and invalidateAll marks 0x4. Each pass re-registers loadingState
 * as local field 0 and sets the refreshing indicator from its value. _internalCallbackOnRefresh
 * calls refresh() only when a presenter is set. Worked case: loadingState becomes true, so 0x1 &
 * 0x7 is nonzero and setRefreshing(true) runs, while 0x1 & 0x4 is 0 and the listener is left as it
 * is.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.rescue2.TaskListViewModel;
import app.viewmodel.PagedListViewModel;

import app.callback.RefreshListener;
import app.res.ViewIds;

/**
 * Binds a SwipeRefreshLayout to a TaskListViewModel. A pull calls refresh(), and loadingState
 * drives the refreshing indicator.
 */
public class HistoryListBinding extends BaseRefreshBinding implements RefreshListener.RefreshCallback {
    /**
     * Slots 2-4 are located by id; slot 0, the root, and slot 1, the refresh layout, come from
     * their binding tags.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * One listener object for the binding's lifetime, made from this binding with id 1.
     */
    public final SwipeRefreshLayout.OnRefreshListener refreshListener;
    // views
    
    public final CoordinatorLayout mboundView0;

    static {
        sViewsWithIds.put(ViewIds.imageView, 2);
        sViewsWithIds.put(ViewIds.emptyView, 3);
        sViewsWithIds.put(ViewIds.recyclerView, 4);
    }

    public HistoryListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 5 is the size of the bindings array, slots 0 through 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    /**
     * The base parameters keep their own order: slot 2 image, 4 list, 1 refresh layout, 3 empty
     * view.
     */
    public HistoryListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observed local field: slot 0 is presenter.loadingState.
        super(bindingComponent, root, 1
            , (ImageView) bindings[2]
            , (RecyclerView) bindings[4]
            , (SwipeRefreshLayout) bindings[1]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // listeners
        refreshListener = new RefreshListener(this, 1);
        // This sets 0x4 only. 0x7 includes it, so the first pass attaches the listener and applies
        // loadingState.
        invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 3 matches BaseFragment.VIEW_MODEL_VARIABLE, so BaseFragment's setVariable call hands the
        // view model here; other ids return false.
        if (3 == variableId) {
            setPresenter((TaskListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void invalidateAll() {
        synchronized(this) {
            // Assigned, not OR-ed, because 0x4 lies in both masks used by executeBindings.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRefreshing((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeRefreshing(MutableLiveData<Boolean> Refreshing, int fieldId) {
        // Only fieldId 0, a change of the whole value, marks 0x1; other ids return false without a
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public void setPresenter(TaskListViewModel Presenter) {
        // presenter is a field of BaseRefreshBinding, read back as a PagedListViewModel in
        // executeBindings and in the refresh callback.
        this.presenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies property 3 of this binding, then requestRebind schedules the pass.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void _internalCallbackOnRefresh(int sourceId) {
        // presenter
        PagedListViewModel presenter = this.presenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;



        // The field is copied first, so a setPresenter call during the check cannot swap it out
        // before refresh() runs.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {




            presenter.refresh();
        }
    }
    @Override
    public void executeBindings() {
        // The flags are copied and zeroed in one locked step, so a change during the pass sets new
        // bits and triggers another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean presenterLoadingStateGetValue = null;
        // Defaults to false, so the indicator turns off when the presenter, loadingState or its
        // value is missing.
        boolean presenterLoadingStateGetValueBoolean = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> presenterLoadingState = null;
        PagedListViewModel presenter = this.presenter;

        // 0x7 means loadingState, presenter or all.
        if ((dirtyFlags & 0x7L) != 0) {


                if (presenter != null) {
                    // read presenter.loadingState
                    presenterLoadingState = presenter.loadingState;
                }

                // This runs with a null loadingState as well, when the presenter is null.
                updateLiveDataRegistration(0, presenterLoadingState);


                if (presenterLoadingState != null) {
                    // read presenter.loadingState.getValue()
                    presenterLoadingStateGetValue = presenterLoadingState.getValue();
                }


                // unbox presenter.loadingState.getValue()
                presenterLoadingStateGetValueBoolean = ViewDataBinding.safeUnbox(presenterLoadingStateGetValue);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The refresh listener is attached only on the all pass.
            this.refreshLayout.setOnRefreshListener(refreshListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Even a null presenter, loadingState or value reaches this call, after passing
            // through ViewDataBinding.safeUnbox.
            this.refreshLayout.setRefreshing(presenterLoadingStateGetValueBoolean);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter.loadingState
        flag 1 (0x2L): presenter
        flag 2 (0x4L): all
    flag mapping end*/
}
