/*
 * Runs one rescue order screen. The current order is held in task, and each network or database
 * action reads it first and returns at once while it is null. Each action builds an RxJava chain
 * that calls TaskRepository for server requests and RescueDB for local status and photo rows.
 * Database work runs on the io scheduler, and the chain then returns to the main thread to set the
 * LiveData and SingleLiveEvent fields the screen observes. On success, every status upload except
 * submitRoute calls refreshTask, which reloads the order, writes its local status row and
 * publishes checkResult. The photo and finish checks only read local rows and each publish one
 * Boolean.
 */
package app.rescue2;

import app.res.StringIds;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

import app.rescue.RxSchedulers;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import app.rescue.service.TaskRepository;

import app.viewmodel.BaseViewModel;

import com.midedex.yuantong.database.RescueDB;
import com.midedex.yuantong.model.ApiResponse;
import com.midedex.yuantong.model.LocationRecord;
import com.midedex.yuantong.model.RescueOrder;
import com.midedex.yuantong.model.RouteFeeDetail;

import java.util.ArrayList;
import java.util.List;

import entity.OrderState;
import entity.OrderStatus;
import entity.PhotoItem;

import exception.AppException;

import logging.ErrorReporter;

import app.event.SingleLiveEvent;

/**
 * The chains below use the addDisposable, loading, tip and error helpers of BaseViewModel. Each
 * subscription is handed to addDisposable. The public fields can be observed directly or through
 * the getters.
 */
public class RescueViewModel extends BaseViewModel {
    /**
     * Current order; every action below returns early while it is null. startRescue and
     * refreshTask replace it with the order the server returns.
     */
    public final MutableLiveData<RescueOrder> task = new MutableLiveData<>();
    /**
     * Local status row of the current order. refreshTask and submitRoute post it after writing the
     * row on the io thread, which is why they use postValue and not setValue.
     */
    public final MutableLiveData<OrderStatus> rescueRecord = new MutableLiveData<>();
    public final MutableLiveData<String> routeDuration = new MutableLiveData<>();
    public final MutableLiveData<String> routeDistance = new MutableLiveData<>();
    /**
     * Set only by refreshTask. It is true when the reloaded order's current_state is "5" and its
     * local OrderState is missing or not yet uploaded; otherwise it is false.
     */
    public final MutableLiveData<Boolean> checkResult = new MutableLiveData<>();

    /**
     * Set through setMessage; callPhone passes the tapped phone number through it.
     */
    public final SingleLiveEvent<String> message = new SingleLiveEvent<>();
    /**
     * Fired by showDialog, which onChangeBrandClick calls.
     */
    public final SingleLiveEvent<Boolean> dialogTrigger = new SingleLiveEvent<>();
    /**
     * Filled by loadDistance with the route's gokm text, or "0.0" when the response has no data.
     */
    public final SingleLiveEvent<String> distanceText = new SingleLiveEvent<>();
    public final SingleLiveEvent<Boolean> carCheckPassed = new SingleLiveEvent<>();
    /**
     * Fired with true after submitLocation gets a successful response.
     */
    public final SingleLiveEvent<Boolean> locationSubmitted = new SingleLiveEvent<>();
    /**
     * Set to true after startRescue succeeds and to false after submitRoute succeeds.
     */
    public final SingleLiveEvent<Boolean> hasCarRecords = new SingleLiveEvent<>();
    public final SingleLiveEvent<Boolean> hasResRecords = new SingleLiveEvent<>();
    public final SingleLiveEvent<Boolean> carCheckFailed = new SingleLiveEvent<>();

