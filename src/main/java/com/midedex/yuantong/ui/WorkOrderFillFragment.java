/*
 * Collects a work-order form, with daytime, cleanliness and damage-mark choices plus customer, jcr
 * and driver signatures, and submits it. Pressing the submit button makes the view model save, and
 * its saved signal then calls submitOrder. submitOrder checks the loaded order and detail state
 * and either navigates directly for two order states or runs one Rx chain: draw and save the
 * receipt image, upload it as a photo, report status 5, then navigate on. The steps share the view
 * model's order and detail values and write the image path and upload flag into the detail state,
 * persisting it through the database so a repeated submit can skip the image and upload steps.
 */
package com.midedex.yuantong.ui;

import app.res.LayoutIds;
import app.res.StringIds;
import app.res.ViewIds;

import app.photo.RescueFragment;

import entity.OrderState;
import entity.OrderStatus;
import entity.PhotoItem;

import app.binding.FormBaseBinding;

import exception.AppException;

import app.rescue2.OrderDetailViewModel;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.navigation.NavOptions;

import com.midedex.yuantong.database.RescueDB;
import com.midedex.yuantong.model.ApiResponse;
import com.midedex.yuantong.model.RescueOrder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.rescue.AppUtils;
import app.rescue.WatermarkUtils;
import app.rescue.service.TaskRepository;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

/**
 * 工单填写页面
 *
 * 提交工单功能：
 * 1. 生成电子工单图片
 * 2. 上传电子工单
 * 3. 上报工单状态
 * 4. 跳转下一步
 */
public class WorkOrderFillFragment extends RescueFragment<OrderDetailViewModel, FormBaseBinding> {

    /**
     * Copies the navigation arguments into the view model before refreshDetail runs, then wires
     * each control to a handler; submitting starts only from the saved observer registered last.
     */
    @Override
    public void initView() {
        super.initView();

        // 从 Bundle 获取参数
        Bundle args = getArguments();
        // With no arguments nothing is copied, but refreshDetail and all listeners are still set
        // up.
        if (args != null) {
            // 获取订单信息
            RescueOrder order = (RescueOrder) args.getSerializable("task");
            // 设置订单数据到ViewModel
            viewModel.order.setValue(order);
            // getString yields null for a missing key, so each distance and cash field may be null
            // afterwards, while needFinish falls back to false.
            viewModel.goKm = args.getString("goKm");
            viewModel.workKm = args.getString("workKm");
            viewModel.backKm = args.getString("backKm");
            viewModel.cashMoney = args.getString("cashMoney");
            viewModel.needFinish = args.getBoolean("needFinish", false);
        }

        // 加载详情数据
        viewModel.refreshDetail();

        // 设置按钮点击事件
        setDebouncedClickListener(binding.checkTwo, v -> selectDay(v));
        setDebouncedClickListener(binding.checkFive, v -> selectNight(v));
        setDebouncedClickListener(binding.checkOne, v -> selectClean(v));
        setDebouncedClickListener(binding.checkThree, v -> selectDirty(v));
        setDebouncedClickListener(binding.checkSix, v -> selectNoMarks(v));
        // The avatar image and the tag text of each signature area open the same screen, so either
        // tap target works.
        setDebouncedClickListener(binding.avatarImage, v -> onCustomerClick(v));
        setDebouncedClickListener(binding.hintText, v -> onCustomerTagClick(v));
        setDebouncedClickListener(binding.avatarImageTwo, v -> onJcrClick(v));
        setDebouncedClickListener(binding.backText, v -> onJcrTagClick(v));
        setDebouncedClickListener(binding.avatarImageThree, v -> onDriverSignClick(v));
        setDebouncedClickListener(binding.nextText, v -> onDriverSignTagClick(v));
        setDebouncedClickListener(binding.checkFour, v -> onMarksClick(v));
        // The button does not submit by itself: onSubmitClick only asks the view model to save the
        // detail, and submitOrder runs once getSaved emits.
        setDebouncedClickListener(binding.button, v -> onSubmitClick(v));

        // 监听 ViewModel 状态变化
        viewModel.getSaved().observe(getViewLifecycleOwner(), (Boolean v) -> {
            // The emitted Boolean is not inspected, so any emission starts the submit checks.
            submitOrder();
        });
    }

    @Override
    public void onResumeView() {
        super.onResumeView();
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.workOrderFill;
    }

    @Override
    public Class<? extends OrderDetailViewModel> getViewModelClass() {
        return OrderDetailViewModel.class;
    }

