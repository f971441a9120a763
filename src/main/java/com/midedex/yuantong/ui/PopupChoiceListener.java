/*
 * Answers the photo-source popup for one slot of an EmptyDrivePictureFragment. The confirm choice
 * opens the camera and the alternate choice opens the image gallery, both with the same compress
 * engine. Each passes this listener to a result listener, so the media come back to this fragment
 * and slot.
 */
package com.midedex.yuantong.ui;

import entity.PhotoItem;

import app.rescue.AppUtils;
import app.rescue.CompressEngineImpl;
import app.rescue.GlideImageEngine;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.midedex.yuantong.utils.PopupSelect;

/**
 * 弹窗选择监听器
 */
public class PopupChoiceListener implements PopupSelect.SelectListener {
    public final EmptyDrivePictureFragment fragment;
    public final PhotoItem photoItem;

    public PopupChoiceListener(EmptyDrivePictureFragment fragment, PhotoItem photoItem) {
        this.fragment = fragment;
        this.photoItem = photoItem;
    }

    /**
     * 拍照
     */
    @Override
    public void onConfirm() {
        // The slot's file path goes to the clipboard before the camera opens.
        AppUtils.copyText(fragment.requireContext(), photoItem.getFilePath());
        PictureSelector.create(fragment.requireActivity())
                .openCamera(SelectMimeType.ofImage())
                .setCompressEngine(new CompressEngineImpl())
                .forResultActivity(new CameraResultListener(this));
    }

    @Override
    public void onAlternate() {
        // Unlike the camera, the gallery also sets an image engine and uses forResult instead of
        // forResultActivity.
        PictureSelector.create(fragment.requireActivity())
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideImageEngine.getInstance())
                .setCompressEngine(new CompressEngineImpl())
                .forResult(new GalleryResultListener(this));
    }
}