    /**
     * Fired through markDetailClick, which onDetailActionClick calls.
     */
    public final SingleLiveEvent<Boolean> detailClickEvent = new SingleLiveEvent<>();
    /**
     * Fired only by markDepartureFlag; submitDeparture does not set it.
     */
    public final SingleLiveEvent<Boolean> departureFlag = new SingleLiveEvent<>();
    /**
     * Result of checkResRecords: true when both the "car" and "res" photo lists are complete.
     */
    public final SingleLiveEvent<Boolean> resPhotosComplete = new SingleLiveEvent<>();
    /**
     * Result of checkCarRecords.
     */
    public final SingleLiveEvent<Boolean> carRecordFlag = new SingleLiveEvent<>();
    /**
     * Result of checkFinishRecords: the local OrderState's isReady(), or false when no state row
     * exists.
     */
    public final SingleLiveEvent<Boolean> detailFlag = new SingleLiveEvent<>();
    /**
     * Fired with true when submitVin succeeds.
     */
    public final SingleLiveEvent<Boolean> vinSubmitted = new SingleLiveEvent<>();
    /**
     * Fired by markStartEvent and returned by getStartFlag.
     */
    public final SingleLiveEvent<Boolean> startEvent = new SingleLiveEvent<>();
    /**
     * Fired by onPlateNumberClick.
     */
    public final SingleLiveEvent<Boolean> plateEvent = new SingleLiveEvent<>();
    /**
     * Fired by onFrameNumberClick.
     */
    public final SingleLiveEvent<Boolean> frameEvent = new SingleLiveEvent<>();

