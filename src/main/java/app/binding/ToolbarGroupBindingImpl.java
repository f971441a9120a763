/*
 * Attaches the toolbar, divider and group to ToolbarGroupBinding without binding any data. The
 * local field count is 0, onFieldChange always returns false, setItem only stores the item, and
 * executeBindings only clears dirtyFlags. The three views are found through the id map, and the
 * root ConstraintLayout sits at index 0.
 */
package app.binding;

import app.rescue2.ToolbarViewModel;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import app.res.ViewIds;

public class ToolbarGroupBindingImpl extends ToolbarGroupBinding  {

    public static final SparseIntArray sViewsWithIds;

    static {

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.toolbar, 1);
        sViewsWithIds.put(ViewIds.toolbarDivider, 2);
        sViewsWithIds.put(ViewIds.toolbarGroup, 3);

    }

    public final ConstraintLayout rootLayout;

    public long dirtyFlags = -1;

    public ToolbarGroupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at 0, then the toolbar, divider and group at 1, 2 and 3, as placed
        // by the id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    public ToolbarGroupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        super(bindingComponent, root, 0
                , (Group) bindings[3]
                , (View) bindings[2]
                , (androidx.appcompat.widget.Toolbar) bindings[1]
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
            // The value 2 only makes hasPendingBindings report true until the next pass clears it.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 3 is accepted and routed to setItem; other ids return false.
        if (3 == variableId) {
            setItem((ToolbarViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

        /**
         * No dirty bit or rebind request follows, so a new item does not start a pass.
         */
        public void setItem(@Nullable ToolbarViewModel Item) {
            this.mItem = Item;
        }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
