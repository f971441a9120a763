/*
 * Lets the user fill one photo slot of a rescue order. Fragment arguments supply the order, the
 * photo item and a flag, which go into the view model. View-model events then open the gallery,
 * the camera or a preview through PictureSelector. A picked picture's path is written into the
 * photo item, a watermark is added off the main thread, and the item is handed back to the
 * previous back-stack entry before navigating up. The view model's task and photoItem values are
 * the state every step reads, and the confirm menu returns the item without picking anything.
 */
package com.midedex.yuantong.ui;

import app.res.LayoutIds;
import app.res.MenuIds;
import app.res.StringIds;
import app.res.ViewIds;

import io.reactivex.rxjava3.schedulers.Schedulers;

import entity.PhotoItem;

import logging.ErrorReporter;

import app.binding.WorkOrderBindingBase;
import app.photo.RescueFragment;
import app.rescue.AppUtils;
import app.rescue.CompressEngineImpl;
import app.rescue.GlideImageEngine;
import app.rescue.WatermarkUtils;
import app.rescue2.TaskStatusViewModel;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.midedex.yuantong.model.RescueOrder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class ExampleFragment extends RescueFragment<TaskStatusViewModel, WorkOrderBindingBase> {

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_example;
    }

    @Override
    public Class<? extends TaskStatusViewModel> getViewModelClass() {
        return TaskStatusViewModel.class;
    }

    /**
     * Copies the "task" and "photoItem" serializables and the "isBc" flag (false when absent) into
     * the view model. With no arguments bundle the view-model values are left as they were.
     */
    @Override
    public void initArguments() {
        super.initArguments();
        Bundle bundle = getArguments();
        if(bundle!=null){
            RescueOrder rescueOrder = (RescueOrder)bundle.getSerializable("task");
            PhotoItem photoItem = (PhotoItem)bundle.getSerializable("photoItem");
            boolean isBc = bundle.getBoolean("isBc",false);
            viewModel.task.setValue(rescueOrder);
            viewModel.photoItem.setValue(photoItem);
            viewModel.processing.setValue(isBc);
        }
    }

    @Override
    public void initView() {
        super.initView();
        binding.mileageText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        RescueOrder task = viewModel.task.getValue();
        // The gallery button is hidden only when isPhotoAlbum is exactly "1". A null task or any
        // other value keeps it visible.
        boolean hideGallery = task!=null&&"1".equals(task.getIsPhotoAlbum());
        binding.galleryButton.setVisibility(hideGallery?View.GONE:View.VISIBLE);
    }

    @Override
    public void observeViewModel() {
        super.observeViewModel();
        // Three view-model events act as triggers here: navigate opens the preview, gallery opens
        // the gallery and camera opens the camera. Gallery and camera first go through
        // locateAndFill with the current task and item.
        viewModel.getNavigateEvent().observe(getViewLifecycleOwner(),
                aBoolean -> previewPhoto());
        viewModel.getGalleryEvent().observe(getViewLifecycleOwner(), aBoolean -> {
            locateAndFill(viewModel.task.getValue(),viewModel.photoItem.getValue(), this::openGallery);
        });
        viewModel.getCameraEvent().observe(getViewLifecycleOwner(), aBoolean -> {
            locateAndFill(viewModel.task.getValue(),viewModel.photoItem.getValue(), this::openCamera);
        });
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // invoked, so the confirm action would never appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(MenuIds.menu_confirm,menu);
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Confirm sends back the current photo item unchanged and returns true so the selection is
        // not passed on to the base class.
        if (item.getItemId() == ViewIds.action_confirm){
            returnPhotoItem();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Wraps the one item in a list because addWatermarkToPhotos works on a list. The work runs on
     * the io scheduler, and a successful result is delayed by one second before it reaches the
     * main thread. The loading dialog opens on subscribe, and doFinally closes it on success,
     * error or disposal. Only on success is the item stored and returned; an error is reported and
     * the user stays on this screen.
     */
    public final void addWatermarkAndSave(PhotoItem item) {
        List<PhotoItem> items = new ArrayList<>();
        items.add(item);
        WatermarkUtils.addWatermarkToPhotos(requireContext(),viewModel.task.getValue(),items)
                .subscribeOn(Schedulers.io())
                .delay(1000L,TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(s -> messageDisplayer.showDialogRes(StringIds.loading))
                .doFinally(()->messageDisplayer.dismissDialog())
                .compose(bindLifecycle())
                .subscribe(aBoolean -> {
                    viewModel.photoItem.setValue(item);
                    returnPhotoItem();
                },ErrorReporter::report);
    }

    /**
     * The result reaches the caller through the previous entry's SavedStateHandle under the key
     * "photoItem". If there is no previous entry, nothing happens at all, not even navigating up.
     * A null item still navigates up but sets no result.
     */
    public final void returnPhotoItem() {
        NavController navController = NavHostFragment.findNavController(this);
        androidx.navigation.NavBackStackEntry entry = navController.getPreviousBackStackEntry(); // 查找目标 BackStack 条目
        if (entry != null) {
            PhotoItem item = viewModel.photoItem.getValue();
            if(item!=null){
                // 传回照片项
                entry.getSavedStateHandle().set("photoItem", item);
            }
            navController.navigateUp(); // 返回
        }
    }

    /**
     * Only the first selected media is used. The path is taken in the order compressed, cut,
     * original, plain. For example, media that is both compressed and cut yields getCompressPath.
     * An empty list does nothing. The item gets the new path and the current time as its taken
     * time, then goes on to watermarking and returning.
     */
    public final void handleMediaResult(List<LocalMedia> result){
        if (!result.isEmpty()) {
            LocalMedia media = result.get(0);
            String path;
            if (media.isCompressed()) {
                path = media.getCompressPath();
            } else {
                if (media.isCut()) {
                    path = media.getCutPath();
                } else {
                    if (media.isOriginal()) {
                        path = media.getOriginalPath();
                    } else {
                        path = media.getPath();
                    }
                }
            }
            if(viewModel==null){
                return;
            }
            PhotoItem item = viewModel.photoItem.getValue();
            if(item!=null){
                item.setPath(path);
                item.setTakenTime(System.currentTimeMillis());
                addWatermarkAndSave(item);
            }
        }
    }

    public final void openGallery() {
        // A null photo item means there is nowhere to store the result, so the picker is not
        // opened. Cancelling the picker is ignored and leaves the item untouched.
        PhotoItem item = viewModel.photoItem.getValue();
        if(item==null){
            return;
        }
        PictureSelector.create(requireActivity())
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideImageEngine.getInstance())
                .setCompressEngine(new CompressEngineImpl())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        handleMediaResult(result);
                    }

                    @Override
                    public void onCancel() {}
                });
    }

    public final void openCamera() {
        PhotoItem item = viewModel.photoItem.getValue();
        if(item==null){
            return;
        }
        // The item's display path is passed to AppUtils.copyText before the camera opens. Unlike
        // the gallery, the camera is started from this fragment with forResultActivity.
        AppUtils.copyText(requireContext(), item.getDisplayPath());
        PictureSelector.create(this)
                .openCamera(SelectMimeType.ofImage())
                .setCompressEngine(new CompressEngineImpl())
                .forResultActivity(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        handleMediaResult(result);
                    }

                    @Override
                    public void onCancel() {}
                });
    }

    /**
     * The preview only opens when the item has a non-empty path. It shows a single LocalMedia
     * built from that path, starting at position 0.
     */
    public final void previewPhoto() {
        PhotoItem item = viewModel.photoItem.getValue();
        if(item==null){
            return;
        }
        if (!TextUtils.isEmpty(item.getPath())) {
            ArrayList<LocalMedia> selectedMedia = new ArrayList<>();
            LocalMedia media = new LocalMedia();
            if (TextUtils.isEmpty(item.getPath())) {
                media.setPath(item.getOriginalPath());
            }else {
                media.setPath(item.getPath());
            }

            selectedMedia.add(media);
            PictureSelector.create(this)
                    .openPreview()
                    .setImageEngine(GlideImageEngine.getInstance())
                    .startActivityPreview(0, false, selectedMedia);
        }
    }
}
