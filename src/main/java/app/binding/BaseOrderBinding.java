package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.rescue2.TaskViewModel;
import com.midedex.yuantong.model.RescueOrder;

/**
 * Holds the views of an order row plus the order and presenter variables. TaskCardBinding
 * chooses which order field goes to which view, and that choice does not always follow the view
 * names.
 */
public abstract class BaseOrderBinding extends ViewDataBinding {
    public final View divider;
    public final TextView orderNoView;
    public final TextView dateView;
    public final TextView senderView;
    public final TextView receiverView;
    public final TextView serialView;
    public final TextView serviceView;
    public final TextView faultView;
    public final TextView destView;
    public final TextView stateView;
    public final TextView addressView;
    public final TextView phoneView;
    public final TextView remarkView;
    public RescueOrder order;
    public TaskViewModel presenter;

    public BaseOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View divider, TextView orderNoView, TextView dateView, TextView senderView,
        TextView receiverView, TextView serialView, TextView serviceView, TextView faultView,
        TextView destView, TextView stateView, TextView addressView, TextView phoneView,
        TextView remarkView) {
        // Views are stored exactly as passed. TaskCardBinding chooses the array slot for each
        // one.
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.orderNoView = orderNoView;
        this.dateView = dateView;
        this.senderView = senderView;
        this.receiverView = receiverView;
        this.serialView = serialView;
        this.serviceView = serviceView;
        this.faultView = faultView;
        this.destView = destView;
        this.stateView = stateView;
        this.addressView = addressView;
        this.phoneView = phoneView;
        this.remarkView = remarkView;
    }
}
