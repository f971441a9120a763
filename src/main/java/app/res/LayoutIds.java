/*
 * Each field copies the R.layout id of the same name, so renaming or removing a layout file stops
 * this class from compiling. The ids are passed to LayoutInflater.inflate, setContentView or a
 * binding's inflate; they are ids, not views.
 */
package app.res;

import com.midedex.yuantong.R;

/** Layout ids (R.layout); each member comes with its layout. */
public final class LayoutIds {
    public static final int dialog_address_input = R.layout.dialog_address_input;
    public static final int dialog_pay_code = R.layout.dialog_pay_code;
    public static final int dialog_select_card = R.layout.dialog_select_card;
    public static final int dialog_spinner = R.layout.dialog_spinner;
    public static final int dialog_task_remark = R.layout.dialog_task_remark;
    public static final int dialog_vin_input = R.layout.dialog_vin_input;
    public static final int fragment_change_car_no = R.layout.fragment_change_car_no;
    public static final int fragment_change_car_serial = R.layout.fragment_change_car_serial;
    public static final int fragment_example = R.layout.fragment_example;
    public static final int fragment_fee_form = R.layout.fragment_fee_form;
    public static final int fragment_gps_test = R.layout.fragment_gps_test;
    public static final int fragment_history = R.layout.fragment_history;
    public static final int fragment_photo_list = R.layout.fragment_photo_list;
    public static final int fragment_task_detail = R.layout.fragment_task_detail;
    public static final int fragment_view_picture = R.layout.fragment_view_picture;
    /**
     * fragmentHome and homeFragment further down are two distinct fields, each tied to its own
     * resource.
     */
    public static final int fragmentHome = R.layout.fragmentHome;
    public static final int fragmentLogin = R.layout.fragmentLogin;
    public static final int fragmentNotifySetting = R.layout.fragmentNotifySetting;
    public static final int fragmentPayQrcode = R.layout.fragmentPayQrcode;
    public static final int fragmentRouter = R.layout.fragmentRouter;
    public static final int fragmentSelectCar = R.layout.fragmentSelectCar;
    public static final int fragmentSplash = R.layout.fragmentSplash;
    public static final int history_item = R.layout.history_item;
    public static final int homeFragment = R.layout.homeFragment;
    public static final int item_picture = R.layout.item_picture;
    public static final int item_spinner = R.layout.item_spinner;
    public static final int item_spinner_dropdown = R.layout.item_spinner_dropdown;
    public static final int itemCar = R.layout.itemCar;
    public static final int layout_guide = R.layout.layout_guide;
    public static final int layout_qrcode = R.layout.layout_qrcode;
    public static final int layout_select_1 = R.layout.layout_select_1;
    public static final int layout_tip = R.layout.layout_tip;
    public static final int photoview_simple = R.layout.photoview_simple;
    public static final int picture_album_folder_item = R.layout.picture_album_folder_item;
    public static final int picture_item_audio = R.layout.picture_item_audio;
    public static final int picture_item_image = R.layout.picture_item_image;
    public static final int picture_item_video = R.layout.picture_item_video;
    public static final int picture_preview_gallery_item = R.layout.picture_preview_gallery_item;
    public static final int picture_preview_image = R.layout.picture_preview_image;
    public static final int picture_preview_video = R.layout.picture_preview_video;
    public static final int picture_selector_main = R.layout.picture_selector_main;
    public static final int picture_selector_preview = R.layout.picture_selector_preview;
    public static final int recordListFragment = R.layout.recordListFragment;
    public static final int recordListItem = R.layout.recordListItem;
    /**
     * rw_item_spinner1 and rw_item_spinner2 are separate ids, distinct from item_spinner and
     * item_spinner_dropdown above.
     */
    public static final int rw_item_spinner1 = R.layout.rw_item_spinner1;
    public static final int rw_item_spinner2 = R.layout.rw_item_spinner2;
    public static final int taskListEmpty = R.layout.taskListEmpty;
    public static final int taskListFragment = R.layout.taskListFragment;
    public static final int taskListItem = R.layout.taskListItem;
    public static final int workOrderFill = R.layout.workOrderFill;
    public static final int workOrderGen = R.layout.workOrderGen;
}
