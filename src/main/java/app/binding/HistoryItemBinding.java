/*
 * Shows one RescueOrder in a list card. setOrderItem stores the order and marks bit 0x1, and
 * executeBindings then copies its fields into the text views, group, label and icon through
 * OrderViewBindings and TextViewBindingAdapter. setOrderViewModel only stores the presenter, which
 * onClick reads when the card is tapped, calling selectTask with the current order. No LiveData is
 * observed, so the card changes only when a setter or invalidateAll is called. Worked case: after
 * construction the flags are 0x4, so the first pass fills every view and attaches clickListener.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import com.lihang.ShadowLayout;
import com.midedex.yuantong.model.RescueOrder;
import com.midedex.yuantong.widget.BeveLabelView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.rescue.OrderViewBindings;
import app.rescue2.TaskListViewModel;
import app.callback.ClickHandler;
import app.res.ViewIds;

/**
 * Shows one RescueOrder in a card and passes card clicks to the presenter's onOrderClick.
 */
public class HistoryItemBinding extends OrderDetailBinding implements ClickHandler.ClickCallback {

    /**
     * Slots 13-16 hold unbound labels and a divider. Slots 0-12 are bound views located without
     * this map.
     */
    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    static {
        // mapBindings places each of these ids at the given slot; the other views come in through
        // their binding tags.
        VIEW_ID_MAP.put(ViewIds.orderLabel13, 13);
        VIEW_ID_MAP.put(ViewIds.orderLabel14, 14);
        VIEW_ID_MAP.put(ViewIds.orderDivider15, 15);
        VIEW_ID_MAP.put(ViewIds.orderLabel16, 16);
    }

    /**
     * The root view, in slot 0, and the only view that takes a click listener.
     */
    public final ShadowLayout shadowLayout;
    /**
     * Slot 10; setPriorityLabel draws it from the whole order, with Boolean.TRUE as its third
     * argument.
     */
    public final BeveLabelView beveLabel;
    /**
     * Slot 11; its icon depends on current_state and fiSettStatus together.
     */
    public final ImageView statusImage;
    /**
     * Made once from this binding and the id 1. onClick ignores its sourceId, so the id has no
     * effect there.
     */
    public final View.OnClickListener clickListener;

    public HistoryItemBinding(DataBindingComponent bindingComponent, View root) {
        // 17 is the bindings array size, with slots 0-16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, VIEW_ID_MAP));
    }

    /**
     * The bindings array comes from mapBindings. The casts in the super call follow the parameters
     * of OrderDetailBinding, not slot order.
     */
    public HistoryItemBinding(DataBindingComponent bindingComponent, View root,
                                Object[] bindings) {
        // 0 observable fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.Group) bindings[12]
                , (android.view.View) bindings[15]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[13]
        );
        // The bound views' tags are cleared once the bindings array is built, so nothing should
        // read them afterwards.
        this.group.setTag(null);
        // initialize root.
        this.shadowLayout = (com.lihang.ShadowLayout) bindings[0];
        this.shadowLayout.setTag(null);
        this.beveLabel = (com.midedex.yuantong.widget.BeveLabelView) bindings[10];
        this.beveLabel.setTag(null);
        this.statusImage = (android.widget.ImageView) bindings[11];
        this.statusImage.setTag(null);
        // driverText through typeText are fields of OrderDetailBinding, assigned by the super call
        // above.
        this.driverText.setTag(null);
        this.phoneText.setTag(null);
        this.addressText.setTag(null);
        this.timeText.setTag(null);
        this.statusText.setTag(null);
        this.priceText.setTag(null);
        this.distanceText.setTag(null);
        this.remarkText.setTag(null);
        this.typeText.setTag(null);

