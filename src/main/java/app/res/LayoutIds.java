package app.res;

import com.midedex.yuantong.R;

/** Layout ids (R.layout); each member comes with its layout. */
public final class LayoutIds {
    public static final int fragment_gps_test = R.layout.fragment_gps_test;
    public static final int fragment_history = R.layout.fragment_history;
    public static final int fragmentHome = R.layout.fragmentHome;
    public static final int fragmentNotifySetting = R.layout.fragmentNotifySetting;
    public static final int fragmentPayQrcode = R.layout.fragmentPayQrcode;
    public static final int history_item = R.layout.history_item;
    public static final int homeFragment = R.layout.homeFragment;
    public static final int recordListFragment = R.layout.recordListFragment;
    public static final int recordListItem = R.layout.recordListItem;
    public static final int taskListEmpty = R.layout.taskListEmpty;
    public static final int taskListFragment = R.layout.taskListFragment;
    public static final int taskListItem = R.layout.taskListItem;
}
