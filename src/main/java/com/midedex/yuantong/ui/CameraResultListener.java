/*
 * Receives camera results from PictureSelector and routes them to one of two targets. With a
 * callback, the media go to the callback fragment's applyMediaResults along with its list and
 * slot. Otherwise they go through EmptyDrivePictureFragment.handleSelectedMedia to the choice
 * listener's fragment and slot.
 */
package com.midedex.yuantong.ui;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

/**
 * 拍照
 */
public class CameraResultListener implements OnResultCallbackListener<LocalMedia> {
    public final PopupChoiceListener choiceListener;

    /**
     * Set instead of choiceListener when ViewPictureFragment asked; the results then go to its
     * slot in the callback's list.
     */
    private final PopupSelectCallback callback;

    public CameraResultListener(PopupChoiceListener choiceListener) {
        this.choiceListener = choiceListener;
        this.callback = null;
    }

    public CameraResultListener(PopupSelectCallback callback) {
        this.choiceListener = null;
        this.callback = callback;
    }

    @Override
    public void onResult(ArrayList<LocalMedia> result) {
        // The callback target wins and returns early. Otherwise choiceListener is the one set,
        // since each constructor leaves the other field null.
        if (callback != null) {
            callback.fragment.applyMediaResults(callback.list, callback.photoItem, result);
            return;
        }
        EmptyDrivePictureFragment.handleSelectedMedia(choiceListener.fragment, choiceListener.photoItem, result);
    }

    /**
     * Cancelling the camera applies nothing, so the slot keeps its current photo.
     */
    @Override
    public void onCancel() {

    }
}
