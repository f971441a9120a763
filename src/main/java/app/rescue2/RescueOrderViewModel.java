/*
 * Drives work on the current order from the base class. submitOrder draws and uploads a receipt
 * image and then posts status 8 with a number parsed from inputCode. finishOrder posts status 4.
 * Other methods fetch preview URLs, load or create photo records for a code, and read the stored
 * arrival state before running a caller's action. Database writes run in doOnNext on Schedulers.io
 * before results reach the main thread, and each successful status post is mirrored into a local
 * OrderStatus row by creating it or updating a timestamp. submitOrder and finishOrder share one
 * subscription field, so neither can start while the other's chain is still live.
 */
package app.rescue2;

import app.res.StringIds;

import app.photo.PhotoUploadViewModel;

import logging.ErrorReporter;

import app.rescue.AppUtils;
import app.rescue.RxSchedulers;
import app.rescue.WatermarkUtils;
import app.rescue.service.PreviewRepository;
import app.rescue.service.TaskRepository;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.midedex.yuantong.RescueApplication;
import com.midedex.yuantong.database.RescueDB;
import com.midedex.yuantong.model.ApiResponse;
import com.midedex.yuantong.model.RescueOrder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import entity.OrderState;
import entity.OrderStatus;
import entity.PhotoItem;

import exception.AppException;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

import app.event.SingleLiveEvent;

public class RescueOrderViewModel extends PhotoUploadViewModel {

    /**
     * Raw user text. submitOrder returns without doing anything when it is empty; otherwise it
     * parses it as a double with 0.0 passed as the default.
     */
    public final MutableLiveData<String> inputCode = new MutableLiveData<>();
    /**
     * Appended after a fixed prefix into state.otherDesc when the receipt image is built; null is
     * treated as an empty string.
     */
    public final MutableLiveData<String> note = new MutableLiveData<>();

    /**
     * Written by checkRecordStatus. It is true only while the order's arrival check-in is not done
     * (arriveQtd 0 or 1), and false when no status row exists.
     */
    public boolean pending = false;

    public final SingleLiveEvent<Boolean> startEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Boolean> successEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Boolean> failEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Boolean> doneEvent = new SingleLiveEvent<>();
    /**
     * Set by both loadSourceUrl and loadSourceTaskUrl, so an observer cannot tell which lookup
     * produced the URL.
     */
    public final SingleLiveEvent<String> urlEvent = new SingleLiveEvent<>();

    /**
     * Shared by submitOrder and finishOrder. A non-null value whose isDisposed() returns false blocks
     * either of them from starting.
     */
    public Disposable subscription;

