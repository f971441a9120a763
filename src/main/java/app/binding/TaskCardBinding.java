/*
 * Fills a task card from a RescueOrder and opens the order's detail on tap. setOrder, setPresenter
 * and invalidateAll set dirty bits and ask for a rebind. executeBindings takes the bits under the
 * lock, reads the order's fields once and hands them to TextViewBindingAdapter and the
 * OrderViewBindings helpers. The presenter is never read while binding, only in onClick through
 * the single listener on the card root, so a presenter change schedules a pass that updates
 * nothing.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.lihang.ShadowLayout;
import com.midedex.yuantong.model.RescueOrder;
import com.midedex.yuantong.widget.BeveLabelView;

import app.callback.ClickHandler;
import app.res.ViewIds;
import app.rescue.OrderViewBindings;
import app.rescue2.TaskViewModel;

/**
 * Binds a RescueOrder to a ShadowLayout card. Tapping the card passes the order to
 * TaskViewModel.setOpenDetailEvent.
 */
public class TaskCardBinding extends BaseOrderBinding implements ClickHandler.ClickCallback {
    /**
     * Maps each view that has only an id to its slot in the bindings array, so mapBindings can
     * place it there.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * A single ClickHandler with callback id 1; onClick ignores the id because this is the only
     * listener.
     */
    public final View.OnClickListener clickListener;
    // views
    
    public final ShadowLayout mboundView0;
    
    /**
     * The card's priority label in slot 10, filled by OrderViewBindings.setPriorityLabel.
     */
    public final BeveLabelView mboundView10;

    static {
        // Slots 11 to 14 hold views with ids but no bound expressions. The constructor reads them
        // at these indices.
        sViewsWithIds.put(ViewIds.receiverView, 11);
        sViewsWithIds.put(ViewIds.remarkView, 12);
        sViewsWithIds.put(ViewIds.orderNoView, 13);
        sViewsWithIds.put(ViewIds.orderDivider, 14);
    }

