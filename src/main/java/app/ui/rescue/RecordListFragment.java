/*
 * A paged list fragment for Message records, backed by RecordListViewModel. It supplies the base
 * list fragment with its page layout, item layout and view model class. It also supplies the
 * binding's listView, set to a vertical linear layout, as the list to fill.
 */
package app.ui.rescue;

import app.binding.RefreshListBaseBinding;
import app.rescue2.RecordListViewModel;
import app.viewmodel.PagedListViewModel;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midedex.yuantong.model.Message;

import list.BaseListFragment;

public class RecordListFragment extends BaseListFragment<Message, RefreshListBaseBinding> {
    @Override
    public int getLayoutId() {
        return app.res.LayoutIds.recordListFragment;
    }

    @Override
    public Class<? extends PagedListViewModel<Message>> getViewModelClass() {
        return RecordListViewModel.class;
    }

    @Override
    public int getItemLayoutId() {
        return app.res.LayoutIds.recordListItem;
    }

    @Override
    public RecyclerView createRecyclerView() {
        // The layout manager is set before the view is returned, so the base fragment receives a
        // list that is ready to lay out items.
        this.binding.listView.setLayoutManager(new LinearLayoutManager(requireContext()));
        return this.binding.listView;
    }
}
