/*
 * Binds nameInput two ways to the remark LiveData of an OrderRemarkViewModel. executeBindings
 * reads remark, registers it as local field 0 and writes its text into nameInput, while
 * nameAttrChanged copies user edits back into remark. __dirtyVersion uses bit 1 for a remark
 * change, bit 2 for a new view model and bit 4 for a full rebind. The other views are only mapped
 * and are never updated here.
 */
package app.binding;

import app.res.ViewIds;
import app.rescue2.OrderRemarkViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;

import android.util.SparseIntArray;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

public class SignatureLayoutBinding extends SignatureBinding {

    /**
     * Slots 2 to 11 are found by id through this map; slot 0 is the root scroll view and slot 1 is
     * nameInput.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public SignatureLayoutBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 12, null, viewIds));
    }

    /**
     * Runs on text changes once executeBindings has installed it; a null view model or a null
     * remark LiveData makes it do nothing.
     */
    public InverseBindingListener nameAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(nameInput);
            OrderRemarkViewModel viewModel = SignatureLayoutBinding.this.viewModel;

            if (viewModel != null) {
                MutableLiveData<String> remark = viewModel.remark;
                if (remark != null) {
                    remark.setValue(textString);
                }
            }
        }
    };
    /**
     * The initial -1 sets every bit until the constructor's invalidateAll sets it to 4.
     */
    public long __dirtyVersion = -1L;

    /**
     * Sets the VM for the Binding.
     */
    public void setViewModel(OrderRemarkViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 2 falls inside mask 7, so the next pass re-reads remark from the new model and
            // re-registers it, which drops the observer on the old model's remark.
            __dirtyVersion |= 2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = false;
        switch (variableId) {
            case 3:
                setViewModel((OrderRemarkViewModel) value);
                variableSet = true;
                break;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeRemark((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0, a whole-value LiveData change, sets bit 1 and asks for a rebind.
     */
    public final boolean onChangeRemark(MutableLiveData<String> liveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    __dirtyVersion |= 1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = __dirtyVersion;
            __dirtyVersion = 0;
        }
        MutableLiveData<String> remark = null;
        String remarkD = null;

        OrderRemarkViewModel viewModel = this.viewModel;

        // Mask 7 covers a remark change, a new view model and a full rebind. Example: typing sets
        // remark, which marks bit 1; 1 & 7 is non-zero, so the text is read back and passed to
        // setText, which leaves the field alone when the text is unchanged.
        if ((dirtyFlags & 7) != 0) {

            if (viewModel != null) {
                // read viewModel.remark
                remark = viewModel.remark;
            }
            updateLiveDataRegistration(0, remark);

            if (remark != null) {
                // read viewModel.remark.getValue()
                remarkD = remark.getValue();
            }
        }
        if ((dirtyFlags & 7) != 0) {

            TextViewBindingAdapter.setText(this.nameInput, remarkD);
        }
        // Bit 4 only comes from invalidateAll, so the watcher is attached on full rebinds and not
        // on each remark change.
        if ((dirtyFlags & 4) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.nameInput, null, null, null, nameAttrChanged);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (__dirtyVersion != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces pending bits with 4, which mask 7 also matches, so one pass both refreshes
            // the text and installs the watcher.
            __dirtyVersion = 4;
        }
        requestRebind();
    }

    public SignatureLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares one observed field, remark; the slot casts must match viewIds and the array
        // filled by mapBindings.
        super(bindingComponent, root, 1
                , (com.google.android.material.button.MaterialButton) bindings[11], (android.widget.TextView) bindings[8], (android.widget.EditText) bindings[1], (android.widget.ImageView) bindings[6], (androidx.recyclerview.widget.RecyclerView) bindings[9], (com.lihang.ShadowLayout) bindings[5]
                , (com.github.gcacace.signaturepad.views.SignaturePad) bindings[7], (android.widget.TextView) bindings[10], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4], (android.view.View) bindings[2]);
        this.nameInput.setTag(null);
        this.rootScrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        setRootTag(root);
        // Called after rootScrollView is assigned, so the first pass runs with every final field
        // set.
        invalidateAll();
    }
    public final NestedScrollView rootScrollView;

    static {
        viewIds.put(ViewIds.divider, 2);
        viewIds.put(ViewIds.headerText, 3);
        viewIds.put(ViewIds.countText, 4);
        viewIds.put(ViewIds.shadowContainer, 5);
        viewIds.put(ViewIds.avatarImage, 6);
        viewIds.put(ViewIds.signaturePad, 7);
        viewIds.put(ViewIds.titleText, 8);
        viewIds.put(ViewIds.itemList, 9);
        viewIds.put(ViewIds.labelText, 10);
        viewIds.put(ViewIds.submitButton, 11);
    }
}
