/*
 * Shows rescue orders in a refreshable paged list and handles the work around claiming, releasing
 * and opening them. initFromAppState copies the app's user, config and duty status into the shared
 * TaskViewModel. observeViewModel then turns that model's events into dialogs, navigation or
 * repository calls, and listens on the event bus for route and status events. A claim that needs a
 * route takes this path: the incept event goes to submitRequest, then handleTask, then
 * loadOrderStatus, then routeTaskCheck, then submitTaskDetail, and finally a dialog that either
 * claims the order or opens its detail. Repository chains do their work on the io scheduler,
 * deliver results on the main thread and pass through bindLifecycle().
 */
package app.ui.rescue;

import app.binding.PageBindingBase;
import app.photo.BaseQrFragment;
import app.rescue.AppUtils;
import app.rescue.WaitTaskPresenter;
import app.rescue.service.TaskRepository;
import app.rescue2.TaskViewModel;
import app.viewmodel.PagedListViewModel;

import event.RouteEvent;
import event.StatusEvent;

import entity.OrderStatus;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import androidx.appcompat.app.AlertDialog;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import app.common.EventBus;

import ui.view.AdapterBinder;

import logging.ErrorReporter;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.Observer;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midedex.yuantong.RescueApplication;
import com.midedex.yuantong.database.RescueDB;
import com.midedex.yuantong.model.ApiResponse;
import com.midedex.yuantong.model.RescueOrder;

import java.util.List;

/**
 * List of rescue orders backed by TaskViewModel. Selecting, opening and claiming an order each
 * arrive as view model events, and this fragment turns them into dialogs or navigation.
 */
public class TaskListFragment extends BaseQrFragment<RescueOrder, PageBindingBase> {

    /**
     * This is the error consumer for every repository chain here. It always reports the throwable,
     * but shows its localized message only when a messageDisplayer is present.
     */
    public void handleError(Throwable throwable) {
        ErrorReporter.report(throwable);
        if (null != messageDisplayer) {
            messageDisplayer.showError(throwable.getLocalizedMessage());
        }
    }

