/*
 * Configures the shared photo screen for the work-photo step of an order. It allows at most two
 * photos, permits the camera as well as the album, uses the media type "res" and an empty task
 * type code. Submitting the photos finishes the order.
 */
package com.midedex.yuantong.ui;

import com.midedex.yuantong.R;

public class WorkPictureFragment extends EmptyDrivePictureFragment {
    /**
     * Holds the same value that getMediaType returns.
     */
    public final String mediaType;

    public WorkPictureFragment() {
        mediaType = "res";
    }

    @Override
    public String getTitleText() {
        return getString(R.string.work_photo_title);
    }

    @Override
    public int getMaxCount() {
        return 2;
    }

    @Override
    public String getTaskTypeCode() {
        return "";
    }

    @Override
    public String getMediaType() {
        return "res";
    }

    /**
     * Reports the order finished through the view model. Its success event, observed in
     * observeData, navigates back.
     */
    @Override
    public void onPhotosSubmitted() {
        viewModel.finishOrder();
    }

    @Override
    public boolean isPhotoAlbumOnly() {
        return false;
    }

    @Override
    public void observeData() {
        super.observeData();
        viewModel.getSuccessEvent().observe(getViewLifecycleOwner(), success -> {
            // 返回上一页
            navigateUp();
        });
    }
}
