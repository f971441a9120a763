/*
 * Shared base for rescue-flow fragments: it obtains a device location, reusing the application's
 * cached fix when it has an address and is under five minutes old, and writes it into a PhotoItem
 * or hands it to a callback. When a fresh fix fails in locateAndFill, the item is first patched
 * from photos already stored for the same order and type, then the user is asked whether to type
 * an address, which is prefilled from the order and takes the order's coordinates. It also wraps
 * navigation, throttled clicks, view-model error display and the same customer gate QR flow as
 * BaseQrFragment.
 */
package app.photo;

import app.res.LayoutIds;
import app.res.StringIds;
import app.res.ViewIds;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import app.rescue.LocationHelper;
import app.rescue.service.TaskRepository;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;

import app.base.BaseFragment;
import androidx.appcompat.app.AlertDialog;
import app.viewmodel.BaseViewModel;

import com.midedex.yuantong.RescueApplication;
import com.midedex.yuantong.database.RescueDB;
import com.midedex.yuantong.model.LinkInfo;
import com.midedex.yuantong.model.LocationRecord;
import com.midedex.yuantong.utils.PopupQrCode;

import java.util.List;
import java.util.concurrent.TimeUnit;

import com.jakewharton.rxbinding4.view.RxView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import kotlin.Unit;

import logging.ErrorReporter;

import razerdp.basepopup.BasePopupWindow;

import entity.PhotoItem;

import com.midedex.yuantong.model.ApiResponse;
import com.midedex.yuantong.model.RescueOrder;

import app.util.KeyboardUtils;

public abstract class RescueFragment<T extends BaseViewModel, E extends ViewDataBinding> extends BaseFragment<T, E> {
    /**
     * Cleared in onDestroyView rather than disposed, so it stays usable if the view is created
     * again.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Receives a location only on success; it is never called when location is off or the fresh
     * fix fails.
     */
    public interface LocationCallback {
        void onLocationReady(LocationRecord location);
    }

