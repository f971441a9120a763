package com.midedex.yuantong.ui;

import app.res.AppColors;
import app.res.LayoutIds;
import app.res.StringIds;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.navigation.fragment.NavHostFragment;

import app.binding.KeyboardBinding;
import mvvm.BaseBindingFragment;
import app.rescue2.FeedbackViewModel;

import com.midedex.yuantong.model.RescueOrder;

import p2.f_2;

/**
 * 车牌号修改
 */
public class ChangeCarNoFragment extends BaseBindingFragment<FeedbackViewModel, KeyboardBinding> {

    /**
     * 车牌键盘
     */
    public f_2 plateHelper;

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
            // The bundle is expected to hold a RescueOrder under "task". The plate number read on
            // the next line comes from that object.
            RescueOrder task = (RescueOrder) arguments.getSerializable("task");
            viewModel.carState.setValue(task);
            // initView passes this value to binding.keyboardView, so it has to be set before
            // initView runs.
            viewModel.selectedId.setValue(task.getPlate_number());
        }
    }

    @Override
    public void initView() {
        super.initView();
        // 初始化车牌键盘
        plateHelper = new f_2(requireContext());
        plateHelper.a(binding.keyboardView, requireActivity());

        plateHelper.g().a(true);
        plateHelper.f().i(new p2.a_2.g_2(binding.keyLabel1) {
            @Override
            public void a(boolean hasPlate) {
                // Each branch sets the text and the colour together, so the label never keeps the
                // colour from the other state.
                if (hasPlate) {
                    binding.keyLabel1.setText(StringIds.cancel);
                    binding.keyLabel1.setTextColor(W.a_2.b(requireContext(), AppColors.kb_text_label));
                } else {
                    // 车牌识别
                    binding.keyLabel1.setText(StringIds.textPlateRecognition);
                    binding.keyLabel1.setTextColor(W.a_2.b(requireContext(), AppColors.kb_text));
                }
            }
        });
        plateHelper.f().h(new p2.d_2() {
            @Override
            public void a(String s, boolean b) {
                // The first callback always calls plateHelper.d. The second calls it only when its
                // flag is true.
                plateHelper.d(requireActivity());
            }

            @Override
            public void b(String s, boolean b) {
                if (b) {
                    plateHelper.d(requireActivity());
                }
            }
        });
        binding.keyboardView.t(viewModel.selectedId.getValue());
    }

    @Override
    public void bindEvents() {
        super.bindEvents();
        binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Feedback is sent only when the keyboard view reports true. Otherwise a toast
                // asks for the number and nothing is sent.
                if (binding.keyboardView.j()) {
                    viewModel.sendFeedback(binding.keyboardView.getNumber());
                } else {
                    messageDisplayer.showToastRes(StringIds.tip_input_number);
                }
            }
        });
        // Any emitted result, true or false, leads back. The value itself is never inspected.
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

        plateHelper.d(requireActivity());
    }

    @Override
    public void onResume() {
        super.onResume();

        binding.keyboardView.n();
    }

    /**
     * 返回上一页
     */
    private void navigateBack() {
        NavHostFragment.findNavController(ChangeCarNoFragment.this).v();
    }
}
