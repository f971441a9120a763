/*
 * Fills an order card from a RescueOrder and routes its three clicks to a TaskViewModel. setOrder
 * and setHandler store their value, set a dirty bit and request a rebind. executeBindings then
 * formats the order's fields into six text views and a label, and on the first pass or after
 * invalidateAll it attaches the three listeners. No LiveData is observed, so a changed order
 * reaches the screen only through another setOrder call.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.adapters.TextViewBindingAdapter;

import app.callback.ClickHandler;
import app.res.StringIds;
import app.res.ViewIds;
import app.rescue.OrderViewBindings;
import app.rescue2.TaskViewModel;

import com.lihang.ShadowLayout;
import com.midedex.yuantong.model.RescueOrder;
import com.midedex.yuantong.widget.BeveLabelView;

public class WorkOrderDetailBinding
        extends BaseMapBinding
        implements ClickHandler.ClickCallback {

    /**
     * Slots 10 to 12 of the thirteen-entry bindings array come from these ids.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ViewIds.orderTitleText, 10);
        sViewsWithIds.put(ViewIds.mapView, 11);
        sViewsWithIds.put(ViewIds.divider, 12);
    }

    public long mDirtyFlags = -1L;

    public final ShadowLayout shadowLayout;
    public final BeveLabelView beveLabel;

    public final android.view.View.OnClickListener callbackOne;
    public final android.view.View.OnClickListener callbackTwo;
    public final android.view.View.OnClickListener callbackThree;

    public WorkOrderDetailBinding(
             androidx.databinding.DataBindingComponent componentBinding, 
             android.view.View view) {
        this(componentBinding, view, mapBindings(componentBinding, view, 13, null, sViewsWithIds));
    }

    public WorkOrderDetailBinding(
        androidx.databinding.DataBindingComponent componentBinding, 
        android.view.View view, 
        java.lang.Object[] bindings) {
        // Local field count 0, so nothing is observed. Slot 0 is the root shadow layout, slot 9
        // the label, and the other slots go to BaseMapBinding.
        super(
                componentBinding, view, 0, (android.view.View) bindings[12], (com.amap.api.maps.TextureMapView) bindings[11], (com.google.android.material.button.MaterialButton) bindings[8], (com.google.android.material.button.MaterialButton) bindings[7], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[10], (androidx.appcompat.widget.AppCompatTextView) bindings[6], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[3]);
        this.acceptButton.setTag(null);
        this.rejectButton.setTag(null);
        this.shadowLayout = (com.lihang.ShadowLayout) bindings[0];
        this.shadowLayout.setTag(null);
        this.beveLabel = (com.midedex.yuantong.widget.BeveLabelView) bindings[9];
        this.beveLabel.setTag(null);
        this.nameView.setTag(null);
        this.phoneView.setTag(null);
        this.statusView.setTag(null);
        this.timeView.setTag(null);
        this.distanceView.setTag(null);
        this.priceView.setTag(null);
        setRootTag(view);
        // The ids do not follow the field names. Accept runs id 3 (incept event), the card runs id
        // 1 (open-detail event) and reject runs id 2 (release event).
        this.callbackOne = new ClickHandler(this, 3);
        this.callbackTwo = new ClickHandler(this, 1);
        this.callbackThree = new ClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only 0x4, which lies inside the 0x5 order mask, so the next pass both attaches
            // the listeners and binds the order texts.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(
        int localFieldId, Object object, int fieldId) {
            return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 1 is the order and id 3 the TaskViewModel; any other id returns false.
        if (1 == variableId) {
            setOrder((RescueOrder) variable);
        }
        else if (3 == variableId) {
            setHandler((TaskViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOrder(RescueOrder Order) {
        this.order = Order;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setHandler(TaskViewModel Handler) {
        // Only 0x2 is set, and executeBindings updates no view for it. Example: setHandler alone
        // gives dirtyFlags 0x2 and dirtyFlagsOrder 0x2 & 0x5 = 0, so the pass changes nothing. The
        // new presenter still takes effect because onClick reads the field at click time.
        this.presenter = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RescueOrder order = this.order;
        // 0x5 combines order (0x1) and invalidate all (0x4); either means the order texts must be
        // recomputed.
        long dirtyFlagsOrder = dirtyFlags & 0x5L;
        java.lang.String sourceCustome = null;
        java.lang.String serviceitem = null;
        java.lang.String faultAddressText = null;
        java.lang.String mileageText = null;
        java.lang.String expectFirsthalfMileage = null;
        java.lang.String faultAddress = null;
        java.lang.Long send_time = null;
        java.lang.String serial_number = null;
        long sendTimeValue = 0L;

        if (dirtyFlagsOrder != 0) {
            // With a null order the locals stay null. The two format strings are still built with
            // null arguments, and the other text views are set to null.
            if (order != null) {
                faultAddress = order.getFault_address();
                sourceCustome = order.getSourceCustome();
                serviceitem = order.getServiceitem();
                serial_number = order.getSerial_number();
                expectFirsthalfMileage = order.getExpectFirsthalfMileage();
                send_time = order.getSend_time();
            }
            // The resources come from the target views. The fault address fills nameView and the
            // expected mileage fills phoneView.
            faultAddressText = this.nameView.getResources().getString(StringIds.faultAddressFormat, faultAddress);
            mileageText = this.phoneView.getResources().getString(StringIds.mileageFormat, expectFirsthalfMileage);
            // safeUnbox turns a null send_time into 0 instead of throwing.
            sendTimeValue = safeUnbox(send_time);
        }

        // Only bit 0x4 attaches the listeners, so setOrder and setHandler leave them in place.
        if ((dirtyFlags & 0x4L) != 0) {
            this.acceptButton.setOnClickListener(callbackOne);
            this.rejectButton.setOnClickListener(callbackThree);
            this.shadowLayout.setOnClickListener(callbackTwo);
        }
        if (dirtyFlagsOrder != 0) {
            // The label receives the whole order. statusView shows the serial number, timeView the
            // service item, distanceView sourceCustome, and priceView gets the unboxed send time.
            OrderViewBindings.setPriorityLabel(this.beveLabel, order, null);
            TextViewBindingAdapter.setText(this.nameView, faultAddressText);
            TextViewBindingAdapter.setText(this.phoneView, mileageText);
            TextViewBindingAdapter.setText(this.statusView, serial_number);
            TextViewBindingAdapter.setText(this.timeView, serviceitem);
            TextViewBindingAdapter.setText(this.distanceView, sourceCustome);
            OrderViewBindings.setRelativeTimeSeconds(this.priceView, sendTimeValue);
        }
    }

    // Dispatches the ids given to the ClickHandler instances in the constructor.
    @Override
    public final void onClick(int _internalCallbackNumber, android.view.View callbackArg_0) {
        // Each case reads order and presenter when the click happens. A null presenter makes the
        // click a no-op, while a null order is passed through. Ids other than 1 to 3 do nothing.
        switch(_internalCallbackNumber) {
            case 1: {
                RescueOrder order = this.order;
                TaskViewModel presenter = this.presenter;
                if (presenter != null) {
                    presenter.setOpenDetailEvent(order);
                }
                break;
            }
            case 2: {
                RescueOrder order = this.order;
                TaskViewModel presenter = this.presenter;
                if (presenter != null) {
                    presenter.setReleaseEvent(order);
                }
                break;
            }
            case 3: {
                RescueOrder order = this.order;
                TaskViewModel presenter = this.presenter;
                if (presenter != null) {
                    presenter.setInceptEvent(order);
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): order
        flag 1 (0x2L): presenter
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
