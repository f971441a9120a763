/*
 * Binds three LiveData photo lists from an ImageListViewModel to three status texts and sends the
 * button's clicks to the view model. Change events and a new view model set bits in mDirtyFlags
 * under the object lock, and the data binding framework later calls executeBindings. That method
 * takes and clears the bits, re-subscribes to each affected LiveData, reads its current list and
 * passes it to OrderViewBindings.setCheckStatusText. Bits: 1 res list, 2 car list, 4 card list, 8
 * view model, 16 full rebind.
 */
package app.binding;

import app.res.ViewIds;
import entity.PhotoItem;
import app.callback.ClickHandler;
import app.rescue.OrderViewBindings;
import app.rescue2.ImageListViewModel;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import java.util.List;

public class DetailBinding extends DetailBaseBinding implements ClickHandler.ClickCallback {
    /**
     * Maps layout view ids to slots 5 to 17 of the array filled by mapBindings; slots 0 to 4
     * (root, the three status texts and the button) are not in this map and are found by
     * mapBindings from their tags.
     */
    public static final SparseIntArray sViewsWithIds;

    @NonNull
    public final LinearLayout rootLayout;

    /**
     * A single ClickHandler forwarding to onClick with source id 1; the same instance is attached
     * to the button on every full rebind.
     */
    @NonNull
    public final View.OnClickListener clickListener;
    /**
     * Starts at -1 so every bit counts as dirty until the constructor's invalidateAll replaces it
     * with 16.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.dividerSix, 5);
        sViewsWithIds.put(ViewIds.textThree, 6);
        sViewsWithIds.put(ViewIds.dividerOne, 7);
        sViewsWithIds.put(ViewIds.secondListView, 8);
        sViewsWithIds.put(ViewIds.group, 9);
        sViewsWithIds.put(ViewIds.dividerFour, 10);
        sViewsWithIds.put(ViewIds.textSix, 11);
        sViewsWithIds.put(ViewIds.dividerTwo, 12);
        sViewsWithIds.put(ViewIds.thirdListView, 13);
        sViewsWithIds.put(ViewIds.dividerFive, 14);
        sViewsWithIds.put(ViewIds.textTwo, 15);
        sViewsWithIds.put(ViewIds.dividerThree, 16);
        sViewsWithIds.put(ViewIds.listView, 17);
    }

    public DetailBinding(DataBindingComponent bindingComponent, View view) {
        // Asks for 18 slots, one for each index 0 to 17 that the other constructor reads.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 18, null, sViewsWithIds));
    }

    public DetailBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // Local field count 3 matches registration slots 0 (res), 1 (car) and 2 (card) used by
        // executeBindings and onFieldChange. Slot 1 becomes carStatusText, 2 resStatusText, 3
        // cardStatusText and 4 the button.
        super(bindingComponent, view, 3, (MaterialButton) objects[4], (RecyclerView) objects[17], (Group) objects[9], (View) objects[7], (View) objects[12], (android.view.View) objects[16], (RecyclerView) objects[8], (TextView) objects[3], (TextView) objects[15], (TextView) objects[6], (TextView) objects[1], (TextView) objects[2], (TextView) objects[11], (View) objects[10], (View) objects[14], (View) objects[5], (RecyclerView) objects[13]);
        // Tags are cleared on the views that were found by tag, before setRootTag records this
        // binding on the root.
        this.button.setTag(null);
        this.rootLayout = (LinearLayout) objects[0];
        this.rootLayout.setTag(null);
        this.cardStatusText.setTag(null);
        this.carStatusText.setTag(null);
        this.resStatusText.setTag(null);
        this.setRootTag(view);
        clickListener = new ClickHandler(this, 1);
        // Sets the full-rebind bit and schedules the first pass, which attaches the click listener
        // and fills all three texts.
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled = true;

        // Variable id 3 is the only one accepted; any other id returns false so the caller knows
        // it was not handled.
        if (3 == variableId) {
            setViewModel((ImageListViewModel) variable);
        } else {
            handled = false;
        }

        return handled;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 16 is part of every mask that executeBindings tests, so
            // this bit alone makes the next pass refresh everything.
            mDirtyFlags = 16L;
        }
        this.requestRebind();
    }

    /**
     * Only fieldId 0, the LiveData's own value change, marks the card bit (4); returning true lets
     * ViewDataBinding schedule a rebind, and any other fieldId returns false with no rebind.
     */
    public final boolean onChangeCardItems(MutableLiveData<List<PhotoItem>> items, int fieldId) {
        if (fieldId != 0) return false;

        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        return true;
    }

