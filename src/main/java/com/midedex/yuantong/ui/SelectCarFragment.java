/*
 * Lists the user's cars and sends the chosen one to TaskRepository.bindCar, either in the normal
 * select flow or, with the changeCar argument, as a switch that returns to the previous screen.
 * initData fills the view model's configListLiveData from the application's user and preselects a
 * car in configLiveData. That selection is shared by the list adapter's clicks and the pulsing
 * button. A bind result of "1" stores the car as the application config and in default shared
 * preferences, and then navigateAfterSelect either pops back with a result or moves on to home.
 */
package com.midedex.yuantong.ui;

import app.res.LayoutIds;
import app.res.StringIds;
import app.res.ViewIds;

import app.binding.PulsatingListBaseBinding;

import app.rescue.RxSchedulers;
import app.rescue.service.TaskRepository;

import app.rescue2.ConfigViewModel;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.midedex.yuantong.RescueApplication;
import com.midedex.yuantong.model.CarInfo;
import com.midedex.yuantong.model.DeviceBindResult;
import com.midedex.yuantong.model.UserInfo;

import net.childman.libmvvm.adapter.DataBindingAdapter;

import app.base.BaseFragment;

import io.reactivex.rxjava3.functions.Consumer;

public class SelectCarFragment extends BaseFragment<ConfigViewModel, PulsatingListBaseBinding> {
    //是否为切换车辆（选择后返回上一页）
    public boolean changeCar;
    /**
     * Built in initView over the list value present at that moment; its click listener is attached
     * in observeData.
     */
    public DataBindingAdapter<CarInfo> carAdapter;

    @Override
    public int getLayoutId() {
        return LayoutIds.fragmentSelectCar;
    }

    @Override
    public Class<? extends ConfigViewModel> getViewModelClass() {
        return ConfigViewModel.class;
    }

    @Override
    public void initData() {
        super.initData();
        Bundle args = getArguments();
        if (args != null) {
            // getBoolean returns false for a missing key, so without the flag the screen runs the
            // select flow and later navigates to home.
            changeCar = args.getBoolean("changeCar");
        }
        if (changeCar) {// 标题
            requireActivity().setTitle(StringIds.titleChangeCar);
        } else {
            requireActivity().setTitle(StringIds.titleSelectCar);
        }

        UserInfo user = RescueApplication.getInstance().user;
        // With no user, the list and the selection are left unset.
        if (user == null) return;
        CarInfo config = RescueApplication.getInstance().getConfig();
        if (user.getCarList() != null && config != null) {
            for (CarInfo car : user.getCarList()) {
                if (car.getCarId().equals(config.getCarId())) {
                    break;
                }
            }
        }
        // The list is published even when it is null.
        viewModel.configListLiveData.setValue(user.getCarList());
        // The preselection matches the configured car by id, e.g. with cars [A, B] and config B, B
        // is selected. With no config, A is selected.
        if (user.getCarList() != null && !user.getCarList().isEmpty()) {
            if (config != null) {
                for (CarInfo car : user.getCarList()) {
                    if (config.getCarId().equals(car.getCarId())) {
                        viewModel.configLiveData.setValue(car);
                        break;
                    }
                }
            } else {
                viewModel.configLiveData.setValue(user.getCarList().get(0));
            }
        }
        // This catches a configured car that is no longer in the list, e.g. config C with cars [A,
        // B] falls back to A.
        if (viewModel.configLiveData.getValue() == null && user.getCarList() != null && !user.getCarList().isEmpty()) {
            viewModel.configLiveData.setValue(user.getCarList().get(0));
        }
    }

    @Override
    public void initView() {
        super.initView();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        carAdapter = new DataBindingAdapter<>(LayoutIds.itemCar,
                viewModel.configListLiveData.getValue(), viewModel);
        binding.recyclerView.setAdapter(carAdapter);
        binding.pulsatingLayout.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The pulsing animation is started again on every resume, not only on the first view
        // creation.
        binding.pulsatingLayout.start();
    }

    @Override
    public void observeData() {
        super.observeData();
        // 点击后选择该项，再次点击已选中项则绑定
        carAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The previous selection is read before it is overwritten so the two can be
                // compared.
                CarInfo oldItem = viewModel.configLiveData.getValue();
                CarInfo item = carAdapter.getItem(position);
                viewModel.configLiveData.setValue(item);

                // Tapping the already selected car, compared by carId, binds it. Any other tap
                // only moves the selection.
                if (oldItem != null && oldItem.getCarId().equals(item.getCarId())) {
                    bindCar(item);
                } else {
                    // The old row and the new row are both redrawn so the selection highlight
                    // moves between them.
                    if (oldItem != null)
                        carAdapter.refreshItem(oldItem);
                    carAdapter.notifyItemChanged(position);
                }
            }
        });

        // The button binds whatever is currently selected and shows selectCarFirst when nothing is
        // selected.
        binding.pulsatingLayout.setOnClickListener(v -> {
            CarInfo config = viewModel.configLiveData.getValue();
            if (config == null) {
                messageDisplayer.showErrorRes(StringIds.selectCarFirst);
            } else {
                bindCar(config);
            }
        });
    }

    public final void bindCar(CarInfo item) {
        // The request is composed with the RxSchedulers and lifecycle helpers before subscribing,
        // with one consumer for results and one for errors.
        TaskRepository.getInstance().bindCar(item.getCarId())
                .compose(RxSchedulers.create())
                .compose(bindLifecycle())
                .subscribe(new Consumer<DeviceBindResult>() {
                    @Override
                    public void accept(DeviceBindResult result) throws Throwable {
                        // Only a result of exactly "1" counts as success. Any other value and any
                        // thrown error both show bindCarFailed and stay on this screen.
                        if (result.getResult().equals("1")) {// 绑定成功
                            RescueApplication.getInstance().setConfig(item);
                            // carId, carNo and the returned gpsType are written with apply, which
                            // saves asynchronously. The same gpsType is also set on the
                            // application object.
                            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(requireContext()).edit();
                            editor.putString("carId", item.getCarId());
                            editor.putString("carNo", item.getCarNo());
                            editor.putString("gpsType", result.getGpsType());
                            editor.apply();
                            RescueApplication.getInstance().setGpsType(result.getGpsType());
                            // Navigation happens only after a successful bind, so a failed bind
                            // leaves the user on the list.
                            navigateAfterSelect();
                        } else {
                            messageDisplayer.showErrorRes(StringIds.bindCarFailed);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Throwable {
                        messageDisplayer.showErrorRes(StringIds.bindCarFailed);
                    }
                });
    }

    public final void navigateAfterSelect() {
        if (changeCar) {
            // 设置返回结果并弹回上一页
            NavController navController = NavHostFragment.findNavController(this);
            NavBackStackEntry parentEntry = navController.getPreviousBackStackEntry();
            if (parentEntry != null) {
                // The previous screen can read "change_success" from its SavedStateHandle after
                // the pop. If there is no previous entry, the flag is skipped and the pop still
                // runs.
                parentEntry.getSavedStateHandle().set("change_success", true);
            }
            navController.popBackStack();
        } else {
            // In the select flow the user moves forward to home instead of returning.
            NavHostFragment.findNavController(this).navigate(ViewIds.actionToHome);
        }
    }
}
