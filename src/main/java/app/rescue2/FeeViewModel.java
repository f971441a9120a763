/*
 * Holds one rescue order's mileage and fee entries as LiveData strings, and loads, saves and
 * submits them. Loading queries the route fees remotely and fills any zero or missing value from
 * the locally stored OrderStatus before it publishes the fields. Saving writes the fields back to
 * that local record. Submitting validates the mileage and wheel count, checks the order's photos
 * on an io thread, then requests price modes and a settlement, and reports the outcome through
 * one-shot events. Every public action does nothing until selectedOrder holds an order, and
 * pendingTask together with the confirm dialog lets a running submit be cancelled.
 */
package app.rescue2;

import app.res.StringIds;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import app.rescue.AppUtils;
import app.rescue.service.TaskRepository;

import com.midedex.yuantong.RescueApplication;
import com.midedex.yuantong.database.RescueDB;
import com.midedex.yuantong.model.ApiResponse;
import com.midedex.yuantong.model.CasePriceModes;
import com.midedex.yuantong.model.RouteFeeDetail;
import com.midedex.yuantong.model.RescueOrder;
import com.midedex.yuantong.model.SettlementInfo;

import java.util.ArrayList;
import java.util.List;

import entity.OrderStatus;
import entity.PhotoItem;

import androidx.appcompat.app.AlertDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

import util.NumberParser;
import app.event.SingleLiveEvent;

import app.viewmodel.MultiSourceViewModel;

public class FeeViewModel extends MultiSourceViewModel {

  /**
   * The mileage and fee fields hold the text the form shows. They are parsed only when loading,
   * saving or submitting checks or sends them.
   */
  public final MutableLiveData<String> gokm = new MutableLiveData<>();
  public final MutableLiveData<String> workKm = new MutableLiveData<>();
  public final MutableLiveData<String> backKm = new MutableLiveData<>();
  /**
   * loadOrderFees, submit, saveFees and markSaved all return at once while this is null.
   */
  public final MutableLiveData<RescueOrder> selectedOrder = new MutableLiveData<>();
  public final MutableLiveData<String> passFee = new MutableLiveData<>();
  public final MutableLiveData<String> wheelsFee = new MutableLiveData<>();
  public final MutableLiveData<String> awaitFee = new MutableLiveData<>();
  public final MutableLiveData<String> parkingFee = new MutableLiveData<>();
  public final MutableLiveData<String> extraFee = new MutableLiveData<>();
  public final MutableLiveData<String> wheelsNum = new MutableLiveData<>();
  /**
   * Set only when a submit response reports success, carrying its data.
   */
  public final SingleLiveEvent<SettlementInfo> settlement = new SingleLiveEvent<>();
  public final SingleLiveEvent<Boolean> validationFailed = new SingleLiveEvent<>();
  public final SingleLiveEvent<Boolean> submitSuccess = new SingleLiveEvent<>();
  public final SingleLiveEvent<Boolean> loadingState = new SingleLiveEvent<>();
  public final SingleLiveEvent<Boolean> savedEvent = new SingleLiveEvent<>();
  /**
   * While this is set and its isDisposed() returns false, submit returns early, so only one submit chain is
   * kept at a time.
   */
  public Disposable pendingTask;

  /**
   * The dialog is built on the activity of the page shown now. The positive button passes the
   * given task to onConfirmClick, and the negative button only dismisses.
   */
  public void showConfirmDialog(Disposable task) {
    // Disposing the task cancels the submit chain, and the chain's doFinally then hides the
    // submitting prompt.
    new AlertDialog.Builder(RescueApplication.getInstance().pageActivity.get())
      .setTitle(StringIds.cancelSubmitTitle)
      .setMessage(StringIds.cancelSubmitMessage)
      .setPositiveButton(android.R.string.yes, (dialog, which) -> onConfirmClick(task, dialog, which))
      .setNegativeButton(android.R.string.no, (dialog, which) -> onCancelClick(dialog, which))
      .create()
      .show();
  }