    /**
     * Loads the server status for an order on the io scheduler and hands it to routeTaskCheck on
     * the main thread. A failure goes to handleError and shows no dialog.
     */
    private void requestTaskStatus(final RescueOrder order) {
        TaskRepository.getInstance().loadOrderStatus(order)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindLifecycle())
                .subscribe(status -> routeTaskCheck(order, status), this::handleError);
    }

    /**
     * Submits the order detail for an order that already has a status. On success, the status
     * count is raised by one, for example from 2 to 3, and saved. The response data then becomes
     * the message of the accept dialog.
     */
    private void confirmTaskUpdate(final RescueOrder order, final OrderStatus status) {
        TaskRepository.getInstance().submitTaskDetail(order, status)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<ApiResponse<String>, String>() {
                    @Override
                    public String apply(ApiResponse<String> response) throws Throwable {
                        // This map runs on the io scheduler, because of the observeOn just before
                        // it, so the DAO update happens off the main thread.
                        if (response.isSuccess()) {
                            status.setCount(status.getCount() + 1);
                            RescueDB.getInstance().statusDao().update(status);
                            return response.getData();
                        }
                        // A failed response becomes an empty string, and showAcceptDialog returns
                        // early on an empty string, so a rejected submit shows nothing to the
                        // user.
                        return "";
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindLifecycle())
                .subscribe(message -> showAcceptDialog(order, message), this::handleError);
    }

    /**
     * Orders that need a route first go through the status check and a confirmation dialog before
     * claimTask. Other orders are claimed at once. Nothing happens while no TaskViewModel can be
     * looked up.
     */
    private void handleTask(RescueOrder order) {
        TaskViewModel viewModel = lookupViewModel(TaskViewModel.class);
        if (null != viewModel) {
            if (AppUtils.isRouteRequired(order)) {
                requestTaskStatus(order);
            } else{
                viewModel.claimTask(order);
            }
        }

    }

    // Offers switching the status between 1 and 9.
    public final void showToggleDialog() {
        TaskViewModel viewModel = lookupViewModel(TaskViewModel.class);
        if (null != viewModel) {
            // If no status has been set yet, no dialog is shown.
            final Integer currentStatus = viewModel.status.getValue();
            if (currentStatus == null) {
                return;
            }
            // Only 1 maps to 9. Any other value, including 9 itself, maps to 1. For example, a
            // current status of 1 gives newStatus 9 and the targetStatusNine label, while a status
            // of 9 gives 1 and targetStatusOne.
            final int newStatus = currentStatus == 1 ? 9 : 1;
            final String targetStatus = currentStatus == 1 ? getString(app.res.StringIds.targetStatusNine) : getString(app.res.StringIds.targetStatusOne);
            new AlertDialog.Builder(requireContext())
                    .setTitle(app.res.StringIds.toggleStatusTitle)
                    .setMessage(String.format(getString(app.res.StringIds.toggleStatusMessage), targetStatus))
                    .setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The view model is looked up again when OK is pressed instead
                                    // of reusing the earlier one. If none is found by then, the
                                    // dialog just closes.
                                    TaskViewModel sharedViewModel = lookupViewModel(TaskViewModel.class);
                                    if (sharedViewModel != null) {
                                        sharedViewModel.updateStatus(newStatus);
                                    }
                                    dialog.dismiss();
                                }
                            })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        // Cancel adds nothing beyond the dismissal that an AlertDialog button
                        // press already causes.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .create().show();
        }
    }

    /**
     * Called for each release event, so a release only happens once the user presses OK.
     */
    public final void showTaskConfirm(final RescueOrder order) {
        new AlertDialog.Builder(requireContext())
                .setMessage(app.res.StringIds.releaseTaskMessage)
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                TaskViewModel sharedViewModel = lookupViewModel(TaskViewModel.class);
                                if (sharedViewModel != null) {
                                    sharedViewModel.releaseTask(order);
                                }
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create().show();
    }

    /**
     * A status of -1 goes through confirmTaskStart, whose dialog opens the detail screen. Any
     * other value goes through confirmTaskUpdate, whose dialog claims the order. Both send the
     * same request and raise the count in the same way; they differ only in the dialog that
     * follows.
     */
    public final void routeTaskCheck(RescueOrder order, OrderStatus status) throws Throwable {
        if (status.getStatus() == -1) {
            confirmTaskStart(order, status);
        } else {
            confirmTaskUpdate(order, status);
        }
    }

    /**
     * Pressing OK claims the order through ConfirmRouteListener, and Cancel shows a cancellation
     * toast. An empty message means the submit failed, so nothing is shown.
     */
    public final void showAcceptDialog(final RescueOrder order, String message) throws Throwable {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        new AlertDialog.Builder(requireContext())
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new ConfirmRouteListener(this, order))
                .setNegativeButton(android.R.string.cancel, new CancelClickListener(this))
                .create().show();
    }

    /**
     * Pressing OK opens the order's detail screen, and Cancel only closes the dialog. As in
     * showAcceptDialog, an empty message shows nothing.
     */
    public final void showRetryDialog(final RescueOrder order, String message) throws Throwable {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        new AlertDialog.Builder(requireContext())
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new OpenTaskListener(this, order))
                .setNegativeButton(android.R.string.cancel, new DismissClickListener(this))
                .create().show();
    }

    /**
     * Follows the same request, count update and failure handling as confirmTaskUpdate, but the
     * result leads to the retry dialog.
     */
    public final void confirmTaskStart(final RescueOrder order, final OrderStatus status) {
        TaskRepository.getInstance().submitTaskDetail(order, status)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<ApiResponse<String>, String>() {
                    @Override
                    public String apply(ApiResponse<String> response) throws Throwable {
                        if (response.isSuccess()) {
                            status.setCount(status.getCount() + 1);
                            RescueDB.getInstance().statusDao().update(status);
                            return response.getData();
                        }
                        return "";
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindLifecycle())
                .subscribe(message -> showRetryDialog(order, message), this::handleError);
    }

    /**
     * The order is passed under the key "task" as a Serializable value, so the detail destination
     * has to read it back with that same key.
     */
    private void openTaskDetail(RescueOrder order) {
        Bundle data = new Bundle();
        data.putSerializable("task", order);
        NavHostFragment.findNavController(this).navigate(app.res.ViewIds.taskDetail, data);
    }

    @Override
    public int getLayoutId() {
        return app.res.LayoutIds.taskListFragment;
    }

    @Override
    public Class<? extends PagedListViewModel<RescueOrder>> getViewModelClass() {
        return TaskViewModel.class;
    }

    @Override
    public void initFromAppState() {
        // The base setup runs first. The view model is then given the user and config before
        // loadRecords runs, and the duty status is applied after it.
        super.initFromAppState();
        TaskViewModel sharedViewModel = lookupViewModel(TaskViewModel.class);
        if (null != sharedViewModel) {
            sharedViewModel.userInfo.setValue(RescueApplication.getInstance().user);
            sharedViewModel.config.setValue(RescueApplication.getInstance().getConfig());
            sharedViewModel.loadRecords();
            // A null duty status, as left by logout, resets the status to 1 through updateStatus. A
            // stored duty status is written straight into status, without calling updateStatus.
            final Integer dutyStatus = RescueApplication.getInstance().getDutyStatus();
            if (dutyStatus == null) {
                sharedViewModel.updateStatus(1);
            } else {
                sharedViewModel.status.setValue(dutyStatus);
            }
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void observeViewModel() {
        super.observeViewModel();

        // List errors are only reported here and are not shown to the user. Errors from the
        // repository chains go through handleError instead.
        viewModel.getErrors().observe(getViewLifecycleOwner(), new Observer<Throwable>() {
            @Override
            public void onChanged(Throwable throwable) {
                ErrorReporter.report(throwable);
            }
        });

        TaskViewModel sharedViewModel = lookupViewModel(TaskViewModel.class);
        if (sharedViewModel != null) {
            // Each event observer is tied to the view lifecycle owner, so it stops receiving
            // events once the view is destroyed and is added again when the view is recreated.
            sharedViewModel.getReleaseEvent().observe(getViewLifecycleOwner(), new Observer<RescueOrder>() {
                @Override
                public void onChanged(RescueOrder order) {
                    showTaskConfirm(order);
                }
            });

            sharedViewModel.getInceptEvent().observe(getViewLifecycleOwner(), new Observer<RescueOrder>() {
                @Override
                public void onChanged(final RescueOrder order) {
                    // The incept event does not call handleTask directly. It hands it to
                    // submitRequest as the action, under the key "incept", so the claim flow
                    // starts from there.
                    submitRequest(order, "incept", new Runnable() {
                        @Override
                        public void run() {
                            handleTask(order);
                        }
                    });
                }
            });

            sharedViewModel.getOpenDetailEvent().observe(getViewLifecycleOwner(), new Observer<RescueOrder>() {
                @Override
                public void onChanged(RescueOrder order) {
                    openTaskDetail(order);
                }
            });

            // statusToggleEvent opens the status toggle dialog.
            sharedViewModel.getStatusToggleEvent().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean aBoolean) {
                    showToggleDialog();
                }
            });
        }

        // Items without a route result are redrawn when a route event arrives.
        EventBus.getInstance()
                .ofType(RouteEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindLifecycle())
                .subscribe(new Consumer<RouteEvent>() {
                    @Override
                    public void accept(RouteEvent routeEvent) throws Throwable {
                        // Only items whose route result is still null are redrawn, which leaves
                        // items that already have a route untouched.
                        final List<RescueOrder> items = viewModel.getItems();
                        for (RescueOrder item : items) {
                            if (item.getRouteResult() == null) {
                                adapter.refreshItem(item);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        ErrorReporter.report(throwable);
                    }
                });

        EventBus.getInstance()
                .ofType(StatusEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindLifecycle())
                .subscribe(new Consumer<StatusEvent>() {
                    @Override
                    public void accept(StatusEvent statusEvent) throws Throwable {
                        // Any StatusEvent reloads the whole list, whatever the event carries.
                        viewModel.refresh();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        ErrorReporter.report(throwable);
                    }
                });
    }

    @Override
    public boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public AdapterBinder<RescueOrder> createAdapter() {
        // The presenter gets the view lifecycle owner and the list view model. Its maps are
        // released in onDestroy.
        return new WaitTaskPresenter(getViewLifecycleOwner(), viewModel);
    }

    @Override
    public int getEmptyLayoutId() {
        return app.res.LayoutIds.taskListEmpty;
    }

    @Override
    public int getItemLayoutId() {
        return app.res.LayoutIds.taskListItem;
    }

    @Override
    public RecyclerView createRecyclerView() {
        this.binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        return this.binding.recyclerView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The instanceof check is false for a null adapter or one of another type, so releaseMaps
        // is only called on a WaitTaskPresenter.
        if (adapter instanceof WaitTaskPresenter) {
            ((WaitTaskPresenter) adapter).releaseMaps();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * Cancel button of the accept dialog. It tells the user the acceptance was cancelled, then
     * closes the dialog.
     */
    static class CancelClickListener implements DialogInterface.OnClickListener {
        final TaskListFragment fragment;

        CancelClickListener(TaskListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            fragment.messageDisplayer.showToastRes(app.res.StringIds.acceptCanceled);
            dialog.dismiss();
        }
    }

    /**
     * OK button of the accept dialog. It claims the order through the view model found when the
     * button is pressed; if none is found, it only closes.
     */
    static class ConfirmRouteListener implements DialogInterface.OnClickListener {
        final TaskListFragment fragment;
        final RescueOrder order;

        ConfirmRouteListener(TaskListFragment fragment, RescueOrder order) {
            this.fragment = fragment;
            this.order = order;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            TaskViewModel sharedViewModel = fragment.lookupViewModel(TaskViewModel.class);
            if (sharedViewModel != null) {
                sharedViewModel.claimTask(order);
            }
            dialog.dismiss();
        }
    }

    /**
     * Cancel button of the retry dialog. It only closes the dialog.
     */
    static class DismissClickListener implements DialogInterface.OnClickListener {
        final TaskListFragment fragment;

        DismissClickListener(TaskListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    /**
     * OK button of the retry dialog. It navigates to the order's detail screen before closing the
     * dialog.
     */
    static class OpenTaskListener implements DialogInterface.OnClickListener {
        final TaskListFragment fragment;
        final RescueOrder order;

        OpenTaskListener(TaskListFragment fragment, RescueOrder order) {
            this.fragment = fragment;
            this.order = order;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            fragment.openTaskDetail(order);
            dialog.dismiss();
        }
    }
}
