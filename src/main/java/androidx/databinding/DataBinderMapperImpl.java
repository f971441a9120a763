/*
 * Maps each layout resource id to a factory that builds its binding class over an inflated root,
 * and each root tag such as "layout/item_car_0" back to that layout id. The static block fills
 * both maps through add when the class is initialized, so the entries exist before any lookup.
 * getDataBinder turns a layout id into a new binding, or null when the id was never added.
 * getLayoutId turns a tag into an id, or 0. Both maps are static, so every instance of the mapper
 * shares them.
 */
package androidx.databinding;

import android.util.SparseArray;
import android.view.View;

import app.binding.CarInfoBindingImpl;
import app.binding.CardInfoBinding;
import app.binding.PhotoRetakeBinding;
import app.binding.IndicatorBinding;
import app.binding.LoginBinding;
import app.binding.MainBinding;
import app.binding.MapBinding;
import app.binding.DetailBinding;
import app.binding.EditFormBinding;
import app.binding.ExpandableDetailBinding;
import app.binding.FormPageBinding;
import app.binding.ItemCardBinding;
import app.binding.MessageDetailBinding;
import app.binding.HistoryItemBinding;
import app.binding.PageBindingImpl;
import app.binding.ProfileDetailBinding;
import app.binding.KeyboardLayoutBinding;
import app.binding.TaskDetailBinding;
import app.binding.PulsatingLayoutBinding;
import app.binding.HistoryListBinding;
import app.binding.GpsTestBinding;
import app.binding.RefreshListBinding;
import app.binding.SettingsBinding;
import app.binding.PhotoPreviewLayoutBinding;
import app.binding.SettingsFormBinding;
import app.binding.SignatureBindingImpl;
import app.binding.SignatureLayoutBinding;
import app.binding.ToolbarGroupBindingImpl;
import app.binding.TwoImageBinding;
import app.binding.WorkOrderItemBindingImpl;
import app.binding.WorkOrderDetailBinding;
import app.res.LayoutIds;

import com.midedex.yuantong.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The mapper that DataBindingUtil loads by this name: it knows, for each layout that has a binding
 * class in app.binding, how to build that class over an inflated view. A layout is added to the
 * static block of this class, with its root tag ("layout/name_0"), when the layout is written.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Builds one binding over a root view that is already inflated. Each registration passes a
     * constructor reference, which fits because the binding classes take the component and the
     * root view.
     */
    public interface Factory {
        ViewDataBinding create(DataBindingComponent component, View root);
    }

    /**
     * Keyed by layout resource id and read by getDataBinder; SparseArray keeps the int keys
     * unboxed.
     */
    static final SparseArray<Factory> FACTORIES = new SparseArray<>();
    /**
     * Keyed by root tag and read by getLayoutId. add writes it together with FACTORIES, so each
     * tag resolves to an id that has a factory.
     */
    static final Map<String, Integer> LAYOUT_IDS = new HashMap<>();

    static {
        // Ids come from both R.layout and LayoutIds. A layout only needs the same id in both maps,
        // whichever class holds it.
        add(R.layout.activity_main, "layout/activity_main_0", ToolbarGroupBindingImpl::new);
        add(LayoutIds.fragmentLogin, "layout/fragment_login_0", LoginBinding::new);
        add(LayoutIds.fragmentSelectCar, "layout/fragment_select_car_0", PulsatingLayoutBinding::new);
        add(LayoutIds.fragmentSplash, "layout/fragment_splash_0", TwoImageBinding::new);
        add(LayoutIds.itemCar, "layout/item_car_0", CarInfoBindingImpl::new);
        add(LayoutIds.fragment_example, "layout/fragment_example_0", PhotoRetakeBinding::new);
        add(LayoutIds.fragmentNotifySetting, "layout/fragment_notify_setting_0", SettingsBinding::new);
        add(LayoutIds.fragmentPayQrcode, "layout/fragment_pay_qrcode_0", IndicatorBinding::new);
        add(LayoutIds.fragmentHome, "layout/fragment_home_0", MainBinding::new);
        add(LayoutIds.homeFragment, "layout/home_fragment_0", ProfileDetailBinding::new);
        add(LayoutIds.taskListFragment, "layout/task_list_fragment_0", PageBindingImpl::new);
        add(LayoutIds.taskListItem, "layout/task_list_item_0", WorkOrderDetailBinding::new);
        add(LayoutIds.recordListFragment, "layout/record_list_fragment_0", RefreshListBinding::new);
        add(LayoutIds.recordListItem, "layout/record_list_item_0", MessageDetailBinding::new);
        add(LayoutIds.fragment_history, "layout/fragment_history_0", HistoryListBinding::new);
        add(LayoutIds.history_item, "layout/history_item_0", HistoryItemBinding::new);
        add(LayoutIds.fragment_gps_test, "layout/fragment_gps_test_0", GpsTestBinding::new);
        add(LayoutIds.fragmentRouter, "layout/fragment_router_0", MapBinding::new);
        add(LayoutIds.fragment_photo_list, "layout/fragment_photo_list_0", ExpandableDetailBinding::new);
        add(LayoutIds.fragment_view_picture, "layout/fragment_view_picture_0", DetailBinding::new);
        add(LayoutIds.item_picture, "layout/item_picture_0", CardInfoBinding::new);
        add(LayoutIds.photoview_simple, "layout/photoview_simple_0", ItemCardBinding::new);
        add(LayoutIds.workOrderFill, "layout/work_order_fill_0", SettingsFormBinding::new);
        add(LayoutIds.workOrderGen, "layout/work_order_gen_0", PhotoPreviewLayoutBinding::new);
        add(R.layout.work_order_mar, "layout/work_order_mar_0", SignatureLayoutBinding::new);
        add(R.layout.mark_item, "layout/mark_item_0", WorkOrderItemBindingImpl::new);
        add(R.layout.work_order_sign, "layout/work_order_sign_0", SignatureBindingImpl::new);
        add(LayoutIds.fragment_task_detail, "layout/fragment_task_detail_0", TaskDetailBinding::new);
        add(LayoutIds.fragment_change_car_no, "layout/fragment_change_car_no_0", KeyboardLayoutBinding::new);
        add(LayoutIds.fragment_change_car_serial, "layout/fragment_change_car_serial_0", FormPageBinding::new);
        add(LayoutIds.fragment_fee_form, "layout/fragment_fee_form_0", EditFormBinding::new);
    }

    /**
     * Writes both maps without any check. Adding a layoutId again replaces its factory, and adding
     * a tag again points it at the new id, while the old id keeps its factory.
     */
    public static void add(int layoutId, String tag, Factory factory) {
        FACTORIES.put(layoutId, factory);
        LAYOUT_IDS.put(tag, layoutId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Factory factory = FACTORIES.get(layoutId);
        // An id that was never added gives null instead of an exception, so the caller decides
        // what a missing binding means. For example, R.layout.activity_main yields a new
        // ToolbarGroupBindingImpl.
        return factory == null ? null : factory.create(component, view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Only <merge> layouts bind several roots; the app has none.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag is short-circuited before the lookup. Both a null and an unknown tag fall
        // through to 0, which is never a valid resource id.
        Integer layoutId = tag == null ? null : LAYOUT_IDS.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int id) {
        // No table of binding ids to names is kept here, so every id gives null.
        return null;
    }
}
