package app.res;

import com.midedex.yuantong.R;

/** Layout ids (R.layout); each member comes with its layout. */
public final class LayoutIds {
    public static final int dialog_address_input = R.layout.dialog_address_input;
    public static final int dialog_pay_code = R.layout.dialog_pay_code;
    public static final int dialog_spinner = R.layout.dialog_spinner;
    public static final int dialog_task_remark = R.layout.dialog_task_remark;
    public static final int dialog_vin_input = R.layout.dialog_vin_input;
    public static final int fragmentRouter = R.layout.fragmentRouter;
    public static final int fragment_change_car_no = R.layout.fragment_change_car_no;
    public static final int fragment_change_car_serial = R.layout.fragment_change_car_serial;
    public static final int fragment_fee_form = R.layout.fragment_fee_form;
    public static final int fragment_task_detail = R.layout.fragment_task_detail;
    public static final int rw_item_spinner1 = R.layout.rw_item_spinner1;
    public static final int rw_item_spinner2 = R.layout.rw_item_spinner2;
}
