/*
 * Binds the settings layout to a ToggleViewModel. The model's enabled LiveData is observed in slot
 * 0, and its unboxed value is passed to setYesNoText for labelFour, the only view with a bound
 * value. The other eleven views are found by id and just stored. The dirty bits from
 * onChangeViewModelEnabled, setViewModel and invalidateAll all fall inside the 0x7 mask, so any of
 * them re-reads and rewrites the label.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public class SettingsBinding extends app.binding.SettingsBaseBinding {

    // view ids mapped to their index in the bindings array
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Indices 2 to 12 come from this id table; index 1, labelFour, is found by its binding
        // tag, and index 0 is the root.
        sViewsWithIds.put(app.res.ViewIds.dividerFour, 2);
        sViewsWithIds.put(app.res.ViewIds.labelThree, 3);
        sViewsWithIds.put(app.res.ViewIds.dividerFive, 4);
        sViewsWithIds.put(app.res.ViewIds.labelTwo, 5);
        sViewsWithIds.put(app.res.ViewIds.dividerOne, 6);
        sViewsWithIds.put(app.res.ViewIds.labelOne, 7);
        sViewsWithIds.put(app.res.ViewIds.switchOne, 8);
        sViewsWithIds.put(app.res.ViewIds.dividerTwo, 9);
        sViewsWithIds.put(app.res.ViewIds.labelFive, 10);
        sViewsWithIds.put(app.res.ViewIds.switchTwo, 11);
        sViewsWithIds.put(app.res.ViewIds.dividerThree, 12);
    }
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public SettingsBinding(DataBindingComponent bindingComponent, View root) {
        // 13 slots, matching indices 0 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }
    public SettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the single observer slot used for enabled.
        super(bindingComponent, root, 1
            , (com.kyleduo.switchbutton.SwitchButton) bindings[8]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (com.kyleduo.switchbutton.SwitchButton) bindings[11]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[4]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // labelFour carries a bound value, so its binding tag is cleared like the root's.
        this.labelFour.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Writes rather than ORs, replacing the all-ones initial value with the
                // invalidateAll bit.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setViewModel((app.rescue2.ToggleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public final boolean onChangeViewModelEnabled(MutableLiveData<java.lang.Boolean> ViewModelEnabled, int fieldId) {
        // LiveData observers report fieldId 0. Only then is bit 0x1 set and true returned, so the
        // base class schedules a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public void setViewModel(app.rescue2.ToggleViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next executeBindings register the new model's LiveData and rewrite
            // the label.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEnabled((MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelEnabledUnboxed = false;
        java.lang.Boolean viewModelEnabledValue = null;
        LiveData<java.lang.Boolean> viewModelEnabled = null;
        app.rescue2.ToggleViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x7L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.enabled
                        viewModelEnabled = viewModel.enabled;
                    }
                    // Passing null when no model is set removes the observer from any earlier
                    // model's LiveData.
                    updateLiveDataRegistration(0, viewModelEnabled);

                    // safeUnbox turns a missing LiveData or a null value into false, so
                    // setYesNoText receives false in that case.
                    if (viewModelEnabled != null) {
                        // read viewModel.enabled.getValue()
                        viewModelEnabledValue = viewModelEnabled.getValue();
                    }

                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.enabled.getValue())
                        viewModelEnabledUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEnabledValue);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Uses the same 0x7 mask as the read block, so the label is written only when
            // viewModelEnabledUnboxed was freshly computed.
            app.rescue.OrderViewBindings.setYesNoText(this.labelFour, viewModelEnabledUnboxed);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.enabled
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
