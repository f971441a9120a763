package androidx.databinding;

import android.util.SparseArray;
import android.view.View;

import app.binding.CarInfoBindingImpl;
import app.binding.CardInfoBinding2;
import app.binding.IndicatorBinding;
import app.binding.LoginBinding;
import app.binding.PulsatingLayoutBinding;
import app.binding.SettingsBinding;
import app.binding.ToolbarGroupBindingImpl;
import app.binding.TwoImageBinding;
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

    public interface Factory {
        ViewDataBinding create(DataBindingComponent component, View root);
    }

    static final SparseArray<Factory> FACTORIES = new SparseArray<>();
    static final Map<String, Integer> LAYOUT_IDS = new HashMap<>();

    static {
        add(R.layout.activity_main, "layout/activity_main_0", ToolbarGroupBindingImpl::new);
        add(LayoutIds.fragmentLogin, "layout/fragment_login_0", LoginBinding::new);
        add(LayoutIds.fragmentSelectCar, "layout/fragment_select_car_0", PulsatingLayoutBinding::new);
        add(LayoutIds.fragmentSplash, "layout/fragment_splash_0", TwoImageBinding::new);
        add(LayoutIds.itemCar, "layout/item_car_0", CarInfoBindingImpl::new);
        add(LayoutIds.fragment_example, "layout/fragment_example_0", CardInfoBinding2::new);
        add(LayoutIds.fragmentNotifySetting, "layout/fragment_notify_setting_0", SettingsBinding::new);
        add(LayoutIds.fragmentPayQrcode, "layout/fragment_pay_qrcode_0", IndicatorBinding::new);
    }

    public static void add(int layoutId, String tag, Factory factory) {
        FACTORIES.put(layoutId, factory);
        LAYOUT_IDS.put(tag, layoutId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Factory factory = FACTORIES.get(layoutId);
        return factory == null ? null : factory.create(component, view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Only <merge> layouts bind several roots; the app has none.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        Integer layoutId = tag == null ? null : LAYOUT_IDS.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
