/*
 * Manages three photo lists for the current order (car, res and card), each ending in one empty
 * slot the user can fill. loadItems reads stored photos from the local database on an IO thread,
 * appends the slot and posts each list. addPendingItem relabels filled new photos and grows a list
 * once its trailing slot is filled. uploadPendingItems sends every photo that has a path and is
 * not yet uploaded, one at a time, and records each success in the database. All of these read
 * currentOrder and do nothing, or return null, while it is unset.
 */
package app.rescue2;

import app.res.StringIds;

import app.rescue.AppUtils;
import app.rescue.service.TaskRepository;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.pgyer.pgyersdk.PgyerSDKManager;
import com.midedex.yuantong.database.RescueDB;
import com.midedex.yuantong.model.RescueOrder;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.Flowable;

import entity.PhotoItem;

import io.reactivex.rxjava3.schedulers.Schedulers;

import logging.ErrorReporter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.disposables.Disposable;

import org.reactivestreams.Publisher;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import app.event.SingleLiveEvent;

import app.viewmodel.BaseViewModel;

public class ImageListViewModel extends BaseViewModel {

    /**
     * Each list holds the stored photos followed by the empty slot from addItem; the lists differ
     * only by the type string car, res or card.
     */
    public final MutableLiveData<List<PhotoItem>> carItems = new MutableLiveData<>();
    public final MutableLiveData<List<PhotoItem>> resItems = new MutableLiveData<>();
    public final MutableLiveData<List<PhotoItem>> cardItems = new MutableLiveData<>();
    public final MutableLiveData<RescueOrder> currentOrder = new MutableLiveData<>();

    public final SingleLiveEvent<PhotoItem> itemEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Boolean> saveSuccess = new SingleLiveEvent<>();
    public final SingleLiveEvent<Boolean> loading = new SingleLiveEvent<>();
    public final SingleLiveEvent<PhotoItem> selectedItem = new SingleLiveEvent<>();

    /**
     * Builds one empty PhotoItem with the given type and title, tags it with the order's serial
     * number and appends it. Its index is the list size before the append, so a list of 3 gets a
     * slot with index "3" and grows to 4. A current state that parses to 5 or more gives the
     * late-stage label and flag; anything lower, including the 0 fallback passed to
     * AppUtils.toInt, gives the early-stage label. With no order set it returns null and leaves
     * the list unchanged.
     */
    public PhotoItem addItem(Context context, List<PhotoItem> list, String fixed, String title) {
        RescueOrder order = currentOrder.getValue();
        if (order == null) {
            return null;
        }
        int current_state_order = AppUtils.toInt(order.getCurrent_state(), 0);
        PhotoItem item_fx = new PhotoItem();
        item_fx.setTitle(title);
        item_fx.setSerialNumber(order.getSerial_number());
        if (current_state_order >= 5) {
            item_fx.setLabel(context.getString(StringIds.PHOTO_LABEL_LATE_STAGE));
            item_fx.setLateStage(true);
        } else {
            item_fx.setLabel(context.getString(StringIds.PHOTO_LABEL_EARLY_STAGE));
            item_fx.setLateStage(false);
        }
        item_fx.setSelected(false);
        item_fx.setType(fixed);
        item_fx.setIndex(String.valueOf(list.size()));
        list.add(item_fx);
        return item_fx;
    }

    // Renumbers the filled new items and appends an empty slot once the last one is filled.
    public PhotoItem addPendingItem(Context context, List<PhotoItem> list) {
        // Returns null for a null or empty list or a missing order, and also when the last item is
        // still empty or already stored, so each call adds at most one slot.
        RescueOrder order = currentOrder.getValue();
        if (list == null || order == null || list.isEmpty()) {
            return null;
        }
        // Id 0 marks an item not yet inserted into the database. Labels use 1-based positions in
        // the whole list, so stored photos ahead still count: with two stored photos, a filled new
        // photo at position 2 is labelled with "3". Stored photos keep their labels.
        for (int i = 0; i < list.size(); i++) {
            final PhotoItem item = list.get(i);
            if (item.getId() == 0 && !TextUtils.isEmpty(item.getPath())) {
                item.setLabel(String.format(context.getString(StringIds.PHOTO_INDEX_FORMAT), String.valueOf(i + 1)));
            }
        }
        // The new slot copies its type and title from the filled last item, so it stays in the
        // same category.
        final PhotoItem item = list.get(list.size() - 1);
        if (item.getId() == 0 && !TextUtils.isEmpty(item.getPath())) {
            return addItem(context, list, item.getType(), item.getTitle());
        }
        return null;
    }
    
    /**
     * A list that is not loaded yet is null and is skipped by addPendingItem. Slots are added in
     * place and no LiveData is set here, so observers see them only after the values are set
     * again, as refreshAll does.
     */
    public void refreshItems(Context context) {
        addPendingItem(context, carItems.getValue());
        addPendingItem(context, resItems.getValue());
        addPendingItem(context, cardItems.getValue());
    }

    public SingleLiveEvent<Boolean> getLoading() {
        return loading;
    }

    public SingleLiveEvent<PhotoItem> getSelectedItem() {
        return selectedItem;
    }

    public SingleLiveEvent<Boolean> getSaveSuccess() {
        return saveSuccess;
    }

