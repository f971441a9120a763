/*
 * Backs an order-detail form. refreshDetail loads the order's OrderState row, or builds one from
 * the current toggles. It merges any non-empty cash and kilometre text, saves the row and binds it
 * into the form LiveData. At the same time it fetches a sign image path into jsSign. bindDetail
 * also derives editable, readonly, showButton and statusCode from the order's current state.
 * submitDetail copies the toggles and extra text onto the loaded state, saves it and fires saved.
 * It does nothing until a refresh has set detail.
 */
package app.rescue2;

import app.res.StringIds;

import entity.OrderState;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.midedex.yuantong.database.RescueDB;
import com.midedex.yuantong.model.RescueOrder;

import java.util.Calendar;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import app.event.SingleLiveEvent;

import app.rescue.service.TaskRepository;
import app.rescue.AppUtils;
import app.viewmodel.BaseViewModel;

public class OrderDetailViewModel extends BaseViewModel {
    public final MutableLiveData<RescueOrder> order = new MutableLiveData<>();
    public final MutableLiveData<Boolean> daytime = new MutableLiveData<>();
    public final MutableLiveData<Boolean> optionOne = new MutableLiveData<>();
    public final MutableLiveData<Boolean> optionTwo = new MutableLiveData<>();
    public final MutableLiveData<String> customerSign = new MutableLiveData<>();
    public final MutableLiveData<String> jcrSign = new MutableLiveData<>();
    public final MutableLiveData<String> jsSign = new MutableLiveData<>();
    public final MutableLiveData<String> extra = new MutableLiveData<>();
    public final MutableLiveData<Boolean> editable = new MutableLiveData<>();
    public final MutableLiveData<Boolean> readonly = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showButton = new MutableLiveData<>();
    /**
     * Holds a StringIds text id for the status label, not a numeric status.
     */
    public final MutableLiveData<Integer> statusCode = new MutableLiveData<>();

    public final MutableLiveData<OrderState> detail = new MutableLiveData<>();

    public final SingleLiveEvent<Boolean> saved = new SingleLiveEvent<>();

    public boolean needFinish;

    /**
     * These plain fields are not observed. They only matter on the next refreshDetail, which
     * copies each one when it is non-empty.
     */
    public String cashMoney;
    public String goKm;
    public String workKm;
    public String backKm;

    public OrderDetailViewModel() {
        initDefaults();
    }

    private void initDefaults() {
        // Hours 6 to 17 count as daytime. For example 05:59 gives hour 5, so false; 17:59 gives
        // true; 18:00 gives false.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        daytime.setValue(hour >= 6 && hour < 18);
        optionOne.setValue(false);
        optionTwo.setValue(false);
        customerSign.setValue(null);
        jcrSign.setValue(null);
        jsSign.setValue(null);
        statusCode.setValue(StringIds.text_order_detail_submit);
    }

    public void clearJcrSign() {
        jcrSign.setValue(null);
    }

    public void clearJsSign() {
        jsSign.setValue(null);
    }

