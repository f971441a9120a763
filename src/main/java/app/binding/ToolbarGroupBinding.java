/*
 * Abstract binding base for a toolbar block. It holds a ToolbarViewModel item and final references
 * to a constraint Group, a divider view and an AppCompat Toolbar, each stored as passed to the
 * constructor.
 */
package app.binding;

import app.rescue2.ToolbarViewModel;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarGroupBinding extends ViewDataBinding {

    public ToolbarViewModel mItem;

    @NonNull
    public final Group group;
    @NonNull
    public final View divider;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    public ToolbarGroupBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Group group
        , View divider
        , androidx.appcompat.widget.Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.group = group;
        this.divider = divider;
        this.toolbar = toolbar;
    }
}
