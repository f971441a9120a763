/*
 * Sends an edited plate number for the order held in currentOrder to the repository and reports
 * the outcome: a successful response fires resultEvent with true, a response that is not
 * successful shows the submit-failed message, and a stream error goes to postError. Callers must
 * set currentOrder first, because submitPlateNumber returns without sending anything while it is
 * null.
 */
package app.rescue2;

import app.res.StringIds;

import app.rescue.RxSchedulers;
import app.rescue.service.TaskRepository;

import androidx.lifecycle.MutableLiveData;

import com.midedex.yuantong.model.ApiResponse;
import com.midedex.yuantong.model.RescueOrder;

import io.reactivex.rxjava3.functions.Consumer;

import app.event.SingleLiveEvent;

import app.viewmodel.BaseViewModel;

public class FeedbackViewModel extends BaseViewModel {

    public final MutableLiveData<RescueOrder> currentOrder = new MutableLiveData<>();
    public final MutableLiveData<String> plateNumber = new MutableLiveData<>();
    public final SingleLiveEvent<Boolean> resultEvent = new SingleLiveEvent<>();

    public SingleLiveEvent<Boolean> getResult() {
        return resultEvent;
    }

    public void submitPlateNumber(String content) {
        RescueOrder order = currentOrder.getValue();
        if (order == null) {
            return;
        }
        addDisposable(TaskRepository.getInstance().updatePlate(order.getId(), content)
                .compose(RxSchedulers.create())
                .subscribe(new Consumer<ApiResponse<String>>() {
                    @Override
                    public void accept(ApiResponse<String> response) throws Throwable {
                        if (response.isSuccess()) {
                            resultEvent.setValue(true);
                        } else {
                            showErrorRes(StringIds.SUBMIT_FAILED);
                        }
                    }
                }, this::postError));
    }
}
