/*
 * Binds a swipe-to-refresh list to a RecordListViewModel. The model's loading LiveData is observed
 * in slot 0, and its unboxed value drives the refresh spinner, while a pull gesture calls refresh
 * on the model. onFieldChange and setViewModel set dirty bits, and executeBindings consumes them;
 * the refresh listener is attached only on invalidateAll.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * The refresh callback interface is what lets the constructor hand this binding to a
 * RefreshListener; _internalCallbackOnRefresh is its implementation here.
 */
public class RefreshListBinding extends app.binding.RefreshListBaseBinding implements app.callback.RefreshListener.RefreshCallback {

    // view ids mapped to their index in the bindings array
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(app.res.ViewIds.backView, 2);
        sViewsWithIds.put(app.res.ViewIds.listView, 3);
    }
    // views
    public final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;
    // listeners
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener mCallback9;

    public RefreshListBinding(DataBindingComponent bindingComponent, View root) {
        // The array has 4 slots: 0 holds the root, 1 the refreshLayout found by its binding tag,
        // and 2 and 3 come from the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    public RefreshListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            );
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        // refreshLayout is bound, so its binding tag is cleared like the root's.
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback9 = new app.callback.RefreshListener(this, 1);
        // Runs after mCallback9 exists, because the rebind it schedules attaches that listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setViewModel((app.rescue2.RecordListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(app.rescue2.RecordListViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x2 is inside the 0x7 mask, so a new model re-registers the LiveData and re-reads
            // the refreshing state. The listener is not reset, because the callback reads
            // this.viewModel when fired.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRefreshing((MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelRefreshing(MutableLiveData<java.lang.Boolean> ViewModelRefreshing, int fieldId) {
        // Only fieldId 0, which LiveData observers report, marks the refreshing bit and triggers a
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags under the lock lets a change made during the update
            // set a new bit and cause another pass.
            mDirtyFlags = 0;
        }
        boolean viewModelRefreshingUnboxed = false;
        java.lang.Boolean viewModelRefreshingGetValue = null;
        LiveData<java.lang.Boolean> viewModelRefreshing = null;
        app.viewmodel.PagedListViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x7L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loadingState
                        viewModelRefreshing = viewModel.loadingState;
                    }
                    // With no model, null is registered, which drops any observer on a previous
                    // model's LiveData.
                    updateLiveDataRegistration(0, viewModelRefreshing);

                    // safeUnbox below turns a null LiveData or a null value into false, so the
                    // spinner stays hidden until the model posts true.
                    if (viewModelRefreshing != null) {
                        // read viewModel.refreshing.getValue()
                        viewModelRefreshingGetValue = viewModelRefreshing.getValue();
                    }

                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.refreshing.getValue())
                        viewModelRefreshingUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelRefreshingGetValue);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Attached only under the invalidateAll bit 0x4, so setViewModel does not reattach it.
            this.refreshLayout.setOnRefreshListener(mCallback9);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.refreshLayout.setRefreshing(viewModelRefreshingUnboxed);
        }
    }

    @Override
    public final void _internalCallbackOnRefresh(int sourceId ) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        app.viewmodel.PagedListViewModel viewModel = this.viewModel;

        // sourceId is not checked: every refresh gesture calls refresh on the current model, and
        // no call is made when no model is set.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.refresh();
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.refreshing
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
