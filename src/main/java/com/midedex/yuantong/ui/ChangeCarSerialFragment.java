/*
 * Lets the user edit a rescue order's frame number. readArguments stores the order in the view
 * model and puts its frame number in vin. When the view model reports that the submission
 * finished, the screen navigates up.
 */
package com.midedex.yuantong.ui;

import app.res.LayoutIds;

import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.navigation.fragment.NavHostFragment;

import app.binding.EditTextBinding;
import app.base.BaseFragment;
import app.rescue2.OrderSubmitViewModel;

import com.midedex.yuantong.model.RescueOrder;

/**
 * 车架号修改
 */
public class ChangeCarSerialFragment extends BaseFragment<OrderSubmitViewModel, EditTextBinding> {

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_change_car_serial;
    }

    @Override
    public Class<? extends OrderSubmitViewModel> getViewModelClass() {
        return OrderSubmitViewModel.class;
    }

    @Override
    public void readArguments() {
        super.readArguments();
        Bundle arguments = getArguments();
        if (arguments != null) {
            // This uses the same "task" contract as the plate screen. vin is set to hold the
            // frame number being edited.
            RescueOrder task = (RescueOrder) arguments.getSerializable("task");
            viewModel.order.setValue(task);
            viewModel.vin.setValue(task.getFrameNumber());
        }
    }


    @Override
    public void bindEvents() {
        super.bindEvents();
        // Any submitted value, true or false, triggers navigateBack, because the Boolean is not
        // examined.
        viewModel.getSubmitted().observe(this.getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean o) {
                navigateBack();
            }
        });
    }

    /**
     * 返回上一页
     */
    private void navigateBack() {
        // navigateUp pops this screen and returns to the destination that opened it.
        NavHostFragment.findNavController(ChangeCarSerialFragment.this).navigateUp();
    }
}
