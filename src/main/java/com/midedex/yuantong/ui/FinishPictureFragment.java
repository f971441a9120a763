/*
 * Sets up the shared photo screen for the finish step: up to 3 photos of media type "card", an
 * empty task type code, and not album-only. After photos are submitted, or when the fail event
 * fires, it runs a card flow. A card list response that succeeds with data opens a picker; any
 * other response queries the card state instead. State "1" asks the user to choose a card mode,
 * uploaded as 0 or 1, and a successful upload opens the card form; any other state opens the form
 * at once. Every request runs on the io scheduler, delivers results on the main thread and is
 * bound to the lifecycle.
 */
package com.midedex.yuantong.ui;

import app.res.LayoutIds;
import app.res.StringIds;
import app.res.ViewIds;

import io.reactivex.rxjava3.schedulers.Schedulers;

import app.rescue.service.TaskRepository;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.navigation.fragment.NavHostFragment;

import com.midedex.yuantong.model.ApiResponse;
import com.midedex.yuantong.model.RescueOrder;
import com.midedex.yuantong.utils.PopupQrCode;

import java.util.List;

import prefs.SharedPrefs;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import androidx.appcompat.app.AlertDialog;

public class FinishPictureFragment extends EmptyDrivePictureFragment{
    @Override
    public String getTitleText() {
        return getString(StringIds.finish_picture_title);
    }
    @Override
    public int getMaxCount() {
        return 3;
    }
    @Override
    public String getTaskTypeCode() {
        return "";
    }
    @Override
    public String getMediaType() {
        return "card";
    }
    @Override
    public void onPhotosSubmitted() {
        loadCardList();
    }

    /**
     * Without a current order, nothing is requested. A failed or empty response falls back to
     * queryCardStatus, but a thrown error only shows a message and does not fall back.
     */
    public final void loadCardList() {
        RescueOrder currentTask = viewModel.currentOrder.getValue();
        if(currentTask==null){
            return;
        }
        TaskRepository.getInstance().queryCards(currentTask)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindLifecycle())
                .subscribe(response -> {
                    if(response.isSuccess()&&response.getData()!=null){
                        showCardPicker(response.getData());
                    }else{
                        queryCardStatus();
                    }
                },this::showErrorMessage);
    }

    public final void queryCardStatus() {
        RescueOrder currentTask = viewModel.currentOrder.getValue();
        if(currentTask==null){
            return;
        }
        TaskRepository.getInstance().queryCardState(currentTask)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindLifecycle())
                .subscribe(this::handleCardStatus,this::showErrorMessage);
    }

    /**
     * The positive button saves mode 0 and the negative button saves mode 1.
     */
    public final void showCardModeDialog() {
        new AlertDialog.Builder(requireContext())
                .setTitle(StringIds.card_mode_title)
                .setMessage(StringIds.card_mode_message)
                .setPositiveButton(StringIds.card_mode_first,(dialog, which) -> {
                    dialog.dismiss();
                    saveCardMode(0);
                })
                .setNegativeButton(StringIds.card_mode_second,(dialog, which) -> {
                    dialog.dismiss();
                    saveCardMode(1);
                })
                .create()
                .show();
    }
    /**
     * Only a successful response whose data is exactly "1" asks for a mode. For example, a success
     * with "0", or any failed response, opens the card form directly.
     */
    public final void handleCardStatus(ApiResponse<String> response) throws Throwable {
        if(response.isSuccess()&&"1".equals(response.getData())){
            showCardModeDialog();
        }else{
            openCardForm();
        }
    }
    /**
     * The current order is passed as "task" as it stands, even when it is null.
     */
    public final void openCardForm(){
        Bundle bundle = new Bundle();
        bundle.putSerializable("task",viewModel.currentOrder.getValue());
        NavHostFragment.findNavController(this).navigate(ViewIds.action_card_form,bundle);
    }
    public final void saveCardMode(int cardMode){
        RescueOrder currentTask = viewModel.currentOrder.getValue();
        if(currentTask==null){
            return;
        }
        TaskRepository.getInstance().uploadCardMode(currentTask,cardMode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindLifecycle())
                .subscribe(this::handleModeResult,this::showErrorMessage);
    }
    /**
     * When the upload fails, the server message is shown and the form is not opened, so the user
     * can pick a mode again.
     */
    public final void handleModeResult(ApiResponse<?> response) throws Throwable {
        if(response.isSuccess()){
            openCardForm();
        }else{
            messageDisplayer.showError(response.getMsg());
        }
    }
    /**
     * Inserts the prompt at index 0 of the list passed in, so spinner position 0 is never a real
     * card. Confirming while position 0 is selected shows a hint instead of submitting.
     */
    private void showCardPicker(List<String> cardList) {
        cardList.add(0,getString(StringIds.please_select_card));
        View dialogView = LayoutInflater.from(requireContext()).inflate(LayoutIds.dialog_select_card, null);
        Spinner spinner = dialogView.findViewById(ViewIds.card_spinner);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(),
                LayoutIds.item_spinner, cardList);
        adapter.setDropDownViewResource(LayoutIds.item_spinner_dropdown);
        spinner.setAdapter(adapter);
        new AlertDialog.Builder(requireContext())
                .setTitle(StringIds.select_card)
                .setView(dialogView)
                .setPositiveButton(StringIds.confirm,(dialog, which) -> {
                    if(spinner.getSelectedItemPosition()!=0){
                        String selectCard = adapter.getItem(spinner.getSelectedItemPosition());
                        submitCardSelection(selectCard);
                        dialog.dismiss();
                    }else{
                        messageDisplayer.showInfoRes(StringIds.please_select_card);
                    }

                })
                .setNegativeButton(StringIds.cancel,(dialog, which) -> {
                    // Cancelling the picker still continues the flow through the card state query.
                    dialog.dismiss();
                    queryCardStatus();
                })
                .create()
                .show();
    }
    private void submitCardSelection(String cardSn) {
        RescueOrder currentTask = viewModel.currentOrder.getValue();
        if(currentTask==null){
            return;
        }
        TaskRepository.getInstance().uploadSerialNumber(currentTask,cardSn)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindLifecycle())
                .subscribe(response -> {
                    // A successful serial-number upload goes on to the state query, which decides
                    // between the mode dialog and the form.
                    if(response.isSuccess()){
                        queryCardStatus();
                    }else{
                        messageDisplayer.showError(response.getMsg());
                    }
                },this::showErrorMessage);
    }

    @Override
    public boolean isPhotoAlbumOnly() {
        return false;
    }

    @Override
    public void initArguments() {
        super.initArguments();
        // "needShowCardCode" defaults to true, so loadSourceUrl runs only while it has never been
        // cleared. It is cleared right after the call, whatever the load's outcome, so later
        // entries skip the load.
        SharedPreferences prefs = SharedPrefs.prefs(requireContext());
        boolean needShowCard = prefs.getBoolean("needShowCardCode",true);
        if(needShowCard){
            // 只在首次进入时加载
            viewModel.loadSourceUrl();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("needShowCardCode",false);
            editor.apply();
        }
    }

    @Override
    public void initView() {
        super.initView();
        binding.submitButton.setText(StringIds.finish_submit);
    }

    @Override
    public void observeViewModel() {
        super.observeViewModel();
        // The fail event restarts the card flow in the same way as a successful submission does.
        viewModel.getFailEvent().observe(getViewLifecycleOwner(), aBoolean -> {
            loadCardList();
        });
        viewModel.getUrlEvent().observe(getViewLifecycleOwner(), url ->
                // 显示二维码弹窗
                new PopupQrCode(getContext(), url).showPopupWindow());
    }
}
