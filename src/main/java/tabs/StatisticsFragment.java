/*
 * Fills in BaseListFragment's hooks: the page and row layouts, TaskListViewModel as the paged
 * source, and the binding's RecyclerView. observeViewModel adds one observer on the view model's
 * selected task, and that observer opens the case screen with the chosen order.
 */
package tabs;

import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midedex.yuantong.model.RescueOrder;

import app.binding.BaseRefreshBinding;
import app.res.LayoutIds;
import app.res.ViewIds;
import app.rescue2.TaskListViewModel;
import app.viewmodel.PagedListViewModel;
import list.BaseListFragment;

/**
 * The driver's past orders, page by page (TaskListViewModel): the home screen's statistics tab and
 * the history page of the Mine tab. A tapped order opens on the case screen.
 */
public class StatisticsFragment extends BaseListFragment<RescueOrder, BaseRefreshBinding> {
    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_history;
    }

    @Override
    public Class<? extends PagedListViewModel<RescueOrder>> getViewModelClass() {
        return TaskListViewModel.class;
    }

    @Override
    public int getItemLayoutId() {
        return LayoutIds.history_item;
    }

    @Override
    public RecyclerView createRecyclerView() {
        // The layout manager is set before the view is handed back, so the rows lay out in one
        // vertical column.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        return binding.recyclerView;
    }

    @Override
    public void observeViewModel() {
        // Calling super first keeps the base class's list observation in place.
        super.observeViewModel();
        ((TaskListViewModel) viewModel).getSelectedTask().observe(getViewLifecycleOwner(), new Observer<RescueOrder>() {
            @Override
            public void onChanged(RescueOrder order) {
                Bundle data = new Bundle();
                // Stored under the key task as a Serializable; the case screen must read it back
                // under that same key.
                data.putSerializable("task", order);
                NavHostFragment.findNavController(StatisticsFragment.this).navigate(ViewIds.taskDetail, data);
            }
        });
    }
}
