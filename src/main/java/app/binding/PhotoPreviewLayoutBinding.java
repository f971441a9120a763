/*
 * Concrete binding for the photo preview layout. The two-argument constructor maps the inflated
 * view tree into a four-slot array, and the array constructor passes slots 1 to 3 to
 * PhotoPreviewBinding and keeps slot 0 as the root scroll view. No view reads the view model, so
 * executeBindings only clears the dirty flag and onFieldChange ignores every field change. The
 * flag only decides what hasPendingBindings reports.
 */
package app.binding;

import app.res.ViewIds;
import app.rescue2.ElectronicOrderViewModel;

import android.util.SparseIntArray;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class PhotoPreviewLayoutBinding extends PhotoPreviewBinding {

    /**
     * Maps the layout's view ids to slot indices in the mapped array; the static block fills it
     * once.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public PhotoPreviewLayoutBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, viewIds));
    }

    /**
     * Starts at -1 so every bit is set before the first pass; invalidateAll overwrites it with 2
     * and executeBindings resets it to 0.
     */
    public long __dirtyVersion = -1L;

    /**
     * Sets the VM for the Binding.
     */
    public void setViewModel(ElectronicOrderViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = false;
        switch (variableId) {
            case 3:
                setViewModel((ElectronicOrderViewModel) value);
                variableSet = true;
                break;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            __dirtyVersion = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (__dirtyVersion != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            __dirtyVersion = 2;
        }
        requestRebind();
    }

    public PhotoPreviewLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.google.android.material.button.MaterialButton) bindings[3], (com.luck.picture.lib.photoview.PhotoView) bindings[2], (android.view.View) bindings[1]);
        this.rootScrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public final NestedScrollView rootScrollView;

    static {
        viewIds.put(ViewIds.divider, 1);
        viewIds.put(ViewIds.photoView, 2);
        viewIds.put(ViewIds.submitButton, 3);
    }
}
