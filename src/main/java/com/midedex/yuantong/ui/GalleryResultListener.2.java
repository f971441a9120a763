package com.midedex.yuantong.ui;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

/**
 * Passes gallery results to the fragment for the callback's slot. Cancel does nothing, so the slot
 * stays empty.
 */
public class GalleryResultListener implements OnResultCallbackListener<LocalMedia> {

    private final PopupSelectCallback callback;

    public GalleryResultListener(PopupSelectCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(ArrayList<LocalMedia> result) {
        callback.fragment.applyMediaResults(callback.list, callback.photoItem, result);
    }

    @Override
    public void onCancel() {
    }
}
