/*
 * Keeps a text input and the view model's vin LiveData in step both ways and sends submit-button
 * clicks to the view model's submit. executeBindings writes vin's value into the input and
 * registers vin as local field 0. Typing runs textCallback, which writes the text back into vin;
 * that change sets bit 0x1 and schedules another bind. The text watcher and the click listener are
 * attached only on a full bind, and both read handler when they fire.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;

import app.callback.ClickHandler;
import app.res.ViewIds;
import app.rescue2.OrderSubmitViewModel;

/**
 * Binds the VIN input and the submit button to an OrderSubmitViewModel. The views listed in
 * sViewsWithIds have ids but no bound expressions.
 */
public class FormPageBinding extends EditTextBinding implements ClickHandler.ClickCallback {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final View.OnClickListener clickListener;
    /**
     * Created during field initialization, before the constructor body runs invalidateAll, and
     * attached only by executeBindings.
     */
    public InverseBindingListener textCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // On a text change this copies the input into vm.vin. It does nothing while the
            // view model or its vin is null.
            String textValue = TextViewBindingAdapter.getTextString(inputText);
            OrderSubmitViewModel vm = handler;
            if (vm != null) {
                MutableLiveData<String> vin = vm.vin;
                if (vin != null) vin.setValue(textValue);
            }
        }
    };
    // views
    
    public final ConstraintLayout mboundView0;
    
    public final MaterialButton mboundView2;

    static {
        sViewsWithIds.put(ViewIds.divider, 3);
        sViewsWithIds.put(ViewIds.labelText, 4);
        sViewsWithIds.put(ViewIds.inputBackground, 5);
        sViewsWithIds.put(ViewIds.bottomBar, 6);
    }

    public FormPageBinding(DataBindingComponent bindingComponent, View root) {
        // 7 array slots: 0 to 2 come from tagged views, and 3 to 6 come from the ids in
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    public FormPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed local fields. Slot 0 is handler.vin, which onFieldChange routes to
        // onChangeText.
        super(bindingComponent, root, 1
            , (EditText) bindings[1]
            , (View) bindings[5]
            , (TextView) bindings[4]
            , (View) bindings[3]
            , (View) bindings[6]
            );
        // bindings[1] becomes inputText and slot 2 the submit button. Slots 3 to 6 go to the base
        // class without their tags being cleared.
        this.inputText.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (MaterialButton) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new ClickHandler(this, 1);
        // This replaces the all-ones start value with 0x4 alone. Since 0x7 includes 0x4, the first
        // executeBindings() still reads remark and attaches the callbacks.
        invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 3 is accepted; any other id returns false.
        if (3 == variableId) {
            setViewModel((OrderSubmitViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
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
        // Because default returns false for every id besides 0, a change in an unknown slot never
        // triggers a rebind.
        switch (localFieldId) {
            default: return false;
            case 0 :
                return onChangeText((MutableLiveData<String>) object, fieldId);
        }
    }
    public final boolean onChangeText(MutableLiveData<String> Text, int fieldId) {
        // fieldId 0 is a whole-value change of vin. It sets 0x1 and returns true, so the binding
        // schedules a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public void setViewModel(OrderSubmitViewModel ViewModel) {
        this.handler = ViewModel;
        synchronized(this) {
            // Bit 0x2 falls inside 0x7, so a new view model rereads vin and moves the slot 0
            // registration to the new LiveData.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        OrderSubmitViewModel viewModel = handler;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // A click with no view model set is dropped.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.submit();
        }
    }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String handlerRemarkGetValue = null;
        OrderSubmitViewModel viewModel = handler;
        MutableLiveData<java.lang.String> handlerRemark = null;

        if ((dirtyFlags & 0x7L) != 0) {



                    if (viewModel != null) {
                        // read handler.vin
                        handlerRemark = viewModel.vin;
                    }



                    // When the view model or its vin is null, this registers null, which removes
                    // the previous observer on slot 0.
                    updateLiveDataRegistration(0, handlerRemark);


                    if (handlerRemark != null) {
                        // read handler.vin.getValue()
                        handlerRemarkGetValue = handlerRemark.getValue();
                    }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Worked loop: typing sets vin, and vin's change sets 0x1. 0x1 & 0x7 is nonzero, so
            // this line runs again with the same text. TextViewBindingAdapter.setText leaves the
            // view untouched when the text is unchanged, which keeps the cursor in place and stops
            // the loop.
            TextViewBindingAdapter.setText(this.inputText, handlerRemarkGetValue);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached once. The watcher needs no re-attach when the view model changes, because
            // textCallback reads handler on every change.
            TextViewBindingAdapter.setTextWatcher(this.inputText, null, null, null, textCallback);
            this.mboundView2.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler.vin
        flag 1 (0x2L): handler
        flag 2 (0x4L): all
    flag mapping end*/
}
