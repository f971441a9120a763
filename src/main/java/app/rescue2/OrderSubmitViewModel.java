/*
 * Sends the entered VIN for the order and fires submitted on a successful response.
 */
package app.rescue2;

import app.res.StringIds;

import app.rescue.RxSchedulers;

import androidx.lifecycle.MutableLiveData;

import com.midedex.yuantong.model.RescueOrder;

import app.event.SingleLiveEvent;

import app.rescue.service.TaskRepository;
import app.viewmodel.BaseViewModel;

public class OrderSubmitViewModel extends BaseViewModel {
    public final MutableLiveData<RescueOrder> order = new MutableLiveData<>();
    public final MutableLiveData<String> vin = new MutableLiveData<>();

    public final SingleLiveEvent<Boolean> submitted = new SingleLiveEvent<>();

    public void submit() {
        RescueOrder value = order.getValue();
        if (value == null) {
            return;
        }

        String vinValue = vin.getValue();
        // The VIN is sent as it stands, including null. A call error goes to postError.
        addDisposable(TaskRepository.getInstance().updateVin(value.getId(), vinValue)
                .compose(RxSchedulers.create())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        submitted.setValue(true);
                    } else {
                        // A response without success shows the no-data text, and submitted does
                        // not fire.
                        showErrorRes(StringIds.text_not_data);
                    }
                }, this::postError));
    }

    public SingleLiveEvent<Boolean> getSubmitted() {
        return submitted;
    }
}
