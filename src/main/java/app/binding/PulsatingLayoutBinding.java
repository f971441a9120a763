/*
 * Wires a layout that holds an image, a title, a RecyclerView and a PulsatingLayout inside a
 * ConstraintLayout root to the view fields of PulsatingListBaseBinding. It binds no data:
 * setViewModel only stores the ConfigViewModel, no LiveData is observed, and executeBindings only
 * clears mDirtyFlags. Any content in these views therefore comes from code that uses the public
 * fields directly.
 */
package app.binding;

import app.res.ViewIds;
import app.rescue2.ConfigViewModel;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.midedex.yuantong.widget.PulsatingLayout;

/**
 * 带脉冲进度的列表
 */
public class PulsatingLayoutBinding extends PulsatingListBaseBinding {
    /**
     * Maps view ids to slots 1 to 4 of the array from mapBindings; slot 0 is the root and is not
     * in the map.
     */
    public static final SparseIntArray sViewsWithIds;

    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Only bit 2 (full rebind) is ever set. Starting at -1 marks everything dirty until
     * invalidateAll runs.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.pulsatingImage, 1);
        sViewsWithIds.put(ViewIds.pulsatingTitle, 2);
        sViewsWithIds.put(ViewIds.recyclerView, 3);
        sViewsWithIds.put(ViewIds.pulsatingLayout, 4);
    }

    public PulsatingLayoutBinding(DataBindingComponent bindingComponent, View view) {
        // Five slots: the root plus the four mapped views.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, sViewsWithIds));
    }

    public PulsatingLayoutBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // Local field count 0, since nothing is observed; following the id map, slot 2 is the
        // title, slot 3 the list and slot 4 the PulsatingLayout.
        super(bindingComponent, view, 0, (ImageView) objects[1], (RecyclerView) objects[3], (PulsatingLayout) objects[4], (TextView) objects[2]);
        this.rootLayout = (ConstraintLayout) objects[0];
        this.rootLayout.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled = true;

        // Accepts only variable id 3 and returns false for any other.
        if (3 == variableId) {
            setViewModel((ConfigViewModel) variable);
        } else {
            handled = false;
        }

        return handled;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 2 so hasPendingBindings reports true until the scheduled executeBindings
            // clears it.
            mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    public void setViewModel(@Nullable ConfigViewModel viewModel) {
        // Stores the model without setting a dirty bit or requesting a rebind; executeBindings
        // reads nothing from it.
        this.mViewModel = viewModel;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so clearing the flags is the whole pass and ends the pending
            // state.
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
        // No fields are registered (local field count 0), so a change report never requests a
        // rebind.
        return false;
    }
}
