/*
 * Fetches vehicle data for a car id through the task repository and exposes a parsed device type
 * to observers as LiveData. The request is registered with the base view model's disposables.
 */
package app.rescue2;

import app.rescue.AppUtils;
import app.rescue.RxSchedulers;

import androidx.lifecycle.MutableLiveData;

import com.midedex.yuantong.model.ApiResponse;
import com.midedex.yuantong.model.TrackingPayload;

import io.reactivex.rxjava3.functions.Consumer;

import logging.ErrorReporter;

import app.viewmodel.BaseViewModel;

import app.rescue.service.TaskRepository;

public class DeviceInfoViewModel extends BaseViewModel {

    public final MutableLiveData<Integer> deviceType = new MutableLiveData<>();

    public void loadDeviceInfo(String carId) {
        addDisposable(TaskRepository.getInstance().queryVehicleInfo(carId)
                .compose(RxSchedulers.create())
                .subscribe(new Consumer<ApiResponse<TrackingPayload>>() {
                    @Override
                    public void accept(ApiResponse<TrackingPayload> response) throws Throwable {
                        // Both a success flag and non-null data are required; otherwise the
                        // response is dropped and deviceType keeps its previous value.
                        if (response.isSuccess() && response.getData() != null) {
                            deviceType.setValue(AppUtils.parseDeviceType(response.getData().deviceInfo, 1));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Throwable {
                        // Failures are only reported, so observers also keep the previous device
                        // type.
                        ErrorReporter.report(e);
                    }
                }));
    }
}
