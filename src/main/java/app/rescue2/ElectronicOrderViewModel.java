/*
 * Refreshes an order from the server and loads its stored OrderState, uploads that state's order
 * image as a required photo, and reports a status to the server. Each of the three operations is
 * an RxJava chain registered with addDisposable. Each returns early while the order LiveData is
 * empty. uploadElectronicOrder also needs detail, and in this class only a successful loadDetail
 * fills it, so the load must finish first. Database and network steps run on the io scheduler.
 * LiveData and the events detailLoaded, uploadDone and confirmDone are set back on the main
 * thread.
 */
package app.rescue2;

import app.res.StringIds;

import entity.OrderState;
import entity.PhotoItem;

import androidx.lifecycle.MutableLiveData;

import com.pgyer.pgyersdk.PgyerSDKManager;
import com.midedex.yuantong.database.RescueDB;
import com.midedex.yuantong.model.RescueOrder;

import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import app.event.SingleLiveEvent;

import exception.AppException;
import logging.ErrorReporter;
import app.rescue.service.TaskRepository;
import app.viewmodel.BaseViewModel;

public class ElectronicOrderViewModel extends BaseViewModel {
    /**
     * Read by all three operations for its task number, id and serial number, and replaced by
     * loadDetail with the server's copy of the order.
     */
    public final MutableLiveData<RescueOrder> order = new MutableLiveData<>();
    public final MutableLiveData<OrderState> detail = new MutableLiveData<>();

    public final SingleLiveEvent<OrderState> detailLoaded = new SingleLiveEvent<>();
    public final SingleLiveEvent<Boolean> uploadDone = new SingleLiveEvent<>();
    public final SingleLiveEvent<Boolean> confirmDone = new SingleLiveEvent<>();

    public boolean needFinish;

    public void loadDetail() {
        RescueOrder orderValue = order.getValue();
        if (orderValue == null) {
            return;
        }

        // The server is queried by task number, and the map step below runs on the io scheduler.
        addDisposable(TaskRepository.getInstance().queryTask(orderValue.getTaskNumber())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(response -> {
                    // A failed response or a null payload becomes an AppException with the
                    // load-error text, which ends in handleDetailError instead of reaching the
                    // subscriber.
                    if (!response.isSuccess() || response.getData() == null) {
                        throw new AppException(StringIds.text_load_data_error);
                    }
                    RescueOrder data = response.getData();
                    // postValue is needed because this runs off the main thread, where
                    // LiveData.setValue is not allowed.
                    order.postValue(data);
                    // The lookup uses the id of the refreshed order, not the one read at the
                    // start. With no local row, the chain fails with the electronic-order error
                    // text.
                    OrderState state = RescueDB.getInstance().orderStateDao().findState(data.getId());
                    if (state == null) {
                        throw new AppException(StringIds.text_ele_error);
                    }
                    RescueDB.getInstance().orderStateDao().save(state);
                    return state;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(state -> {
                    // detail keeps the state for uploadElectronicOrder, and detailLoaded signals
                    // the view that loading finished.
                    detail.setValue(state);
                    detailLoaded.setValue(state);
                }, this::handleDetailError));
    }

    public void uploadElectronicOrder() {
        RescueOrder orderValue = order.getValue();
        if (orderValue == null) {
            return;
        }

        OrderState state = detail.getValue();
        if (state == null) {
            return;
        }

        // The photo record points at the state's orderImg path, is marked required, and is stamped
        // with the current time; its name, title, category and type code are fixed values.
        PhotoItem item = new PhotoItem();
        item.setSerialNumber(orderValue.getSerial_number());
        item.setName("电子工单");
        item.setTitle("电子工单");
        item.setCategory("card");
        item.setTypeCode("1001");
        item.setRequired(true);
        item.setCreateTime(System.currentTimeMillis());
        item.setPath(state.orderImg);

        addDisposable(TaskRepository.getInstance().uploadPhoto(orderValue, item)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext(uploaded -> {
                    // Only a true result touches the database. The photo row is inserted when its
                    // id is 0, keeping the returned id; otherwise it is updated. The state is then
                    // marked uploaded and saved. A false result changes nothing and shows the
                    // upload-status error.
                    if (uploaded) {
                        item.setUploaded(true);
                        if (item.getId() == 0) {
                            item.setId(RescueDB.getInstance().photoDao().insert(item));
                        } else {
                            RescueDB.getInstance().photoDao().update(item);
                        }
                        state.uploaded = true;
                        RescueDB.getInstance().orderStateDao().save(state);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> showLoadingRes(StringIds.txt_upload_photo_tip))
                .doFinally(() -> hideLoading())
                .subscribe(uploaded -> {
                    if (uploaded) {
                        uploadDone.setValue(true);
                    } else {
                        showErrorRes(StringIds.text_upload_status_error);
                    }
                }, throwable -> {
                    // The wrapped exception with a fixed message goes to one reporter, the raw
                    // throwable to ErrorReporter, and its localized message is shown to the user.
                    Exception exception = new Exception("上传电子工单图片时出错了", throwable);
                    PgyerSDKManager.reportException(exception);
                    ErrorReporter.report(throwable);
                    showError(throwable.getLocalizedMessage());
                }));
    }

    public void syncRecords() {
        RescueOrder orderValue = order.getValue();
        if (orderValue == null) {
            return;
        }

        // Sends status 5 for the order id, with both optional arguments null.
        addDisposable(TaskRepository.getInstance().uploadStatus(orderValue.getId(), 5, null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext(response -> {
                    // The local upload time is recorded only for a successful response. An
                    // existing status row gets the new time; otherwise a new row is inserted for
                    // the order id.
                    if (!response.isSuccess()) {
                        return;
                    }
                    entity.OrderStatus orderStatus = RescueDB.getInstance().orderStateDao().findStatus(orderValue.getId());
                    if (orderStatus != null) {
                        orderStatus.setUploadTime(System.currentTimeMillis());
                        RescueDB.getInstance().orderStateDao().updateStatus(orderStatus);
                    } else {
                        orderStatus = new entity.OrderStatus();
                        orderStatus.setOrderId(orderValue.getId());
                        orderStatus.setUploadTime(System.currentTimeMillis());
                        RescueDB.getInstance().orderStateDao().insertStatus(orderStatus);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> showLoadingRes(StringIds.txt_sync_data))
                .doFinally(() -> hideLoading())
                .subscribe(response -> {
                    // On success confirmDone fires. Code -98 shows the server's own message. Any
                    // other failure shows the generic sync-error text.
                    if (response.isSuccess()) {
                        confirmDone.setValue(true);
                    } else if (response.getCode() == -98) {
                        showError(response.getMsg());
                    } else {
                        showErrorRes(StringIds.txt_sync_data_error);
                    }
                }, this::handleSyncError));
    }

    /**
     * These getters return the same instances as the public fields.
     */
    public SingleLiveEvent<Boolean> getConfirmDone() {
        return confirmDone;
    }

    public SingleLiveEvent<Boolean> getUploadDone() {
        return uploadDone;
    }

    public SingleLiveEvent<OrderState> getDetailLoaded() {
        return detailLoaded;
    }

    /**
     * Declared to throw Throwable so it fits RxJava's error Consumer as a method reference; both
     * handlers only pass the error to postError.
     */
    private void handleDetailError(Throwable throwable) throws Throwable {
        postError(throwable);
    }

    private void handleSyncError(Throwable throwable) throws Throwable {
        postError(throwable);
    }
}
