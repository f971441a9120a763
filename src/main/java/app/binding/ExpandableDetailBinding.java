/*
 * Shows the current order's getDataSource and getSourceCustome values, an expandable text holding
 * firstPhotoName, and a submit button that calls the view model's submitPhotos. Two LiveData
 * fields of the PhotoUploadViewModel are watched. When either changes, onFieldChange sets that
 * field's dirty bit, and executeBindings rereads only the views that depend on it. Setting the
 * view model sets its own bit, which rereads and re-registers both LiveData fields. The submit
 * listener is attached only on a full bind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.photo.PhotoUploadViewModel;
import com.google.android.material.button.MaterialButton;
import com.lihang.ShadowLayout;
import com.midedex.yuantong.model.RescueOrder;
import com.midedex.yuantong.widget.ExpandableTextView;

import app.callback.ClickHandler;
import app.res.ViewIds;

public class ExpandableDetailBinding extends BaseDetailBinding implements ClickHandler.ClickCallback {
    /**
     * Maps the id-only views to array slots 5 to 10; slots 0 to 4 come from tagged views.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final View.OnClickListener clickListener;
    // views
    
    public final ConstraintLayout mboundView0;
    
    public final ExpandableTextView mboundView3;

    static {
        sViewsWithIds.put(ViewIds.divider, 5);
        sViewsWithIds.put(ViewIds.cardView, 6);
        sViewsWithIds.put(ViewIds.priceView, 7);
        sViewsWithIds.put(ViewIds.timeView, 8);
        sViewsWithIds.put(ViewIds.statusView, 9);
        sViewsWithIds.put(ViewIds.recyclerView, 10);
    }

    public ExpandableDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }
    public ExpandableDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observed local fields: slot 0 is vm.firstPhotoName and slot 1 is vm.currentOrder. Slot
        // 2 becomes titleView and slot 1 becomes subtitleView, and these receive the data source
        // and source customer respectively.
        super(bindingComponent, root, 2
            , (MaterialButton) bindings[4]
            , (ShadowLayout) bindings[6]
            , (RecyclerView) bindings[10]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[7]
            , (TextView) bindings[9]
            , (TextView) bindings[8]
            , (View) bindings[5]
            );
        // setTag(null) is called only for the views with bound expressions, not for the id-only
        // ones.
        this.submitButton.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (ExpandableTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    /**
     * Handles local field 1. fieldId 0 is a change of the whole LiveData value, which sets bit 0x2
     * and asks for a rebind by returning true. Any other fieldId is ignored.
     */
    private boolean onChangeOrder(MutableLiveData<RescueOrder> Order, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 3 maps to a variable. Any other id returns false and leaves the binding
        // unchanged.
        if (3 == variableId) {
            setViewModel((PhotoUploadViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void invalidateAll() {
        synchronized(this) {
            // 0x8 makes both masks 0xd and 0xe match and also attaches the submit listener, so one
            // call rebinds every view.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the slots used in updateLiveDataRegistration. An id with no case
        // returns false, which requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeDescription((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeOrder((MutableLiveData<RescueOrder>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeDescription(MutableLiveData<String> Description, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public void setViewModel(PhotoUploadViewModel Viewmodel) {
        this.vm = Viewmodel;
        synchronized(this) {
            // Bit 0x4 is in both 0xd and 0xe, so a new view model rereads both LiveData fields and
            // moves both registrations to it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // viewmodel
        PhotoUploadViewModel viewmodel = vm;
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;



        // vm is read at click time, not when the listener was attached. With no view model set,
        // the click does nothing.
        viewmodelJavaLangObjectNull = (viewmodel) != (null);
        if (viewmodelJavaLangObjectNull) {




            viewmodel.submitPhotos(callbackArg_0);
        }
    }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCurrentOrderGetSourceCustome = null;
        java.lang.String viewmodelDescriptionGetValue = null;
        java.lang.String viewModelCurrentOrderGetDataSource = null;
        RescueOrder viewModelCurrentOrderGetValue = null;
        MutableLiveData<com.midedex.yuantong.model.RescueOrder> viewModelCurrentOrder = null;
        MutableLiveData<java.lang.String> viewmodelDescription = null;
        PhotoUploadViewModel vm = this.vm;

        if ((dirtyFlags & 0xfL) != 0) {


            // Worked case: a firstPhotoName change sets 0x1. 0x1 & 0xd is 1 and 0x1 & 0xe is 0, so
            // only the expandable text is refreshed.
            if ((dirtyFlags & 0xdL) != 0) {


                    if (vm != null) {
                        // read vm.firstPhotoName
                        viewmodelDescription = vm.firstPhotoName;
                    }

                    // Registering null when vm is null drops any earlier observer on slot 0, so an
                    // old view model's LiveData no longer triggers rebinds.
                    updateLiveDataRegistration(0, viewmodelDescription);


                    if (viewmodelDescription != null) {
                        // read vm.firstPhotoName.getValue()
                        viewmodelDescriptionGetValue = viewmodelDescription.getValue();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {


                    if (vm != null) {
                        // read vm.currentOrder
                        viewModelCurrentOrder = vm.currentOrder;
                    }

                    updateLiveDataRegistration(1, viewModelCurrentOrder);


                    if (viewModelCurrentOrder != null) {
                        // read vm.currentOrder.getValue()
                        viewModelCurrentOrderGetValue = viewModelCurrentOrder.getValue();
                    }


                    // With no view model, no LiveData or a null order value, both strings stay
                    // null, and the title and subtitle are set to null.
                    if (viewModelCurrentOrderGetValue != null) {
                        // read vm.currentOrder.getValue().getSourceCustome()
                        viewModelCurrentOrderGetSourceCustome = viewModelCurrentOrderGetValue.getSourceCustome();
                        // read vm.currentOrder.getValue().getDataSource()
                        viewModelCurrentOrderGetDataSource = viewModelCurrentOrderGetValue.getDataSource();
                    }
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Runs only on a full bind, since clicks read vm later anyway.
            this.submitButton.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.mboundView3, viewmodelDescriptionGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            TextViewBindingAdapter.setText(this.titleView, viewModelCurrentOrderGetDataSource);
            TextViewBindingAdapter.setText(this.subtitleView, viewModelCurrentOrderGetSourceCustome);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.firstPhotoName
        flag 1 (0x2L): vm.currentOrder
        flag 2 (0x4L): vm
        flag 3 (0x8L): all
    flag mapping end*/
}
