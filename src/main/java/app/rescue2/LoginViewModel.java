/*
 * Picks the screen to show after launch and completes a login by binding the user's car, reporting
 * each decision through stateEvent as LOGIN, SELECT_CAR or MAIN. autoLogin replays the saved
 * credentials only when both are non-empty and the login flag is set, and passes a successful
 * result to selectCar. selectCar stores the user on the application, then either asks for a car or
 * binds the user's car and saves its details before moving to MAIN. Every failure path leads to
 * LOGIN.
 */
package app.rescue2;

import app.res.StringIds;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import app.rescue.service.TaskRepository;

import com.midedex.yuantong.RescueApplication;
import com.midedex.yuantong.model.ApiResponse;
import com.midedex.yuantong.model.CarInfo;
import com.midedex.yuantong.model.DeviceBindResult;
import com.midedex.yuantong.model.UserInfo;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.schedulers.Schedulers;

import prefs.SharedPrefs;

import io.reactivex.rxjava3.functions.Consumer;

import app.event.SingleLiveEvent;

import app.viewmodel.BaseViewModel;

public class LoginViewModel extends BaseViewModel {
    public final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    public final SingleLiveEvent<LoginStep> stateEvent = new SingleLiveEvent<>();

    public SingleLiveEvent<LoginStep> getStateEvent() {
        return stateEvent;
    }

    /**
     * Missing credentials, a cleared login flag, an unsuccessful response and a network error all
     * end in LOGIN; only a successful response continues to selectCar.
     */
    public void autoLogin(Context context) {
        SharedPreferences prefs = SharedPrefs.get(context);
        String userName = prefs.getString("userName", null);
        String password = prefs.getString("password", null);
        boolean login = prefs.getBoolean("login", false);
        if (userName != null
                && userName.length() != 0
                && password != null
                && password.length() != 0
                && login) {
            addDisposable(TaskRepository.getInstance().login(userName, password)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ApiResponse<UserInfo>>() {
                        @Override
                        public void accept(ApiResponse<UserInfo> userInfoApiResponse) throws Throwable {
                            if (userInfoApiResponse.isSuccess()) {
                                selectCar(context, userInfoApiResponse.getData());
                            } else {
                                stateEvent.setValue(LoginStep.LOGIN);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Throwable {
                            stateEvent.setValue(LoginStep.LOGIN);
                        }
                    }));
        } else {
            stateEvent.setValue(LoginStep.LOGIN);
        }
    }

    /**
     * The user is recorded on the application first, so it stays set even if binding fails later.
     * An empty car id goes straight to SELECT_CAR without a request.
     */
    public final void selectCar(Context context, UserInfo value) {
        RescueApplication.getInstance().setUser(value);
        if (TextUtils.isEmpty(value.getCar_id())) {
            stateEvent.setValue(LoginStep.SELECT_CAR);
        } else {
            addDisposable(TaskRepository.getInstance().bindCar(value.getCar_id())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<DeviceBindResult>() {
                        @Override
                        public void accept(DeviceBindResult body) throws Throwable {
                            // On a successful bind the plate and car id become the application's
                            // config and are saved with the returned GPS type; apply() writes the
                            // preferences asynchronously. MAIN is set last, after this state is in
                            // place.
                            RescueApplication.getInstance().setConfig(new CarInfo(value.getPlate_number(), value.getCar_id()));
                            SharedPreferences.Editor edit = SharedPrefs.get(context).edit();
                            edit.putString("carId", value.getCar_id());
                            edit.putString("carNo", value.getPlate_number());
                            edit.putString("gpsType", body.getGpsType());
                            edit.apply();
                            RescueApplication.getInstance().setGpsType(body.getGpsType());
                            stateEvent.setValue(LoginStep.MAIN);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Throwable {
                            // A failed bind shows the load-car error and returns to LOGIN,
                            // although the user remains set on the application.
                            showErrorRes(StringIds.LOAD_CAR_FAILED);
                            stateEvent.setValue(LoginStep.LOGIN);
                        }
                    }));
        }
    }

    /**
     * The screens the login flow can lead to; each decision sets exactly one of them on
     * stateEvent.
     */
    public enum LoginStep {
        LOGIN,
        SELECT_CAR,
        MAIN
    }
}
