package app.res;

import com.midedex.yuantong.R;

/** Layout ids (R.layout); each member comes with its layout. */
public final class LayoutIds {
    public static final int dialog_address_input = R.layout.dialog_address_input;
    public static final int fragmentLogin = R.layout.fragmentLogin;
    public static final int fragmentSelectCar = R.layout.fragmentSelectCar;
    public static final int fragmentSplash = R.layout.fragmentSplash;
    public static final int itemCar = R.layout.itemCar;
    public static final int layout_guide = R.layout.layout_guide;
    public static final int layout_qrcode = R.layout.layout_qrcode;
    public static final int layout_select_1 = R.layout.layout_select_1;
    public static final int layout_tip = R.layout.layout_tip;
    public static final int picture_album_folder_item = R.layout.picture_album_folder_item;
    public static final int picture_item_audio = R.layout.picture_item_audio;
    public static final int picture_item_image = R.layout.picture_item_image;
    public static final int picture_item_video = R.layout.picture_item_video;
    public static final int picture_preview_gallery_item = R.layout.picture_preview_gallery_item;
    public static final int picture_preview_image = R.layout.picture_preview_image;
    public static final int picture_preview_video = R.layout.picture_preview_video;
    public static final int picture_selector_main = R.layout.picture_selector_main;
    public static final int picture_selector_preview = R.layout.picture_selector_preview;
}
