/*
 * Binds a layout of two images inside a ConstraintLayout root to the fields of
 * TwoImageBaseBinding. It observes nothing and binds no data: setViewModel only stores the
 * LoginViewModel, and executeBindings only clears the flags that invalidateAll set to 2 during
 * construction.
 */
package app.binding;

import app.res.ViewIds;
import app.rescue2.LoginViewModel;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class TwoImageBinding extends TwoImageBaseBinding {
    /**
     * Maps the two image ids to slots 1 and 2; slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds;

    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Starts at -1, all dirty, until the constructor's invalidateAll sets it to 2.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.imageFirst, 1);
        sViewsWithIds.put(ViewIds.imageSecond, 2);
    }

    public TwoImageBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, sViewsWithIds));
    }

    public TwoImageBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // Local field count 0, as no field is observed.
        super(bindingComponent, view, 0, (ImageView) objects[1], (ImageView) objects[2]);
        this.rootLayout = (ConstraintLayout) objects[0];
        this.rootLayout.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled = true;

        // Accepts only variable id 3; any other id returns false.
        if (3 == variableId) {
            setViewModel((LoginViewModel) variable);
        } else {
            handled = false;
        }

        return handled;
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    public void setViewModel(@Nullable LoginViewModel viewModel) {
        // Marks nothing dirty and requests no rebind; executeBindings does not read the model.
        this.mViewModel = viewModel;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the whole pass and ends the pending state that
            // hasPendingBindings reports.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered, so every change report is ignored.
        return false;
    }

}
