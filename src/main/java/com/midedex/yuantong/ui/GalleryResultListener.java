package com.midedex.yuantong.ui;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

/**
 * 读取相册回调
 */
public class GalleryResultListener implements OnResultCallbackListener<LocalMedia> {
    /**
     * Holds the fragment and the slot chosen in the popup, and results are applied to that slot.
     */
    public final PopupChoiceListener choiceListener;

    public GalleryResultListener(PopupChoiceListener choiceListener) {
        this.choiceListener = choiceListener;
    }

    @Override
    public void onResult(ArrayList<LocalMedia> result) {
        EmptyDrivePictureFragment.handleSelectedMedia(choiceListener.fragment, choiceListener.photoItem, result);
    }

    /**
     * Cancelling leaves the slot unchanged.
     */
    @Override
    public void onCancel() {

    }
}
