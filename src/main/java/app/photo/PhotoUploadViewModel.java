/*
 * Backs a photo-upload page for one rescue order: it builds the list of photo slots for a step,
 * publishes it through LiveData and uploads the filled slots. currentOrder must be set before
 * loadPhotos, fillPhotoNames or submitPhotos, which return without effect while it is null.
 * Loading reads stored rows for the order's serial number and photo type from the local database
 * on an io thread. It falls back to fetching the photo config from TaskRepository, storing one row
 * per config entry, and then on the main thread appends a blank extra slot and sets photos.
 * Submitting checks required slots, then uploads each filled, not yet uploaded slot in order and
 * writes it back to the database, signalling uploadDone, an error or sessionExpired.
 */
package app.photo;

import app.res.StringIds;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.pgyer.pgyersdk.PgyerSDKManager;
import com.midedex.yuantong.RescueApplication;
import com.midedex.yuantong.database.RescueDB;
import com.midedex.yuantong.model.ApiResponse;
import com.midedex.yuantong.model.PhotoConfig;
import com.midedex.yuantong.model.PhotoConfigResponse;
import com.midedex.yuantong.model.RescueOrder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import entity.PhotoItem;

import exception.AppException;

import logging.ErrorReporter;

import io.reactivex.rxjava3.schedulers.Schedulers;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;

import androidx.appcompat.app.AlertDialog;

import io.reactivex.rxjava3.disposables.Disposable;

import app.rescue.service.TaskRepository;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;

import app.event.SingleLiveEvent;

import app.viewmodel.BaseViewModel;

/**
 * Each Rx chain it starts is handed to addDisposable from BaseViewModel, and the progress
 * indicator is shown when a chain is subscribed and hidden when it ends.
 */
public class PhotoUploadViewModel extends BaseViewModel {
    public final MutableLiveData<String> toastMessage;

    /**
     * Fallback explanation text, copied into every blank slot and into each config item whose own
     * photoExplain is empty.
     */
    public final MutableLiveData<String> defaultExplain;
    /**
     * Receives, by postValue, the title of the list's first item each time appendEmptyPhoto runs
     * on a non-empty list.
     */
    public final MutableLiveData<String> firstPhotoName;
    public final SingleLiveEvent<PhotoItem> selectedPhoto;
    public final SingleLiveEvent<Boolean> loadFailed;
    /**
     * Order whose serial number keys the stored rows, the config query and each upload; the
     * loaders and submitPhotos do nothing while it is null.
     */
    public final MutableLiveData<RescueOrder> currentOrder;
    public final MutableLiveData<PhotoItem> pendingPhoto;
    /** The page's title, as the page sets it. */
    public final MutableLiveData<String> title = new MutableLiveData<>();
    /** The step's photo type code (e.g. "1038" for empty runs); the loaders give it to each slot they make. */
    public final MutableLiveData<String> taskTypeCode = new MutableLiveData<>();

    /**
     * Set to true on the main thread once every selected upload stream has completed without
     * error.
     */
    public final SingleLiveEvent<Boolean> uploadDone;
    /**
     * Set to false when an upload chain fails, so the page can leave its uploading state.
     */
    public final SingleLiveEvent<Boolean> uploading;
    public final SingleLiveEvent<PhotoItem> detailPhoto;
    public final SingleLiveEvent<PhotoItem> deletePhoto;
    /**
     * The slot list the page shows; loadPhotosData replaces it, while fillPhotoNames and
     * submitPhotos change its items in place, and fillPhotoNames may append to it, without setting
     * it again.
     */
    public final MutableLiveData<List<PhotoItem>> photos;
    /**
     * Posted true when an upload fails with an AppException whose code is -9.
     */
    public final SingleLiveEvent<Boolean> sessionExpired;

    /**
     * Each holder starts empty, so getValue returns null until something sets it.
     */
    public PhotoUploadViewModel() {
        toastMessage = new MutableLiveData<>();
        defaultExplain = new MutableLiveData<>();
        firstPhotoName = new MutableLiveData<>();
        selectedPhoto = new SingleLiveEvent<>();
        loadFailed = new SingleLiveEvent<>();
        currentOrder = new MutableLiveData<>();
        pendingPhoto = new MutableLiveData<>();
        uploadDone = new SingleLiveEvent<>();
        uploading = new SingleLiveEvent<>();
        detailPhoto = new SingleLiveEvent<>();
        deletePhoto = new SingleLiveEvent<>();
        photos = new MutableLiveData<>();
        sessionExpired = new SingleLiveEvent<>();
    }