    /**
     * 提交工单：校验状态后执行提交流程
     */
    public final void submitOrder() {
        // Returns without a message while the order or its detail state has not been loaded yet.
        RescueOrder order = viewModel.order.getValue();
        if (order == null) {
            return;
        }

        OrderState state = viewModel.detail.getValue();
        if (state == null) {
            return;
        }

        // 工单状态为 "3" 或 "2" 时不再提交
        if (RescueOrder.STATUS_COMMUNICATEWITH.equals(order.getCurrent_state()) || RescueOrder.STATUS_LEAVEFOR.equals(order.getCurrent_state())) {
            // For these two states nothing is generated, uploaded or reported: a blank customer
            // signature opens its signature screen, a complete state goes straight to the next
            // screen with only the order in the bundle, and otherwise a toast asks for a
            // signature.
            if (TextUtils.isEmpty(viewModel.customerSign.getValue())) {
                openCustomerSignature();
            } else if (state.isComplete()) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("task", order);
                // setPopUpTo with inclusive true removes any existing navNext entry from the back
                // stack before the new one is pushed, so repeated submits do not stack copies.
                NavOptions options = new NavOptions.Builder().setPopUpTo(ViewIds.navNext, true).build();
                navigateToWithOptions(ViewIds.navNext, bundle, options);
            } else {
                messageDisplayer.showToastRes(StringIds.signatureRequired);
            }
            return;
        }

        // 状态校验
        if (!state.isValid()) {
            // A zero error means there is no specific message resource, so the generic failure
            // toast is used instead.
            int error = state.getValidationError();
            if (error != 0) {
                messageDisplayer.showErrorRes(error);
            } else {
                messageDisplayer.showToastRes(StringIds.operationFailed);
            }
            return;
        }

        // 检查工单是否有效
        if (!AppUtils.isOrderValid(order) && !OrderState.isBlank(state.customerSign)) {
            messageDisplayer.showErrorRes(StringIds.orderInvalid);
            return;
        }

