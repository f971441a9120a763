/*
 * Captures a signature on a pad and saves it as a PNG in the app's files directory. saveSignature
 * first requires a drawn signature and, when an order was passed in, a checked agreement box. With
 * an order, the path is stored on an io thread into the local OrderState field chosen by the sign
 * type, and the screen then closes. Without an order, the file gets a timestamp name and is
 * uploaded through TaskRepository. A successful upload deletes the local file and navigates back.
 * An existing signature path from the arguments is preloaded onto the pad.
 */
package com.midedex.yuantong.ui;

import com.midedex.yuantong.R;

import app.photo.RescueFragment;

import entity.OrderState;

import app.binding.AgreementBinding;

import app.rescue.service.TaskRepository;

import app.rescue2.OrderFlagViewModel;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.midedex.yuantong.database.RescueDB;
import com.midedex.yuantong.model.RescueOrder;
import com.midedex.yuantong.model.ApiResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

import androidx.appcompat.app.AlertDialog;

import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.schedulers.Schedulers;
import logging.ErrorReporter;

public class WorkOrderSignFragment extends RescueFragment<OrderFlagViewModel, AgreementBinding> {
    @Override
    public int getLayoutId() {
        return R.layout.work_order_sign;
    }

    @Override
    public Class<? extends OrderFlagViewModel> getViewModelClass() {
        return OrderFlagViewModel.class;
    }

    @Override
    public void initData() {
        super.initData();

        // 从Bundle中获取任务信息
        Bundle args = getArguments();
        if (args != null) {
            // The argument may hold no order even when arguments exist. agreementRequired is then
            // false and the signature is uploaded instead of recorded.
            RescueOrder order = (RescueOrder) args.getSerializable("task");
            viewModel.order.setValue(order);
            // agreementRequired is true only when an order was passed in. saveSignature then requires the
            // agreement box to be checked.
            viewModel.agreementRequired.setValue(order != null);
            // "customer" or "jcr" selects the OrderState field written in saveSignPathToRecord.
            // Any other value still writes the file but records no path.
            viewModel.signType.setValue(args.getString("type", null));
            // 从路径加载签名图片
            String signPath = args.getString("signPath", null);
            if (signPath != null) {
                // decodeFile returns null for a missing or unreadable file, and the pad then stays
                // blank.
                Bitmap bitmap = BitmapFactory.decodeFile(signPath);
                if (bitmap != null) {
                    binding.signaturePad.setSignatureBitmap(bitmap);
                }
            }
        }
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
    }

    @Override
    public void observeData() {
        super.observeData();
        setDebouncedClickListener(binding.submitButton, this::onSubmitClick);
        // The title clears the pad and the description text opens the hint dialog.
        setDebouncedClickListener(binding.titleText, this::onClearClick);
        setDebouncedClickListener(binding.descriptionText, this::onHintClick);
    }

    private void onSubmitClick(View view) {
        saveSignature();
    }

    private void onClearClick(View view) {
        binding.signaturePad.clear();
    }

    private void onHintClick(View view) {
        showSignHintDialog();
    }

    /**
     * 显示签名提示对话框
     */
    private void showSignHintDialog() {
        // 创建自定义视图
        View dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.sign_hint_dialog, null);
        // The dialog view is inflated with no parent, so the dialog itself hosts it.
        TextView hintText = dialogView.findViewById(R.id.sign_hint_text);

        // 从资源文件中获取并格式化文本
        hintText.setText(Html.fromHtml(getString(R.string.sign_hint)));

