/*
 * Drives the rescue order list and the profile page. It loads the car's orders as one page of only
 * the orders in state "0" and pushes the rest into taskList; it also changes duty status, claims
 * and releases orders, loads the latest message records and logs the car out. Each server call
 * goes through TaskRepository and the io scheduler transformer, is registered with addDisposable,
 * and sends its errors to the overridden postError. UI intents are raised as SingleLiveEvents
 * through setters and click handlers, while loaded results sit in MutableLiveData fields.
 */
package app.rescue2;

import app.res.StringIds;

import logging.ErrorReporter;

import androidx.lifecycle.MutableLiveData;

import com.pgyer.pgyersdk.PgyerSDKManager;
import com.midedex.yuantong.RescueApplication;
import com.midedex.yuantong.model.ApiResponse;
import com.midedex.yuantong.model.CarInfo;
import com.midedex.yuantong.model.PageData;
import com.midedex.yuantong.model.RescueOrder;
import com.midedex.yuantong.model.TaskListResult;
import com.midedex.yuantong.model.UserInfo;
import com.midedex.yuantong.service.BackgroundService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.rescue.service.TaskRepository;

import io.reactivex.rxjava3.core.Flowable;

import io.reactivex.rxjava3.functions.Action;

import io.reactivex.rxjava3.functions.Consumer;

import app.event.SingleLiveEvent;

import app.paging.PageResult;

import org.reactivestreams.Subscription;

import app.viewmodel.PagedListViewModel;

public class TaskViewModel extends PagedListViewModel<RescueOrder> {

    /**
     * Of the observable fields below, only status, primaryRecord, records and taskList are ever
     * set in this class.
     */
    public final MutableLiveData<UserInfo> userInfo = new MutableLiveData<>();
    public final MutableLiveData<CarInfo> config = new MutableLiveData<>();
    public final MutableLiveData<com.midedex.yuantong.model.Message> primaryRecord = new MutableLiveData<>();
    public final MutableLiveData<List<com.midedex.yuantong.model.Message>> records = new MutableLiveData<>();
    public final MutableLiveData<Integer> status = new MutableLiveData<>();
    public final MutableLiveData<List<RescueOrder>> taskList = new MutableLiveData<>();

    /**
     * Events that carry an order hold the order involved; the Boolean events are only ever set to
     * true.
     */
    public final SingleLiveEvent<RescueOrder> releaseEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<RescueOrder> inceptEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<RescueOrder> acceptEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<RescueOrder> openDetailEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Boolean> changeCarEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Boolean> notificationSettingsEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Boolean> historyEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Boolean> orderStatusEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Boolean> permissionSettingsEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Boolean> logoutEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Boolean> retryEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Boolean> scanEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Boolean> statusToggleEvent = new SingleLiveEvent<>();

    /**
     * This setter and the others in the class raise events with setValue; setters without an
     * argument post true, and those with an order post that order.
     */
    public void setInceptEvent(RescueOrder taskEntity) {
        inceptEvent.setValue(taskEntity);
    }

    public void setStatusToggleEvent() {
        statusToggleEvent.setValue(true);
    }

    public void setReleaseEvent(RescueOrder entity) {
        releaseEvent.setValue(entity);
    }

    public void setOrderStatusEvent() {
        orderStatusEvent.setValue(true);
    }

    /**
     * The status, the background service and the application's duty status change only when the server
     * reports success; on failure none of them are touched.
     */
    public final void handleStatusResult(int statusCode, ApiResponse result) throws Throwable {
        if (result.isSuccess()) {
            status.setValue(statusCode);
            // Only code 1 starts the background service; any other successful code, such as 0,
            // stops it.
            if (statusCode == 1) {
                BackgroundService.start();
            } else {
                BackgroundService.stop();
            }
            // The application's duty status receives the status code itself, for example 1 after going
            // online.
            RescueApplication.getInstance().setDutyStatus(statusCode);
        } else {
            showErrorRes(StringIds.statusChangeFailed);
        }
    }

    /**
     * Sends the new status through setDutyStatus. The loading text shows while the call is
     * pending, the result goes to handleStatusResult and errors go to postError.
     */
    public void updateStatus(int statusCode) {
        // doFinally runs after success, error or disposal, so the loading text shown by
        // doOnSubscribe is cleared in every one of those cases.
        addDisposable(TaskRepository.getInstance()
                .setDutyStatus(statusCode)
                .compose(app.rescue.RxSchedulers.io())
                .doOnSubscribe(this::onPendingStatus)
                .doFinally(() -> hideStatusLoading(this))
                .subscribe(r -> handleStatusResult(statusCode, r), this::postError));
    }

