/*
 * Binds one MarkTypeItem to an icon, a checked text and a shadow layout, and shows it as checked
 * when the presenter's currentMark LiveData holds an equal item. Setters and LiveData
 * notifications set dirtyFlags bits and request a rebind. executeBindings takes and clears those
 * bits, updates only the affected views, and attaches the click listener on a full rebind. A click
 * goes through ClickHandler back into onClick, which hands the current item to the presenter's
 * selectMark.
 */
package app.binding;

import app.callback.ClickHandler;
import app.rescue.OrderViewBindings;
import app.rescue2.OrderRemarkViewModel;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lihang.ShadowLayout;
import com.midedex.yuantong.ui.WorkOrderMarFragment.MarkTypeItem;

public class WorkOrderItemBindingImpl extends WorkOrderItemBinding implements ClickHandler.ClickCallback {

    public static final SparseIntArray sViewsWithIds;

    static {

        sViewsWithIds = null;

    }

    public final ConstraintLayout rootLayout;
    public final ImageView iconImage;
    public final AppCompatCheckedTextView checkedText;
    public final View.OnClickListener clickListener;

    // 0x1: current mark LiveData, 0x2: item, 0x4: presenter, 0x8: initial bind
    public long dirtyFlags = -1;

    public WorkOrderItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // sViewsWithIds is null, so all four slots come from tags. The constructor reads 0 as the
        // root, 1 as the shadow layout, 2 as the icon and 3 as the checked text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    public WorkOrderItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // One local field slot is reserved for the observed currentMark LiveData.
        super(bindingComponent, root, 1
                , (ShadowLayout) bindings[1]
                );

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconImage = (ImageView) bindings[2];
        this.iconImage.setTag(null);
        this.checkedText = (AppCompatCheckedTextView) bindings[3];
        this.checkedText.setTag(null);
        this.shadowLayout.setTag(null);

        setRootTag(root);
        // Assigned before invalidateAll so the final field is set before any pass attaches it.
        // Callback id 1 is what onClick receives.
        this.clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Exactly 8 is the initial-bind bit. It falls inside the 0xa and 0xf masks, and it is
            // the only bit that attaches the click listener.
            dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onItemChanged((MutableLiveData<MarkTypeItem>) object, fieldId);
        }
        return false;
    }
    public final boolean onItemChanged(MutableLiveData<MarkTypeItem> LiveData, int fieldId) {
        // Only field id 0, a change of the whole value, marks the current-mark bit.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 1 and 3 map to item and presenter; other ids return false.
        if (1 == variableId) {
            setItem((MarkTypeItem) variable);
        }
        else if (3 == variableId) {
            setPresenter((OrderRemarkViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable MarkTypeItem Item) {
        this.mItem = Item;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setPresenter(@Nullable OrderRemarkViewModel Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock lets changes made during the pass schedule a new
            // pass rather than being dropped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.midedex.yuantong.ui.WorkOrderMarFragment.MarkTypeItem item = mItem;
        int itemTextResId = 0;
        com.midedex.yuantong.ui.WorkOrderMarFragment.MarkTypeItem viewModelCurrentMarkGetValue = null;
        int itemIconResId = 0;
        app.rescue2.OrderRemarkViewModel presenter = mPresenter;
        boolean viewModelCurrentMarkGetValueEquals = false;

        if ((dirtyFlags & 0xfL) != 0) {


            // Example: after setItem alone, dirtyFlags is 0x2, so the icon and name resources are
            // read here and applied below. A currentMark change alone (0x1) skips both the read
            // and the apply.
            if ((dirtyFlags & 0xaL) != 0) {

                    if (item != null) {
                        // read item.iconResId
                        itemIconResId = item.iconRes;
                        // read item.nameRes (the mark's name; textRes is a drawable)
                        itemTextResId = item.nameRes;
                    }
            }
            // read presenter.currentMark
            LiveData<com.midedex.yuantong.ui.WorkOrderMarFragment.MarkTypeItem> presenterCurrentMark = null;
            if (presenter != null) {
                // read presenter.currentMark
                presenterCurrentMark = presenter.currentMark;
            }
            // Re-registering on each pass moves the observer to the current presenter's LiveData,
            // or removes it when the presenter is null.
            updateLiveDataRegistration(0, presenterCurrentMark);
            if (presenterCurrentMark != null) {
                // read presenter.currentMark.getValue()
                viewModelCurrentMarkGetValue = presenterCurrentMark.getValue();
            }

            // With no current mark the result stays false, so the item is shown unchecked.
            // Otherwise the mark's equals decides, not reference identity.
            if (viewModelCurrentMarkGetValue != null) {
                // read presenter.currentMark.getValue().equals(item)
                viewModelCurrentMarkGetValueEquals = viewModelCurrentMarkGetValue.equals(item);
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {

            OrderViewBindings.setImageResourceId(this.iconImage, itemIconResId);
            OrderViewBindings.setTextRes(this.checkedText, itemTextResId);
        }
        if ((dirtyFlags & 0xfL) != 0) {

            this.checkedText.setChecked(viewModelCurrentMarkGetValueEquals);
            OrderViewBindings.setSelectedFlag(this.shadowLayout, viewModelCurrentMarkGetValueEquals);
        }
        // The listener is attached once per full rebind. It reads mPresenter and mItem only at
        // click time, so later setter calls need no reattachment.
        if ((dirtyFlags & 0x8L) != 0) {

            this.shadowLayout.setOnClickListener(this.clickListener);
        }
    }
    // Click callback: selects this item's mark on the presenter
    @Override
    public final void onClick(int callbackId, android.view.View callbackArg_0) {
        // callbackId is not checked, because this binding creates only one ClickHandler.
        app.rescue2.OrderRemarkViewModel presenter = null;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        presenter = mPresenter;
        com.midedex.yuantong.ui.WorkOrderMarFragment.MarkTypeItem item = mItem;


        presenterJavaLangObjectNull = (presenter) != (null);
        // A null presenter makes the click do nothing; a null item is still passed on to
        // selectMark.
        if (presenterJavaLangObjectNull) {




            presenter.selectMark(item);
        }
    }
}
