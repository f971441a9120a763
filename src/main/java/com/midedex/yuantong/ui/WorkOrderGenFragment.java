/*
 * Draws the electronic receipt image for an order, saves it as order_<id>.jpg in the app files
 * directory and shows it, then uploads through the view model and moves to the next screen.
 * initView stores the order and needFinish and starts loadDetail. observeViewModel reacts to the
 * detail being loaded by drawing, to upload done by either syncing records or navigating, and to
 * confirm done by navigating. The saved image path is written into the detail state and stored in
 * the database before the bitmap is shown.
 */
package com.midedex.yuantong.ui;

import app.res.LayoutIds;
import app.res.StringIds;
import app.res.ViewIds;

import app.photo.RescueFragment;

import entity.OrderState;
import entity.OrderStatus;

import app.binding.PhotoPreviewBinding;

import exception.AppException;

import app.rescue2.ElectronicOrderViewModel;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavOptions;

import com.midedex.yuantong.database.RescueDB;
import com.midedex.yuantong.model.RescueOrder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.rescue.WatermarkUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 工单生成页面
 *
 * 功能：
 * 1. 根据详情数据绘制工单图片
 * 2. 显示图片到 photoView
 */
public class WorkOrderGenFragment extends RescueFragment<ElectronicOrderViewModel, PhotoPreviewBinding> {

    @Override
    public void initView() {
        super.initView();

        // 接收参数
        Bundle args = getArguments();
        // Without arguments the order is not set here, and generateOrderImage then returns without
        // drawing while the order is null.
        if (args != null) {
            RescueOrder order = (RescueOrder) args.getSerializable("task");
            viewModel.needFinish = args.getBoolean("needFinish", false);
            viewModel.order.setValue(order);
        }

        // 加载详情数据
        viewModel.loadDetail();
    }

    @Override
    public void onResumeView() {
        super.onResumeView();
    }

    /**
     * 生成工单图片
     */
    public final void generateOrderImage() {
        // Unlike the fill screen's version, this always redraws and overwrites the file, even when
        // a saved image exists, and its result is only shown in the view.
        RescueOrder order = viewModel.order.getValue();
        OrderState state = viewModel.detail.getValue();

        // 参数校验
        if (order == null || state == null) {
            // Returns without a message when either value has not been loaded.
            return;
        }

        // 在后台线程绘图
        Single.create(new SingleOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(SingleEmitter<Bitmap> emitter) throws Throwable {
                // 1. 获取数据库记录
                OrderStatus record = RescueDB.instance().orderDao().findById(order.getId());

                // 2. 绘制图片
                Bitmap bitmap = WatermarkUtils.drawReceiptSheet(requireContext(), order, state, record);
                // This AppException, like one from the save below, becomes the Single's error and
                // reaches handleGenError.
                if (bitmap == null) {
                    throw new AppException(StringIds.imageGenerateFailed);
                }

                // 3. 保存到本地路径
                File file = new File(requireContext().getFilesDir(), "order_" + order.getId() + ".jpg");
                // The same per-order file name is used by WorkOrderFillFragment, so both screens
                // overwrite one image.
                try (OutputStream out = new FileOutputStream(file)) {
                    // 压缩质量 20
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 20, out);
                } catch (IOException e) {
                    throw new AppException(StringIds.imageSaveFailed);
                }

                // 4. 更新状态并保存到数据库
                state.orderImg = file.getAbsolutePath();
                RescueDB.instance().orderDao().saveState(state);

                // 5. 返回生成的图片用于显示
                emitter.onSuccess(bitmap);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    // The dialog appears at subscription and is closed by doFinally after success,
                    // error or disposal.
                    @Override
                    public void accept(Disposable d) throws Throwable {
                        // 显示加载框
                        messageDisplayer.showDialogRes(StringIds.generating);
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Throwable {
                        messageDisplayer.dismissDialog();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindLifecycle())
                .subscribe(new Consumer<Bitmap>() {
                    // The bitmap shown is the one drawn in memory, not one reloaded from the
                    // compressed file.
                    @Override
                    public void accept(Bitmap bitmap) throws Throwable {
                        // 显示图片到 photoView
                        binding.photoView.setImageBitmap(bitmap);
                    }
                }, error -> handleGenError(this, error));
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.workOrderGen;
    }

    @Override
    public Class<? extends ElectronicOrderViewModel> getViewModelClass() {
        return ElectronicOrderViewModel.class;
    }

    /**
     * 监听 ViewModel 状态变化
     */
    @Override
    public void observeViewModel() {
        super.observeViewModel();
        // 监听详情加载完成 -> 生成图片
        viewModel.getDetailLoaded().observe(getViewLifecycleOwner(), (OrderState detail) -> {
            // Each detail-loaded emission redraws and overwrites the image.
            generateOrderImage();
        });

        // 监听上传完成 -> 跳转到下一页
        viewModel.getUploadDone().observe(getViewLifecycleOwner(), (Boolean done) -> {
            // Only a true value moves on. When needFinish was passed, records are synced first and
            // confirmDone moves on: leaving now would clear the view model and cancel the sync.
            if (done != null && done) {
                if (viewModel.needFinish) {
                    viewModel.syncRecords();
                    return;
                }
                goToNextStep();
            }
        });

        // Unlike uploadDone, the value is not checked here, so any emission navigates.
        viewModel.getConfirmDone().observe(getViewLifecycleOwner(), (Boolean done) -> {
            goToNextStep();
        });

        // 绑定返回按钮
        setDebouncedClickListener(binding.submitButton, v -> onSubmitClick(v));
    }

    private void onSubmitClick(View v) {
        // Completion is reported later through getUploadDone, not by this call.
        viewModel.uploadElectronicOrder();
    }

    public final void goToNextStep() {
        // cashMoney is added only when the detail state is loaded, while the order goes in as the
        // task either way.
        RescueOrder order = viewModel.order.getValue();
        OrderState state = viewModel.detail.getValue();
        Bundle b = new Bundle();
        if (state != null) {
            b.putString("cashMoney", state.cashMoney);
        }
        b.putSerializable("task", order);
        // 设置导航选项
        NavOptions options = new NavOptions.Builder().setPopUpTo(ViewIds.navNext, true)
                .build();
        navigateToWithOptions(ViewIds.navNext, b, options);
    }

    /**
     * Receives the fragment explicitly and shows any drawing or saving failure through its error
     * display.
     */
    public static void handleGenError(WorkOrderGenFragment fragment, Throwable error) throws Throwable {
        fragment.showErrorMessage(error);
    }
}
