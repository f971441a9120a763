/*
 * Checks the two inputs, allows one login request at a time, and turns the response into either a
 * stored user plus an event or an error message. Success, a server message, a known result code
 * and a thrown error each take their own path.
 */
package app.rescue2;

import app.res.StringIds;
import app.res.ViewIds;

import logging.ErrorReporter;

import app.rescue.RxSchedulers;
import app.rescue.service.TaskRepository;
import app.viewmodel.MultiSourceViewModel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.pgyer.pgyersdk.PgyerSDKManager;
import com.midedex.yuantong.RescueApplication;
import com.midedex.yuantong.model.ApiResponse;
import com.midedex.yuantong.model.UserInfo;

import app.event.SingleLiveEvent;

import validation.ConditionSource;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Login screen. Username and password must pass their ConditionSource checks before a request is
 * sent.
 */
public class LoginFormViewModel extends MultiSourceViewModel {
  /**
   * Fires with the logged-in user. getUserInfoLive returns this same object.
   */
  public final SingleLiveEvent<UserInfo> userInfoEvent = new SingleLiveEvent<>();
  public final SingleLiveEvent<String> messageEvent = new SingleLiveEvent<>();
  public MutableLiveData<String> versionText = new MutableLiveData<>();
  /**
   * username and password are read with getValue only when login runs, so an input that was never
   * set is sent as null.
   */
  public MutableLiveData<String> username = new MutableLiveData<>();
  public MutableLiveData<String> password = new MutableLiveData<>();
  public Disposable pendingTask;

  /**
   * Sources are added in order, username first then password. Each pairs its LiveData with a view
   * id and a string id.
   */
  public LoginFormViewModel() {
    addSource(new ConditionSource<>(username, ViewIds.usernameInput, StringIds.usernameRequired));
    addSource(new ConditionSource<>(password, ViewIds.passwordInput, StringIds.passwordRequired));
  }

  public SingleLiveEvent<UserInfo> getUserInfoLive() {
    return this.userInfoEvent;

  }

  public void login() {
    // A second login is ignored while pendingTask is set and not yet disposed.
    if (this.pendingTask != null && !this.pendingTask.isDisposed()) {
      return;
    }
    if (!checkSources()) {
      return;
    }
    // When the request completes or fails, the lambda subscriber reports itself disposed. The
    // guard above then lets the next tap through without pendingTask being cleared.
    this.pendingTask = TaskRepository.getInstance().login(
        username.getValue(),
        password.getValue())
      .compose(RxSchedulers.create())
      .subscribe(new Consumer<ApiResponse<UserInfo>>() {
        @Override
        public void accept(ApiResponse<UserInfo> response) throws Throwable {
          // The user is stored on the application before userInfoEvent fires, so observers find it
          // already set.
          if (response.isSuccess()) {
            RescueApplication.getInstance().setUser(response.getData());
            userInfoEvent.setValue(response.getData());
            return;
          }
          // A non-empty server message takes precedence over the result code. Codes -4 to 0 map to
          // fixed strings.
          if (!TextUtils.isEmpty(response.getMsg())) {
            showError(response.getMsg());
            return;
          }
          // Example: resultCode -2 with an empty msg shows loginResultMinusTwo, while resultCode 5
          // shows requestFailed.
          switch (response.getResultCode()) {
            case -4: {
              showErrorRes(StringIds.loginResultMinusFour);
              break;
            }
            case -3: {
              showErrorRes(StringIds.loginResultMinusThree);
              break;
            }
            case -2: {
              showErrorRes(StringIds.loginResultMinusTwo);
              break;
            }
            case -1: {
              showErrorRes(StringIds.loginResultMinusOne);
              break;
            }
            case 0: {
              showErrorRes(StringIds.loginResultZero);
              break;
            }
            default: {
              showErrorRes(StringIds.requestFailed);
              break;
            }
          }
        }
      }, this::postError);

    // Also handed to the base class's disposables, besides being kept for the guard.
    addDisposable(this.pendingTask);
  }

  /**
   * Each failure is reported to ErrorReporter and shown as the generic requestFailed message. It
   * is also reported a second time, wrapped in a new Exception.
   */
  @Override
  public void postError(Throwable throwable) {
    ErrorReporter.report(throwable);
    this.showErrorRes(StringIds.requestFailed);
    PgyerSDKManager.reportException(new Exception(throwable));
  }
}