    public TaskCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 15 is the size of the bindings array, slots 0 through 14.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }
    public TaskCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow BaseOrderBinding's parameter order. For example, dateView comes
        // from slot 9 and faultView from slot 1.
        super(bindingComponent, root, 0
            , (View) bindings[14]
            , (TextView) bindings[13]
            , (TextView) bindings[9]
            , (TextView) bindings[6]
            , (TextView) bindings[11]
            , (TextView) bindings[8]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[7]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[12]
            );
        this.mboundView0 = (ShadowLayout) bindings[0];
        // Each view's binding tag is cleared once mapBindings has placed the view in the array.
        this.mboundView0.setTag(null);
        this.mboundView10 = (BeveLabelView) bindings[10];
        this.mboundView10.setTag(null);
        this.dateView.setTag(null);
        this.senderView.setTag(null);
        this.serialView.setTag(null);
        this.serviceView.setTag(null);
        this.faultView.setTag(null);
        this.destView.setTag(null);
        this.stateView.setTag(null);
        this.addressView.setTag(null);
        this.phoneView.setTag(null);
        // Attaches this binding to the root so it can be found from that view.
        setRootTag(root);
        // listeners
        clickListener = new ClickHandler(this, 1);
        // This sets 0x4 only. 0x5 includes it, so the first pass binds the order fields together
        // with the click listener.
        invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids 1 and 3 are the only variables; the setters below pass the same ids to
        // notifyPropertyChanged.
        if (1 == variableId) {
            setOrder((RescueOrder) variable);
        }
        else if (3 == variableId) {
            setPresenter((TaskViewModel) variable);
        }
        else {
            variableSet = false;
        }
            // false tells the caller this layout has no variable with that id.
            return variableSet;
    }

    public void invalidateAll() {
        synchronized(this) {
            // Overwrites the flags with 0x4; both the 0x4 and the 0x5 masks match it, so nothing
            // from earlier bits is lost.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the lock because the setters update the flags inside the same monitor.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed local fields (the count is 0). Only setOrder, setPresenter and
        // invalidateAll mark this binding dirty.
        return false;
    }

    /**
     * Stores the order first and then sets 0x1, so the pass it requests reads the new order; a
     * null order clears the text views.
     */
    public void setOrder(RescueOrder Order) {
        this.order = Order;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Sets 0x2, which neither mask in executeBindings tests. For example, after setPresenter alone
     * the flags are 0x2; 0x2 & 0x5 and 0x2 & 0x4 are both 0, so no view changes.
     */
    public void setPresenter(TaskViewModel Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * The presenter and the order are read at tap time, so the listener set once on the card
     * always acts on the latest ones.
     */
    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // presenter
        TaskViewModel presenter = this.presenter;
        // order
        RescueOrder order = this.order;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;



        presenterJavaLangObjectNull = (presenter) != (null);
        // Only a null presenter stops the call. The order may be null.
        if (presenterJavaLangObjectNull) {




            presenter.setOpenDetailEvent(order);
        }
    }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock lets a setter that runs during the pass set new bits
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String orderGetDest_address = null;
        java.lang.String orderGetSerial_number = null;
        java.lang.String orderGetFault_address = null;
        java.lang.String orderGetCurrent_state = null;
        java.lang.String orderGetSourceCustome = null;
        java.lang.Long orderGetSend_time = null;
        // safeUnbox turns a null send_time into 0, so destView is given 0 instead of the binding
        // failing on unboxing.
        long orderReadSend_timeLong0 = 0l;
        java.lang.String orderGetServiceitem = null;
        // Read once into a local so every view in this pass shows the same order.
        RescueOrder order = this.order;

        // 0x5 means order or all. A presenter change alone rebinds nothing, because the presenter
        // is read only on click.
        if ((dirtyFlags & 0x5L) != 0) {


                // With a null order, every field stays null, send_time included. The views are
                // still updated below.
                if (order != null) {
                    // read order.dest_address
                    orderGetDest_address = order.getDest_address();
                    // read order.serial_number
                    orderGetSerial_number = order.getSerial_number();
                    // read order.fault_address
                    orderGetFault_address = order.getFault_address();
                    // read order.current_state
                    orderGetCurrent_state = order.getCurrent_state();
                    // read order.sourceCustome
                    orderGetSourceCustome = order.getSourceCustome();
                    // read order.send_time
                    orderGetSend_time = order.getSend_time();
                    // read order.serviceitem
                    orderGetServiceitem = order.getServiceitem();
                }


                // read ViewDataBinding.safeUnbox(order.send_time)
                orderReadSend_timeLong0 = ViewDataBinding.safeUnbox(orderGetSend_time);
        }
        // Only a full invalidate attaches the listener. For example, setOrder then setPresenter
        // before a pass leaves 0x3; 0x3 & 0x5 is 0x1, so the fields rebind, while 0x3 & 0x4 is 0
        // and the listener is left as it is.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // dateView shows current_state, faultView shows sourceCustome, destView shows
            // send_time, stateView shows plan mileage, addressView shows dest_address and
            // phoneView shows fault_address.
            OrderViewBindings.setPriorityLabel(this.mboundView10, order, null);
            OrderViewBindings.setStatusLabel(this.dateView, orderGetCurrent_state);
            // setReturnCarText and setPlanMileage are given the whole order, which may be null,
            // rather than a single field.
            OrderViewBindings.setReturnCarText(this.senderView, order);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.serialView, orderGetSerial_number);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.serviceView, orderGetServiceitem);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.faultView, orderGetSourceCustome);
            // send_time arrives here only after passing through ViewDataBinding.safeUnbox, even when it is
            // null.
            OrderViewBindings.setRelativeTimeSeconds(this.destView, orderReadSend_timeLong0);
            OrderViewBindings.setPlanMileage(this.stateView, order);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addressView, orderGetDest_address);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneView, orderGetFault_address);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): order
        flag 1 (0x2L): presenter
        flag 2 (0x4L): all
    flag mapping end*/
}
