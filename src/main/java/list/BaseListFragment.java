/*
 * Wires BaseFragment's hooks to the list. initData copies app state into the view model,
 * initAdapter builds the adapter and attaches it to the RecyclerView, observeData lets the adapter
 * follow the view model, and onResumeView refreshes. adapter is set only in initAdapter, so that
 * hook has to run before observeData.
 */
package list;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import app.res.UiDefaults;
import app.viewmodel.PagedListViewModel;

import ui.view.AdapterBinder;

/**
 * Base of the paged list screens. The list's view model is the activity's, so the home screen and
 * its tabs work on the same list. Its items are shown in createRecyclerView(), one
 * getItemLayoutId() row each, through the AdapterBinder of createAdapter(), which loads the first
 * page when the list is empty and the next ones as it is scrolled.
 */
public abstract class BaseListFragment<T, B extends ViewDataBinding> extends BaseFragment<PagedListViewModel<T>, B> {
    public AdapterBinder<T> adapter;

    public abstract int getItemLayoutId();

    public abstract RecyclerView createRecyclerView();

    /** The layout shown while the list has no items. */
    public int getEmptyLayoutId() {
        return UiDefaults.listEmpty;
    }

    public AdapterBinder<T> createAdapter() {
        // The adapter is bound to the view's lifecycle owner, so it can only be created once the
        // fragment's view exists, and its observers stop with the view.
        return new AdapterBinder<>(getViewLifecycleOwner(), viewModel);
    }

    /** Copies what the list's requests need from the application's state into the view model. */
    public void initFromAppState() {
    }

    @Override
    public PagedListViewModel<T> createViewModel() {
        return lookupViewModel(getViewModelClass());
    }

    @Override
    public void initData() {
        super.initData();
        initFromAppState();
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        adapter = createAdapter();
        adapter.setupRecyclerView(createRecyclerView(), getItemLayoutId(), getEmptyLayoutId());
    }

    @Override
    public void observeData() {
        super.observeData();
        adapter.observeData();
    }

    @Override
    public void onResumeView() {
        super.onResumeView();
        // When refreshing is enabled, the list reloads on every resume, not just the first.
        if (isRefreshEnabled()) {
            viewModel.refresh();
        }
    }
}