    /**
     * Starts the rescue in three chained requests. It reports the location, uploads status code 3,
     * then reloads the order by task number. A successful status upload also records the start
     * time in the local status row.
     */
    public void startRescue() {
        final RescueOrder order = task.getValue();
        if (order == null){
            return;
        }
        // The shown steps run in order, and a failure at any step skips the rest. The final result
        // reaches the main thread for the subscriber.
        addDisposable(TaskRepository.getInstance().reportLocation(
                        order
                ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<ApiResponse<String>>() {
                    @Override
                    public boolean test(ApiResponse<String> response) throws Throwable {
                        // The normal case: a successful response whose message is exactly
                        // "success" goes on to the status upload.
                        if (response.isSuccess() && "success".equals(response.getMessage())) {
                            return true;
                        } else {
                            // A successful response with any other message shows its data as an
                            // error and is dropped, so no status upload or reload happens for it.
                            if (response.isSuccess()) {
                                showError(response.getData());
                                return false;
                            }
                            return true;
                        }
                    }
                })
                .flatMap(new Function<ApiResponse<String>, Publisher<ApiResponse<String>>>() {
                    @Override
                    public Publisher<ApiResponse<String>> apply(ApiResponse<String> response) throws Throwable {
                        // Uploads status code 3 for the order id, with both optional arguments
                        // null.
                        return TaskRepository.getInstance().uploadStatus(
                                        order.getId(),
                                        3,
                                        null,
                                        null
                                ).
                                subscribeOn(Schedulers.io())
                                .observeOn(Schedulers.io());
                    }
                })
                .observeOn(Schedulers.io())
                .doOnNext(new Consumer<ApiResponse<String>>() {
                    @Override
                    public void accept(ApiResponse<String> response) throws Throwable {
                        // Runs on io because of the observeOn just above, so the DAO calls stay
                        // off the main thread.
                        if (response.isSuccess()) {
                            // If a local row exists, only its start work time is updated.
                            // Otherwise a row is inserted holding just the order id and the start
                            // time.
                            if (RescueDB.getInstance().statusDao().findByOrderId(order.getId()) != null) {
                                RescueDB.getInstance().statusDao().updateStartWorkTime(
                                        order.getId(),
                                        System.currentTimeMillis()
                                );
                            } else {
                                OrderStatus rescueRecord = new OrderStatus();
                                rescueRecord.setOrderId(
                                        order.getId()
                                );
                                rescueRecord.setStartTime(
                                        System.currentTimeMillis()
                                );
                                RescueDB.getInstance().statusDao().insert(rescueRecord);
                            }
                        } else {
                            // Throwing here ends the chain with an error. queryTask is skipped,
                            // the AppException reaches postError, and doFinally still hides the
                            // loading text.
                            throw new AppException(response.getMsg());
                        }
                    }
                })
                .flatMap(new Function<ApiResponse<String>, Publisher<ApiResponse<RescueOrder>>>() {
                    @Override
                    public Publisher<ApiResponse<RescueOrder>> apply(ApiResponse<String> response) throws Throwable {
                        // Reloads the order by task number so the screen shows the server state
                        // after the status change.
                        return TaskRepository.getInstance().queryTask(
                                        order.getTaskNumber()
                                )
                                .subscribeOn(Schedulers.io());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Subscription>() {
                    // Runs when the chain is subscribed, before the report request goes out, so
                    // the submitting text covers all three requests.
                    @Override
                    public void accept(Subscription requestResult) throws Throwable {
                        showLoadingRes(
                                StringIds.submitting
                        );
                    }
                })
                .doFinally(new Action() {
                    // Runs after success, error or disposal, so the loading text does not stay up
                    // when the chain ends any way.
                    @Override
                    public void run() throws Throwable {
                        hideLoading();
                    }
                })
                .subscribe(new Consumer<ApiResponse<RescueOrder>>() {
                    @Override
                    public void accept(ApiResponse<RescueOrder> response) throws Throwable {
                        if (response.isSuccess()) {
                            // The new order is stored first, because refreshTask reads task to get
                            // the task number it queries again.
                            task.setValue(response.getData());
                            // The extra reload also writes the local status row and publishes
                            // rescueRecord and checkResult.
                            refreshTask();
                            hasCarRecords.setValue(true);
                        } else {
                            // A failed reload still shows the start-failed text, even though the
                            // start status was already uploaded and stored locally.
                            showErrorRes(
                                    StringIds.startRescueFailed
                            );
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        // Network errors and the AppException thrown above both end here.
                        postError(throwable);
                    }
                }));
    }

    /**
     * Queries the route fee detail for the order id and publishes its distance text to
     * distanceText, with loading text shown meanwhile.
     */
    public void loadDistance() {
        final RescueOrder order = task.getValue();
        if (order == null){
            return;
        }
        addDisposable(TaskRepository.getInstance().queryRouteFee(
                        order.getId()
                )
                .compose(RxSchedulers.create())
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription requestResult) throws Throwable {
                        showLoadingRes(StringIds.queryingDistance);
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Throwable {
                        hideLoading();
                    }
                })
                .subscribe(new Consumer<ApiResponse<RouteFeeDetail>>() {
                    @Override
                    public void accept(ApiResponse<RouteFeeDetail> response) throws Throwable {
                        if (response.isSuccess()) {
                            final RouteFeeDetail detail = response.getData();
                            // A success with null data publishes String.valueOf(0F), which is
                            // "0.0", so observers still get a number text.
                            distanceText.setValue(detail != null ? detail.getGokm() : String.valueOf(0F));
                        } else {
                            // Only failures reported by the server come here; thrown errors go to
                            // postError.
                            showErrorRes(
                                    StringIds.queryDistanceFailed
                            );
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        postError(throwable);
                    }
                }));
    }

    public SingleLiveEvent<String> getMessage() {
        return message;
    }

    /**
     * Returns startEvent, the event that markStartEvent sets.
     */
    public SingleLiveEvent<Boolean> getStartFlag() {
        return startEvent;
    }

    public SingleLiveEvent<Boolean> getDetailClickEvent() {
        return detailClickEvent;
    }

    public SingleLiveEvent<Boolean> getVinSubmitted() {
        return vinSubmitted;
    }

    public SingleLiveEvent<Boolean> getDepartureFlag() {
        return departureFlag;
    }

    public SingleLiveEvent<Boolean> getResPhotosComplete() {
        return resPhotosComplete;
    }

    /**
     * Returns detailFlag, which checkFinishRecords fills.
     */
    public SingleLiveEvent<Boolean> getDetailFlagValue() {
        return detailFlag;
    }

    public SingleLiveEvent<Boolean> getCarRecordFlag() {
        return carRecordFlag;
    }

    /**
     * Returns distanceText, which loadDistance fills.
     */
    public SingleLiveEvent<String> getDistance() {
        return distanceText;
    }

    public SingleLiveEvent<Boolean> getCarCheckFailed() {
        return carCheckFailed;
    }

    public SingleLiveEvent<Boolean> getHasCarRecords() {
        return hasCarRecords;
    }

    public SingleLiveEvent<Boolean> getLocationSubmitted() {
        return locationSubmitted;
    }

    /**
     * Returns the hasResRecords event; detailFlag is returned by getDetailFlagValue.
     */
    public SingleLiveEvent<Boolean> getHasDetail() {
        return hasResRecords;
    }

    public SingleLiveEvent<Boolean> getCarCheckPassed() {
        return carCheckPassed;
    }

    public SingleLiveEvent<Boolean> getDialogTrigger() {
        return dialogTrigger;
    }

    /**
     * Only fires the event; no request or database work is done here.
     */
    public void markStartEvent() {
        startEvent.setValue(true);
    }

    /**
     * detailClickEvent is returned by getDetailClickEvent, so observers of that getter receive this event.
     */
    public void markDetailClick() {
        detailClickEvent.setValue(true);
    }

    /**
     * Only fires departureFlag; the departure status itself is sent by submitDeparture.
     */
    public void markDepartureFlag() {
        departureFlag.setValue(true);
    }

    /**
     * Reloads the order by task number. It stores the new order, makes sure a local status row
     * exists with status 1, and publishes checkResult. The other submit methods call it after
     * success, and startRescue calls it after its own reload.
     */
    public void refreshTask() {
        final RescueOrder order = task.getValue();
        if (order == null) {
            return;
        }
        addDisposable(TaskRepository.getInstance().queryTask(
                        order.getTaskNumber()
                )
                .compose(RxSchedulers.create())
                .filter(new Predicate<ApiResponse<RescueOrder>>() {

                    @Override
                    public boolean test(ApiResponse<RescueOrder> response) throws Throwable {
                        // Only a success with non-null data passes. It becomes the new task right
                        // away, before the database work that follows.
                        if (response.isSuccess()) {
                            final RescueOrder data = response.getData();
                            if (data != null) {
                                task.setValue(
                                        data
                                );
                                return true;
                            }
                        }
                        // Failures and empty data are dropped with no message, so checkResult and
                        // rescueRecord keep their old values.
                        return false;
                    }
                })
                .observeOn(Schedulers.io())
                .map(new Function<ApiResponse<RescueOrder>, Boolean>() {
                    @Override
                    public Boolean apply(ApiResponse<RescueOrder> response) throws Throwable {

                        final RescueOrder data = response.getData();
                        if (data != null) {
                            // Looks up the local row by the reloaded order's id, which can differ
                            // from the old task if the server returned another order.
                            OrderStatus rescueRecord = RescueDB.getInstance().statusDao().findByOrderId(
                                    data.getId()
                            );
                            if (rescueRecord == null) {
                                // A new row gets status 1 and detailFlag 0. An existing row keeps
                                // its detailFlag and other fields and only has status set to 1.
                                rescueRecord = new OrderStatus();
                                rescueRecord.setOrderId(
                                        data.getId()
                                );
                                rescueRecord.setStatus(1);
                                rescueRecord.setDetailFlag(0);
                                RescueDB.getInstance().statusDao().insert(
                                        rescueRecord
                                );
                            } else {
                                rescueRecord.setStatus(1);
                                RescueDB.getInstance().statusDao().update(
                                        rescueRecord
                                );
                            }
                            // The local variable shadows the field, hence the qualified name;
                            // postValue is used because this runs on io.
                            RescueViewModel.this.rescueRecord.postValue(rescueRecord);
                        }
                        // Example: current_state "5" with no OrderState row gives true, and with a
                        // row whose uploaded is true gives false. Any other state, such as "4",
                        // gives false without reading the state.
                        if (data != null && "5".equals(data.getCurrent_state())) {
                            final OrderState state = RescueDB.getInstance().statusDao().findState(data.getId());
                            return state == null || !state.uploaded;
                        }
                        return false;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Throwable {
                        // Back on the main thread, so setValue can be used.
                        checkResult.setValue(aBoolean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        // Database or network errors end here, and checkResult is not set.
                        postError(throwable);
                    }
                }));
    }

    /**
     * Uploads status code 2 for the order. On success it also stores the arrival time and the
     * address from the given location in the local status row.
     */
    public void submitLocation(final LocationRecord location) {
        final RescueOrder order = task.getValue();
        if (order == null) {
            return;
        }
        addDisposable(TaskRepository.getInstance().uploadStatus(
                        order.getId(),
                        2,
                        null,
                        null
                )
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext(new Consumer<ApiResponse<String>>() {
                    @Override
                    public void accept(ApiResponse<String> response) throws Throwable {
                        if (response.isSuccess()) {

                            // A null location stores an empty address. The status upload itself
                            // does not send the location.
                            final String address = location == null ? "" :
                                    location.getAddress();

                            // An existing row gets its arrival time and address updated. Otherwise
                            // a new row is inserted with the order id, arrival time and address.
                            if (RescueDB.getInstance().statusDao().findByOrderId(order.getId()) != null) {
                                RescueDB.getInstance().statusDao().updateAddress(
                                        order.getId(),
                                        System.currentTimeMillis(),
                                        address
                                );
                            } else {
                                OrderStatus rescueRecord = new OrderStatus();
                                rescueRecord.setOrderId(
                                        order.getId()
                                );
                                rescueRecord.setArriveTime(
                                        System.currentTimeMillis()
                                );
                                rescueRecord.setAddress(
                                        address
                                );
                                RescueDB.getInstance().statusDao().insert(rescueRecord);
                            }
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription requestResult) throws Throwable {
                        showLoadingRes(StringIds.submitting);
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Throwable {
                        hideLoading();
                    }
                })
                .subscribe(new Consumer<ApiResponse<String>>() {
                    @Override
                    public void accept(ApiResponse<String> response) throws Throwable {
                        // Unlike startRescue, a failed response is not thrown in doOnNext, so the
                        // subscriber chooses the message.
                        if (response.isSuccess()) {
                            locationSubmitted.setValue(true);
                            refreshTask();
                        } else if (response.getCode() == -98) {
                            showError(
                                    response.getMsg()
                            );
                        } else {
                            showErrorRes(
                                    StringIds.submitLocationFailed
                            );
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        postError(throwable);
                    }
                }));
    }

    public void showDialog() {
        dialogTrigger.setValue(true);
    }

    /**
     * Any string, including an empty one, is passed on to message observers unchanged.
     */
    public void setMessage(String msg) {
        message.setValue(msg);
    }

    /** A phone number on the case card was tapped: the screen reports the call, then dials. */
    public void callPhone(String phone) {
        setMessage(phone);
    }

    /** The plate number on the case card was tapped: its edit page opens. */
    public void onPlateNumberClick() {
        plateEvent.setValue(true);
    }

    /** The frame number (VIN) on the case card was tapped: its edit page opens. */
    public void onFrameNumberClick() {
        frameEvent.setValue(true);
    }

    /** The detail link on the case card was tapped: the task detail page opens. */
    public void onDetailActionClick() {
        markDetailClick();
    }

    /**
     * Changing the brand opens a dialog through dialogTrigger; no request is made here.
     */
    public void onChangeBrandClick() {
        showDialog();
    }

    /**
     * Sends the given VIN with the order id. Success fires vinSubmitted, and failure shows
     * the remark-failed text. No loading text is shown for this call.
     */
    public void submitVin(final String vin) {
        final RescueOrder order = task.getValue();
        if (order == null) {
            return;
        }
        // The vin is passed to updateVin as given, and its content is not checked here.
        addDisposable(TaskRepository.getInstance().updateVin(
                        order.getId(),
                        vin
                ).compose(RxSchedulers.create())
                .subscribe(new Consumer<ApiResponse<String>>() {
                    @Override
                    public void accept(ApiResponse<String> response) throws Throwable {
                        if (response.isSuccess()) {
                            vinSubmitted.setValue(true);
                        } else {
                            showErrorRes(
                                    StringIds.submitRemarkFailed
                            );
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        postError(throwable);
                    }
                })
        );
    }

    /**
     * Checks the local "car" photos on the io scheduler and publishes the result to carRecordFlag.
     * Errors are only reported, so carRecordFlag is not set when the query throws.
     */
    public void checkCarRecords() {
        final RescueOrder order = task.getValue();
        if (order == null) {
            return;
        }
        addDisposable(Flowable.create(new FlowableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(FlowableEmitter<Boolean> emitter) throws Throwable {
                        // Reads this order's "car" photo rows by serial number on the io thread. A
                        // null result is treated as an empty list, which gives false.
                        List<PhotoItem> photoRecords = RescueDB.getInstance().photoDao().findPhotos(
                                order.getSerial_number(),
                                "car"
                        );
                        if (photoRecords == null) {
                            photoRecords = new ArrayList<>();
                        }
                        // Passes when no taken photo is left un-uploaded, no required photo is missing
                        // and at least one photo has been taken
                        boolean result = false;
                        if (!photoRecords.isEmpty()) {
                            boolean result1 = true;
                            for (PhotoItem record : photoRecords) {
                                // Since && binds tighter than ||, a row fails when it has a path
                                // but is not uploaded, or is required and has no path. Example:
                                // rows {required, path, uploaded} and {optional, no path} pass
                                // this loop, but adding {optional, path, not uploaded} stops it
                                // with false.
                                if (!TextUtils.isEmpty(record.getPath()) && !record.isUploaded() ||
                                        record.isRequired() && TextUtils.isEmpty(record.getPath())) {
                                    result1 = false;
                                    break;
                                }
                            }
                            if (result1) {
                                // Second pass: at least one row must have a path. So a list of
                                // optional rows with no paths passes the first loop but still
                                // gives false.
                                boolean anyFilled = false;
                                for (PhotoItem record : photoRecords) {
                                    if (!TextUtils.isEmpty(record.getPath())) {
                                        anyFilled = true;
                                        break;
                                    }
                                }
                                result1 = anyFilled;
                            }
                            result = result1;
                        }
                        // Emits exactly one value and then completes, so the BUFFER strategy holds
                        // at most that one item.
                        emitter.onNext(
                                result
                        );
                        emitter.onComplete();
                    }
                }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Throwable {
                        carRecordFlag.setValue(aBoolean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        ErrorReporter.report(throwable);
                    }
                }));
    }

    /**
     * Checks that both the "car" and the "res" photo lists are non-empty and have no required
     * photo without a path. Unlike checkCarRecords, it does not look at the uploaded state. The
     * result goes to resPhotosComplete.
     */
    public void checkResRecords() {
        final RescueOrder order = task.getValue();
        if (order == null) {
            return;
        }
        addDisposable(Flowable.create(new FlowableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(FlowableEmitter<Boolean> emitter) throws Throwable {

                        // The "car" list is checked first. An empty or null list, or a required
                        // row with no path, gives false without reading the "res" rows.
                        List<PhotoItem> photoRecords = RescueDB.getInstance().photoDao().findPhotos(
                                order.getSerial_number(),
                                "car"
                        );
                        if (photoRecords == null) {
                            photoRecords = new ArrayList<>();
                        }

                        boolean phResult = true;

                        if (photoRecords.isEmpty()) {
                            phResult = false;
                        } else {
                            for (PhotoItem record : photoRecords) {
                                // A row with a path passes here whether or not it is uploaded.
                                if (record.isRequired() && TextUtils.isEmpty(record.getPath())) {
                                    phResult = false;
                                    break;
                                }
                            }
                        }
                        if (phResult) {
                            // The "res" photos must also exist with no required one missing
                            List<PhotoItem> uploadVehicleRecords = RescueDB.getInstance().photoDao().findPhotos(
                                    order.getSerial_number(),
                                    "res"
                            );
                            if (uploadVehicleRecords == null) {
                                uploadVehicleRecords = new ArrayList<>();
                            }
                            // An empty "res" list fails even when the "car" list is complete.
                            // Example: car rows {required, path} and an empty res list give false.
                            if (uploadVehicleRecords.isEmpty()) {
                                phResult = false;
                            } else {
                                for (PhotoItem record : uploadVehicleRecords) {
                                    if (record.isRequired() && TextUtils.isEmpty(record.getPath())) {
                                        phResult = false;
                                        break;
                                    }
                                }
                            }
                        }
                        // Emits once and completes, like checkCarRecords. Thrown DAO errors are
                        // only reported, and resPhotosComplete is left unset.
                        emitter.onNext(
                                phResult
                        );
                        emitter.onComplete();
                    }

                }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Throwable {
                        resPhotosComplete.setValue(aBoolean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        ErrorReporter.report(throwable);
                    }
                }));
    }

    /**
     * Reads the local OrderState of the order on the io thread and publishes its readiness to
     * detailFlag. No request is made.
     */
    public void checkFinishRecords() {
        final RescueOrder order = task.getValue();
        if (order == null) {
            return;
        }
        addDisposable(Single.create(new SingleOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(SingleEmitter<Boolean> emitter) throws Throwable {
                        final OrderState state = RescueDB.getInstance().statusDao().findState(
                                order.getId()
                        );
                        // With no state row yet, the order counts as not ready, so false is
                        // emitted and not an error.
                        if (state == null) {
                            emitter.onSuccess(false);
                        } else {
                            emitter.onSuccess(
                                    state.isReady()
                            );
                        }
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Throwable {
                        detailFlag.setValue(aBoolean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        // Unlike the two photo checks, errors here go to postError and are not
                        // only reported.
                        postError(throwable);
                    }
                }));
    }

    /**
     * Uploads status code 1 for the order. This step does not read or write local photo rows.
     */
    public void submitPhoto() {
        final RescueOrder order = task.getValue();
        if (order == null) {
            return;
        }
        addDisposable(TaskRepository.getInstance().uploadStatus(
                        order.getId(),
                        1,
                        null,
                        null
                )
                .compose(RxSchedulers.create())
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription requestResult) throws Throwable {
                        showLoadingRes(StringIds.submitting);
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Throwable {
                        hideLoading();
                    }
                })
                .subscribe(new Consumer<ApiResponse<String>>() {
                    @Override
                    public void accept(ApiResponse<String> response) throws Throwable {
                        // On success it reloads the order and shows the photo-submitted tip. Code
                        // -98 shows the server text, and other failures show the fixed
                        // photo-failed text.
                        if (response.isSuccess()) {
                            refreshTask();
                            showTipRes(
                                    StringIds.submitPhotoSucceeded
                            );
                        } else if (response.getCode() == -98) {
                            showError(
                                    response.getMsg()
                            );
                        } else {
                            showErrorRes(
                                    StringIds.submitPhotoFailed
                            );
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        postError(throwable);
                    }
                }));
    }

    /**
     * Sends the location's longitude and latitude with the order and the number 10. On success it
     * sets arriveQtd to 1 in the local status row.
     */
    public void submitRoute(final LocationRecord location) {

        final RescueOrder order = task.getValue();
        if (order == null) {
            return;
        }
        // location must be non-null: its longitude and latitude are read here while the chain is
        // built, before any request.
        addDisposable(TaskRepository.getInstance().updateTaskPosition(
                        order,
                        location.getLongitude(),
                        location.getLatitude(),
                        10
                )
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext(new Consumer<ApiResponse<String>>() {
                    @Override
                    public void accept(ApiResponse<String> response) throws Throwable {
                        // Runs on io. Failed responses skip the database write and are handled by
                        // the subscriber.
                        if (response.isSuccess()) {
                            OrderStatus rescueRecord = RescueDB.getInstance().statusDao().findByOrderId(
                                    order.getId()
                            );
                            // Only arriveQtd is changed on an existing row. A new row gets
                            // just the order id and arriveQtd.
                            if (rescueRecord != null) {
                                // Only arriveQtd changes on an existing row. A new row gets the
                                // order id and arriveQtd and nothing else.
                                rescueRecord.setArriveQtd(1);
                                RescueDB.getInstance().statusDao().update(
                                        rescueRecord
                                );
                            } else {
                                rescueRecord = new OrderStatus();
                                rescueRecord.setOrderId(
                                        order.getId()
                                );
                                rescueRecord.setArriveQtd(1);
                                RescueDB.getInstance().statusDao().insert(rescueRecord);
                            }
                            // Posts the written row so rescueRecord observers see the new
                            // arriveQtd without a reload.
                            RescueViewModel.this.rescueRecord.postValue(rescueRecord);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription requestResult) throws Throwable {
                        showLoadingRes(StringIds.submitting);
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Throwable {
                        hideLoading();
                    }
                })
                .subscribe(new Consumer<ApiResponse<String>>() {
                    @Override
                    public void accept(ApiResponse<String> response) throws Throwable {
                        // Success clears hasCarRecords and does not call refreshTask. Any failure
                        // shows the server text, with no special case for code -98.
                        if (response.isSuccess()) {
                            hasCarRecords.setValue(false);
                        } else {
                            showError(
                                    response.getMsg()
                            );
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        postError(throwable);
                    }
                }));
    }

    /**
     * Uploads status code 7 for the order, then shows a success tip and reloads the order. Nothing
     * is written to the local database here.
     */
    public void submitFinish() {
        final RescueOrder order = task.getValue();
        if (order == null) {
            return;
        }
        addDisposable(TaskRepository.getInstance().uploadStatus(
                        order.getId(),
                        7,
                        null,
                        null
                )
                .compose(RxSchedulers.create())
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription requestResult) throws Throwable {
                        showLoadingRes(StringIds.submitting);
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Throwable {
                        hideLoading();
                    }
                })
                .subscribe(new Consumer<ApiResponse<String>>() {
                    @Override
                    public void accept(ApiResponse<String> response) throws Throwable {
                        if (response.isSuccess()) {
                            showTipRes(StringIds.submitSucceeded);
                            refreshTask();
                        } else if (response.getCode() == -98) {
                            showError(
                                    response.getMsg()
                            );
                        } else {
                            showErrorRes(
                                    StringIds.submitFailed
                            );
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        postError(throwable);
                    }
                }));
    }

    /**
     * Uploads status code 6 for the order. It handles the response the same way as submitFinish
     * and does not fire departureFlag.
     */
    public void submitDeparture() {
        final RescueOrder order = task.getValue();
        if (order == null) {
            return;
        }
        addDisposable(TaskRepository.getInstance().uploadStatus(
                        order.getId(),
                        6,
                        null,
                        null
                )
                .compose(RxSchedulers.create())
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription requestResult) throws Throwable {
                        showLoadingRes(StringIds.submitting);
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Throwable {
                        hideLoading();
                    }
                })
                .subscribe(new Consumer<ApiResponse<String>>() {
                    @Override
                    public void accept(ApiResponse<String> response) throws Throwable {
                        if (response.isSuccess()) {
                            // The tip is shown before the reload starts, so it appears even if
                            // refreshTask later drops its response.
                            showTipRes(StringIds.submitSucceeded);
                            refreshTask();
                        } else if (response.getCode() == -98) {
                            showError(
                                    response.getMsg()
                            );
                        } else {
                            showErrorRes(
                                    StringIds.submitFailed
                            );
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        postError(throwable);
                    }
                }));
    }
}
