package app.res;

import com.midedex.yuantong.R;

/** Layout ids (R.layout); each member comes with its layout. */
public final class LayoutIds {
    public static final int dialog_select_card = R.layout.dialog_select_card;
    public static final int fragment_example = R.layout.fragment_example;
    public static final int fragment_photo_list = R.layout.fragment_photo_list;
    public static final int fragment_view_picture = R.layout.fragment_view_picture;
    public static final int item_picture = R.layout.item_picture;
    public static final int item_spinner = R.layout.item_spinner;
    public static final int item_spinner_dropdown = R.layout.item_spinner_dropdown;
    public static final int photoview_simple = R.layout.photoview_simple;
}