        // 创建并显示对话框
        new AlertDialog.Builder(requireContext()).setTitle(R.string.sign_dialog_title).setView(dialogView).setCancelable(true).setPositiveButton(R.string.confirm_button,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The confirm button only closes the dialog.
                        dialog.dismiss();
                    }
                }).create().show();
    }

    // 保存签名图像
    public final void saveSignature() {
        // 检查是否有签名
        if (binding.signaturePad.isEmpty()) {
            // An empty pad stops the save before any file is created.
            messageDisplayer.showErrorRes(R.string.signature_required);
            return;
        }

        // 检查是否勾选同意条款
        Boolean agreementRequired = viewModel.agreementRequired.getValue();
        // When no arguments were given, agreementRequired is never set and stays null, so the
        // checkbox is not checked.
        if (agreementRequired != null && agreementRequired && !binding.agreeCheckBox.isChecked()) {
            messageDisplayer.showWarningRes(R.string.agreement_required);
            return;
        }

        // 获取当前任务
        RescueOrder task = viewModel.order.getValue();
        String type = viewModel.signType.getValue();

        Bitmap bitmap = binding.signaturePad.getTransparentSignatureBitmap();

        File signFile = null;
        // For example, order id 7 with type "customer" gives sign_7_customer.png. A null type is
        // concatenated as "null", giving sign_7_null.png.
        if (task != null) {
            // 保存签名图像到本地文件
            signFile = new File(requireContext().getFilesDir(), "sign_" + task.getId() + "_" + type + ".png");
        } else {
            // With no order, the current time in milliseconds names the file, so each save makes a
            // new file.
            signFile = new File(requireContext().getFilesDir(), System.currentTimeMillis() + ".png");
        }

        try (FileOutputStream fileStream = new FileOutputStream(signFile)) {
            int imageQuality = 80;
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, imageQuality, fileStream);
            // Recording and uploading start only after compress returns without an IOException.
            if (task != null) {
                // 更新订单状态中的签名路径
                saveSignPathToRecord(signFile.getAbsolutePath());
            } else {
                // 上传图片
                uploadSignature(signFile.getAbsolutePath());

            }
        } catch (IOException ex) {
            ex.printStackTrace();
            messageDisplayer.showErrorRes(R.string.save_failed);
        }
    }

    public final void saveSignPathToRecord(String path) {
        RescueOrder order = viewModel.order.getValue();
        String type = viewModel.signType.getValue();

        // Nothing is stored without an order. saveSignature only calls this when an order exists.
        if (order == null) return;
        // 保存图片路径到OrderState
        Single.create(new SingleOnSubscribe<OrderState>() {
            @Override
            public void subscribe(SingleEmitter<OrderState> emitter) throws Throwable {
                // Runs on the io scheduler. If no state exists for the order, a new one is created
                // for its id.
                OrderState orderState = RescueDB.getInstance().orderStateDao().findState(order.getId());
                if (orderState == null) {
                    orderState = new OrderState();
                    orderState.taskId = order.getId();
                }
                // For a type other than these two, the state is still saved, with no signature
                // field changed.
                if ("customer".equals(type)) {
                    orderState.customerSign = path;
                } else if ("jcr".equals(type)) {
                    orderState.jcrSign = path;
                }
                RescueDB.getInstance().orderStateDao().save(orderState);
                // The state is emitted only after it is saved, so the screen closes only once the
                // path is stored.
                emitter.onSuccess(orderState);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindLifecycle()).subscribe(new Consumer<OrderState>() {
            @Override
            public void accept(OrderState orderState) throws Throwable {
                navigateUp();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Throwable {
                // On a database error the message is shown and the screen stays open, so the user
                // can retry.
                messageDisplayer.showError(throwable.getLocalizedMessage());
            }
        });
    }

    public final void uploadSignature(String path) {
        // The upload runs on the io scheduler, and its result is handled on the main thread.
        TaskRepository.getInstance().uploadSignImage(path).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindLifecycle()).subscribe(new Consumer<ApiResponse<String>>() {
            @Override
            public void accept(ApiResponse<String> response) throws Throwable {
                // Only a successful response deletes the local file and closes the screen. On
                // failure the file is kept and the server message is shown.
                if (response.isSuccess()) {
                    messageDisplayer.showSuccessRes(R.string.upload_success);
                    // 删除本地文件
                    File file = new File(path);
                    if (file.exists()) {
                        file.delete();
                    }
                    navigateUp();
                } else {
                    messageDisplayer.showError(response.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Throwable {
                // Transport or other errors are reported, then a generic save-failed message is
                // shown.
                ErrorReporter.report(throwable);
                messageDisplayer.showErrorRes(R.string.save_failed);
            }
        });
    }
}
