/*
 * Holds the back button, list, swipe refresh layout and title views of a list screen with a
 * header, plus its task view model, as public final fields. The view arguments are stored as
 * given, and _localFieldCount goes to ViewDataBinding, which uses it to size its observer table.
 */
package app.binding;

import androidx.databinding.ViewDataBinding;

public abstract class RefreshListHeaderBaseBinding extends ViewDataBinding  {

    public final android.widget.ImageView backView ;
    public final androidx.recyclerview.widget.RecyclerView listView ;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout ;
    public final android.widget.TextView titleView ;
    // variables
    public app.rescue2.TaskViewModel viewModel;

    public RefreshListHeaderBaseBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.ImageView backView
        , androidx.recyclerview.widget.RecyclerView listView
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout
        , android.widget.TextView titleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backView = backView;
        this.listView = listView;
        this.refreshLayout = refreshLayout;
        this.titleView = titleView;
    }
}