    public void refreshDetail() {
        RescueOrder value = order.getValue();
        if (value == null) {
            return;
        }

        addDisposable(Single.<OrderState>create(e -> {
            OrderState state = RescueDB.getInstance().orderStateDao().findState(value.getId());
            // With no stored row, a new state takes the current toggles, and a null LiveData value
            // counts as false.
            if (state == null) {
                state = new OrderState();
                state.taskId = value.getId();
                state.isDay = daytime.getValue() != null && daytime.getValue();
                state.isClean = optionOne.getValue() != null && optionOne.getValue();
                state.isMar = optionTwo.getValue() != null && optionTwo.getValue();
            }

            // Empty or null text never overwrites a stored value. For example goKm "12" replaces
            // the old value, while "" keeps it.
            if (!TextUtils.isEmpty(cashMoney)) {
                state.cashMoney = cashMoney;
            }
            if (!TextUtils.isEmpty(goKm)) {
                state.goKm = goKm;
            }
            if (!TextUtils.isEmpty(workKm)) {
                state.workKm = workKm;
            }
            if (!TextUtils.isEmpty(backKm)) {
                state.backKm = backKm;
            }
            // The state is saved whether it was found or just built, so the first refresh creates
            // the row.
            RescueDB.getInstance().orderStateDao().save(state);
            e.onSuccess(state);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(state -> {
                    // A jsSign already in memory replaces the stored one on screen only; the row
                    // was saved before this copy.
                    if (!TextUtils.isEmpty(jsSign.getValue())) {
                        state.jsSign = jsSign.getValue();
                    }
                    detail.setValue(state);

                    // bindDetail overwrites the toggles and all three sign fields from the state,
                    // including any jsSign copied in above.
                    bindDetail(state);
                }, this::handleLoadError));

        // This runs alongside the load above. If it finishes first, detail is still null and only
        // the jsSign field is set, which the load then copies in. A failure clears jsSign.
        addDisposable(TaskRepository.getInstance().getSignImagePath()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(remarkValue -> {
                    OrderState state = detail.getValue();
                    if (state != null) {
                        state.jsSign = remarkValue;
                    }
                    // jsSign is updated even when detail is still null, so the load can pick up
                    // the value when it finishes.
                    jsSign.setValue(remarkValue);
                }, e -> jsSign.setValue(null)));
    }

    /**
     * The form fields are always set from the state, but the four status fields are set only when
     * an order is present.
     */
    public final void bindDetail(OrderState state) {
        daytime.setValue(state.isDay);
        optionOne.setValue(state.isClean);
        optionTwo.setValue(state.isMar);
        customerSign.setValue(state.customerSign);
        jcrSign.setValue(state.jcrSign);
        jsSign.setValue(state.jsSign);
        extra.setValue(state.otherDesc);

        RescueOrder rescueOrder = order.getValue();
        if (rescueOrder == null) {
            return;
        }
        // For states "3" and "2" the button is hidden, and whether the customer has signed decides
        // editability and the status text. Other states always show the button and are read-only
        // when AppUtils.isEditable says no.
        if ("3".equals(rescueOrder.getCurrent_state()) || "2".equals(rescueOrder.getCurrent_state())) {
            if (TextUtils.isEmpty(state.customerSign)) {
                editable.setValue(false);
                statusCode.setValue(StringIds.text_order_detail_submit);
            } else {
                editable.setValue(true);
                statusCode.setValue(StringIds.text_order_detail_saved);
            }
            readonly.setValue(false);
            showButton.setValue(false);
        } else {
            editable.setValue(true);
            // In states other than 2 and 3, for example state "4", editable is true and showButton
            // is true. The form becomes read-only only when AppUtils.isEditable rejects the order.
            if (AppUtils.isEditable(rescueOrder)) {
                readonly.setValue(false);
            } else {
                readonly.setValue(true);
            }
            showButton.setValue(true);
            statusCode.setValue(StringIds.text_order_detail_order_situation);
        }
    }

    /**
     * Returns without saving until a refresh has set detail.
     */
    public void submitDetail() {
        OrderState state = detail.getValue();
        if (state == null) {
            return;
        }

        addDisposable(Single.<Boolean>create(e -> {
            // The values are written onto the same object detail already holds, and detail is not
            // set again, so only saved is signalled.
            state.otherDesc = extra.getValue();
            state.isDay = daytime.getValue() != null && daytime.getValue();
            state.isClean = optionOne.getValue() != null && optionOne.getValue();
            state.isMar = optionTwo.getValue() != null && optionTwo.getValue();
            RescueDB.getInstance().orderStateDao().save(state);
            e.onSuccess(true);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ok -> saved.setValue(true), this::handleSaveError));
    }

    public SingleLiveEvent<Boolean> getSaved() {
        return saved;
    }

    /**
     * Both handlers only forward the error to postError, and are declared to throw Throwable to
     * match RxJava's Consumer.
     */
    private void handleLoadError(Throwable throwable) throws Throwable {
        postError(throwable);
    }

    private void handleSaveError(Throwable throwable) throws Throwable {
        postError(throwable);
    }
}
