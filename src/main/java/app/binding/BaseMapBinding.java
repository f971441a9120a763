/*
 * Keeps the views of a map-based order screen, including a TextureMapView and accept and reject
 * buttons, together with an order and a TaskViewModel presenter. The constructor stores each view
 * reference exactly as a subclass passes it. The two variables stay null until assigned.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.amap.api.maps.TextureMapView;
import com.google.android.material.button.MaterialButton;

import app.rescue2.TaskViewModel;
import com.midedex.yuantong.model.RescueOrder;

public abstract class BaseMapBinding extends ViewDataBinding {
    public final View headerView;
    public final TextureMapView mapView;
    public final MaterialButton acceptButton;
    public final MaterialButton rejectButton;
    public final TextView nameView;
    public final TextView phoneView;
    public final TextView addressView;
    public final AppCompatTextView statusView;
    public final TextView timeView;
    public final TextView distanceView;
    public final TextView priceView;
    /**
     * order and presenter are the only mutable fields. Nothing here sets them, so code reading
     * them must allow for null.
     */
    public RescueOrder order;
    public TaskViewModel presenter;

    public BaseMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View headerView, TextureMapView mapView, MaterialButton acceptButton,
        MaterialButton rejectButton, TextView nameView, TextView phoneView, TextView addressView,
        AppCompatTextView statusView, TextView timeView, TextView distanceView, TextView priceView) {
        // _localFieldCount tells ViewDataBinding how many observable fields the subclass will
        // register.
        super(_bindingComponent, _root, _localFieldCount);
        this.headerView = headerView;
        this.mapView = mapView;
        this.acceptButton = acceptButton;
        this.rejectButton = rejectButton;
        this.nameView = nameView;
        this.phoneView = phoneView;
        this.addressView = addressView;
        this.statusView = statusView;
        this.timeView = timeView;
        this.distanceView = distanceView;
        this.priceView = priceView;
    }
}
