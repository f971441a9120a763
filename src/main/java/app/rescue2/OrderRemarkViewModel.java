/*
 * Loads an order's stored OrderState for a marking screen and saves mark values and the remark
 * back. loadDetail uses a Maybe, so when no row exists detail and remark stay unset.
 * updateDetailField reuses detail or starts a new state for the order. It sets the remark and at
 * most one of five mark fields, sets isMar, saves, and reads the row back. The read-back row
 * replaces detail, or savedEvent fires instead, depending on fromSave. selectMark keeps the prior
 * selection in previousMark.
 */
package app.rescue2;

import app.res.StringIds;

import entity.OrderState;

import androidx.lifecycle.MutableLiveData;

import com.midedex.yuantong.database.RescueDB;
import com.midedex.yuantong.model.RescueOrder;
import com.midedex.yuantong.ui.WorkOrderMarFragment;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import app.event.SingleLiveEvent;

import exception.AppException;
import app.viewmodel.BaseViewModel;

public class OrderRemarkViewModel extends BaseViewModel {
    public final MutableLiveData<RescueOrder> order = new MutableLiveData<>();
    public final MutableLiveData<WorkOrderMarFragment.MarkTypeItem> currentMark = new MutableLiveData<>();
    public final MutableLiveData<OrderState> detail = new MutableLiveData<>();
    public final MutableLiveData<String> remark = new MutableLiveData<>();

    public final SingleLiveEvent<Boolean> savedEvent = new SingleLiveEvent<>();

    /**
     * Holds the mark that was current before the latest selectMark. It stays null after the first
     * call unless currentMark was set beforehand.
     */
    public WorkOrderMarFragment.MarkTypeItem previousMark = null;

    public void loadDetail() {
        RescueOrder value = order.getValue();
        if (value == null) {
            return;
        }

        // An empty Maybe completes without calling handleDetail, so an order with no row leaves
        // the screen blank.
        addDisposable(Maybe.<OrderState>create(e -> {
            OrderState state = RescueDB.getInstance().orderStateDao().findState(value.getId());
            if (state != null) {
                e.onSuccess(state);
            } else {
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleDetail, this::handleLoadError));
    }

    private void handleDetail(OrderState state) {
        detail.setValue(state);
        // The remark field is seeded from the stored marDesc, which updateDetailField later writes
        // back.
        remark.setValue(state.marDesc);
    }

    /**
     * fieldIndex 0 to 4 picks which mark receives value; any other index still saves the remark
     * and isMar. fromSave picks which result is emitted.
     */
    public void updateDetailField(int fieldIndex, String value, boolean fromSave) {
        RescueOrder orderValue = order.getValue();
        if (orderValue == null) {
            return;
        }

        OrderState state = detail.getValue();
        if (state == null) {
            // A new state is not placed in detail here. It reaches detail only through the
            // read-back below when fromSave is false.
            state = new OrderState();
            state.taskId = orderValue.getId();
        }
        // The remark is copied even when null, so an unset remark clears marDesc.
        state.marDesc = remark.getValue();
        switch (fieldIndex) {
            case 0:
                state.headerMar = value;
                break;
            case 1:
                state.tailMar = value;
                break;
            case 2:
                state.leftMar = value;
                break;
            case 3:
                state.rightMar = value;
                break;
            case 4:
                state.topMar = value;
                break;
            default:
                break;
        }
        // Every update here sets isMar to true.
        state.isMar = true;
        // A separate variable is needed because state is reassigned above, and the lambda can only
        // capture an effectively final one.
        OrderState toSave = state;

        addDisposable(Single.<OrderState>create(e -> {
            RescueDB.getInstance().orderStateDao().save(toSave);
            // The row is read back by order id, and a missing row fails with the update-failure
            // text through handleSaveError.
            OrderState saved = RescueDB.getInstance().orderStateDao().findState(orderValue.getId());
            if (saved != null) {
                e.onSuccess(saved);
            } else {
                e.onError(new AppException(StringIds.txt_update_failure));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(saved -> {
                    // When fromSave is false, detail takes the read-back row and no event fires.
                    // When it is true, only savedEvent fires and detail is left as it was.
                    if (!fromSave) {
                        detail.setValue(saved);
                        return;
                    }
                    savedEvent.setValue(true);
                }, this::handleSaveError));
    }

    public void selectMark(WorkOrderMarFragment.MarkTypeItem item) {
        previousMark = currentMark.getValue();
        currentMark.setValue(item);
    }

    public SingleLiveEvent<Boolean> getSaved() {
        return savedEvent;
    }

    private void handleLoadError(Throwable throwable) throws Throwable {
        postError(throwable);
    }

    private void handleSaveError(Throwable throwable) throws Throwable {
        postError(throwable);
    }
}
