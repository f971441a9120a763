/*
 * The order comes in the arguments under "task" and goes into the view model before initData asks
 * it to load fees. After that, the view model's three events drive the screen: a failed photo
 * check shows an error, a save shows success, and a settlement opens the signature page. The
 * signature page receives the order, the three kilometre values and the cash fee. The confirm menu
 * item only saves.
 */
package com.midedex.yuantong.ui;

import app.res.LayoutIds;
import app.res.MenuIds;
import app.res.StringIds;
import app.res.ViewIds;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.navigation.fragment.NavHostFragment;

import app.base.BaseFragment;
import app.binding.EditFormBinding;
import app.rescue2.FeeViewModel;

import com.midedex.yuantong.model.RescueOrder;
import com.midedex.yuantong.model.SettlementInfo;

/**
 * 费用与里程
 * <p>
 * The order's kilometres and fees, loaded from the server's track with the local record as
 * fallback. The menu saves them locally; submit checks the photos and has the server compute the
 * settlement, which the electronic work order then receives.
 */
public class FeeFormFragment extends BaseFragment<FeeViewModel, EditFormBinding> {

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_fee_form;
    }

    @Override
    public Class<? extends FeeViewModel> getViewModelClass() {
        return FeeViewModel.class;
    }

    @Override
    public void readArguments() {
        super.readArguments();
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The cast expects a RescueOrder under "task"; without arguments, selectedOrder keeps
            // whatever value it already had.
            viewModel.selectedOrder.setValue((RescueOrder) arguments.getSerializable("task"));
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Without this call the menu callbacks below are never used and the confirm item does not
        // appear.
        setHasOptionsMenu(true);
        viewModel.loadOrderFees();
    }

    @Override
    public void bindObservers() {
        super.bindObservers();
        // The observers are tied to the view's lifecycle, so they stop when the view is destroyed
        // and are added again when it is recreated.
        viewModel.getValidationFailed().observe(getViewLifecycleOwner(), failed -> messageDisplayer.showErrorRes(StringIds.photosIncomplete));
        viewModel.getSavedState().observe(getViewLifecycleOwner(), saved -> messageDisplayer.showSuccessRes(StringIds.save_success));
        viewModel.getSettlementEvent().observe(getViewLifecycleOwner(), this::openWorkOrder);
    }

    /**
     * The work order is filled in with the kilometres and the cash the settlement asks for; it is
     * the order's finishing work order (needFinish).
     */
    public final void openWorkOrder(SettlementInfo settlement) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("task", viewModel.selectedOrder.getValue());
        bundle.putString("goKm", viewModel.gokm.getValue());
        bundle.putString("workKm", viewModel.workKm.getValue());
        bundle.putString("backKm", viewModel.backKm.getValue());
        // A null settlement passes a null cash amount instead of failing.
        bundle.putString("cashMoney", settlement == null ? null : settlement.getServiceFeesCash());
        bundle.putBoolean("needFinish", true);
        // The kilometres are read from the view model when the settlement arrives, so they are the
        // values current at that moment.
        NavHostFragment.findNavController(this).navigate(ViewIds.signPageFragment, bundle);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(MenuIds.menu_confirm, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == ViewIds.action_confirm) {
            viewModel.saveFees();
            // Returning true marks the item as handled, so the base class never sees it.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
