/*
 * Holds the back button, list and swipe refresh views of a refreshable list screen, together with
 * its record list view model, as public fields that the subclass supplies from its bindings array.
 */
package app.binding;

import androidx.databinding.ViewDataBinding;

public abstract class RefreshListBaseBinding extends ViewDataBinding  {

    public final android.widget.ImageView backView ;
    public final androidx.recyclerview.widget.RecyclerView listView ;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout ;
    // variables
    public app.rescue2.RecordListViewModel viewModel;

    public RefreshListBaseBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.ImageView backView
        , androidx.recyclerview.widget.RecyclerView listView
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backView = backView;
        this.listView = listView;
        this.refreshLayout = refreshLayout;
    }
}
