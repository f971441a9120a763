/*
 * Specialises the photo-capture screen for on-site pictures, with two modes chosen by
 * model.pending. Pending mode allows five photos, using code "1010" and media "car1". After
 * submission it fetches a location, sends it with the order, records success in the local database
 * and goes back. Otherwise it allows one photo and then moves to the next step or back. In
 * non-pending mode, initData also loads a QR code URL once per install, and observeData shows it
 * in a popup.
 */
package com.midedex.yuantong.ui;

import app.res.ViewIds;
import app.res.StringIds;

import entity.OrderStatus;

import app.rescue.AppUtils;

import app.rescue.service.TaskRepository;

import io.reactivex.rxjava3.schedulers.Schedulers;

import org.reactivestreams.Subscription;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.lifecycle.Observer;

import com.midedex.yuantong.database.RescueDB;
import com.midedex.yuantong.model.ApiResponse;
import com.midedex.yuantong.model.LocationRecord;
import com.midedex.yuantong.model.RescueOrder;
import com.midedex.yuantong.utils.PopupQrCode;

import prefs.SharedPrefs;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

public class OnSitePictureFragment extends EmptyDrivePictureFragment {
    @Override
    public String getTitleText() {
        return getString(StringIds.onSitePictureTitle);
    }

    @Override
    public int getMaxCount() {
        // Pending mode allows up to 5 photos; otherwise only 1.
        if (model.pending) {
            return 5;
        } else {
            return 1;
        }
    }

    @Override
    public String getTaskTypeCode() {
        if (model.pending) {
            return "1010";
        } else {
            // Non-pending mode sends an empty code.
            return "";
        }
    }

    @Override
    public String getMediaType() {
        if (model.pending) {
            return "car1";
        } else {
            return "car";
        }
    }

    @Override
    public void onPhotosSubmitted() {
        RescueOrder task = model.currentOrder.getValue();
        // A missing order also takes the location path, but uploadWithLocation then returns at
        // once if the order is still null.
        if (task == null || model.pending) {
            // The location arrives asynchronously, and the upload reads the current order again at
            // that time.
            requestLocation(location1 -> uploadWithLocation(location1));
        } else {
            // For a present order outside pending mode, isValidTask decides between moving forward
            // and going back.
            if (AppUtils.isValidTask(task)) {
                navigateToNext(task);
            } else {
                navigateUp();
            }
        }
    }

    @Override
    public boolean isPhotoAlbumOnly() {
        return false;
    }

    public final void navigateToNext(RescueOrder task) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("task", task);
        // The order is passed on under "task" as a Serializable.
        navigateToWithArgs(ViewIds.actionOnSiteNext, bundle);
    }

    public final void uploadWithLocation(LocationRecord location) {
        RescueOrder task = model.currentOrder.getValue();
        // If there is no order, nothing is sent and no progress dialog appears.
        if (task == null) {
            return;
        }
        // 更新坐标
        TaskRepository.getInstance().
            updateTaskPosition(task, location.getLongitude(), location.getLatitude(), 11)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .doOnNext(new Consumer<ApiResponse<String>>() {
                @Override
                public void accept(ApiResponse<String> stringApiResponse) throws Throwable {
                    // This runs on an IO thread before the result reaches the UI, and only a
                    // successful response touches the database. An existing row is updated and a
                    // missing one is inserted, so either way the order's row ends with arriveQtd
                    // 2.
                    if (stringApiResponse.isSuccess()){
                        OrderStatus item = RescueDB.getInstance().getOrderDao().findByOrderId(task.getId());
                        if (item != null) {
                            item.setArriveQtd(2);
                            RescueDB.getInstance().getOrderDao().update(item);
                        }else {
                            OrderStatus item1 = new OrderStatus();
                            item1.setOrderId(task.getId());
                            item1.setArriveQtd(2);
                            RescueDB.getInstance().getOrderDao().insert(item1);
                        }
                    }
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(new Consumer<Subscription>() {
                @Override
                public void accept(Subscription result) throws Throwable {
                    // The submitting dialog opens on subscription, and doFinally closes it after
                    // success, error or disposal.
                    messageHelper.showDialogRes(StringIds.submitting);
                }
            })
            .doFinally(new Action() {
                @Override
                public void run() throws Throwable {
                    messageHelper.dismissDialog();
                }
            })
            .compose(lifecycleProvider())
            .subscribe(new Consumer<ApiResponse<String>>() {
                @Override
                public void accept(ApiResponse<String> response) throws Throwable {
                    // The screen closes only on success. A server failure shows its message and
                    // keeps the screen open.
                    if (response.isSuccess()) {
                        navigateUp();
                    } else {
                        messageHelper.showError(response.getMsg());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Throwable {
                    // Exceptions from the request or the database step go through the shared error
                    // display.
                    showErrorMessage(throwable);
                }
            });
    }

    // 首次进入时加载二维码
    @Override
    public void initData() {
        super.initData();
        // Only non-pending mode can show the QR code.
        if (!model.pending) {
            SharedPreferences preferences = SharedPrefs.getPreferences(requireContext());
            boolean value = preferences.getBoolean("needShowQrCode", true);
            if (value) {
                // The flag is cleared as soon as the load is requested, whatever the outcome, so
                // the code is fetched only once until preferences are cleared.
                model.loadSourceTaskUrl();
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("needShowQrCode", false);
                editor.apply();
            }
        }
    }

    // 观察返回和二维码事件
    @Override
    public void observeData() {
        super.observeData();
        model.getStartEvent().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean b) {
                // Any start event closes this screen, whatever its value.
                navigateUp();
            }
        });

        model.getUrlEvent().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String url) {
                // Each emitted URL opens a new popup.
                new PopupQrCode(getContext(),url).showPopupWindow();
            }
        });
    }

}
