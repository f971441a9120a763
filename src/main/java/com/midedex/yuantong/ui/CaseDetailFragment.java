/*
 * Shows one rescue order's detail page: a map with a planned route, buttons that move the order
 * through its states, and dialogs that collect a VIN, an address, empty-run km and phone, or a
 * reason before calling TaskRepository. The order arrives in the arguments under "task" and is
 * held in viewModel.task. Each action reads it back from there and passes it on under the same key
 * when it opens another page. Results of view-model work come back as LiveData events observed in
 * bindObservers, which choose the next dialog or page. Repository calls run on the io scheduler,
 * return to the main thread, and are composed with bindLifecycle(). The MapView is handed the
 * fragment's lifecycle calls from onViewCreated through onDestroyView.
 */
package com.midedex.yuantong.ui;

import app.res.LayoutIds;
import app.res.StringIds;
import app.res.ViewIds;

import app.photo.RescueFragment;

import app.binding.TaskDetailBaseBinding;

import app.rescue.AppUtils;
import app.rescue.OrderViewBindings;
import app.rescue.RouteHelper;

import app.rescue.service.TaskRepository;

import app.rescue2.RescueViewModel;
import app.rescue2.TaskViewModel;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.amap.api.maps.AMap;
import com.bumptech.glide.Glide;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.midedex.yuantong.RescueApplication;
import com.midedex.yuantong.database.RescueDB;
import com.midedex.yuantong.model.ApiResponse;
import com.midedex.yuantong.model.LocationRecord;
import com.midedex.yuantong.model.RescueOrder;
import com.midedex.yuantong.model.SettlementInfo;
import com.midedex.yuantong.model.VehicleStatus;

import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.reactivestreams.Subscription;

import event.StatusEvent;
import entity.OrderStatus;
import prefs.SharedPrefs;
import logging.ErrorReporter;
import app.common.EventBus;
import app.util.KeyboardUtils;

/**
 * Detail page built on RescueFragment with RescueViewModel for its own state and
 * TaskDetailBaseBinding for its views. It also holds the activity-scoped TaskViewModel, which it
 * refreshes when the fragment is destroyed.
 */