    /**
     * Appends one blank slot to items and returns it, or returns null when items is null or no
     * order is set. firstPhotoName is posted before the order check, so it changes even when
     * nothing is appended. The slot takes taskTypeCode and defaultExplain as they are at call
     * time, so both should be set before loading.
     */
    public PhotoItem appendEmptyPhoto(Context context, List<PhotoItem> items, String photoType, String groupKey) {
        if (items == null) {
            return null;
        }

        if (!items.isEmpty()) {
            firstPhotoName.postValue(items.get(0).getTitle());
        }

        RescueOrder rescueOrder = currentOrder.getValue();
        if (null == rescueOrder) {
            return null;
        }

        PhotoItem photoItem = new PhotoItem();
        photoItem.setGroupKey(groupKey);
        photoItem.setSerialNumber(rescueOrder.getSerial_number());
        photoItem.setName(context.getString(StringIds.new_photo_name));
        // Extra slots are optional, so the required check in submitPhotos does not ask for them.
        photoItem.setRequired(false);
        photoItem.setPhotoType(photoType);
        photoItem.setCode(taskTypeCode.getValue());
        photoItem.setExplain(defaultExplain.getValue());

        items.add(photoItem);
        return photoItem;
    }

    /**
     * Yes disposes the given continuation, stopping the work it belongs to, unless it is null or
     * already disposed. No only closes the dialog. It is shown over the page shown now.
     */
    public void showConfirmDialog(Disposable continuation) {
        // A dialog window needs an activity context, so the builder takes the page activity held
        // by the application object.
        AlertDialog.Builder builder = new AlertDialog.Builder(RescueApplication.getInstance().pageActivity.get());
        builder.setTitle(StringIds.cancel_task_title)
                .setMessage(StringIds.cancel_task_message)
                .setPositiveButton(android.R.string.yes, (dialog, id) -> {
                    if (null != continuation && !continuation.isDisposed()) {
                        continuation.dispose();
                    }
                })
                .setNegativeButton(android.R.string.no, (dialog, id) -> dialog.dismiss())
                .create().show();
    }

    /**
     * Renumbers items that have no database row (id 0) but do have a photo file, using their 1-based
     * position. The item at index 2 gets the format filled with "3". If the last item is such a
     * filled slot, a new blank slot is appended and returned. Otherwise null is returned.
     */
    public PhotoItem fillPhotoNames(Context context) {
        List<PhotoItem> items = photos.getValue();
        RescueOrder rescueOrder = currentOrder.getValue();
        if (null == items || null == rescueOrder) {
            return null;
        }

        for (int i = 0; i < items.size(); i++) {
            PhotoItem photoItem = items.get(i);
            if (0 == photoItem.getId() && !TextUtils.isEmpty(photoItem.getPath())) {
                photoItem.setName(String.format(context.getString(StringIds.photo_name_format), String.valueOf(i + 1)));
            }
        }

        // The blank slot appended by appendEmptyPhoto has no path, so a second call right after an
        // append returns null until the user fills that slot.
        PhotoItem lastItem = items.get(items.size() - 1);
        if (0 == lastItem.getId() && !TextUtils.isEmpty(lastItem.getPath())) {
            return appendEmptyPhoto(context, items, lastItem.getPhotoType(), lastItem.getGroupKey());
        }

        return null;
    }

    /**
     * Getters expose the event holders for the page to observe.
     */
    public SingleLiveEvent<Boolean> getSessionExpired() {
        return sessionExpired;
    }

    public SingleLiveEvent<Boolean> getUploading() {
        return uploading;
    }

    public SingleLiveEvent<PhotoItem> getDetailPhoto() {
        return detailPhoto;
    }

    public SingleLiveEvent<PhotoItem> getSelectedPhoto() {
        return selectedPhoto;
    }

    public SingleLiveEvent<Boolean> getUploadDone() {
        return uploadDone;
    }

    public SingleLiveEvent<Boolean> getLoadFailed() {
        return loadFailed;
    }

    public SingleLiveEvent<PhotoItem> getDeletePhoto() {
        return deletePhoto;
    }

    /**
     * Loads with forceLoad false, so stored rows that hold a photo file are reused instead of
     * fetched again.
     */
    public void loadPhotos(final Context context, final int recordType, final String photoType, final String groupKey) {
        loadPhotosData(context, recordType, photoType, groupKey, false);
    }