        // 执行提交流程
        runSubmitFlow();
    }

    /**
     * A false from the image or upload step is dropped by filter, so the chain completes empty and
     * onSubmitSuccess never runs, with no message. Any thrown error skips the remaining steps and
     * goes to handleError, and the dialog shown on subscribe is removed by doFinally in every
     * outcome.
     */
    public final void runSubmitFlow() {
        // The order matters. The image step writes state.orderImg, the upload step reads that
        // path, and the status report runs after the upload.
        generateOrderImage()
                .filter(success -> success)
                .flatMap(success -> uploadOrderStep(success))
                .filter(success -> success)
                .flatMap(success -> reportStatusStep(success))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> showLoading(d))
                .doFinally(() -> hideLoading())
                .compose(bindLifecycle())
                .subscribe(
                        success -> onSubmitSuccess(success),
                        error -> handleError(this, error));
    }

    /**
     * The flag is always true here because the preceding filter lets only true through; it is
     * ignored and the upload Flowable is returned.
     */
    public final Publisher<Boolean> uploadOrderStep(Boolean success) throws Throwable {
        return submitElectronicOrder();
    }

    /**
     * Only true reaches this step too, and it is replaced by the status report result.
     */
    public final Publisher<Boolean> reportStatusStep(Boolean success) throws Throwable {
        return reportOrderStatus();
    }

    /**
     * The button wired to onSubmitClick is disabled while submitting and enabled again in
     * hideLoading().
     */
    public final void showLoading(Subscription d) throws Throwable {
        messageDisplayer.showDialogRes(StringIds.submitting);
        binding.button.setEnabled(false);
    }

    /**
     * Runs from doFinally, so the dialog closes and the button is re-enabled after success, an
     * empty completion, an error or disposal alike.
     */
    public final void hideLoading() throws Throwable {
        messageDisplayer.dismissDialog();
        binding.button.setEnabled(true);
    }

    public final void onSubmitSuccess(Boolean success) throws Throwable {

        // A false can arrive only from reportOrderStatus when the order is missing, since
        // checkResult otherwise yields true or throws.
        if (success) {
            goToNextStep();
        }
    }

    /**
     * Shows any failure from the submit chain, including an AppException from image generation or
     * checkResult, through the fragment's error display.
     */
    public static void handleError(WorkOrderFillFragment fragment, Throwable error) throws Throwable {
        fragment.showErrorMessage(error);
    }

    /**
     * 上传电子工单
     */
    public final Flowable<Boolean> submitElectronicOrder() {
        // A missing order or detail yields false, which the following filter turns into an empty
        // completion rather than an error.
        RescueOrder order = viewModel.order.getValue();
        if (order == null) {
            return Flowable.just(false);
        }
        OrderState state = viewModel.detail.getValue();
        if (state == null) {
            return Flowable.just(false);
        }

        // 如果已签名，直接返回成功
        if (state.uploaded) {
            // An uploaded state short-circuits to true, so a repeat submit after a failed status
            // report skips a second upload and goes straight to reporting.
            return Flowable.just(true);
        }

        // 构建照片对象
        PhotoItem photo = new PhotoItem();
        photo.setSerialNumber(order.getSerial_number());
        photo.setTitle("电子工单");
        photo.setCategory("电子工单");
        photo.setType("card");
        photo.setCode("1001");
        photo.setMustSet(true);
        photo.setCreateTime(System.currentTimeMillis());
        // The path comes from generateOrderImage(), which runs earlier in the same flow.
        photo.setImagePath(state.orderImg);

        // observeOn(Schedulers.io()) before doOnNext keeps the database writes below off the main
        // thread, and the value itself passes through unchanged.
        return TaskRepository.getInstance()
                .uploadPhoto(order, photo)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean value) throws Throwable {
                        // Nothing is saved on false, and that false then stops the chain at the
                        // next filter, so status is not reported.
                        if (value) {
                            photo.setUploaded(true);
                            // An id of 0 is treated as not yet stored: insert returns the new row
                            // id, which is kept on the photo, while any other id is updated in
                            // place.
                            if (photo.getId() == 0) {
                                long id = RescueDB.instance().photoDao().insert(photo);
                                photo.setId(id);
                            } else {
                                RescueDB.instance().photoDao().update(photo);
                            }
                            // Setting uploaded and saving the state is what lets the early return
                            // above take effect on a later submit.
                            state.uploaded = true;
                            RescueDB.instance().orderDao().saveState(state);
                        }
                    }
                });
    }

    /**
     * 上报工单状态
     */
    public final Flowable<Boolean> reportOrderStatus() {
        // A missing order gives false, which passes on to onSubmitSuccess and leaves the user here
        // without navigating.
        RescueOrder order = viewModel.order.getValue();
        if (order == null) {
            return Flowable.just(false);
        }
        // doOnNext runs before map, so the sync record is written for a successful response before
        // checkResult maps it; an unsuccessful one is not recorded and then throws in checkResult.
        return TaskRepository.getInstance()
                .uploadStatus(order.getId(), 5, null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext(result -> saveRescueRecord(order, result))
                .map(result -> checkResult(result));
    }

    /**
     * Upserts the status row for the order id: an existing row gets only a new sync time, a
     * missing one is created with the id and sync time, and unsuccessful responses write nothing.
     */
    public static void saveRescueRecord(RescueOrder order, ApiResponse result) throws Throwable {
        if (result.isSuccess()) {
            OrderStatus record = RescueDB.instance().orderDao().findById(order.getId());
            if (record != null) {
                record.setSyncTime(System.currentTimeMillis());
                RescueDB.instance().orderDao().update(record);
            } else {
                record = new OrderStatus();
                record.setOrderId(order.getId());
                record.setSyncTime(System.currentTimeMillis());
                RescueDB.instance().orderDao().insert(record);
            }
        }
    }

    /**
     * Never returns false: success gives true, code -98 throws with the server message, and any
     * other failure throws with the unknown-error string resource, so failures reach handleError.
     */
    public static Boolean checkResult(ApiResponse result) throws Throwable {
        if (result.isSuccess()) {
            return true;
        } else if (result.getCode() == -98) {
            throw new AppException(result.getMsg());
        } else {
            throw new AppException(StringIds.unknownError);
        }
    }

    /**
     * 生成电子工单图片
     */
    public final Flowable<Boolean> generateOrderImage() {
        // Both order and detail must be loaded; otherwise false ends the chain quietly at the
        // first filter.
        RescueOrder order = viewModel.order.getValue();
        OrderState state = viewModel.detail.getValue();
        if (order == null || state == null) {
            return Flowable.just(false);
        }
        // The stored image is reused only when the path is non-empty and the file still exists, so
        // a deleted file is drawn again.
        if (!TextUtils.isEmpty(state.orderImg) && new File(state.orderImg).exists()) {
            return Flowable.just(true);
        }
        // The Single runs on the io scheduler, and exceptions thrown inside subscribe become its
        // error and so the error of the whole chain.
        return Single.create(new SingleOnSubscribe<Boolean>() {
            @Override
            public void subscribe(SingleEmitter<Boolean> emitter) throws Throwable {
                // The status row may not exist yet, as the null branch in saveRescueRecord shows;
                // whatever findById returns is passed to the drawing call.
                OrderStatus record = RescueDB.instance().orderDao().findById(order.getId());
                Bitmap bitmap = WatermarkUtils.drawReceiptSheet(requireContext(), order, state, record);
                if (bitmap == null) {
                    throw new AppException(StringIds.imageGenerateFailed);
                }
                // 保存图片
                File file = new File(requireContext().getFilesDir(), "order_" + order.getId() + ".jpg");
                // The name depends only on the order id, so each redraw overwrites the same file;
                // JPEG quality 20 trades image detail for a smaller file to upload.
                try (java.io.OutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 20, out);
                } catch (IOException e) {
                    throw new AppException(StringIds.imageSaveFailed);
                }
                // The path is saved only after the write succeeds, so a failed write leaves
                // orderImg as it was and the next submit draws again.
                state.orderImg = file.getAbsolutePath();
                RescueDB.instance().orderDao().saveState(state);
                emitter.onSuccess(true);
            }
        }).subscribeOn(Schedulers.io()).toFlowable();
    }

    // ==================== UI 操作辅助方法 ====================

    /**
     * 选择白天
     */
    public final void selectDay(View v) {
        viewModel.daytime.setValue(true);
    }

    /**
     * 选择夜间
     */
    public final void selectNight(View v) {
        viewModel.daytime.setValue(false);
    }

    /**
     * 选择清洁
     */
    public final void selectClean(View v) {
        viewModel.optionOne.setValue(true);
    }

    /**
     * 选择脏污
     */
    public final void selectDirty(View v) {
        viewModel.optionOne.setValue(false);
    }

    /**
     * 选择无划痕
     */
    public final void selectNoMarks(View v) {
        // Only clears optionTwo; setting it to true happens in onMarksClick, together with opening
        // the damage marking screen.
        viewModel.optionTwo.setValue(false);
    }

    /**
     * 跳转到下一步
     */
    private void goToNextStep() {
        // 获取参数
        RescueOrder order = viewModel.order.getValue();
        OrderState state = viewModel.detail.getValue();
        // Unlike the shortcut in submitOrder, this bundle also carries cashMoney from the detail
        // state when it is loaded.
        Bundle bundle = new Bundle();
        if (state != null) {
            bundle.putString("cashMoney", state.cashMoney);
        }
        bundle.putSerializable("task", order);
        // 设置导航选项
        NavOptions options = new NavOptions.Builder()
                .setPopUpTo(ViewIds.navNext, true)
                .build();
        navigateToWithOptions(ViewIds.navNext, bundle, options);
    }

    /**
     * 打开客户签名页面
     */
    public final void openCustomerSignature() {
        // The customer and jcr signatures open the same navPersonInfo destination and differ only
        // in the type argument; nothing opens while the order is missing.
        RescueOrder order = viewModel.order.getValue();
        if (order == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("task", order);
        bundle.putString("type", "customer");
        navigateToWithArgs(ViewIds.navPersonInfo, bundle);
    }

    /**
     * 打开 jcr 签名页面
     */
    public final void openJcrSignature() {
        RescueOrder order = viewModel.order.getValue();
        if (order == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("task", order);
        bundle.putString("type", "jcr");
        navigateToWithArgs(ViewIds.navPersonInfo, bundle);
    }

    /**
     * 打开车损标记页面
     */
    public final void openDamageMarks() {
        // Reached from onMarksClick after optionTwo is set, with the current order passed as the
        // task.
        Bundle bundle = new Bundle();
        bundle.putSerializable("task", viewModel.order.getValue());
        navigateToWithArgs(ViewIds.navOrderDetail, bundle);
    }


    /**
     * Sends only the current jsSign value as signPath, with no task or type argument, to the same
     * navPersonInfo destination.
     */
    public final void openDriverSignature() {
        Bundle bundle = new Bundle();
        bundle.putString("signPath", viewModel.jsSign.getValue());
        navigateToWithArgs(ViewIds.navPersonInfo, bundle);
    }



    // ==================== 事件处理方法 ====================

    public final void onDriverSignTagClick(View v) {
        openDriverSignature();
    }

    public final void onMarksClick(View v) {
        // The damage marks flag is set before leaving, so it is already true when this screen is
        // shown again.
        viewModel.optionTwo.setValue(true);
        openDamageMarks();
    }

    public final void onSubmitClick(View v) {
        viewModel.submitDetail();
    }

    public final void onCustomerClick(View v) {
        openCustomerSignature();
    }

    public final void onCustomerTagClick(View v) {
        openCustomerSignature();
    }

    public final void onJcrClick(View v) {
        openJcrSignature();
    }

    public final void onJcrTagClick(View v) {
        openJcrSignature();
    }

    public final void onDriverSignClick(View v) {
        openDriverSignature();
    }
}
