/*
 * Attaches the switch row views to SwitchGroupBinding without binding any data. No LiveData is
 * observed, setHandler only stores the handler, and executeBindings just clears the dirty bits.
 * Every non-root view is located through the id map rather than through tags.
 */
package app.binding;

import app.rescue2.SwitchViewModel;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ViewIds;

public class SwitchGroupBindingImpl extends SwitchGroupBinding  {

    public static final SparseIntArray sViewsWithIds;

    static {

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.switchBottomLine, 1);
        sViewsWithIds.put(ViewIds.switchTitle, 2);
        sViewsWithIds.put(ViewIds.switchButton, 3);
        sViewsWithIds.put(ViewIds.switchDivider, 4);
        sViewsWithIds.put(ViewIds.switchSubtitle, 5);

    }

    public final ConstraintLayout rootLayout;

    public long dirtyFlags = -1;

    public SwitchGroupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: index 0 is the root ConstraintLayout, and the five id entries above fill
        // indices 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    public SwitchGroupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // A local field count of 0 matches onFieldChange, which handles no slot and always returns
        // false.
        super(bindingComponent, root, 0
                , (com.kyleduo.switchbutton.SwitchButton) bindings[3]
                , (View) bindings[4]
                , (TextView) bindings[2]
                , (TextView) bindings[5]
                , (View) bindings[1]
                );

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            // Bit 2 only marks a pass as pending for hasPendingBindings; executeBindings has
            // nothing to redraw.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 3 is accepted; every other id returns false.
        if (3 == variableId) {
            setHandler((SwitchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

        /**
         * This sets no dirty bit and requests no rebind, so changing the handler does not by
         * itself start a binding pass.
         */
        public void setHandler(@Nullable SwitchViewModel Handler) {
            this.mHandler = Handler;
        }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