        setRootTag(root);
        // listeners
        this.clickListener = new ClickHandler(this, 1);
        // Runs last, after clickListener is assigned, so the first pass attaches a non-null
        // listener.
        invalidateAll();
    }

    /**
     * Called by the constructor, and usable later to force a full redraw that also reattaches
     * clickListener.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigned rather than OR-ed, because both masks used in executeBindings include
                // 0x4.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Any set bit counts as pending, including 0x2 alone, even though such a pass changes no view.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No LiveData is observed. A changed order shows only after setOrderItem is called again.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // false for any other id tells the caller that this layout has no such variable.
        boolean variableSet = true;
        // 1 is the binding id of the order variable, 3 that of the presenter
        if (1 == variableId) {
            setOrderItem((RescueOrder) variable);
        }
        else if (3 == variableId) {
            setOrderViewModel((TaskListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 is in mask 0x5, so a new order refreshes every order-driven view.
     */
    public void setOrderItem(RescueOrder OrderItem) {
        // Stored in the OrderDetailBinding field that executeBindings and onClick read.
        this.order = OrderItem;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies property 1 of this binding; requestRebind then schedules the pass that reads
        // the new order.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Bit 0x2 appears in no mask below, so setting a presenter redraws nothing. The presenter is
     * read only when a click happens.
     */
    public void setOrderViewModel(TaskListViewModel OrderViewModel) {
        // The presenter field is declared in OrderDetailBinding, and onClick takes a local copy
        // before calling it.
        this.presenter = OrderViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // The flags are copied and zeroed under the lock, so bits set during this pass start
        // another pass.
        long dirtyFlags = 0;
        // Stays 0 when the order or its send time is null, since safeUnbox turns null into 0.
        long unboxedSendTime = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The order is read once, so all views in this pass show the same instance.
        com.midedex.yuantong.model.RescueOrder OrderItem = order;
        java.lang.Long orderItemSendTime = null;
        java.lang.String orderItemFiSettStatus = null;
        java.lang.String orderItemDestAddress = null;
        java.lang.String orderItemFaultAddress = null;
        java.lang.String orderItemSourceCustome = null;
        java.lang.String orderItemServiceitem = null;
        java.lang.String orderItemSerialNumber = null;
        java.lang.String orderItemCurrentState = null;
        java.lang.String orderItemReturnRemark = null;

        // 0x5 = order (0x1) | full rebind (0x4). With a null order, every string stays null and
        // the send time unboxes to 0.
        if ((dirtyFlags & 0x5L) != 0) {
                if (OrderItem != null) {
                    // read order.dest_address
                    orderItemDestAddress = OrderItem.getDest_address();
                    // read order.fault_address
                    orderItemFaultAddress = OrderItem.getFault_address();
                    // read order.sourceCustome
                    orderItemSourceCustome = OrderItem.getSourceCustome();
                    // read order.serviceitem
                    orderItemServiceitem = OrderItem.getServiceitem();
                    // read order.fiSettStatus
                    orderItemFiSettStatus = OrderItem.getFiSettStatus();
                    // read order.serial_number
                    orderItemSerialNumber = OrderItem.getSerial_number();
                    // read order.send_time
                    orderItemSendTime = OrderItem.getSend_time();
                    // read order.current_state
                    orderItemCurrentState = OrderItem.getCurrent_state();
                    // read order.returnRemark
                    orderItemReturnRemark = OrderItem.getReturnRemark();
                }

                // read order.send_time, unboxed
                unboxedSendTime = safeUnbox(orderItemSendTime);
        }
        // Four helpers receive OrderItem itself, which may be null.
        if ((dirtyFlags & 0x5L) != 0) {
            // The group's visibility depends only on fiSettStatus.
            OrderViewBindings.setVisibleIfState3(this.group, orderItemFiSettStatus);
            OrderViewBindings.setPriorityLabel(this.beveLabel, OrderItem, Boolean.TRUE);
            OrderViewBindings.setStatusIcon(this.statusImage, orderItemCurrentState, orderItemFiSettStatus);
            OrderViewBindings.setDriverText(this.driverText, OrderItem);
            // phoneText shows returnRemark through setPlanText.
            OrderViewBindings.setPlanText(this.phoneText, orderItemReturnRemark);
            // The text targets go by field, not by view name: addressText gets serial_number,
            // timeText serviceitem, statusText sourceCustome, remarkText dest_address and typeText
            // fault_address.
            TextViewBindingAdapter.setText(this.addressText, orderItemSerialNumber);
            TextViewBindingAdapter.setText(this.timeText, orderItemServiceitem);
            TextViewBindingAdapter.setText(this.statusText, orderItemSourceCustome);
            // priceText gets the unboxed send time, which is 0 when it is missing.
            OrderViewBindings.setRelativeTimeSeconds(this.priceText, unboxedSendTime);
            OrderViewBindings.setPlanMileage(this.distanceText, OrderItem);
            TextViewBindingAdapter.setText(this.remarkText, orderItemDestAddress);
            TextViewBindingAdapter.setText(this.typeText, orderItemFaultAddress);
        }
        // The click listener is attached only on a full rebind.
        if ((dirtyFlags & 0x4L) != 0) {
            // Worked case: setOrderItem gives 0x1, and 0x1 & 0x4 is 0, so a new order keeps the
            // listener already attached.
            this.shadowLayout.setOnClickListener(clickListener);
        }
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // order
        com.midedex.yuantong.model.RescueOrder OrderItem = order;
        // presenter
        app.rescue2.TaskListViewModel OrderViewModel = presenter;
        // presenter != null
        boolean viewModelJavaLangObjectNull = false;


        viewModelJavaLangObjectNull = (OrderViewModel) != (null);
        // A tap before setOrderViewModel is ignored, since the presenter is still null.
        if (viewModelJavaLangObjectNull) {

            // The order is passed as it is, possibly null; only the presenter is null-checked.
            OrderViewModel.selectTask(OrderItem);
        }
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): order
        flag 1 (0x2L): presenter
        flag 2 (0x4L): full rebind
    flag mapping end*/
}
