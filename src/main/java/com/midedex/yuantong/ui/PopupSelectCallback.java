/*
 * Answers the two choices of a PopupSelect shown for one photo slot of ViewPictureFragment. The
 * confirm choice takes a picture with the camera and the alternate choice picks from the image
 * gallery. Both compress the result and hand it to a listener built from this callback, which
 * holds the fragment, the slot and the slot's list for it.
 */
package com.midedex.yuantong.ui;

import entity.PhotoItem;

import app.rescue.AppUtils;
import app.rescue.CompressEngineImpl;
import app.rescue.GlideImageEngine;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.midedex.yuantong.utils.PopupSelect;

import java.util.List;

public class PopupSelectCallback implements PopupSelect.SelectListener {

    final ViewPictureFragment fragment;
    final PhotoItem photoItem;
    final List list;

    public PopupSelectCallback(ViewPictureFragment fragment, PhotoItem photoItem, List list) {
        this.fragment = fragment;
        this.photoItem = photoItem;
        this.list = list;
    }

    @Override
    public void onConfirm() {
        // The slot's type goes to the clipboard before the camera opens; only images are taken,
        // through the compress engine.
        AppUtils.copyText(fragment.requireContext(), photoItem.getType());
        PictureSelector.create(fragment.requireActivity())
                .openCamera(SelectMimeType.ofImage())
                .setCompressEngine(new CompressEngineImpl())
                .forResultActivity(new CameraResultListener(this));
    }

    @Override
    public void onAlternate() {
        // Unlike the camera path, the gallery is given Glide as its image engine to load pictures,
        // and it skips the clipboard copy.
        PictureSelector.create(fragment.requireActivity())
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideImageEngine.getInstance())
                .setCompressEngine(new CompressEngineImpl())
                .forResult(new GalleryResultListener(this));
    }
}