    /**
     * Serves as the doOnSubscribe consumer in updateStatus; the Subscription argument is ignored.
     */
    public final void onPendingStatus(Subscription subscription) throws Throwable {
        showLoadingRes(StringIds.loading);
    }

    /**
     * Static so it can be bound as the doFinally action for a given view model; all it does is
     * hide the loading text.
     */
    public static void hideStatusLoading(TaskViewModel viewModel) throws Throwable {
        viewModel.hideLoading();
    }

    /**
     * Claims an order by uploading state 1 for its id, with null for the last two arguments. On
     * success acceptEvent carries the same order, code -98 shows the server's own message text,
     * and any other failure shows the generic claim-failed text.
     */
    public void claimTask(RescueOrder taskEntity) {
        addDisposable(TaskRepository.getInstance()
                .uploadStatus(taskEntity.getId(), 1, null, null)
                .compose(app.rescue.RxSchedulers.io())
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription result) throws Throwable {
                        showClaimLoading(TaskViewModel.this, StringIds.loading);
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Throwable {
                        hideClaimLoading(TaskViewModel.this);
                    }
                })
                .subscribe(new Consumer<ApiResponse<String>>() {
                    @Override
                    public void accept(ApiResponse<String> response) throws Throwable {
                        if (response.isSuccess()) {
                            acceptEventOf(TaskViewModel.this).setValue(taskEntity);
                        } else if (response.getCode() == -98) {
                            showErrorMessage(TaskViewModel.this, response.getMsg());
                        } else {
                            showFailureCode(TaskViewModel.this, StringIds.claimFailed);
                        }
                        // refresh runs only inside the result consumer, so a network error handled
                        // by postError leaves the list as it was.
                        refresh();
                    }
                }, this::postError));
    }

    /**
     * Returns acceptEvent as a raw SingleLiveEvent, so setValue through it is unchecked; claimTask
     * passes the claimed RescueOrder.
     */
    public static SingleLiveEvent acceptEventOf(TaskViewModel viewModel) {
        return viewModel.acceptEvent;
    }

    /**
     * These static helpers each forward to one base-class display method for the given view model;
     * the anonymous consumers in claimTask and releaseTask call them with TaskViewModel.this.
     */
    public static void hideClaimLoading(TaskViewModel viewModel) {
        viewModel.hideLoading();
    }

    public static void showClaimLoading(TaskViewModel viewModel, int messageRes) {
        viewModel.showLoadingRes(messageRes);
    }

    /**
     * showFailureCode and showErrorMessage both end in the error display; one takes a string
     * resource id, the other text supplied by the server.
     */
    public static void showFailureCode(TaskViewModel viewModel, int messageRes) {
        viewModel.showErrorRes(messageRes);
    }

    public static void showErrorMessage(TaskViewModel viewModel, String message) {
        viewModel.showError(message);
    }

    /**
     * Releases an order by uploading state 6 for its id, following the same loading, -98 and
     * refresh pattern as claimTask. releaseTask raises no event itself; releaseEvent is set
     * separately through setReleaseEvent.
     */
    public void releaseTask(RescueOrder taskEntity) {
        addDisposable(TaskRepository.getInstance()
                .uploadStatus(taskEntity.getId(), 6, null, null)
                .compose(app.rescue.RxSchedulers.io())
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription result) throws Throwable {
                        showReleaseLoading(TaskViewModel.this, StringIds.loading);
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Throwable {
                        hideReleaseLoading(TaskViewModel.this);
                    }
                })
                .subscribe(new Consumer<ApiResponse<String>>() {
                    @Override
                    public void accept(ApiResponse<String> response) throws Throwable {
                        if (response.isSuccess()) {
                            // Success is reported through showMessageCode, which uses the tip
                            // display rather than the error display.
                            showMessageCode(TaskViewModel.this, StringIds.releaseSucceeded);
                        } else if (response.getCode() == -98) {
                            // Despite its name, showMessage goes through showError, so the -98
                            // text appears as an error, as it does in claimTask.
                            showMessage(TaskViewModel.this, response.getMsg());
                        } else {
                            showRequestFailed(TaskViewModel.this, StringIds.releaseFailed);
                        }
                        refresh();
                    }
                }, this::postError));
    }

    public static void hideReleaseLoading(TaskViewModel viewModel) {
        viewModel.hideLoading();
    }

    public static void showReleaseLoading(TaskViewModel viewModel, int messageRes) {
        viewModel.showLoadingRes(messageRes);
    }

    /**
     * showRequestFailed, showUnknownError, showAuthFailed, showTimeout and showSaveFailed all
     * forward to showErrorRes; only the resource id passed in tells them apart.
     */
    public static void showRequestFailed(TaskViewModel viewModel, int messageRes) {
        viewModel.showErrorRes(messageRes);
    }

    public static void showUnknownError(TaskViewModel viewModel, int messageRes) {
        viewModel.showErrorRes(messageRes);
    }

    public static void showAuthFailed(TaskViewModel viewModel, int messageRes) {
        viewModel.showErrorRes(messageRes);
    }

    public static void showTimeout(TaskViewModel viewModel, int messageRes) {
        viewModel.showErrorRes(messageRes);
    }

    public static void showSaveFailed(TaskViewModel viewModel, int messageRes) {
        viewModel.showErrorRes(messageRes);
    }

    public static SingleLiveEvent logoutEventOf(TaskViewModel viewModel) {
        return viewModel.logoutEvent;
    }

    public static void showMessage(TaskViewModel viewModel, String message) {
        viewModel.showError(message);
    }

    public static void showMessageCode(TaskViewModel viewModel, int messageRes) {
        viewModel.showTipRes(messageRes);
    }

    /**
     * Logs the car out on the server without showing any loading text. Failures are told apart by
     * getResultCode rather than getCode: -3 shows auth failed, -2 timeout, -1 save failed, and
     * anything else the check-failed text. For example, a response with result code -2 shows the
     * timeout text and leaves logoutEvent unset.
     */
    public void requestLogout() {
        addDisposable(TaskRepository.getInstance()
                .logoutCar()
                .compose(app.rescue.RxSchedulers.io())
                .subscribe(new Consumer<ApiResponse<String>>() {
                    @Override
                    public void accept(ApiResponse<String> response) throws Throwable {
                        // A successful logout is signalled on logoutEvent with true; observers must
                        // treat true there as the logout done.
                        if (response.isSuccess()) {
                            logoutEventOf(TaskViewModel.this).setValue(true);
                        } else {
                            int code = response.getResultCode();
                            if (code == -3) {
                                showAuthFailed(TaskViewModel.this, StringIds.authFailed);
                            } else if (code == -2) {
                                showTimeout(TaskViewModel.this, StringIds.timeout);
                            } else if (code == -1) {
                                showSaveFailed(TaskViewModel.this, StringIds.saveFailed);
                            } else {
                                showUnknownError(TaskViewModel.this, StringIds.checkFailed);
                            }
                        }
                    }
                }, this::postError));
    }

    @Override
    public void postError(Throwable throwable) {
        ErrorReporter.log(throwable);
        showErrorRes(StringIds.requestError);
        PgyerSDKManager.reportException(new Exception(throwable));
    }

    @Override
    public Flowable<? extends PageResult<List<RescueOrder>>> createPageSource(int page, int size) {
        return TaskRepository.getInstance()
                .loadCarTasks(0)
                .compose(app.rescue.RxSchedulers.io())
                .<PageResult<List<RescueOrder>>>map(response -> {
                    // Both lists are built fresh for each response; when data or its list is null
                    // they stay empty and the new-task count stays 0.
                    TaskListResult data = response.getData();
                    List<RescueOrder> sources = new ArrayList<>();
                    List<RescueOrder> targets = new ArrayList<>();
                    int newTaskCount = 0;
                    if (data != null && data.getList() != null) {
                        // The page count is the server's new-task count, not the size of targets.
                        newTaskCount = data.getNewTask_count();
                        // Orders in state "0" make up the page; all others go to taskList.
                        for (RescueOrder taskEntity : data.getList()) {
                            if ("0".equals(taskEntity.getCurrent_state())) {
                                targets.add(taskEntity);
                            } else {
                                sources.add(taskEntity);
                            }
                        }
                    }
                    // taskList is set whenever a response reaches map, whatever its success flag;
                    // with no data it becomes an empty list.
                    taskList.setValue(sources);
                    // The count is copied into a final local so the anonymous PageResult can
                    // capture it.
                    final int count = newTaskCount;
                    return new PageResult<List<RescueOrder>>() {
                        @Override
                        public List<RescueOrder> getData() {
                            return targets;
                        }

                        @Override
                        public int getCode() {
                            return response.getCode();
                        }

                        @Override
                        public String getMsg() {
                            // No message text is carried over from the response.
                            return null;
                        }

                        @Override
                        public boolean isSuccess() {
                            return response.isSuccess();
                        }

                        @Override
                        public int getCount() {
                            return count;
                        }
                    };
                })
                .doOnError(this::postError)
                .onErrorReturnItem(new PageResult<List<RescueOrder>>() {
                    // Fallback page after the error is shown: empty list, code 0, success true and
                    // count 0.
                    @Override
                    public List<RescueOrder> getData() {
                        return Collections.emptyList();
                    }

                    @Override
                    public int getCode() {
                        return 0;
                    }

                    @Override
                    public String getMsg() {
                        return null;
                    }

                    @Override
                    public boolean isSuccess() {
                        return true;
                    }

                    @Override
                    public int getCount() {
                        return 0;
                    }
                });
    }

    /**
     * Stores the latest messages in records and the first of them in primaryRecord; an empty list
     * leaves primaryRecord holding its previous value. A response that is not successful changes
     * nothing and shows nothing.
     */
    public void loadRecords() {
        addDisposable(TaskRepository.getInstance()
                .loadLatestMessages()
                .compose(app.rescue.RxSchedulers.io())
                .subscribe(new Consumer<ApiResponse<PageData<com.midedex.yuantong.model.Message>>>() {
                    @Override
                    public void accept(ApiResponse<PageData<com.midedex.yuantong.model.Message>> response) throws Throwable {
                        if (response.isSuccess()) {
                            List<com.midedex.yuantong.model.Message> dataList = response.getData().getData();
                            records.setValue(dataList);
                            if (!dataList.isEmpty()) {
                                primaryRecord.setValue(dataList.get(0));
                            }
                        }
                    }
                }, this::postError));
    }

    /**
     * Plain getters that observers use to subscribe to the event fields.
     */
    public SingleLiveEvent<RescueOrder> getInceptEvent() {
        return inceptEvent;
    }

    public SingleLiveEvent<RescueOrder> getAcceptEvent() {
        return acceptEvent;
    }

    public SingleLiveEvent<Boolean> getHistoryEvent() {
        return historyEvent;
    }

    public SingleLiveEvent<Boolean> getStatusToggleEvent() {
        return statusToggleEvent;
    }

    public SingleLiveEvent<RescueOrder> getReleaseEvent() {
        return releaseEvent;
    }

    public SingleLiveEvent<Boolean> getOrderStatusEvent() {
        return orderStatusEvent;
    }

    public SingleLiveEvent<Boolean> getLogoutEvent() {
        return logoutEvent;
    }

    public SingleLiveEvent<Boolean> getRetryEvent() {
        return retryEvent;
    }

    public SingleLiveEvent<Boolean> getNotificationSettingsEvent() {
        return notificationSettingsEvent;
    }

    public SingleLiveEvent<Boolean> getPermissionSettingsEvent() {
        return permissionSettingsEvent;
    }

    public SingleLiveEvent<Boolean> getChangeCarEvent() {
        return changeCarEvent;
    }

    public void setRetryEvent() {
        retryEvent.setValue(true);
    }

    public SingleLiveEvent<RescueOrder> getOpenDetailEvent() {
        return openDetailEvent;
    }

    public void setOpenDetailEvent(RescueOrder taskEntity) {
        openDetailEvent.setValue(taskEntity);
    }

    public void setNotificationSettingsEvent() {
        notificationSettingsEvent.setValue(true);
    }

    public void setPermissionSettingsEvent() {
        permissionSettingsEvent.setValue(true);
    }

    public void setChangeCarEvent() {
        changeCarEvent.setValue(true);
    }

    public SingleLiveEvent<Boolean> getScanEvent() {
        return scanEvent;
    }

    public void setScanEvent() {
        scanEvent.setValue(true);
    }

    public MutableLiveData<List<RescueOrder>> getTaskList() {
        return taskList;
    }

    /**
     * Reloads the order list; MainActivity calls it on a ReloadEvent.
     */
    public void reload() {
        // Delegates to the base class refresh, the same call that claimTask and releaseTask make
        // after a response.
        refresh();
    }

    // The profile page's clicks (ProfileDetailBinding). Each raises the event whose observer in
    // the profile fragment opens that job; logout first asks the server through requestLogout.
    public void onTopCardClick() {
        setChangeCarEvent();
    }

    public void onBottomCardClick() {
        setOrderStatusEvent();
    }

    /**
     * The only handler that sets its event directly rather than through a named setter.
     */
    public void onMoreClick() {
        historyEvent.setValue(true);
    }

    /**
     * Help raises the permission-settings event, and the phone click raises the
     * notification-settings event.
     */
    public void onHelpClick() {
        setPermissionSettingsEvent();
    }

    public void onPhoneClick() {
        setNotificationSettingsEvent();
    }

    public void onEditClick() {
        setScanEvent();
    }

    /**
     * Unlike the other handlers, this raises no event directly; logoutEvent is set only if the
     * server call in requestLogout succeeds.
     */
    public void onLogoutClick() {
        requestLogout();
    }

    /**
     * Returns true unconditionally. This matches createPageSource, which ignores its page and
     * size, so any further page request would issue the same query again.
     */
    @Override
    public boolean isLoadDisabled() {
        return true;
    }
}