    /**
     * Same pattern as onChangeCardItems, setting bit 2 for the car list.
     */
    public final boolean onChangeCarItems(MutableLiveData<List<PhotoItem>> items, int fieldId) {
        if (fieldId != 0) return false;

        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        return true;
    }

    /**
     * Same pattern as onChangeCardItems, setting bit 1 for the res list.
     */
    public final boolean onChangeResItems(MutableLiveData<List<PhotoItem>> items, int fieldId) {
        if (fieldId != 0) return false;

        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        return true;
    }

    public void setViewModel(@Nullable ImageListViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 8 is in all three list masks, so the next pass re-reads every list from the new
            // model, or clears all three when the model is null.
            mDirtyFlags |= 8L;
        }
        // Notifies listeners of variable id 3, the same id setVariable accepts.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View clickedView) {
        // The source id is ignored; with no view model set, a click does nothing.
        ImageListViewModel imageListViewModel = this.mViewModel;
        if (imageListViewModel != null) {
            imageListViewModel.uploadPendingItems(true);
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Taking and resetting the flags under the lock means changes arriving during binding set
        // fresh bits and cause another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        List<PhotoItem> resList = null;
        List<PhotoItem> carList = null;
        List<PhotoItem> cardList = null;

        ImageListViewModel imageListViewModel = this.mViewModel;
        // Masks: 25 = 16|8|1 (res), 26 = 16|8|2 (car), 28 = 16|8|4 (card), 31 is any of them.
        // Example: after onChangeCarItems alone dirtyFlags is 2, so only the car block runs and
        // only carStatusText is updated.
        if ((31L & dirtyFlags) != 0) {
            if ((25L & dirtyFlags) != 0) {
                // With a null view model the registration in slot 0 is updated to null, dropping
                // the observer on any earlier LiveData, and resList stays null.
                LiveData<List<PhotoItem>> resItems = imageListViewModel != null ? imageListViewModel.resItems : null;
                updateLiveDataRegistration(0, resItems);
                if (resItems != null) {
                    resList = resItems.getValue();
                }
            }
            if ((26L & dirtyFlags) != 0) {
                LiveData<List<PhotoItem>> carItems = imageListViewModel != null ? imageListViewModel.carItems : null;
                updateLiveDataRegistration(1, carItems);
                if (carItems != null) {
                    carList = carItems.getValue();
                }
            }
            if ((28L & dirtyFlags) != 0) {
                LiveData<List<PhotoItem>> cardItems = imageListViewModel != null ? imageListViewModel.cardItems : null;
                updateLiveDataRegistration(2, cardItems);
                if (cardItems != null) {
                    cardList = cardItems.getValue();
                }
            }
        }
        // Only a full rebind (bit 16) attaches the click listener; setting a view model alone does
        // not touch it.
        if ((16L & dirtyFlags) != 0) {

            this.button.setOnClickListener(clickListener);
        }
        if ((28L & dirtyFlags) != 0) {

            // Receives null when the view model or the LiveData value is null.
            OrderViewBindings.setCheckStatusText(this.cardStatusText, cardList);
        }
        if ((26L & dirtyFlags) != 0) {

            OrderViewBindings.setCheckStatusText(this.carStatusText, carList);
        }
        if ((25L & dirtyFlags) != 0) {

            OrderViewBindings.setCheckStatusText(this.resStatusText, resList);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, including the initial -1 before invalidateAll runs.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that executeBindings gave to updateLiveDataRegistration;
        // unknown slots return false so no rebind is requested.
        switch (localFieldId) {
            case 0:
                return onChangeResItems((MutableLiveData<List<PhotoItem>>) object, fieldId);
            case 1:
                return onChangeCarItems((MutableLiveData<List<PhotoItem>>) object, fieldId);
            case 2:
                return onChangeCardItems((MutableLiveData<List<PhotoItem>>) object, fieldId);
        }
        return false;
    }
}
