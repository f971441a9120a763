/*
 * Abstract binding base for an order detail layout. It holds a TaskListViewModel presenter and a
 * RescueOrder order as public variables, and keeps final references to a constraint Group, a plain
 * View and twelve TextViews. The constructor only forwards the binding component, root and local
 * field count to ViewDataBinding and stores each view as given. A subclass therefore decides which
 * layout views are passed in and how the order's values reach them.
 */
package app.binding;

import app.rescue2.TaskListViewModel;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.midedex.yuantong.model.RescueOrder;

public abstract class OrderDetailBinding extends ViewDataBinding {

    public TaskListViewModel presenter;
    public RescueOrder order;

    @NonNull
    public final Group group;
    @NonNull
    public final View view;
    @NonNull
    public final TextView orderNoText;
    @NonNull
    public final TextView plateText;
    @NonNull
    public final TextView driverText;
    @NonNull
    public final TextView phoneText;
    @NonNull
    public final TextView addressText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView distanceText;
    @NonNull
    public final TextView remarkText;
    @NonNull
    public final TextView typeText;
    @NonNull
    public final TextView weightText;

    public OrderDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Group group
        , View view
        , TextView orderNoText
        , TextView plateText
        , TextView driverText
        , TextView phoneText
        , TextView addressText
        , TextView timeText
        , TextView statusText
        , TextView priceText
        , TextView distanceText
        , TextView remarkText
        , TextView typeText
        , TextView weightText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.group = group;
        this.view = view;
        this.orderNoText = orderNoText;
        this.plateText = plateText;
        this.driverText = driverText;
        this.phoneText = phoneText;
        this.addressText = addressText;
        this.timeText = timeText;
        this.statusText = statusText;
        this.priceText = priceText;
        this.distanceText = distanceText;
        this.remarkText = remarkText;
        this.typeText = typeText;
        this.weightText = weightText;
    }
}