    public void submitOrder() {
        // A disposed or never-assigned subscription lets the call proceed; a live one only shows a
        // message.
        if (subscription != null && !subscription.isDisposed()) {
            showInfoRes(StringIds.app_in_progress);
            return;
        }
        // Without a current order or input, the call returns silently and no message is shown.
        RescueOrder order = currentOrder.getValue();
        if (order == null) {
            return;
        }
        String inputStr = inputCode.getValue();
        if (TextUtils.isEmpty(inputStr)) {
            return;
        }

        // Example: input "12.5" parses to 12.5 before AppUtils.formatDouble formats it, while
        // unparsable text such as "abc" becomes 0.0 first.
        final String formattedValue = AppUtils.formatDouble(
                AppUtils.parseOrDefault(inputStr, 0.0)
        );

        // Steps: get the signature path, build or reuse the receipt image, upload it if needed,
        // post the status, then record the sync time. One persisted OrderState per order carries
        // progress across attempts.
        subscription = TaskRepository.getInstance().getSignImagePath()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(signPath -> generateOrderImageAsync(order, signPath))
                .observeOn(Schedulers.io())
                .flatMap(state -> {
                    // A state already marked uploaded skips the photo upload, so a retry after a
                    // failed status post does not send the image again.
                    if (state.uploaded) {
                        return Flowable.just(Boolean.TRUE);
                    }
                    // A fixed code and source type tag this image, marked must-set, as the receipt
                    // photo for the order's serial number.
                    final PhotoItem item = new PhotoItem();
                    item.setSerialNumber(order.getSerial_number());
                    item.setName("电子工单");
                    item.setTitle("电子工单");
                    item.setSourceType("card");
                    item.setCode("1001");
                    item.setMustSet(true);
                    item.setCreateTime(System.currentTimeMillis());
                    item.setImagePath(state.orderImg);

                    return TaskRepository.getInstance()
                            .uploadPhoto(order, item)
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .doOnNext(uploaded -> {
                                // Only a successful upload marks the photo and the state.
                                // Otherwise state.uploaded stays false, and the next attempt redraws
                                // and re-uploads the image.
                                if (uploaded) {
                                    item.setUploaded(true);
                                    if (item.getId() == 0) {
                                        // The returned row id is stored on the item so later
                                        // updates target the same row.
                                        long newId = RescueDB.getDatabase().photoDao().insert(item);
                                        item.setId(newId);
                                    } else {
                                        RescueDB.getDatabase().photoDao().update(item);
                                    }
                                    state.uploaded = true;
                                    // Persisting uploaded=true here makes both generateOrderImage
                                    // and the check above skip the image on the next attempt.
                                    RescueDB.getDatabase().orderDao().saveState(state);
                                }
                            });
                })
                .concatMap(success -> TaskRepository.getInstance().uploadStatus(order.getId(), 8, null, null, formattedValue))
                .observeOn(Schedulers.io())
                .doOnNext(response -> {
                    // On server success the local row gets a sync time. An existing row is
                    // updated; otherwise a new row is inserted with only orderId and syncTime set.
                    if (response.isSuccess()) {
                        OrderStatus os = RescueDB.getDatabase().orderDao().findStatus(order.getId());
                        if (os != null) {
                            RescueDB.getDatabase().orderDao().updateSyncTime(order.getId(), System.currentTimeMillis());
                        } else {
                            os = new OrderStatus();
                            os.setOrderId(order.getId());
                            os.setSyncTime(System.currentTimeMillis());
                            RescueDB.getDatabase().orderDao().insertStatus(os);
                        }
                    }
                })
                .compose(RxSchedulers.create())
                .doOnSubscribe(disposable -> {
                    // Loading appears on subscription with cancelSubmit as its action, and
                    // doFinally hides it after success, error or disposal.
                    showLoadingResWithAction(StringIds.app_in_progress, this::cancelSubmit);
                })
                .doFinally(this::hideLoading)
                .subscribe(this::onSubmitResult, error -> {
                    // Errors from any step go to postError, including an AppException thrown while
                    // drawing or writing the image.
                    postError(error);
                });

        // Also registered with the base class, so the chain is disposed along with the view model
        // as well as being tracked in the shared field.
        addDisposable(subscription);
    }