  /**
   * A null task is accepted, for the case where no submit chain has been assigned yet.
   */
  private static void onConfirmClick(Disposable task, DialogInterface dialog, int which) {
    if (task != null && !task.isDisposed()) {
      task.dispose();
    }
  }

  private static void onCancelClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }

  /**
   * Only saved == true with an order selected fires submitSuccess. Otherwise nothing is emitted.
   */
  public void markSaved(boolean saved){
    RescueOrder order = selectedOrder.getValue();
    if (order == null) return;
    if (saved){
      submitSuccess.setValue(true);
    }
  }

  /**
   * The remote detail and the local OrderStatus are merged field by field, and the result is
   * published to the form LiveData on the main thread.
   */
  public void loadOrderFees() {
    RescueOrder order = selectedOrder.getValue();
    if (order == null) return;
    addDisposable(TaskRepository.getInstance().queryRouteFee(order.getId())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(new Consumer<Subscription>() {
          @Override
          public void accept(Subscription subscription) throws Throwable {
            showLoadingRes(StringIds.loadingFees);
          }
        })
        .doFinally(new Action() {
          @Override
          public void run() throws Throwable {
            hideLoading();
          }
        })
        .observeOn(Schedulers.io())
        .doOnNext(new Consumer<ApiResponse<RouteFeeDetail>>() {
          @Override
          public void accept(ApiResponse<RouteFeeDetail> response) throws Throwable {
            OrderStatus status = RescueDB.getInstance().orderStatusDao().findByOrderId(order.getId());
            // With no local record, the server detail passes through unchanged.
            if (status == null) return;
            RouteFeeDetail data = response.getData();
            if (data != null) {
              if (AppUtils.toDouble(data.getGokm(), 0.0) == 0.0) {
                data.setGokm(formatKm(status.getGoKm()));
              }
              if (AppUtils.toDouble(data.getWorkkm(), 0.0) == 0.0) {
                data.setWorkkm(formatKm(status.getWorkKm()));
              }
              if (AppUtils.toDouble(data.getBackkm(), 0.0) == 0.0) {
                data.setBackkm(formatKm(status.getBackKm()));
              }
              if (AppUtils.toDouble(data.getPassFee(), 0.0) == 0.0) {
                data.setPassFee(formatMoney(status.getPassFee()));
              }
              if (AppUtils.toDouble(data.getWheelsFee(), 0.0) == 0.0) {
                data.setWheelsFee(formatMoney(status.getWheelsFee()));
              }
              if (AppUtils.toDouble(data.getAwaitFee(), 0.0) == 0.0) {
                data.setAwaitFee(formatMoney(status.getAwaitFee()));
              }
              if (AppUtils.toDouble(data.getParkingFee(), 0.0) == 0.0) {
                data.setParkingFee(formatMoney(status.getParkingFee()));
              }
              // The wheel count counts as missing when toInt yields -1. A local count of 0 or less
              // fills it with "" through formatWheelsNum.
              if (AppUtils.toInt(data.getWheelsNum(), -1) == -1) {
                data.setWheelsNum(formatWheelsNum(status.getWheelsNum()));
              }
            } else {
              // The server sent no detail, so the whole detail is built from the local record and
              // placed in the response.
              RouteFeeDetail from = new RouteFeeDetail();
              from.setGokm(formatKm(status.getGoKm()));
              from.setWorkkm(formatKm(status.getWorkKm()));
              from.setBackkm(formatKm(status.getBackKm()));
              from.setPassFee(formatMoney(status.getPassFee()));
              from.setWheelsFee(formatMoney(status.getWheelsFee()));
              from.setAwaitFee(formatMoney(status.getAwaitFee()));
              from.setParkingFee(formatMoney(status.getParkingFee()));
              from.setWheelsNum(formatWheelsNum(status.getWheelsNum()));
              response.setData(from);
            }

          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<ApiResponse<RouteFeeDetail>>() {
              @Override
              public void accept(ApiResponse<RouteFeeDetail> response) throws Throwable {
                // A failed response shows the error but does not return, so any data it carries
                // still fills the fields.
                if (!response.isSuccess()) {
                  showErrorRes(StringIds.loadFeesFailed);

                }
                RouteFeeDetail data = response.getData();
                if (data != null) {
                  gokm.setValue(data.getGokm());
                  workKm.setValue(data.getWorkkm());
                  backKm.setValue(data.getBackkm());
                  passFee.setValue(data.getPassFee());
                  wheelsFee.setValue(data.getWheelsFee());
                  awaitFee.setValue(data.getAwaitFee());
                  parkingFee.setValue(data.getParkingFee());
                  wheelsNum.setValue(data.getWheelsNum());
                }
              }
            }, e -> onLoadError(this, e))
    );
  }

  /**
   * Errors thrown anywhere in the load chain end up here and are handed to postError.
   */
  private static void onLoadError(FeeViewModel viewModel, Throwable err) throws Throwable {
    viewModel.postError(err);
  }

  public SingleLiveEvent<SettlementInfo> getSettlementEvent() {
    return this.settlement;
  }

  public SingleLiveEvent<Boolean> getSubmitSuccess() {
    return this.submitSuccess;
  }

  public SingleLiveEvent<Boolean> getLoadingState() {
    return this.loadingState;
  }

  public SingleLiveEvent<Boolean> getValidationFailed() {
    return this.validationFailed;
  }

  public SingleLiveEvent<Boolean> getSavedState(){
    return this.savedEvent;
  }

  /**
   * Used as the submit chain's filter. A false value fires validationFailed and drops the item, so
   * no price or settlement request is made.
   */
  private boolean checkValid(Boolean valid) throws Throwable {
    if (!valid) {
      this.validationFailed.setValue(true);
    }

    return valid;
  }

  private Publisher<ApiResponse<SettlementInfo>> buildFeeRequest(RescueOrder order, Double passFee, Double
    wheelsFee, Double awaitFee, Double parkingFee, Integer wheelsNum,
                                      ApiResponse<CasePriceModes> apiResp) throws Throwable {
    // Price modes are passed to settleFees only from a successful response, and null otherwise.
    // Mileage is read from the LiveData at the moment the request is built.
    CasePriceModes feeParams = apiResp.isSuccess() ? apiResp.getData() : null;
    return TaskRepository.getInstance().settleFees(order, gokm.getValue(), workKm.getValue(), backKm.getValue(),
      feeParams, passFee, wheelsFee, awaitFee, parkingFee, wheelsNum);
  }

  private void showConfirmFromField() {
    // Reads pendingTask when the prompt's action fires, not when the prompt is shown. submit
    // assigns the field only after subscribe returns, so reading it earlier could pick up the
    // previous task.
    this.showConfirmDialog(this.pendingTask);
  }

  private void showSubmittingPrompt(Subscription subscription) throws Throwable {
    // The prompt's action opens the cancel-confirm dialog for the running submit.
    this.showLoadingResWithAction(StringIds.submittingFees, this::showConfirmFromField);
  }

  private Publisher<ApiResponse<SettlementInfo>> requestFeeCalc(RescueOrder order, Double passFee, Double wheelsFee,
                                     Double awaitFee, Double parkingFee, Integer wheelsNum, Boolean valid) throws Throwable {

    // Price modes are requested first, and each response is flat-mapped into the settlement
    // request built by buildFeeRequest.
    return TaskRepository.getInstance().queryPriceModes(order)
      .subscribeOn(Schedulers.io())
      .observeOn(Schedulers.io())
      .flatMap(apiResp -> this.buildFeeRequest(order, passFee, wheelsFee, awaitFee, parkingFee, wheelsNum, apiResp));
  }

  private void onSubmitResult(ApiResponse<SettlementInfo> apiResp) throws Throwable {
    // A failed response shows the server's message instead of setting settlement.
    if (apiResp.isSuccess()) {
      this.settlement.setValue(apiResp.getData());
    } else {
      showError(apiResp.getMsg());
    }
  }

  private void onSubmitError(Throwable err) throws Throwable {
    showErrorRes(StringIds.submitFeesFailed);
  }

  /**
   * Runs on completion, on error or on disposal, so the submitting prompt is always hidden.
   */
  private static void onFinally(FeeViewModel viewModel) throws Throwable {
    viewModel.hideLoading();
  }

  // Emits true only when both the car and the rescue photo lists are non-empty
  // and none of their required photos is missing a path.
  private static void checkPhotosComplete(RescueOrder order, FlowableEmitter<Boolean> emitter) throws Throwable {
    List<PhotoItem> list = RescueDB.getInstance().photoDao().findBySerialAndType(order.getSerial_number(), "car");
    if (list == null)
      list = new ArrayList<>();
    boolean hasValidRecord = false;
    if (!list.isEmpty()) {
      boolean ok = true;
      for (PhotoItem item : list) {
        if (item.isRequired() && TextUtils.isEmpty(item.getPath())) {
          ok = false;
          break;
        }
      }
      hasValidRecord = ok;
    }
    // The rescue list is queried only when the car list passed. An empty car list gives false
    // without reading the rescue photos.
    if (hasValidRecord) {
      boolean resOk = false;
      List<PhotoItem> resList = RescueDB.getInstance().photoDao().findBySerialAndType(order.getSerial_number(), "res");
      if (resList == null)
        resList = new ArrayList<>();
      if (!resList.isEmpty()) {
        resOk = true;
        for (PhotoItem item : resList) {
          if (item.isRequired() && TextUtils.isEmpty(item.getPath())) {
            resOk = false;
            break;
          }
        }
      }
      // An empty rescue list leaves resOk false.
      emitter.onNext(resOk);

    } else {
      emitter.onNext(false);
    }
    // The emitter always completes after its single value, so the Flowable yields exactly one
    // Boolean.
    emitter.onComplete();
  }

  public void submit(View view) {
    RescueOrder order = selectedOrder.getValue();
    if (order == null) return;
    // A submit still in flight blocks a new one.
    if (this.pendingTask != null && !this.pendingTask.isDisposed()) {
      return;
    }
    if (!checkSources()) {
      return;
    }
    // Outbound mileage is required when all mileage is required or the order has 2 points, and
    // work mileage when all is required or it has 3 points. Back mileage is not checked here. A
    // blank or unparseable value counts as 0.0 and fails.
    if (AppUtils.requiresAllMileage(order) || order.getPointCount() == 2) {
      if (AppUtils.toDouble(gokm.getValue(), 0.0) <= 0.0) {
        showErrorRes(StringIds.goKmRequired);
        return;
      }
    }
    if (AppUtils.requiresAllMileage(order) || order.getPointCount() == 3) {
      if (AppUtils.toDouble(workKm.getValue(), 0.0) <= 0.0) {
        showErrorRes(StringIds.workKmRequired);
        return;
      }
    }

    // A blank or unparseable fee becomes null rather than 0, and is passed to settleFees as null.
    Double passFeeVal = NumberParser.parseDoubleOrDefault(passFee.getValue(), null);
    Double wheelsFeeVal = NumberParser.parseDoubleOrDefault(wheelsFee.getValue(), null);
    Double awaitFeeVal = NumberParser.parseDoubleOrDefault(awaitFee.getValue(), null);
    Double parkingFeeVal = NumberParser.parseDoubleOrDefault(parkingFee.getValue(), null);
    Integer wheelsNumVal = NumberParser.parseIntOrDefault(wheelsNum.getValue(), null);

    // The wheel count is checked only for orders that require it. In that case 0 passes, while
    // null or a negative number stops the submit.
    if (AppUtils.requiresWheelsNum(order)) {
      if (wheelsNumVal == null) {
        showErrorRes(StringIds.wheelsNumRequired);
        return;
      }
      if (wheelsNumVal < 0) {
        showErrorRes(StringIds.wheelsNumInvalid);
        return;
      }
    }

    // Photos are checked on io. checkValid then runs on main because it sets LiveData with
    // setValue. The price and settlement requests run on io, and the results are delivered on
    // main.
    this.pendingTask = Flowable.<Boolean>create(emitter -> checkPhotosComplete(order, emitter), BackpressureStrategy.BUFFER)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .filter(this::checkValid)
      .observeOn(Schedulers.io())
      .flatMap(v -> requestFeeCalc(order, passFeeVal, wheelsFeeVal, awaitFeeVal, parkingFeeVal, wheelsNumVal, v))
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .doOnSubscribe(x -> showSubmittingPrompt(x))
      .doFinally(() -> onFinally(this))
      .subscribe(x -> onSubmitResult(x), e -> onSubmitError(e));
    // Registered with the view model so that it is disposed along with the other sources.
    this.addDisposable(this.pendingTask);
  }

  /**
   * Always two decimals in the default locale, so 12.5 becomes "12.50".
   */
  @SuppressLint("DefaultLocale")
  public String formatMoney(double moneyVal) {
    return String.format("%.2f", moneyVal);
  }

  /**
   * No decimals, rounded half-up by Formatter, so 7.5 becomes "8".
   */
  @SuppressLint("DefaultLocale")
  public String formatKm(double kmVal) {
    return String.format("%.0f", kmVal);
  }

  /**
   * Counts of 0 or less become an empty field rather than "0".
   */
  public String formatWheelsNum(int numVal) {
    if (numVal <= 0) {
      return "";
    }
    return String.valueOf(numVal);
  }

  public void saveFees() {
    RescueOrder order = selectedOrder.getValue();
    if (order == null) return;
    // Runs on an io thread. It updates the order's existing OrderStatus, or else inserts a new one
    // keyed by the order id, in both cases from the parsed form values.
    addDisposable(Completable.fromAction(() -> {
      OrderStatus status = RescueDB.getInstance().orderStatusDao().findByOrderId(order.getId());
      if (status != null) {
        status.setGoKm(NumberParser.parseDouble(gokm.getValue()));
        status.setWorkKm(NumberParser.parseDouble(workKm.getValue()));
        status.setBackKm(NumberParser.parseDouble(backKm.getValue()));
        status.setPassFee(NumberParser.parseDouble(passFee.getValue()));
        status.setWheelsFee(NumberParser.parseDouble(wheelsFee.getValue()));
        status.setAwaitFee(NumberParser.parseDouble(awaitFee.getValue()));
        status.setParkingFee(NumberParser.parseDouble(parkingFee.getValue()));
        RescueDB.getInstance().orderStatusDao().update(status);
      } else {
        status = new OrderStatus();
        status.setOrderId(order.getId());
        status.setGoKm(NumberParser.parseDouble(gokm.getValue()));
        status.setWorkKm(NumberParser.parseDouble(workKm.getValue()));
        status.setBackKm(NumberParser.parseDouble(backKm.getValue()));
        status.setPassFee(NumberParser.parseDouble(passFee.getValue()));
        status.setWheelsFee(NumberParser.parseDouble(wheelsFee.getValue()));
        status.setAwaitFee(NumberParser.parseDouble(awaitFee.getValue()));
        status.setParkingFee(NumberParser.parseDouble(parkingFee.getValue()));
        RescueDB.getInstance().orderStatusDao().insert(status);
      }
    })
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(() -> {
        // Fires only after the database write has finished without error.
        savedEvent.setValue(true);
      }, e -> onSaveError(this, e)));
  }

  /**
   * Database errors from saveFees are handed to postError, and savedEvent is not fired.
   */
  private static void onSaveError(FeeViewModel viewModel, Throwable err) throws Throwable {
    viewModel.postError(err);
  }
}
