/*
 * Lets the user edit a rescue order's plate number with a popup plate keyboard and submit it.
 * readArguments puts the order and its current plate into the view model, and initView attaches
 * the keyboard and pre-fills it with that plate. bindEvents wires the action button, which submits
 * only a complete plate. When the view model reports a result, the screen navigates up.
 */
package com.midedex.yuantong.ui;

import app.res.AppColors;
import app.res.LayoutIds;
import app.res.StringIds;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.navigation.fragment.NavHostFragment;

import app.binding.KeyboardBinding;
import app.base.BaseFragment;
import app.rescue2.FeedbackViewModel;

import com.midedex.yuantong.model.RescueOrder;

import com.parkingwang.keyboard.KeyboardInputController;
import com.parkingwang.keyboard.OnInputChangedListener;
import com.parkingwang.keyboard.PopupKeyboard;

/**
 * 车牌号修改
 */
public class ChangeCarNoFragment extends BaseFragment<FeedbackViewModel, KeyboardBinding> {

    /**
     * 车牌键盘
     */
    public PopupKeyboard plateHelper;

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_change_car_no;
    }

    @Override
    public Class<? extends FeedbackViewModel> getViewModelClass() {
        return FeedbackViewModel.class;
    }

    @Override
    public void readArguments() {
        super.readArguments();
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The "task" argument is cast to RescueOrder. Its plate seeds plateNumber, which
            // initView reads to pre-fill the keyboard, so that value must be set before initView
            // runs.
            RescueOrder task = (RescueOrder) arguments.getSerializable("task");
            viewModel.currentOrder.setValue(task);
            viewModel.plateNumber.setValue(task.getPlate_number());
        }
    }

    @Override
    public void initView() {
        super.initView();
        // 初始化车牌键盘
        plateHelper = new PopupKeyboard(requireContext());
        // The keyboard is bound to the layout's input view and the host activity. The same
        // activity is passed to every dismiss call below.
        plateHelper.attach(binding.keyboardView, requireActivity());

        // With the OK key hidden, the keyboard itself has no confirm key, and the action button
        // handles submission.
        plateHelper.getKeyboardEngine().setHideOKKey(true);
        // keyLabel1 acts as the energy-type toggle label. In new-energy mode it reads cancel in
        // the label colour; otherwise it shows the plate-recognition text in the normal key
        // colour.
        plateHelper.getController().bindLockTypeProxy(new KeyboardInputController.ButtonProxyImpl(binding.keyLabel1) {
            @Override
            public void onNumberTypeChanged(boolean isNewEnergyType) {
                if (isNewEnergyType) {
                    binding.keyLabel1.setText(StringIds.cancel);
                    binding.keyLabel1.setTextColor(ContextCompat.getColor(requireContext(), AppColors.kb_text_label));
                } else {
                    // 车牌识别
                    binding.keyLabel1.setText(StringIds.textPlateRecognition);
                    binding.keyLabel1.setTextColor(ContextCompat.getColor(requireContext(), AppColors.kb_text));
                }
            }
        });
        plateHelper.getController().addOnInputChangedListener(new OnInputChangedListener() {
            @Override
            public void onCompleted(String s, boolean b) {
                // The first callback always calls plateHelper.dismiss. The second calls it only when its
                // flag is true.
                plateHelper.dismiss(requireActivity());
            }

            @Override
            public void onChanged(String s, boolean b) {
                if (b) {
                    plateHelper.dismiss(requireActivity());
                }
            }
        });
        // Shows the plate loaded from the arguments, so editing starts from the current value.
        binding.keyboardView.updateNumber(viewModel.plateNumber.getValue());
    }

    @Override
    public void bindEvents() {
        super.bindEvents();
        binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An incomplete plate shows a toast and sends nothing. Only a completed number
                // reaches submitPlateNumber.
                if (binding.keyboardView.isCompleted()) {
                    viewModel.submitPlateNumber(binding.keyboardView.getNumber());
                } else {
                    messageDisplayer.showToastRes(StringIds.tip_input_number);
                }
            }
        });
        // Any result value, true or false, navigates back, because the Boolean is never read.
        viewModel.getResult().observe(this.getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean o) {
                navigateBack();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Closes the popup keyboard so it is not left over the activity after this fragment is
        // destroyed.
        plateHelper.dismiss(requireActivity());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, including the return from another screen, so the keyboard view can
        // apply its pending field.
        binding.keyboardView.performLastPendingFieldView();
    }

    /**
     * 返回上一页
     */
    private void navigateBack() {
        NavHostFragment.findNavController(ChangeCarNoFragment.this).navigateUp();
    }
}