    public void finishOrder() {
        if (subscription != null && !subscription.isDisposed()) {
            showInfoRes(StringIds.app_in_progress);
            return;
        }
        RescueOrder order = currentOrder.getValue();
        if (order == null) {
            return;
        }
        // Posts status 4 without a formatted value. On success it records a completion time
        // locally, creating or updating the row the same way submitOrder records a sync time.
        subscription = TaskRepository.getInstance().uploadStatus(order.getId(), 4, null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext(response -> {
                    if (response.isSuccess()) {
                        OrderStatus os = RescueDB.getDatabase().orderDao().findStatus(order.getId());
                        if (os != null) {
                            RescueDB.getDatabase().orderDao().updateCompleteTime(order.getId(), System.currentTimeMillis());
                        } else {
                            os = new OrderStatus();
                            os.setOrderId(order.getId());
                            os.setCompleteTime(System.currentTimeMillis());
                            RescueDB.getDatabase().orderDao().insertStatus(os);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    showLoadingResWithAction(StringIds.app_in_progress, this::cancelFinish);
                })
                .doFinally(this::hideLoading)
                .subscribe(this::onFinishResult, error -> {
                    postError(error);
                });
        addDisposable(subscription);
    }

    public SingleLiveEvent<Boolean> getDoneEvent() {
        return doneEvent;
    }

    public SingleLiveEvent<String> getUrlEvent() {
        return urlEvent;
    }

    public SingleLiveEvent<Boolean> getStartEvent() {
        return startEvent;
    }

    public SingleLiveEvent<Boolean> getFailEvent() {
        return failEvent;
    }

    public SingleLiveEvent<Boolean> getSuccessEvent() {
        return successEvent;
    }

    /**
     * Loads or creates the order's persisted OrderState and refreshes the signature and note text.
     * It redraws the receipt only if the image is not yet uploaded, then emits that one state and
     * completes, or throws AppException.
     */
    private void generateOrderImage(RescueOrder order, String signPath, FlowableEmitter<OrderState> emitter) throws Throwable {
        final Context context = RescueApplication.getInstance().getAppContext();
        OrderState state = RescueDB.getDatabase().orderDao().findState(order.getId());
        if (state == null) {
            state = new OrderState();
            state.taskId = order.getId();
            // daytime is between 6:00 and 18:00
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            // isDay is fixed when the state is first created and kept after that. For example,
            // hour 6 gives true and hour 18 gives false.
            state.isDay = hour >= 6 && hour < 18;
        }
        // Signature and note are overwritten on every call, but they are persisted only by the
        // saveState calls on the redraw or upload paths.
        state.jsSign = signPath;
        state.otherDesc = "【空驶】" + (note.getValue() == null ? "" : note.getValue());

        if (!state.uploaded) {
            // The current OrderStatus row is passed to the drawing code along with the state, and
            // that row may be null.
            final Bitmap bitmap = WatermarkUtils.drawReceiptSheet(context, order, state,
                    RescueDB.getDatabase().orderDao().findStatus(order.getId()));
            if (bitmap == null) {
                throw new AppException(StringIds.image_fail);
            }
            // The file name depends only on the order id, so each redraw overwrites that order's
            // previous image.
            File cacheDir = new File(context.getFilesDir(), "order_" + order.getId() + ".jpg");
            try (OutputStream os = new FileOutputStream(cacheDir)) {
                // JPEG quality is 20 on the 0 to 100 scale of Bitmap.compress.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 20, os);
            } catch (IOException e) {
                throw new AppException(StringIds.watermark_progress);
            }
            // submitOrder uploads from state.orderImg, so the path must be set before the state is
            // emitted.
            state.orderImg = cacheDir.getAbsolutePath();
            RescueDB.getDatabase().orderDao().saveState(state);
        }
        emitter.onNext(state);
        emitter.onComplete();
    }

    private Publisher<OrderState> generateOrderImageAsync(RescueOrder order, String signPath) throws Throwable {
        // Flowable.create routes any exception thrown by generateOrderImage to onError, which ends
        // the submit chain.
        return Flowable.<OrderState>create(emitter -> generateOrderImage(order, signPath, emitter), BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io());
    }

    private void cancelSubmit() {
        // cancelSubmit and cancelFinish both pass the shared field to showConfirmDialog, so each
        // acts on whichever chain was started last.
        showConfirmDialog(subscription);
    }

    private void onSubmitResult(ApiResponse response) throws Throwable {
        if (response.isSuccess()) {
            // Only a successful status post fires doneEvent. A server failure shows a sync error
            // and leaves the saved state as it is, so a retry skips the image.
            doneEvent.setValue(true);
        } else {
            showErrorRes(StringIds.sync_fail);
        }
    }

    private void cancelFinish() {
        showConfirmDialog(subscription);
    }

    private void onFinishResult(ApiResponse response) throws Throwable {
        if (response.isSuccess()) {
            successEvent.setValue(true);
        } else if (response.getCode() == -98) {
            showError(response.getMsg());
        } else {
            showErrorRes(StringIds.order_fail);
        }
    }

    /**
     * Looks up a preview URL keyed by getSourceCustomeId() converted to a string. Errors are only
     * reported, and an empty URL publishes nothing.
     */
    public void loadSourceUrl() {
        RescueOrder order = currentOrder.getValue();
        if (order == null) {
            return;
        }
        addDisposable(PreviewRepository.getInstance().getPreviewUrl(String.valueOf(order.getSourceCustomeId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPreviewUrlLoaded, ErrorReporter::report));
    }

    private void onPreviewUrlLoaded(ApiResponse response) throws Throwable {
        if (response.isSuccess()) {
            if (!TextUtils.isEmpty(response.getUrl())) {
                urlEvent.setValue(response.getUrl());
            }
        }
    }

    /**
     * Reads stored photos for the order's serial number and the given code. When there are none,
     * it inserts one new record. The list then goes through appendEmptyPhoto on the main thread
     * before it is set on photos.
     */
    public void refreshTaskPhotos(Context context, int sourceType, String code, String title) {
        RescueOrder order = currentOrder.getValue();
        if (order == null) {
            return;
        }
        addDisposable(Flowable.<List<PhotoItem>>create(emitter -> queryTaskPhotos(order, code, emitter), BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(items -> loadOrCreatePhotos(order, title, context, code, items))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoadCompleteMessage)
                .doFinally(this::hideLoading)
                .subscribe(items -> onPhotosLoaded(context, code, title, items), this::onPhotosError));
    }

    private void queryTaskPhotos(RescueOrder order, String code, FlowableEmitter<List<PhotoItem>> emitter) throws Throwable {
        List<PhotoItem> photos = RescueDB.getDatabase().photoDao().queryBySerial(order.getSerial_number(), code);
        emitter.onNext(photos);
        emitter.onComplete();
    }

    private Publisher<List<PhotoItem>> loadOrCreatePhotos(RescueOrder order, String title, Context context, String code, List<PhotoItem> items) throws Throwable {
        // An empty query result means no record exists yet for this code, so one is created; a
        // non-empty list passes through unchanged.
        if (items.isEmpty()) {
            return Flowable.create(emitter -> createPhotoRecord(order, title, context, code, emitter), BackpressureStrategy.BUFFER);
        } else {
            return Flowable.just(items);
        }
    }

    private void createPhotoRecord(RescueOrder order, String title, Context context, String code, FlowableEmitter<List<PhotoItem>> emitter) throws Throwable {
        List<PhotoItem> items = new ArrayList<>();
        long timestamp = System.currentTimeMillis();
        PhotoItem item = new PhotoItem();
        item.setSerialNumber(order.getSerial_number());
        item.setName(title);
        item.setTitle(context.getString(StringIds.desc_1));
        // The caller's code becomes the source type, while the item's own code is the string "0".
        item.setSourceType(code);
        item.setCode(String.valueOf(0));
        item.setMustSet(true);
        item.setCreateTime(timestamp);
        items.add(item);
        // The insert happens before emission, so the published item already carries its database
        // id.
        long id = RescueDB.getDatabase().photoDao().insert(item);
        item.setId(id);
        emitter.onNext(items);
        emitter.onComplete();
    }

    private void onPhotosLoaded(Context context, String code, String title, List<PhotoItem> items) throws Throwable {
        appendEmptyPhoto(context, items, code, title);
        photos.setValue(items);
    }

    private void onPhotosError(Throwable e) throws Throwable {
        ErrorReporter.report(e);
        // Unlike the preview URL lookups, a failure here is both reported and shown to the user.
        showErrorRes(StringIds.refresh_fail);
    }

    private void showLoadCompleteMessage(Subscription subscription) throws Throwable {
        showLoadingRes(StringIds.loadcomplte);
    }

    public void loadSourceTaskUrl() {
        RescueOrder order = currentOrder.getValue();
        if (order == null) {
            return;
        }
        // Same flow as loadSourceUrl but through getPreviewTaskUrl, and the result also goes to
        // urlEvent.
        addDisposable(PreviewRepository.getInstance().getPreviewTaskUrl(String.valueOf(order.getSourceCustomeId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPreviewUrlReceived, ErrorReporter::report));
    }

    private void onPreviewUrlReceived(ApiResponse response) throws Throwable {
        if (response.isSuccess()) {
            if (!TextUtils.isEmpty(response.getUrl())) {
                urlEvent.setValue(response.getUrl());
            }
        }
    }

    /**
     * Runs the action at once when no check is required. Otherwise the arrival state is read on an
     * IO thread first, so pending is current when runnable runs on the main thread. On a database
     * error runnable is skipped and the error goes to postError.
     */
    public void checkTaskThen(Runnable runnable) {
        final RescueOrder order = currentOrder.getValue();
        if (AppUtils.isCheckRequired(order)) {
            addDisposable(Completable.fromAction(() -> checkRecordStatus(order))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(runnable::run, this::handleCheckError));
        } else {
            runnable.run();
        }
    }

    /**
     * Only arriveQtd 0 or 1 counts as pending. Any other value, or no row, clears the flag.
     */
    private void checkRecordStatus(RescueOrder order) throws Throwable {
        OrderStatus status = RescueDB.getDatabase().orderDao().findStatus(order.getId());
        if (status == null) {
            pending = false;
        } else {
            // For example, arriveQtd 1 gives true and arriveQtd 2 gives false.
            pending = status.getArriveQtd() == 0 || status.getArriveQtd() == 1;
        }
    }

    private void handleCheckError(Throwable e) throws Throwable {
        postError(e);
    }
}