    /**
     * Loads the stored photos of the current order for each category. A
     * null result is replaced with an empty list, one empty slot is appended, and the list is
     * posted.
     */
    public void loadItems(Context context) {
        RescueOrder order = currentOrder.getValue();
        if (order == null) {
            return;
        }
        // The reads run on the IO scheduler, which is why the lists are published with postValue.
        // The emitted Boolean only signals completion, and its consumer does nothing. An error is
        // only logged, and any lists posted before it stay posted.
        addDisposable(Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> emitter) throws Throwable {
                List<PhotoItem> carList = RescueDB.getInstance().photoDao().getPhotos(order.getSerial_number(), "car");
                if (carList == null) {
                    carList = new ArrayList<>();
                }
                // addItem reads currentOrder again from this IO thread; if the order has been
                // cleared by then, it returns null and the list is posted without a slot.
                addItem(context, carList, "car", context.getString(StringIds.CAR_PHOTOS_TITLE));
                carItems.postValue(carList);
                List<PhotoItem> resList = RescueDB.getInstance().photoDao().getPhotos(order.getSerial_number(), "res");
                if (resList == null) {
                    resList = new ArrayList<>();
                }
                addItem(context, resList, "res", context.getString(StringIds.RES_PHOTOS_TITLE));
                resItems.postValue(resList);
                List<PhotoItem> cardList = RescueDB.getInstance().photoDao().getPhotos(order.getSerial_number(), "card");
                if (cardList == null) {
                    cardList = new ArrayList<>();
                }
                addItem(context, cardList, "card", context.getString(StringIds.CARD_PHOTOS_TITLE));
                cardItems.postValue(cardList);
                emitter.onNext(true);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean o) throws Throwable {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        ErrorReporter.log(throwable);
                    }
                }));
    }

    /**
     * Gathers, in car, res, card order, every item that has a path and is not marked uploaded, so
     * empty slots are never sent. The list is built from the current LiveData values before the
     * upload starts.
     */
    public void uploadPendingItems(boolean finish) {
        RescueOrder order = currentOrder.getValue();
        if (order == null) {
            return;
        }
        final List<PhotoItem> pendingList = new ArrayList<>();
        if (carItems.getValue() != null) {
            for (PhotoItem item : carItems.getValue()) {
                if (!item.isUploaded() && !TextUtils.isEmpty(item.getPath())) {
                    pendingList.add(item);
                }
            }
        }
        if (resItems.getValue() != null) {
            for (PhotoItem item : resItems.getValue()) {
                if (!item.isUploaded() && !TextUtils.isEmpty(item.getPath())) {
                    pendingList.add(item);
                }
            }
        }
        if (cardItems.getValue() != null) {
            for (PhotoItem item : cardItems.getValue()) {
                if (!item.isUploaded() && !TextUtils.isEmpty(item.getPath())) {
                    pendingList.add(item);
                }
            }
        }
        addDisposable(Flowable.fromIterable(pendingList)
                .filter(new Predicate<PhotoItem>() {
                    @Override
                    public boolean test(PhotoItem photo) throws Throwable {
                        // The filter also stamps each photo with the order's serial number before
                        // it is uploaded.
                        photo.setSerialNumber(order.getSerial_number());
                        return !TextUtils.isEmpty(photo.getPath()) && !photo.isUploaded();
                    }
                })
                .observeOn(Schedulers.io())
                .concatMap(new Function<PhotoItem, Publisher<Boolean>>() {
                    @Override
                    public Publisher<Boolean> apply(final PhotoItem photo) throws Throwable {
                        return TaskRepository.getInstance().uploadPhoto(order, photo)
                                .doOnNext(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean success) throws Throwable {
                                        // Only a true result changes state. The photo is marked
                                        // uploaded, then inserted when its id is 0, with the value
                                        // returned by insert stored as its id, or updated when it
                                        // already has an id. A false result leaves the photo
                                        // pending for the next call.
                                        if (success) {
                                            photo.setUploaded(true);
                                            if (photo.getId() == 0) {
                                                photo.setId(RescueDB.getInstance().photoDao().insert(photo));
                                            } else {
                                                RescueDB.getInstance().photoDao().update(photo);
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
                    public void accept(Disposable handle) throws Throwable {
                        showLoadingRes(StringIds.UPLOADING);
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Throwable {
                        hideLoading();
                    }
                })
                .subscribe(new Action() {
                    @Override
                    public void run() throws Throwable {
                        // On completion saveSuccess carries back the finish flag the caller passed
                        // in.
                        saveSuccess.setValue(finish);
                    }
                }, new Consumer<Throwable>() {
                    // Photos uploaded before the failure keep their uploaded flag and database
                    // row, so a later call continues with the rest; the error is reported, logged
                    // and shown, and loading is set to false.
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        PgyerSDKManager.reportException(new Exception("上传图片时出错了", throwable));
                        ErrorReporter.log(throwable);
                        for (PhotoItem item1 : pendingList) {
                            if (!item1.isUploaded()) {
                                break;
                            }
                        }
                        showError(throwable.getLocalizedMessage());
                        loading.setValue(false);
                    }
                }));
    }

    public void selectItem(PhotoItem photoItem) {
        selectedItem.setValue(photoItem);
    }

    /**
     * Sets each list to its own current value so that observers are notified of changes made in
     * place, such as slots added by addPendingItem or upload flags.
     */
    public void refreshAll() {
        carItems.setValue(carItems.getValue());
        resItems.setValue(resItems.getValue());
        cardItems.setValue(cardItems.getValue());
    }
}
