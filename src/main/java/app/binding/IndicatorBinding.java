/*
 * Binds the tab indicator layout. The constructor walks the inflated view tree with mapBindings,
 * which puts each view listed in the id table at a fixed array index, and then hands the views to
 * the base class. No expression here reads the view model, so binding only sets and clears a dirty
 * flag. hasPendingBindings reports true from construction until executeBindings runs.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class IndicatorBinding extends app.binding.IndicatorBaseBinding {

    // view ids mapped to their index in the bindings array
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(app.res.ViewIds.tabIndicator, 1);
        sViewsWithIds.put(app.res.ViewIds.tabCard, 2);
        sViewsWithIds.put(app.res.ViewIds.iconView, 3);
        sViewsWithIds.put(app.res.ViewIds.titleView, 4);
    }
    // views
    public final androidx.appcompat.widget.LinearLayoutCompat tabContainer;

    public IndicatorBinding(DataBindingComponent bindingComponent, View root) {
        // The array has 5 slots: slot 0 holds the root layout, and slots 1 to 4 are filled from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    public IndicatorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.lihang.ShadowLayout) bindings[2]
            );
        this.tabContainer = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Clears the binding tag that mapBindings used to find the root view.
        this.tabContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value works here because executeBindings only resets it. This call
                // from the constructor replaces the field's all-ones initial value.
                mDirtyFlags = 0x2L;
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
            setViewModel((app.rescue2.StubViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the model; nothing is marked dirty because no expression reads it.
     */
    public void setViewModel(app.rescue2.StubViewModel ViewModel) {
        this.viewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // nothing is bound; only the pending flags are cleared
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
