/*
 * Binds rescue orders from a paged view model to a WaitTaskAdapter and passes releaseMaps on to
 * that adapter.
 */
package app.rescue;

import androidx.lifecycle.LifecycleOwner;

import com.midedex.yuantong.adapter.WaitTaskAdapter;
import com.midedex.yuantong.model.RescueOrder;

import java.util.ArrayList;

import app.viewmodel.PagedListViewModel;
import net.childman.libmvvm.adapter.DataBindingAdapter;
import ui.view.AdapterBinder;

public class WaitTaskPresenter extends AdapterBinder<RescueOrder> {

    public WaitTaskPresenter(LifecycleOwner owner, PagedListViewModel<RescueOrder> pagedListViewModel) {
        super(owner, pagedListViewModel);
    }

    @Override
    public DataBindingAdapter<RescueOrder> createAdapter(int colorEmptyView) {
        // The adapter starts with an empty list and is given the view model.
        return new WaitTaskAdapter(colorEmptyView, new ArrayList<>(), viewModel);
    }

    public void releaseMaps() {
        // instanceof is false for a null adapter, so calling this before an adapter exists does
        // nothing.
        if (adapter instanceof WaitTaskAdapter) {
            ((WaitTaskAdapter) adapter).releaseMaps();
        }
    }
}