public class CaseDetailFragment extends RescueFragment<RescueViewModel, TaskDetailBaseBinding> {
    /**
     * Taken from the activity's ViewModelProvider in initView, so the instance is shared with
     * other fragments of the same activity and outlives this one. It stays null until initView
     * runs, which is why onDestroy checks it before calling refresh.
     */
    public TaskViewModel sharedViewModel;

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_task_detail;
    }

    @Override
    public Class<? extends RescueViewModel> getViewModelClass() {
        return RescueViewModel.class;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // AMap's MapView must get onCreate with the saved state before its map is used. The later
        // onResume, onPause, onSaveInstanceState and onDestroy overrides forward the rest of the
        // lifecycle to it.
        binding.mapView.onCreate(savedInstanceState);
        AMap aMap = binding.mapView.getMap();
        RouteHelper.configureMap(aMap);
        // The order is read only once, here. If viewModel.task is still null at this point, no
        // map-loaded listener is set and no route is planned for this view.
        RescueOrder task = viewModel.task.getValue();
        if (task != null) {
            RouteHelper.RouteCallback routeCallback = new RouteHelper.RouteCallback() {
                @Override
                public void onRouteSuccess(String duration, String distance) {
                    // The first callback value fills routeDuration and the second fills routeDistance.
                    viewModel.routeDuration.setValue(duration);
                    viewModel.routeDistance.setValue(distance);
                }

                @Override
                public void onRouteError(String message) {
                    // On failure the message goes to ErrorReporter, and both route fields are set
                    // to "---", so the page shows dashes in place of a time and a distance.
                    ErrorReporter.error(message);
                    viewModel.routeDuration.setValue("---");
                    viewModel.routeDistance.setValue("---");
                }
            };
            // Route planning waits until the map has finished loading. The task captured here is
            // the value at view creation, so a later refreshTask that replaces viewModel.task does
            // not plan the route again.
            aMap.setOnMapLoadedListener(() -> setupMap(aMap, task, routeCallback));
        }
    }

    public final void setupMap(AMap aMap, RescueOrder task, RouteHelper.RouteCallback routeCallback) {
        // Hands the context, map, order and callback to RouteHelper.planRoute. The result comes
        // back through onRouteSuccess or onRouteError in the callback built in onViewCreated.
        RouteHelper.planRoute(requireContext(), aMap, task, routeCallback);
    }

    @Override
    public void initData() {
        super.initData();
        // The order is passed in serialized form under "task". It is stored in the view model
        // first and refreshTask is called after it. Without arguments, viewModel.task is left as
        // it was and refreshTask is not called.
        Bundle arguments = getArguments();
        if (arguments != null) {
            RescueOrder task = (RescueOrder) arguments.getSerializable("task");
            viewModel.task.setValue(task);
            viewModel.refreshTask();
        }
        // The two keys are removed from the app's shared preferences each time the page's data is
        // set up, whether or not arguments were given. apply() writes them asynchronously.
        SharedPreferences sp = SharedPrefs.get(requireContext());
        SharedPreferences.Editor editor = sp.edit();
        editor.remove("needShowQrCode");
        editor.remove("needShowCardCode");
        editor.apply();
    }

    @Override
    public void initView() {
        super.initView();
        // Paint.setFlags replaces the whole flag set, so these three text views keep only the
        // underline flag and lose any other paint flags they had.
        binding.detailText24.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        binding.noteText11.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        binding.detailText3.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        sharedViewModel = new ViewModelProvider(requireActivity()).get(TaskViewModel.class);
    }

    @Override
    @SuppressLint("CheckResult")
    public void bindObservers() {
        super.bindObservers();
        // The message LiveData carries a phone number. reportCallAndDial returns without a report
        // or a dial when the number is empty or no order is loaded.
        viewModel.getMessage().observe(getViewLifecycleOwner(), number -> {
            reportCallAndDial(number);
        });
        // A start signal, whatever its value, opens the fee edit page with the current order.
        viewModel.getStartFlag().observe(getViewLifecycleOwner(), flag -> navigateToFeeForm());
        // The return button opens the departure confirmation, and the finish button opens the finish
        // confirmation.
        binding.returnButton.setOnClickListener(v -> showDepartureConfirm());
        binding.acceptButton.setOnClickListener(this::onInceptClicked);
        binding.finishButton.setOnClickListener(v -> showCompleteConfirm());
        // The empty-run button only asks the view model for a distance. The value that arrives
        // through getDistance opens the empty-run dialog with the km field filled in.
        binding.emptyRunButton.setOnClickListener(v -> viewModel.loadDistance());
        viewModel.getDistance().observe(getViewLifecycleOwner(), km -> showEmptyRunDialog(km));
        viewModel.getDialogTrigger().observe(getViewLifecycleOwner(), result -> {
        });
        // The single action button does different work depending on the order's current state; see
        // dispatchByState.
        binding.actionButton.setOnClickListener(v -> dispatchByState());
        viewModel.getLocationSubmitted().observe(getViewLifecycleOwner(), flag -> {
            if ("1".equals(RescueApplication.getInstance().getGpsType())) {
                RescueOrder task = viewModel.task.getValue();
            }
        });
        // The Boolean from hasCarRecords becomes the isArriveQtd argument of the arrival page.
        viewModel.getHasCarRecords().observe(getViewLifecycleOwner(), this::navigateToArrived);
        viewModel.getHasDetail().observe(getViewLifecycleOwner(), flag -> navigateToWorkOrderForm());
        viewModel.getDetailClickEvent().observe(getViewLifecycleOwner(), flag -> navigateToWorkOrderPreview());
        viewModel.getDepartureFlag().observe(getViewLifecycleOwner(), flag -> navigateToFinishPictures());
        viewModel.getResPhotosComplete().observe(getViewLifecycleOwner(), flag -> {
            // All car and work photos there: the delivery photos come next; else the work photos.
            if (flag) {
                navigateToFinishPictures();
            } else {
                navigateToWorkPictures();
            }
        });
        viewModel.getErrors().observe(getViewLifecycleOwner(), throwable -> ErrorReporter.error(throwable));
        // Both text views start the same payment request. It does nothing unless the order's
        // payStatus is 1.
        binding.detailText40.setOnClickListener(v -> requestPayment());
        binding.noteText4.setOnClickListener(v -> requestPayment());
        // Any tap on the map, wherever it lands, opens the photo page with the order.
        binding.mapView.getMap().setOnMapClickListener(latLng -> navigateToPhotoPage());
        // True means car records exist. In that case, if AppUtils says a finish check is required,
        // checkFinishRecords runs; otherwise the work order form opens. False asks the user
        // whether to revoke the arrival.
        viewModel.getCarRecordFlag().observe(getViewLifecycleOwner(), flag -> {
            if (flag) {
                if (AppUtils.isFinishCheckRequired(viewModel.task.getValue())) {
                    viewModel.checkFinishRecords();
                } else {
                    navigateToWorkOrderForm();
                }
            } else {
                showArrivedRevokeDialog();
            }
        });
        // True opens the work order form. False asks whether to go to the car route page.
        viewModel.getCarCheckFailed().observe(getViewLifecycleOwner(), flag -> {
            if (flag) {
                navigateToWorkOrderForm();
            } else {
                showRouteConfirm();
            }
        });
        // True opens the work order preview. False asks whether to edit the order's fee
        // information.
        viewModel.getCarCheckPassed().observe(getViewLifecycleOwner(), flag -> {
            if (flag) {
                navigateToWorkOrderPreview();
            } else {
                showTaskEditConfirm();
            }
        });
        // Each VIN submission re-runs the car-record check, whose result comes back through
        // getCarRecordFlag.
        viewModel.getVinSubmitted().observe(getViewLifecycleOwner(), flag -> viewModel.checkCarRecords());
        // Every StatusEvent posted on the app event bus makes the page call refreshTask on the
        // main thread. Stream errors are only logged. bindLifecycle() is composed so the
        // subscription follows the fragment's lifecycle.
        EventBus.getDefault().toObservable(StatusEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindLifecycle())
                .subscribe(new Consumer<StatusEvent>() {
                    @Override
                    public void accept(StatusEvent eventMsg) throws Throwable {
                        viewModel.refreshTask();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        ErrorReporter.log(throwable);
                    }
                });
        // The navigate button opens the car route page through a debounced click listener.
        setDebouncedClickListener(binding.navigateButton, this::navigateToRouteMap);
        // The detail flag loads the reason list from the server and shows it in a picker; the
        // choice is then submitted as a remark.
        viewModel.getDetailFlagValue().observe(getViewLifecycleOwner(), flag -> loadReasonList());
        // The plate and frame events open the plate-change and serial-change pages;
        // navigateWithTask passes the order to each.
        viewModel.plateEvent.observe(getViewLifecycleOwner(), flag -> navigateWithTask(ViewIds.changeCarNoFragment));
        viewModel.frameEvent.observe(getViewLifecycleOwner(), flag -> navigateWithTask(ViewIds.changeCarSerialFragment));
    }

    /**
     * Step one of accepting: submitRequest is given the tag "incept" and a continuation that goes
     * on to checkAndSubmit with the same order object.
     */
    public final void onInceptClicked(View view) {
        RescueOrder task = viewModel.task.getValue();
        submitRequest(task, "incept", () -> onInceptConfirmed(task));
    }

    public final void onCardRequired(RescueOrder task) {
        // Submits the "card" step and continues with finishCardStep. This is reached from the
        // address dialog when the order has a destination address.
        submitRequest(task, "card", this::finishCardStep);
    }

    public final void onInceptConfirmed(RescueOrder task) {
        // Continuation of the "incept" request; it only forwards to checkAndSubmit.
        checkAndSubmit(task);
    }

    public final void checkAndSubmit(RescueOrder task) {
        // When AppUtils.isRecordRequired(task) is true, the stored order status is loaded and
        // submitted before any photo step. Otherwise submitPhoto is called at once, for example
        // for an order that needs no record.
        if (AppUtils.isRecordRequired(task)) {
            submitTaskForm(task);
        } else {
            viewModel.submitPhoto();
        }
    }

    /**
     * Shown when the car check reports false. OK closes the dialog and opens the car route page.
     * Cancel has an empty handler, so the dialog only closes.
     */
    public final void showRouteConfirm() {
        new AlertDialog.Builder(requireContext())
                .setMessage(getString(StringIds.go_photo_hint))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        navigateToCarRoute();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create().show();
    }

    /**
     * Shown when the car-check-passed event is false. OK opens the fee edit page, the same page
     * that the start flag opens.
     */
    private void showTaskEditConfirm() {
        new AlertDialog.Builder(requireContext())
                .setMessage(getString(StringIds.edit_info_text))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        navigateToFeeForm();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create().show();
    }

    /**
     * Shown when no car records exist. OK opens the arrival page with isArriveQtd false; Cancel
     * leaves the order as it is.
     */
    public final void showArrivedRevokeDialog() {
        new AlertDialog.Builder(requireContext())
                .setMessage(getString(StringIds.arrived_revoke))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        navigateToArrived(false);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create().show();
    }

    /**
     * OK calls submitFinish before closing the dialog. The outcome is not handled here and comes
     * back through the view model's observed events.
     */
    public final void showCompleteConfirm() {
        new AlertDialog.Builder(requireContext())
                .setMessage(StringIds.confirm_finish)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        viewModel.submitFinish();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create().show();
    }

    /**
     * OK calls submitDeparture and then closes the dialog. The message shown uses the same string
     * resource as the finish confirmation.
     */
    public final void showDepartureConfirm() {
        new AlertDialog.Builder(requireContext())
                .setMessage(StringIds.confirm_finish)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        viewModel.submitDeparture();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create().show();
    }

    /**
     * The dialog_task_remark layout is reused: its nameEdit field holds the km, filled from the
     * distance event, and phoneEdit holds the phone. An empty or blank phone shows
     * error_telephone_no and does not call reportEmptyRun.
     */
    public final void showEmptyRunDialog(String km) {
        View dialogView = LayoutInflater.from(requireContext()).inflate(LayoutIds.dialog_task_remark, null);
        EditText kmEdit = dialogView.findViewById(ViewIds.nameEdit);
        kmEdit.setText(km);
        EditText phoneEdit = dialogView.findViewById(ViewIds.phoneEdit);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setView(dialogView)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String enteredKm = kmEdit.getText().toString();
                        String phone = phoneEdit.getText().toString().trim();
                        if (TextUtils.isEmpty(phone)) {
                            messageDisplayer.showErrorRes(StringIds.error_telephone_no);
                        } else {
                            dialog.dismiss();
                            // The edited km is passed as reportEmptyRun's first parameter, which
                            // is forwarded under "km", and the trimmed phone as the second. The
                            // km is not trimmed.
                            reportEmptyRun(enteredKm, phone);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create().show();
    }

    /**
     * Builds the payment dialog from a settlement that must be non-null, including its
     * platSettlementCash. The credit and cash fee texts fill the two price views, and Glide loads
     * the pay-code image URL into codeImage. Both buttons only close the dialog.
     */
    private void showPayCodeDialog(SettlementInfo settlement) {
        View dialogView = LayoutInflater.from(requireContext()).inflate(LayoutIds.dialog_pay_code, null);
        TextView creditText = dialogView.findViewById(ViewIds.priceText1);
        TextView cashText = dialogView.findViewById(ViewIds.priceText2);
        ImageView codeImage = dialogView.findViewById(ViewIds.codeImage);
        creditText.setText(settlement.getServiceFeesCredit());
        cashText.setText(settlement.getServiceFeesCash());
        Glide.with(codeImage)
                .load(settlement.getPlatSettlementCash().getPayCodesUrl())
                .into(codeImage);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setView(dialogView)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create().show();
    }

    public final void reportCallAndDial(String number) {
        if (TextUtils.isEmpty(number)) {
            return;
        }
        RescueOrder task = viewModel.task.getValue();
        if (task == null) {
            return;
        }
        // The number is dialed from the run callback, after the message shown by the earlier
        // callback is dismissed, whether or not the report went through. The result consumer
        // ignores the response body; a failed request is shown to the user.
        TaskRepository.getInstance().reportCall(task)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription requestResult) throws Throwable {
                        messageDisplayer.showDialogRes(StringIds.black_list_call);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Throwable {
                        messageDisplayer.dismissDialog();
                        dialPhone(number);
                    }
                })
                .compose(bindLifecycle())
                .subscribe(new Consumer<ApiResponse<String>>() {
                    @Override
                    public void accept(ApiResponse<String> response) throws Throwable {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        showErrorMessage(throwable);
                    }
                });
    }

    /**
     * Asks for CALL_PHONE through XXPermissions. ACTION_DIAL opens the dialer with the number
     * filled in, for example "tel:" plus the number, and does not place the call itself.
     */
    public final void dialPhone(String number) {
        XXPermissions.with(this)
                .permission(Manifest.permission.CALL_PHONE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // The dialer is opened only when every requested permission was granted. A
                        // partial grant does nothing, and no denial handler is set, so a refusal
                        // is silent.
                        if (all) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                });
    }

    public final void showPickupConfirm(RescueOrder task) {
        // OrderViewBindings.isExpectedCase picks the message: true shows submit_pick_text, false
        // shows submit_leave_text.
        showPickupDialog(OrderViewBindings.isExpectedCase(task));
    }

    public final void showPickupDialog(boolean isPickupArrival) {
        new AlertDialog.Builder(requireContext())
                .setMessage(isPickupArrival ? StringIds.submit_pick_text : StringIds.submit_leave_text)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // OK asks for a location and submits it through submitLocation when it
                        // arrives. The dialog is closed right away and does not wait for the
                        // location.
                        requestLocation(new OnLocationCallback() {
                            @Override
                            public void onLocation(LocationRecord location) {
                                viewModel.submitLocation(location);
                            }
                        });
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create().show();
    }

    /**
     * Each state step first goes through submitRequest with its own tag and then continues. ACCEPT
     * sends "go" and then asks about pickup. LEAVEFOR sends "car" and then opens the dispatch
     * dialog. COMMUNICATEWITH sends "res" and then loads the vehicle info. Any state outside these
     * four does nothing.
     */
    public final void dispatchByState() {
        RescueOrder task = viewModel.task.getValue();
        if (task == null) {
            return;
        }
        if (RescueOrder.STATUS_ACCEPT.equals(task.getCurrent_state())) {
            submitRequest(task, "go", () -> showPickupConfirm(task));
        } else if (RescueOrder.STATUS_LEAVEFOR.equals(task.getCurrent_state())) {
            submitRequest(task, "car", this::showDispatchDialog);
        } else if (RescueOrder.STATUS_COMMUNICATEWITH.equals(task.getCurrent_state())) {
            submitRequest(task, "res", this::loadVehicleInfo);
        } else if (RescueOrder.STATUS_JOBING.equals(task.getCurrent_state())) {
            // A JOBING order with isDesAddress equal to 1 first gets a location. Its address is
            // then confirmed or edited, and only a successful update goes on to the "card" step.
            // Any other isDesAddress value submits "card" directly.
            if (task.getIsDesAddress() == 1) {
                requestLocation(new OnLocationCallback() {
                    @Override
                    public void onLocation(LocationRecord location) {
                        showEditAddressThenCard(task, location);
                    }
                });
            } else {
                submitRequest(task, "card", CaseDetailFragment.this::completeCardStep);
            }
        }
    }

    public final void loadVehicleInfo() {
        RescueOrder task = viewModel.task.getValue();
        if (task == null) {
            return;
        }
        // The query's VehicleStatus decides the next step. A flag of 0 runs the car-record check
        // directly. Any other flag opens the VIN dialog filled with the returned vin. A failed
        // response or null data shows the server message.
        TaskRepository.getInstance().queryVin(task)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindLifecycle())
                .subscribe(new Consumer<ApiResponse<VehicleStatus>>() {
                    @Override
                    public void accept(ApiResponse<VehicleStatus> response) throws Throwable {
                        if (response.isSuccess() && response.getData() != null) {
                            VehicleStatus vehicleStatus = response.getData();
                            if (vehicleStatus.flag == 0) {
                                viewModel.checkCarRecords();
                            } else {
                                showVinDialog(vehicleStatus.vin);
                            }
                        } else {
                            messageDisplayer.showError(response.getMsg());
                        }
                    }
                }, throwable -> showErrorMessage(throwable));
    }

    public final void showVinDialog(String vin) {
        // Cancel closes the dialog but still runs checkCarRecords, so the flow goes on without a
        // new VIN.
        View dialogView = LayoutInflater.from(requireContext()).inflate(LayoutIds.dialog_vin_input, null);
        EditText vinEdit = dialogView.findViewById(ViewIds.vinEdit);
        vinEdit.setText(vin);
        new AlertDialog.Builder(requireContext())
                .setTitle(StringIds.vin_title)
                .setView(dialogView)
                .setCancelable(true)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        viewModel.checkCarRecords();
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // For example, " AB12CD " trims to "AB12CD", which has six characters and
                        // is submitted. "AB12C" has five and shows vin_length_error instead.
                        String input = vinEdit.getText().toString();
                        // the trimmed input needs at least six characters
                        if (!TextUtils.isEmpty(input) && input.trim().length() >= 6) {
                            // The trimmed value is what is submitted. The getVinSubmitted observer
                            // then re-runs the car-record check.
                            viewModel.submitVin(input.trim());
                            dialog.dismiss();
                        } else {
                            messageDisplayer.showErrorRes(StringIds.vin_length_error);
                        }
                    }
                })
                .create().show();
    }

    public final void completeCardStep() {
        // Continuation of the "card" step for orders without a destination address. It calls the
        // same checkResRecords as finishCardStep.
        viewModel.checkResRecords();
    }

    public final void showDispatchDialog() {
        new AlertDialog.Builder(requireContext())
                .setMessage(StringIds.go_address)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Order and record are read when OK is clicked, not when the dialog was
                        // opened. The dialog is closed after the chosen branch starts, without
                        // waiting for a location.
                        RescueOrder task = viewModel.task.getValue();
                        OrderStatus orderRecord = viewModel.rescueRecord.getValue();
                        // arriveQtd 0 requests a location and submits the route. arriveQtd 1 opens
                        // the arrival page with isArriveQtd true. Any other value, a null record, or a
                        // task that needs no record starts the rescue instead.
                        if (AppUtils.isRecordRequired(task) && orderRecord != null && (orderRecord.getArriveQtd() == 0 || orderRecord.getArriveQtd() == 1)) {
                            if (orderRecord.getArriveQtd() == 0) {
                                requestLocation(new OnLocationCallback() {
                                    @Override
                                    public void onLocation(LocationRecord location) {
                                        viewModel.submitRoute(location);
                                    }
                                });
                            } else {
                                navigateToArrived(true);
                            }
                        } else {
                            viewModel.startRescue();
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create().show();
    }

    public final void requestPayment() {
        RescueOrder task = viewModel.task.getValue();
        if (task == null) {
            return;
        }
        // Only a payStatus of 1 starts the request; every other value returns silently. A
        // successful response opens the pay-code dialog with its data. A failed response shows the
        // server message, and a thrown error shows network_error rather than the throwable.
        if (task.getPayStatus() == 1) {
            TaskRepository.getInstance().submitMileage(task)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindLifecycle())
                    .subscribe(new Consumer<ApiResponse<SettlementInfo>>() {
                        @Override
                        public void accept(ApiResponse<SettlementInfo> response) throws Throwable {
                            if (response.isSuccess()) {
                                showPayCodeDialog(response.getData());
                            } else {
                                messageDisplayer.showError(response.getMsg());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Throwable {
                            messageDisplayer.showErrorRes(StringIds.network_error);
                        }
                    });
        }
    }

    /**
     * These navigation helpers share one pattern: return silently when no order is loaded,
     * otherwise put the order under "task" and navigate. This one opens taskEditFragment.
     */
    private void navigateToFeeForm() {
        RescueOrder task = viewModel.task.getValue();
        if (task == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("task", task);
        NavHostFragment.findNavController(this)
                .navigate(ViewIds.taskEditFragment, bundle);
    }

    /**
     * Opens taskCheckinFragment. It is reached from the departure flag and when all car and work
     * photos are present.
     */
    public final void navigateToFinishPictures() {
        RescueOrder task = viewModel.task.getValue();
        if (task == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("task", task);
        NavHostFragment.findNavController(this)
                .navigate(ViewIds.taskCheckinFragment, bundle);
    }

    /**
     * Opens taskCarFragment when the photo check reports that photos are still missing.
     */
    public final void navigateToWorkPictures() {
        RescueOrder task = viewModel.task.getValue();
        if (task == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("task", task);
        NavHostFragment.findNavController(this)
                .navigate(ViewIds.taskCarFragment, bundle);
    }

    /**
     * Opens taskDetailFragment, from the detail click event or a passed car check.
     */
    public final void navigateToWorkOrderPreview() {
        RescueOrder task = viewModel.task.getValue();
        if (task == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("task", task);
        NavHostFragment.findNavController(this)
                .navigate(ViewIds.taskDetailFragment, bundle);
    }

    /**
     * Opens photoPageFragment; this is wired to map taps.
     */
    public final void navigateToPhotoPage() {
        RescueOrder task = viewModel.task.getValue();
        if (task == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("task", task);
        NavHostFragment.findNavController(this)
                .navigate(ViewIds.photoPageFragment, bundle);
    }

    /**
     * Opens signPageFragment, from the hasDetail event, a failed car check, or car records that
     * need no finish check.
     */
    public final void navigateToWorkOrderForm() {
        RescueOrder task = viewModel.task.getValue();
        if (task == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("task", task);
        NavHostFragment.findNavController(this)
                .navigate(ViewIds.signPageFragment, bundle);
    }

    /**
     * The flag must be non-null, because putBoolean unboxes it. The arrival page receives it as
     * "isArriveQtd": true comes from the dispatch dialog when arriveQtd is 1, false from the
     * revoke dialog.
     */
    public final void navigateToArrived(Boolean flag) {
        RescueOrder task = viewModel.task.getValue();
        if (task == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("task", task);
        bundle.putBoolean("isArriveQtd", flag);
        NavHostFragment.findNavController(this)
                .navigate(ViewIds.taskArrivedFragment, bundle);
    }

    public final void showEditAddressThenCard(RescueOrder task, LocationRecord loc) {
        // The located address fills the edit field. onCardRequired runs only after the edited
        // address is saved successfully.
        showAddressEditDialog(loc, () -> onCardRequired(task));
    }

    public final void showAddressEditDialog(LocationRecord loc, Runnable onSuccess) {
        View dialogView = LayoutInflater.from(requireContext()).inflate(LayoutIds.dialog_address_input, null);
        TextView titleText = dialogView.findViewById(ViewIds.titleText2);
        titleText.setText(StringIds.confirm_go_input_address_title);
        EditText input = dialogView.findViewById(ViewIds.edit_address);
        // A null location leaves the field empty; a location's address goes through nullToEmpty
        // first.
        String address = loc != null ? nullToEmpty(loc.getAddress()) : "";
        input.setText(address);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setView(dialogView)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is sent as typed, without trimming. The keyboard is hidden and
                        // the dialog closed without waiting for the update result.
                        String newAddress = input.getText().toString();
                        updateAddress(newAddress, onSuccess);
                        KeyboardUtils.hide(input);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    public final void updateAddress(String address, Runnable onSuccess) {
        RescueOrder task = viewModel.task.getValue();
        if (task == null) {
            return;
        }
        // The response goes to onAddressUpdated, which runs onSuccess only when isSuccess is true.
        // A thrown error goes to showErrorMessage, and onSuccess is skipped.
        TaskRepository.getInstance().updateDestination(task, address)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindLifecycle())
                .subscribe(response -> onAddressUpdated(onSuccess, response),
                        throwable -> showErrorMessage(throwable));
    }

    public final void loadReasonList() {
        RescueOrder task = viewModel.task.getValue();
        if (task == null) {
            return;
        }
        TaskRepository.getInstance().queryCards(task)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindLifecycle())
                .subscribe(new Consumer<ApiResponse<List<String>>>() {
                    @Override
                    public void accept(ApiResponse<List<String>> response) throws Throwable {
                        // A failed response or null data shows error_change_state_service instead
                        // of the server's own message.
                        if (response.isSuccess() && response.getData() != null) {
                            showReasonPicker(response.getData());
                        } else {
                            messageDisplayer.showErrorRes(StringIds.error_change_state_service);
                        }
                    }
                }, throwable -> showErrorMessage(throwable));
    }

    public final void showReasonPicker(List<String> reasons) {
        // The prompt is inserted at index 0 of the list passed in, so the list is changed in place
        // and must accept add. For example, ["A", "B"] becomes [prompt, "A", "B"].
        reasons.add(0, getString(StringIds.submit_next));
        View dialogView = LayoutInflater.from(requireContext()).inflate(LayoutIds.dialog_spinner, null);
        Spinner dropdown = dialogView.findViewById(ViewIds.spinner1);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(), LayoutIds.rw_item_spinner1, reasons);
        adapter.setDropDownViewResource(LayoutIds.rw_item_spinner2);
        dropdown.setAdapter(adapter);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(StringIds.test_case)
                .setView(dialogView)
                .setPositiveButton(StringIds.title_save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Position 0 is the inserted prompt and shows submit_next as info. Any
                        // other position submits that item; with the example list, position 2
                        // submits "B".
                        if (dropdown.getSelectedItemPosition() != 0) {
                            String selectedReason = adapter.getItem(dropdown.getSelectedItemPosition());
                            submitRemark(selectedReason);
                            dialog.dismiss();
                        } else {
                            messageDisplayer.showInfoRes(StringIds.submit_next);
                        }
                    }
                })
                .setNegativeButton(StringIds.title_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    public final void reportEmptyRun(String km, String phone) {
        RescueOrder task = viewModel.task.getValue();
        if (task == null) {
            return;
        }
        // The request sends the order id and the phone. Only a successful response opens
        // outBoundFragment with the order, the km as "km" and the phone as "otherDesc". A failure
        // shows the server message and stays on this page.
        TaskRepository.getInstance().updateVin(task.getId(), phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindLifecycle())
                .subscribe(new Consumer<ApiResponse<String>>() {
                    @Override
                    public void accept(ApiResponse<String> response) throws Throwable {
                        if (response.isSuccess()) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("task", task);
                            bundle.putString("km", km);
                            bundle.putString("otherDesc", phone);
                            NavHostFragment.findNavController(CaseDetailFragment.this)
                                    .navigate(ViewIds.outBoundFragment, bundle);
                        } else {
                            messageDisplayer.showError(response.getMsg());
                        }
                    }
                }, throwable -> showErrorMessage(throwable));
    }

    public final void submitRemark(String remark) {
        RescueOrder task = viewModel.task.getValue();
        if (task == null) {
            return;
        }
        // The chosen reason is uploaded with the order. On success refreshTask is called so the
        // page picks up the server's new state; a failure shows the server message.
        TaskRepository.getInstance().uploadSerialNumber(task, remark)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindLifecycle())
                .subscribe(new Consumer<ApiResponse<String>>() {
                    @Override
                    public void accept(ApiResponse<String> response) throws Throwable {
                        if (response.isSuccess()) {
                            viewModel.refreshTask();
                        } else {
                            messageDisplayer.showError(response.getMsg());
                        }
                    }
                }, throwable -> showErrorMessage(throwable));
    }

    public final void onAddressUpdated(Runnable onSuccess, ApiResponse<String> response) throws Throwable {
        // onSuccess may be null, in which case a successful response does nothing further.
        if (response.isSuccess()) {
            if (onSuccess != null) {
                onSuccess.run();
            }
        } else {
            messageDisplayer.showError(response.getMsg());
        }
    }

    public final void finishCardStep() {
        // Continuation of the "card" step after the address update; it calls the same
        // checkResRecords as completeCardStep.
        viewModel.checkResRecords();
    }

    public final void submitTaskForm(RescueOrder task) {
        if (task == null) {
            return;
        }
        // Loads the order's stored OrderStatus record and hands it to handleCaseRecord on the main
        // thread.
        TaskRepository.getInstance().loadOrderStatus(task)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindLifecycle())
                .subscribe(result -> handleCaseRecord(task, result),
                        throwable -> showErrorMessage(throwable));
    }

    public final void handleCaseRecord(RescueOrder task, OrderStatus record) throws Throwable {
        // A status of -1 is only logged, and the flow stops there with no submit and no photo
        // step. Any other status submits the task detail with that record.
        if (record.getStatus() == -1) {
            ErrorReporter.log(record);
        } else {
            submitTaskDetail(task, record);
        }
    }

    public final void submitTaskDetail(RescueOrder task, OrderStatus record) {
        // The map step runs on the io scheduler, so the database update stays off the main thread.
        // A successful submit raises submitCount by one and saves the record, for example 2
        // becomes 3. A failure maps to "", which showSignedDialog ignores. In RxJava 3 a null data
        // value makes map fail, and that error reaches showErrorMessage.
        TaskRepository.getInstance().submitTaskDetail(task, record)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<ApiResponse<String>, String>() {
                    @Override
                    public String apply(ApiResponse<String> response) throws Throwable {
                        if (response.isSuccess()) {
                            record.setSubmitCount(record.getSubmitCount() + 1);
                            RescueDB.getInstance().orderStatusDao().update(record);
                            return response.getData();
                        } else {
                            return "";
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindLifecycle())
                .subscribe(result -> showSignedDialog(result),
                        throwable -> showErrorMessage(throwable));
    }

    public final void showSignedDialog(String message) throws Throwable {
        // An empty message, which includes a failed submit, shows no dialog and never reaches
        // submitPhoto.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        new AlertDialog.Builder(requireContext())
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // OK continues to the photo step. Cancel shows a system_error toast and
                        // leaves the order where it is.
                        viewModel.submitPhoto();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        messageDisplayer.showToastRes(StringIds.system_error);
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    /** Opens a page that edits the current order, which it receives under "task". */
    public final void navigateWithTask(int destinationId) {
        RescueOrder task = viewModel.task.getValue();
        if (task == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("task", task);
        // The destination id comes from the plate or frame event; the order is passed under
        // "task".
        NavHostFragment.findNavController(this).navigate(destinationId, bundle);
    }

    public final void navigateToCarRoute() {
        RescueOrder task = viewModel.task.getValue();
        if (task == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("task", task);
        // navigateToWithArgs is used here in place of the NavHostFragment call that the other
        // helpers make.
        navigateToWithArgs(ViewIds.carRouteFragment, bundle);
    }

    public final void navigateToRouteMap(View view) {
        Bundle bundle = new Bundle();
        // Unlike the other helpers there is no null check, so a missing order is put under "task"
        // as null.
        bundle.putSerializable("task", viewModel.task.getValue());
        navigateToWithArgs(ViewIds.carRouteFragment, bundle);
    }

    @Override
    public void onDestroy() {
        // The activity-scoped view model is refreshed before super.onDestroy, so the pages that
        // share it see the refreshed state after this one goes away.
        if (sharedViewModel != null) {
            sharedViewModel.refresh();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Each view's map is destroyed with its view, since the page makes a new map each time
        // its view is made again (coming back from another page).
        if (binding != null && binding.mapView != null) {
            binding.mapView.onDestroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the map after the fragment's own pause; onResume below resumes it in the matching
        // order.
        binding.mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // binding or its map may already be gone when state is saved, so both are checked before
        // the map's state is written into outState.
        if (binding != null && binding.mapView != null) {
            binding.mapView.onSaveInstanceState(outState);
        }
    }
}
