package com.midedex.yuantong.ui;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

/**
 * Passes camera results to the fragment for the callback's slot. Cancel does nothing, so the slot
 * stays empty.
 */
public class CameraResultListener implements OnResultCallbackListener<LocalMedia> {

    private final PopupSelectCallback callback;

    public CameraResultListener(PopupSelectCallback callback) {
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