    /**
     * Calls the callback synchronously with the cached fix or later on the main thread with a
     * fresh one; if location services are off it only shows the settings dialog and returns.
     */
    public void requestLocation(LocationCallback callback) {
        if (!LocationHelper.isLocationEnabled(requireContext())) {
            showLocationSettingsDialog();
            return;
        }
        LocationRecord cachedLocation = RescueApplication.getInstance().getLocation();
        // The cache is used only if it has an address and its datetime, in milliseconds, is less
        // than 300000 ms old: a fix taken 200000 ms ago is reused, one taken 400000 ms ago
        // triggers a new request.
        if (cachedLocation != null && !TextUtils.isEmpty(cachedLocation.getAddress())
                && System.currentTimeMillis() - cachedLocation.getDatetime() < 300000) {
            callback.onLocationReady(cachedLocation);
            return;
        }
        // The last observeOn decides where results arrive, so the callback and error handler run
        // on the main thread; doFinally dismisses the locating dialog opened by doOnSubscribe on
        // success, failure or disposal.
        LocationHelper.observeSignInLocation()
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> RescueFragment.this.onLocateStart(disposable))
                .doFinally(() -> RescueFragment.this.hideLoading())
                .compose(bindToLifecycle())
                .subscribe(callback::onLocationReady, throwable -> RescueFragment.this.showLocateFailure(throwable));
    }

    /**
     * These helpers look up the NavController from this fragment on every call, which throws if
     * the fragment is not hosted in a NavHost.
     */
    public void navigateTo(int destinationId) {
        NavHostFragment.findNavController(this).navigate(destinationId);
    }

    public void navigateToWithArgs(int destinationId, Bundle args) {
        NavHostFragment.findNavController(this).navigate(destinationId, args);
    }

    public void navigateToWithOptions(int destinationId, Bundle args, NavOptions navOptions) {
        NavHostFragment.findNavController(this).navigate(destinationId, args, navOptions);
    }

    public void navigateUp() {
        NavHostFragment.findNavController(this).navigateUp();
    }

    /**
     * On success, writes address, latitude and longitude into data before running onSuccess; on
     * failure the user is offered a manual address instead, and onSuccess runs only if they
     * confirm it.
     */
    public void locateAndFill(RescueOrder order, PhotoItem data, Runnable onSuccess) {
        if (!LocationHelper.isLocationEnabled(requireContext())) {
            showLocationSettingsDialog();
            return;
        }
        LocationRecord cachedLocation = RescueApplication.getInstance().getLocation();
        // Same five-minute, address-required cache rule as requestLocation; a hit fills data
        // synchronously and skips the locating dialog.
        if (cachedLocation != null && !TextUtils.isEmpty(cachedLocation.getAddress())
                && System.currentTimeMillis() - cachedLocation.getDatetime() < 300000) {
            data.setLatitude(String.format(getString(StringIds.text_latitude), cachedLocation.getLatitude()));
            data.setLongitude(String.format(getString(StringIds.text_latitude), cachedLocation.getLongitude()));
            data.setAddress(cachedLocation.getAddress());
            onSuccess.run();
            return;
        }

        // fillLocation and restoreFromCache run on the IO thread, keeping the database lookup off
        // the main thread, before the switch to main for the dialog and subscriber; after
        // restoreFromCache the error still reaches retryLocate, so the manual address prompt
        // appears even when stored photos supplied an address.
        LocationHelper.observeSignInLocation()
                .observeOn(Schedulers.io())
                .doOnSuccess(location -> RescueFragment.this.fillLocation(data, location))
                .doOnError(throwable -> RescueFragment.restoreFromCache(order, data, throwable))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> RescueFragment.this.onFetchStart(disposable))
                .doFinally(() -> RescueFragment.this.onFetchDone())
                .compose(bindToLifecycle())
                .subscribe(location -> RescueFragment.runAfterLocate(onSuccess, location), throwable -> RescueFragment.this.retryLocate(order, data, onSuccess, throwable));
    }

    /**
     * 定位失败时从本地照片记录还原定位信息
     *
     * @param order      救援单
     * @param data       照片
     * @param throwable  异常
     * @throws Throwable 异常
     */
    private static void restoreFromCache(RescueOrder order, PhotoItem data, Throwable throwable) throws Throwable {
        // Every stored photo with a non-empty address overwrites data in turn, so the last such
        // photo in the list wins; if none has an address, data is left unchanged.
        List<PhotoItem> photoItems = RescueDB.getInstance().photoDao().getPhotos(order.getSerial_number(), data.getType());
        for (PhotoItem photo : photoItems) {
            if (!TextUtils.isEmpty(photo.getAddress())) {
                data.setAddress(photo.getAddress());
                data.setLatitude(photo.getLatitude());
                data.setLongitude(photo.getLongitude());
            }
        }
    }


    /**
     * 定位完成后执行回调
     *
     * @param onSuccess 完成事件
     * @param location  定位信息
     * @throws Throwable 异常
     */
    private static void runAfterLocate(Runnable onSuccess, LocationRecord location) throws Throwable {
        // The location argument is ignored; the values were already written by fillLocation in
        // doOnSuccess.
        onSuccess.run();
    }

    /**
     * 显示位置编辑框
     *
     * @param order      救援单
     * @param data       照片
     * @param onConfirm  完成事件
     * @param throwable  异常
     * @throws Throwable 异常
     */
    private void retryLocate(RescueOrder order, PhotoItem data, Runnable onConfirm, Throwable throwable) throws Throwable {
        // The throwable is not inspected; any location error leads to the same confirm dialog.
        confirmAndEditAddress(order, data, onConfirm);
    }

    /**
     * 填充定位信息
     *
     * @param data     照片
     * @param location 定位信息
     * @throws Throwable 异常
     */
    private void fillLocation(PhotoItem data, LocationRecord location) throws Throwable {
        // Runs on the IO thread inside doOnSuccess, before onSuccess is called on the main thread.
        data.setAddress(location.getAddress());
        data.setLongitude(String.format(getString(StringIds.text_latitude), location.getLongitude()));
        data.setLatitude(String.format(getString(StringIds.text_latitude), location.getLatitude()));
    }

    /**
     * 开始定位时显示加载提示
     *
     * @param disposable 订阅
     * @throws Throwable 异常
     */
    private void onFetchStart(Disposable disposable) throws Throwable {
        // Invoked from doOnSubscribe, so the dialog shows as soon as locateAndFill subscribes;
        // onFetchDone closes it.
        messageDisplayer.showDialogRes(StringIds.text_locating);
    }

    /**
     * 定位结束后隐藏加载提示
     *
     * @throws Throwable 异常
     */
    private void onFetchDone() throws Throwable {
        messageDisplayer.dismissDialog();
    }

    /**
     * 定位信息去得失败
     *
     * @param throwable  异常
     * @throws Throwable 异常
     */
    private void showLocateFailure(Throwable throwable) throws Throwable {
        // The throwable is discarded; the user sees only the fixed locate-failure message.
        messageDisplayer.showErrorRes(StringIds.text_locate_failure);
    }

    /**
     * 隐藏加载中提醒信息
     *
     * @throws Throwable 异常
     */
    private void hideLoading() throws Throwable {
        messageDisplayer.dismissDialog();
    }

    /**
     * 开始定位时显示加载提示
     *
     * @param disposable 订阅
     * @throws Throwable 异常
     */
    private void onLocateStart(Disposable disposable) throws Throwable {
        messageDisplayer.showDialogRes(StringIds.text_locating);
    }

    @Override
    public void initViewModel() {
        super.initViewModel();
        // Every Throwable posted to the view model's error LiveData while the view is alive is
        // printed and shown via showErrorMessage.
        viewModel.getErrors().observe(getViewLifecycleOwner(), new Observer<Throwable>() {
            @Override
            public void onChanged(Throwable throwable) {
                showErrorMessage(throwable);
            }
        });
    }

    public void showErrorMessage(Throwable throwable) {
        throwable.printStackTrace();
        messageDisplayer.showError(throwable.getLocalizedMessage());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposables.clear();
    }

    public String nullToEmpty(String value) {
        // Lets the address prefill concatenate order fields without the literal text null: a null
        // city and area with province A and address B yield AB.
        return value == null ? "" : value;
    }

    @SuppressLint("CheckResult")
    public void setDebouncedClickListener(final View view, final View.OnClickListener listener) {
        // A null view or listener silently installs nothing.
        if (view == null || listener == null) {
            return;
        }

        // throttleFirst passes the first click and drops the rest for 1000 ms: taps at 0, 400 and
        // 1200 ms call the listener at 0 and 1200 only.
        RxView.clicks(view)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Throwable {
                        listener.onClick(view);
                    }
                });
    }

    /**
     * Same flow as BaseQrFragment: the popup shows only for a successful response with code 1 and
     * non-null data; otherwise, or after an error is reported, onFinish runs at once, and after
     * the popup it runs on dismissal.
     */
    public void submitRequest(RescueOrder ro, String serialNumber, Runnable onFinish) {
        TaskRepository.getInstance()
                .queryCustomerGate(ro, serialNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(response -> handleQrResponse(onFinish, response)
                        , throwable -> reportErrorAndRun(onFinish, throwable));
    }

    private void handleQrResponse(Runnable onFinish, ApiResponse<LinkInfo> response) throws Throwable {
        if (response.isSuccess() && response.getCode() == 1 && response.getData() != null) {
            showQrPopup(response.getData(), onFinish);
        } else if (onFinish != null) {
            onFinish.run();
        }
    }

    /**
     * onFinish, if non-null, runs from the popup's dismiss listener, not when it opens.
     */
    public final void showQrPopup(LinkInfo linkInfo, Runnable onFinish) {
        new PopupQrCode(requireContext(), linkInfo.url, linkInfo.link)
                .setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (onFinish != null)
                            onFinish.run();
                    }
                })
                .showPopupWindow();
    }

    private static void reportErrorAndRun(Runnable onFinish, Throwable throwable) throws Throwable {
        ErrorReporter.report(throwable);
        if (onFinish != null)
            onFinish.run();
    }

    /**
     * 显示位置定位申请对话框
     */
    public final void showLocationSettingsDialog() {
        // OK dismisses and opens the system location settings; Cancel only dismisses, and the flow
        // that called this does not continue.
        new AlertDialog.Builder(requireContext())
                .setMessage(StringIds.text_location_settings)
                .setPositiveButton(android.R.string.ok
                        , (dialog, which) -> RescueFragment.this.onOpenSettingsClicked(dialog, which))
                .setNegativeButton(android.R.string.cancel
                        , (dialog, which) -> dismissDialog(dialog, which))
                .create().show();
    }

    /**
     * 询问是否手动填写地址
     */
    public final void confirmAndEditAddress(RescueOrder ro, PhotoItem data, Runnable onFinish) {
        // OK moves on to the address edit dialog; Cancel only dismisses, so onFinish never runs
        // and data keeps whatever restoreFromCache wrote.
        new AlertDialog.Builder(requireContext())
                .setMessage(StringIds.text_edit_address)
                .setPositiveButton(android.R.string.ok
                        , (dialog, which) -> RescueFragment.this.onEditAddressClicked(ro, data, onFinish, dialog, which))
                .setNegativeButton(android.R.string.cancel
                        , (dialog, which) -> dismissCancelDialog(dialog, which))
                .create().show();
    }

    private void onEditAddressClicked(RescueOrder ro, PhotoItem data, Runnable onFinish, DialogInterface dialog, int which) {
        dialog.dismiss();
        showAddressEditDialog(ro, data, onFinish);
    }

    private static void dismissCancelDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void onOpenSettingsClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
        openLocationSettings();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * 显示手动修改地址框
     */
    public final void showAddressEditDialog(RescueOrder ro, PhotoItem data, Runnable onFinish) {
        View dialogView = LayoutInflater.from(requireContext()).inflate(LayoutIds.dialog_address_input, null);
        EditText addressEdit = dialogView.findViewById(ViewIds.edit_address);

        // 预填救援地点或目的地地址
        boolean useFaultAddress = !("card".equals(data.getType()) && !"1038".equals(data.getCode())
                && !TextUtils.isEmpty(ro.getDest_address()));
        // useFaultAddress is false only for a card photo whose code is not 1038 and whose order
        // has a destination address; every other case prefills the fault location, so a card photo
        // with code 1038 still gets the fault address.
        String defaultAddress;
        if (useFaultAddress) {
            defaultAddress = nullToEmpty(ro.getProvince())
                    + nullToEmpty(ro.getFault_city())
                    + nullToEmpty(ro.getFault_area())
                    + nullToEmpty(ro.getFault_address());
        } else {
            defaultAddress = nullToEmpty(ro.getDest_city())
                    + nullToEmpty(ro.getDest_area())
                    + nullToEmpty(ro.getDest_address());
        }
        addressEdit.setText(defaultAddress);

        new AlertDialog.Builder(requireContext())
                .setView(dialogView)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The typed text becomes the address, but coordinates come from the
                        // order's fault or destination fields, chosen by the same flag used for
                        // the prefill, regardless of what was typed.
                        String address = addressEdit.getText().toString();
                        data.setAddress(address);
                        if (useFaultAddress) {
                            data.setLatitude(ro.getFault_lat());
                            data.setLongitude(ro.getFault_lng());
                        } else {
                            data.setLatitude(ro.getDest_lat());
                            data.setLongitude(ro.getDest_lng());
                        }
                        KeyboardUtils.hideKeyboard(addressEdit);
                        // onFinish runs before the dialog is dismissed; Cancel below skips it
                        // entirely.
                        onFinish.run();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    public final void openLocationSettings() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Opens the system screen for location sources; no result is awaited, and nothing here
        // requests the location again afterwards.
        startActivity(intent);
    }
}