    /**
     * On success sets photos once per call, with stored rows, freshly configured slots or no
     * items, followed by a blank slot. recordType only goes to the config query, while photoType
     * and groupKey key the stored rows and are copied into new slots.
     */
    public void loadPhotosData(final Context context, final int recordType, final String photoType, final String groupKey, final boolean forceLoad) {
        final RescueOrder order = currentOrder.getValue();
        if (null == order) {
            return;
        }

        // BUFFER backpressure is enough because the emitter produces a single list and then
        // completes.
        Disposable disposable = Flowable.create(new FlowableOnSubscribe<List<PhotoItem>>() {
            @Override
            public void subscribe(FlowableEmitter<List<PhotoItem>> emitter) throws Throwable {
                // Stored photos are reused when one of them has a photo file, unless a reload is forced
                List<PhotoItem> photoItems = RescueDB.getInstance().photoDao().queryByType(order.getSerial_number(), photoType);
                // With forceLoad set, the first item with a photo file ends the loop. The stored rows are
                // then deleted and fetched again. When no stored item has a photo file, they are dropped
                // the same way.
                for (PhotoItem photoItem : photoItems) {
                    if (TextUtils.isEmpty(photoItem.getPath())) {
                        continue;
                    }

                    if (!forceLoad) {
                        emitter.onNext(photoItems);
                        emitter.onComplete();
                        return;
                    }

                    break;
                }

                // Clearing the rows of this type first keeps the inserts further down from adding
                // a second set of rows beside the old ones.
                RescueDB.getInstance().photoDao().deleteByType(order.getSerial_number(), photoType);
                // The empty list is the signal for flatMap to fetch the config.
                emitter.onNext(Collections.emptyList());
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER)
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .flatMap(new Function<List<PhotoItem>, Publisher<List<PhotoItem>>>() {
            @Override
            public Publisher<List<PhotoItem>> apply(List<PhotoItem> photoItems) throws Throwable {
                // An empty list only arrives after the delete above, so the config is queried; a
                // non-empty stored list passes through unchanged.
                if (photoItems.isEmpty()) {
                    return TaskRepository.getInstance().queryPhotoConfig(order, recordType)
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .map(new Function<ApiResponse<PhotoConfigResponse>, List<PhotoConfig>>() {
                                @Override
                                public List<PhotoConfig> apply(ApiResponse<PhotoConfigResponse> response) throws Throwable {
                                    // A failed response, missing data or a missing data list all
                                    // give an empty list, which ends as a list holding only the
                                    // blank slot.
                                    if (response.isSuccess() && null != response.getData()) {
                                        PhotoConfigResponse photoConfigResponse = response.getData();
                                        List<PhotoConfig> photoConfigs = photoConfigResponse.data;
                                        if (null == photoConfigs) {
                                            return Collections.emptyList();
                                        }

                                        for (PhotoConfig photoConfig : photoConfigs) {
                                            // The response-level remark is copied onto each entry
                                            // so every slot carries it.
                                            photoConfig.setRemark(photoConfigResponse.remark);
                                        }

                                        return photoConfigs;
                                    } else {
                                        return Collections.emptyList();
                                    }
                                }
                            })
                            .onErrorResumeWith(Flowable.just(Collections.emptyList()))
                            .map(new Function<List<PhotoConfig>, List<PhotoItem>>() {
                                @Override
                                public List<PhotoItem> apply(List<PhotoConfig> photoConfigs) throws Throwable {
                                    List<PhotoItem> items = new ArrayList<>();
                                    for (PhotoConfig photoConfig : photoConfigs) {
                                        PhotoItem item = new PhotoItem();
                                        item.setGroupKey(groupKey);
                                        item.setSerialNumber(order.getSerial_number());
                                        item.setEmptyUrl(photoConfig.getPhotoUrl());
                                        item.setName(photoConfig.getPhotoName());
                                        final Integer isWillPass = photoConfig.getIsWillPass();
                                        // Only the value 1 marks a slot required; null, 0 or any
                                        // other value leaves it optional.
                                        boolean isWillPassed = (null != isWillPass && 1 == isWillPass);
                                        item.setRequired(isWillPassed);
                                        item.setPhotoExplain(photoConfig.getPhotoExplain());
                                        item.setPhotoType(photoType);
                                        item.setCode(taskTypeCode.getValue());
                                        // The config's own explanation wins; an empty or null one
                                        // falls back to defaultExplain.
                                        String explain = !TextUtils.isEmpty(photoConfig.getPhotoExplain())
                                                ? photoConfig.getPhotoExplain()
                                                : defaultExplain.getValue();
                                        item.setExplain(explain);
                                        // With no mask URL the sample photo URL doubles as the
                                        // mask.
                                        item.setMaskUrl(TextUtils.isEmpty(photoConfig.getMaskUrl())
                                                ? photoConfig.getPhotoUrl()
                                                : photoConfig.getMaskUrl());
                                        item.setDetailExplain(photoConfig.getDetailExplain());
                                        item.setRemark(photoConfig.getRemark());
                                        item.setIdentifyPhoto(photoConfig.getIdentifyPhoto());
                                        items.add(item);

                                        // Each slot is stored as it is built and takes the
                                        // generated row id, so a later successful upload updates
                                        // this row through writePhoto instead of inserting a new
                                        // one.
                                        long id = RescueDB.getInstance().photoDao().insert(item);
                                        item.setId(id);
                                    }

                                    return items;
                                }
                            });
                }

                return Flowable.just(photoItems);
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription requestResult) throws Throwable {
                        // Shown when the chain is subscribed; doFinally hides it on success, error
                        // or disposal.
                        showLoadTip(PhotoUploadViewModel.this, StringIds.loading_photos);
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Throwable {
                        finishLoad(PhotoUploadViewModel.this);
                    }
                })
                .subscribe(new Consumer<List<PhotoItem>>() {
                    @Override
                    public void accept(List<PhotoItem> photoItems) throws Throwable {
                        // The blank slot is added to the list before publishing, so the page gets
                        // a trailing extra slot after the stored or configured items.
                        appendEmptyPhoto(context, photoItems, photoType, groupKey);
                        photos.setValue(photoItems);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        // Reached on a database read, delete or insert failure; photos keeps its
                        // previous value.
                        ErrorReporter.report(throwable);
                        showErrorTip(PhotoUploadViewModel.this, StringIds.load_photos_failed);
                    }
                });

        addDisposable(disposable);
    }

    /**
     * Uploads the filled slots of photos for currentOrder one at a time after checking required
     * slots; view is used only for its context when formatting the missing-photos message.
     */
    public void submitPhotos(View view) {
        final List<PhotoItem> photoItems = photos.getValue();
        final RescueOrder order = currentOrder.getValue();
        if (null == photoItems || null == order) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        boolean isMandatoryCompleted = true;
        // Every required item without a photo file is named, joined with commas, as in "Front,Back". If
        // any is missing, the message is shown and nothing is uploaded.
        for (PhotoItem item : photoItems) {
            if (item.isRequired() && TextUtils.isEmpty(item.getPath())) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(item.getName());
                isMandatoryCompleted = false;
            }
        }

        if (!isMandatoryCompleted) {
            showError(String.format(view.getContext().getString(StringIds.required_photos_missing), sb.toString()));
            return;
        }

        int photoUrlCount = 0;
        for (PhotoItem item : photoItems) {
            if (!TextUtils.isEmpty(item.getPath())) {
                photoUrlCount++;
            }
        }

        // At least one item must have a photo file before anything is sent.
        if (0 == photoUrlCount) {
            showErrorRes(StringIds.no_photo_selected);
            return;
        }

        Disposable disposable = Flowable.fromIterable(photoItems)
                .filter(new Predicate<PhotoItem>() {
                    @Override
                    public boolean test(PhotoItem photoItem) throws Throwable {
                        // The serial number is set on each item the filter tests, including those
                        // it drops.
                        photoItem.setSerialNumber(order.getSerial_number());
                        // Only items with a photo file that are not yet uploaded are sent. A retry
                        // therefore skips items that already succeeded.
                        return !TextUtils.isEmpty(photoItem.getPath()) && !photoItem.isUploaded();
                    }
                })
                .subscribeOn(Schedulers.io())
                .concatMap(new Function<PhotoItem, Publisher<Boolean>>() {
                    @Override
                    public Publisher<Boolean> apply(final PhotoItem item) throws Throwable {
                        return TaskRepository.getInstance().uploadPhoto(order, item)
                                .doOnNext(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean result) throws Throwable {
                                        // A false result leaves the item unmarked and unsaved
                                        // while the chain moves on, so the next submit sends it
                                        // again.
                                        if (result) {
                                            item.setUploaded(true);
                                            // An id of 0 means no row exists yet, so the item is
                                            // inserted and takes the new id; other items overwrite
                                            // their row.
                                            if (0 == item.getId()) {
                                                long id = RescueDB.getInstance().photoDao().insert(item);
                                                item.setId(id);
                                            } else {
                                                RescueDB.getInstance().photoDao().writePhoto(item);
                                            }
                                        }
                                    }
                                });
                    }
                })
                .ignoreElements()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable continuation) throws Throwable {
                        showUploadTip(PhotoUploadViewModel.this, StringIds.uploading_photos);
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Throwable {
                        finishUpload(PhotoUploadViewModel.this);
                    }
                })
                .subscribe(new Action() {
                    @Override
                    public void run() throws Throwable {
                        // Reached after the last upload stream completes; items whose result was
                        // false stay not uploaded.
                        peekUploadDone(PhotoUploadViewModel.this).setValue(true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        // The error is reported twice: wrapped with a fixed message through
                        // reportException, and raw through ErrorReporter.
                        Exception ex = new Exception("上传图片时出错了", throwable);
                        PgyerSDKManager.reportException(ex);
                        ErrorReporter.report(throwable);
                        // Walks past the photos that are already uploaded
                        Iterator<PhotoItem> iterator = photoItems.iterator();
                        while (iterator.hasNext() && iterator.next().isUploaded()) {
                        }
                        showErrorMessage(PhotoUploadViewModel.this, throwable.getLocalizedMessage());
                        // Items uploaded before the failure keep their uploaded flag, so the
                        // filter skips them on a retry.
                        peekUploading(PhotoUploadViewModel.this).setValue(false);

                        if (throwable instanceof AppException && ((AppException) throwable).getCode() == -9) {
                            // postValue delivers the value on a later main-thread pass rather than
                            // during this callback.
                            sessionExpired.postValue(true);
                        }
                    }
                });

        addDisposable(disposable);
    }

    /**
     * Setters pass the given item to the matching event holder for the page to act on.
     */
    public void setDetailPhoto(PhotoItem detailPhoto) {
        this.detailPhoto.setValue(detailPhoto);
    }

    public void setSelectedPhoto(PhotoItem selectedPhoto) {
        this.selectedPhoto.setValue(selectedPhoto);
    }

    public void setDeletePhoto(PhotoItem deletePhoto) {
        this.deletePhoto.setValue(deletePhoto);
    }

    /**
     * Writes the item's current state through writePhoto on an io thread; the success action is
     * empty and failures go to postError through handleDbError.
     */
    public void deletePhotoRecord(final PhotoItem photoItem) {
        addDisposable(Completable.fromAction(new Action() {
            @Override
            public void run() throws Throwable {
                RescueDB.getInstance().photoDao().writePhoto(photoItem);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action() {
            @Override
            public void run() throws Throwable {

            }
        }, throwable -> handleDbError(this, throwable)));
    }

    // Static helpers used by the callbacks above

    public static void cancelDialog(DialogInterface dialog, int id) {
        // Matches the No button of showConfirmDialog.
        dialog.dismiss();
    }

    /**
     * Matches the Yes button of showConfirmDialog: a null or already disposed continuation is left
     * alone.
     */
    public static void onConfirm(Disposable continuation, DialogInterface dialog, int id) {
        if (null != continuation && !continuation.isDisposed()) {
            continuation.dispose();
        }
    }

    /**
     * Declared to throw so it fits the Throwable consumer lambda in deletePhotoRecord.
     */
    public static void handleDbError(PhotoUploadViewModel viewModel, Throwable throwable) throws Throwable {
        viewModel.postError(throwable);
    }

    public static void showErrorTip(PhotoUploadViewModel viewModel, int resId) {
        viewModel.showErrorRes(resId);
    }

    /**
     * finishLoad and finishUpload both call hideLoading, and showLoadTip and showUploadTip both
     * call showLoadingRes, so loading and uploading share one indicator.
     */
    public static void finishLoad(PhotoUploadViewModel viewModel) {
        viewModel.hideLoading();
    }

    public static void showLoadTip(PhotoUploadViewModel viewModel, int resId) {
        viewModel.showLoadingRes(resId);
    }

    /**
     * Returns the event holder so the anonymous upload callbacks reach it through a static call.
     */
    public static SingleLiveEvent<Boolean> peekUploadDone(PhotoUploadViewModel viewModel) {
        return viewModel.uploadDone;
    }

    public static void showErrorMessage(PhotoUploadViewModel viewModel, String message) {
        viewModel.showError(message);
    }

    public static SingleLiveEvent<Boolean> peekUploading(PhotoUploadViewModel viewModel) {
        return viewModel.uploading;
    }

    public static void finishUpload(PhotoUploadViewModel viewModel) {
        viewModel.hideLoading();
    }

    public static void showUploadTip(PhotoUploadViewModel viewModel, int resId) {
        viewModel.showLoadingRes(resId);
    }
}
