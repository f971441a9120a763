/*
 * Binds a fee entry form to a FeeViewModel in both directions. Seven EditTexts show the text of
 * seven MutableLiveData<String> fields of the view model, and text typed into them is written back
 * into those same fields. Observer callbacks and setViewModel only set bits in dirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the lock and refreshes
 * only the edits whose bits are set. Only a pass carrying the 0x100 bit, which invalidateAll sets
 * at the end of the constructor, attaches the text watchers and the submit button's listener; taps
 * then reach onClick, which hands the view to viewModel.submit.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.rescue2.FeeViewModel;
import app.callback.ClickHandler;
import app.res.ViewIds;

/**
 * Implements ClickHandler.ClickCallback so the binding itself can be handed to the ClickHandler
 * built in the constructor; onClick at the end is that callback.
 */
public class EditFormBinding extends BaseBinding implements ClickHandler.ClickCallback {

    /**
     * Maps layout view ids of the labels and dividers to slots 9 to 31 of the 32-entry array that
     * mapBindings fills. The constructor casts each of those slots and passes it to the super
     * constructor, so a slot number here and the index used there must stay equal.
     */
    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    static {
        // Slots 9 to 31 are covered with no gaps and no repeats. A view missing from this map
        // would leave its slot null, and that null would pass through the cast to the super
        // constructor.
        VIEW_ID_MAP.put(ViewIds.feeLabel9, 9);
        VIEW_ID_MAP.put(ViewIds.feeDivider10, 10);
        VIEW_ID_MAP.put(ViewIds.feeLabel11, 11);
        VIEW_ID_MAP.put(ViewIds.feeDivider12, 12);
        VIEW_ID_MAP.put(ViewIds.feeLabel13, 13);
        VIEW_ID_MAP.put(ViewIds.feeDivider14, 14);
        VIEW_ID_MAP.put(ViewIds.feeLabel15, 15);
        VIEW_ID_MAP.put(ViewIds.feeDivider16, 16);
        VIEW_ID_MAP.put(ViewIds.feeDivider17, 17);
        VIEW_ID_MAP.put(ViewIds.feeLabel18, 18);
        VIEW_ID_MAP.put(ViewIds.feeDivider19, 19);
        VIEW_ID_MAP.put(ViewIds.feeLabel20, 20);
        VIEW_ID_MAP.put(ViewIds.feeDivider21, 21);
        VIEW_ID_MAP.put(ViewIds.feeLabel22, 22);
        VIEW_ID_MAP.put(ViewIds.feeDivider23, 23);
        VIEW_ID_MAP.put(ViewIds.feeLabel24, 24);
        VIEW_ID_MAP.put(ViewIds.feeDivider25, 25);
        VIEW_ID_MAP.put(ViewIds.feeDivider26, 26);
        VIEW_ID_MAP.put(ViewIds.feeLabel27, 27);
        VIEW_ID_MAP.put(ViewIds.feeDivider28, 28);
        VIEW_ID_MAP.put(ViewIds.feeLabel29, 29);
        VIEW_ID_MAP.put(ViewIds.feeDivider30, 30);
        VIEW_ID_MAP.put(ViewIds.feeDivider31, 31);
    }
    // views
    public final ConstraintLayout rootLayout;
    /**
     * Built once in the constructor and attached to submitButton only during a pass with the 0x100
     * bit set.
     */
    public final android.view.View.OnClickListener clickListener;
    // dirty flags: 0x1..0x40 observed fields, 0x80 viewModel, 0x100 full rebind
    public long dirtyFlags = -1L;
    // listeners
    public androidx.databinding.InverseBindingListener backKmEditandroidTextAttrChanged
            = new androidx.databinding.InverseBindingListener() {
        // Runs when the backKm edit's text changes, once setTextWatcher has attached this listener
        // during a full rebind. It copies the text into viewModel.backKm. If there is no view
        // model, or that field is null, the typed text is dropped and the view model keeps its old
        // value.
        @Override
        public void onChange() {
            // Inverse of viewModel.backKm.getValue()
            String backKmEditValue = TextViewBindingAdapter.getTextString(backKmEdit);
            // viewModel.backKm.getValue()
            //         is viewModel.backKm.setValue((backKmEditValue))
            androidx.lifecycle.MutableLiveData<String> viewModelBackKm = null;
            // Read once into a local so a setViewModel call cannot swap the model between the null
            // check and the use.
            FeeViewModel viewModel = EditFormBinding.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.backKm
                viewModelBackKm = viewModel.backKm;
                // viewModel.backKm != null
                boolean viewModelBackKmJavaLangObjectNull = false;
                // viewModel.backKm != null
                viewModelBackKmJavaLangObjectNull = (viewModelBackKm) != (null);
                if (viewModelBackKmJavaLangObjectNull) {
                    // If the binding is observing this LiveData (registration slot 3 in
                    // executeBindings), setValue sets bit 0x8 through onFieldChange and a rebind
                    // follows. That rebind writes the same text back to the edit, which
                    // TextViewBindingAdapter.setText leaves alone when it already matches, so
                    // typing does not loop.
                    viewModelBackKm.setValue(((String) (backKmEditValue)));
                }
            }
        }
    };
    public androidx.databinding.InverseBindingListener extraFeeEditandroidTextAttrChanged
            = new androidx.databinding.InverseBindingListener() {
        // Same path as the backKm listener, writing the extraFee edit's text into
        // viewModel.extraFee, which is registration slot 4 (bit 0x10) in executeBindings.
        @Override
        public void onChange() {
            // Inverse of viewModel.extraFee.getValue()
            String extraFeeEditValue = TextViewBindingAdapter.getTextString(extraFeeEdit);
            // viewModel.extraFee.getValue()
            //         is viewModel.extraFee.setValue((extraFeeEditValue))
            androidx.lifecycle.MutableLiveData<String> viewModelExtraFee = null;
            FeeViewModel viewModel = EditFormBinding.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.extraFee
                viewModelExtraFee = viewModel.extraFee;
                // viewModel.extraFee != null
                boolean viewModelExtraFeeJavaLangObjectNull = false;
                // viewModel.extraFee != null
                viewModelExtraFeeJavaLangObjectNull = (viewModelExtraFee) != (null);
                if (viewModelExtraFeeJavaLangObjectNull) {
                    viewModelExtraFee.setValue(((String) (extraFeeEditValue)));
                }
            }
        }
    };
    /**
     * Same path as the backKm listener, writing the gokm edit's text into viewModel.gokm, which is
     * registration slot 0 (bit 0x1) in executeBindings.
     */
    public androidx.databinding.InverseBindingListener gokmEditandroidTextAttrChanged
            = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.gokm.getValue()
            String gokmEditValue = TextViewBindingAdapter.getTextString(gokmEdit);
            // viewModel.gokm.getValue()
            //         is viewModel.gokm.setValue((gokmEditValue))
            androidx.lifecycle.MutableLiveData<String> viewModelGokm = null;
            FeeViewModel viewModel = EditFormBinding.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.gokm
                viewModelGokm = viewModel.gokm;
                // viewModel.gokm != null
                boolean viewModelGokmJavaLangObjectNull = false;
                // viewModel.gokm != null
                viewModelGokmJavaLangObjectNull = (viewModelGokm) != (null);
                if (viewModelGokmJavaLangObjectNull) {
                    viewModelGokm.setValue(((String) (gokmEditValue)));
                }
            }
        }
    };
    /**
     * Same path as the backKm listener, writing the parkingFee edit's text into
     * viewModel.parkingFee, which is registration slot 2 (bit 0x4).
     */
    public androidx.databinding.InverseBindingListener parkingFeeEditandroidTextAttrChanged
            = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.parkingFee.getValue()
            String parkingFeeEditValue = TextViewBindingAdapter.getTextString(parkingFeeEdit);
            // viewModel.parkingFee.getValue()
            //         is viewModel.parkingFee.setValue((parkingFeeEditValue))
            androidx.lifecycle.MutableLiveData<String> viewModelParkingFee = null;
            FeeViewModel viewModel = EditFormBinding.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.parkingFee
                viewModelParkingFee = viewModel.parkingFee;
                // viewModel.parkingFee != null
                boolean viewModelParkingFeeJavaLangObjectNull = false;
                // viewModel.parkingFee != null
                viewModelParkingFeeJavaLangObjectNull = (viewModelParkingFee) != (null);
                if (viewModelParkingFeeJavaLangObjectNull) {
                    viewModelParkingFee.setValue(((String) (parkingFeeEditValue)));
                }
            }
        }
    };
    /**
     * Same path as the backKm listener, writing the passFee edit's text into viewModel.passFee,
     * which is registration slot 5 (bit 0x20).
     */
    public androidx.databinding.InverseBindingListener passFeeEditandroidTextAttrChanged
            = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.passFee.getValue()
            String passFeeEditValue = TextViewBindingAdapter.getTextString(passFeeEdit);
            // viewModel.passFee.getValue()
            //         is viewModel.passFee.setValue((passFeeEditValue))
            androidx.lifecycle.MutableLiveData<String> viewModelPassFee = null;
            FeeViewModel viewModel = EditFormBinding.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.passFee
                viewModelPassFee = viewModel.passFee;
                // viewModel.passFee != null
                boolean viewModelPassFeeJavaLangObjectNull = false;
                // viewModel.passFee != null
                viewModelPassFeeJavaLangObjectNull = (viewModelPassFee) != (null);
                if (viewModelPassFeeJavaLangObjectNull) {
                    viewModelPassFee.setValue(((String) (passFeeEditValue)));
                }
            }
        }
    };
    /**
     * Same path as the backKm listener, writing the wheelsNum edit's text into
     * viewModel.wheelsNum, which is registration slot 1 (bit 0x2).
     */
    public androidx.databinding.InverseBindingListener wheelsNumEditandroidTextAttrChanged
            = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.wheelsNum.getValue()
            String wheelsNumEditValue = TextViewBindingAdapter.getTextString(wheelsNumEdit);
            // viewModel.wheelsNum.getValue()
            //         is viewModel.wheelsNum.setValue((wheelsNumEditValue))
            androidx.lifecycle.MutableLiveData<String> viewModelWheelsNum = null;
            FeeViewModel viewModel = EditFormBinding.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.wheelsNum
                viewModelWheelsNum = viewModel.wheelsNum;
                // viewModel.wheelsNum != null
                boolean viewModelWheelsNumJavaLangObjectNull = false;
                // viewModel.wheelsNum != null
                viewModelWheelsNumJavaLangObjectNull = (viewModelWheelsNum) != (null);
                if (viewModelWheelsNumJavaLangObjectNull) {
                    viewModelWheelsNum.setValue(((String) (wheelsNumEditValue)));
                }
            }
        }
    };
    /**
     * Same path as the backKm listener, writing the workKm edit's text into viewModel.workKm,
     * which is registration slot 6 (bit 0x40).
     */
    public androidx.databinding.InverseBindingListener workKmEditandroidTextAttrChanged
            = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.workKm.getValue()
            String workKmEditValue = TextViewBindingAdapter.getTextString(workKmEdit);
            // viewModel.workKm.getValue()
            //         is viewModel.workKm.setValue((workKmEditValue))
            androidx.lifecycle.MutableLiveData<String> viewModelWorkKm = null;
            FeeViewModel viewModel = EditFormBinding.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.workKm
                viewModelWorkKm = viewModel.workKm;
                // viewModel.workKm != null
                boolean viewModelWorkKmJavaLangObjectNull = false;
                // viewModel.workKm != null
                viewModelWorkKmJavaLangObjectNull = (viewModelWorkKm) != (null);
                if (viewModelWorkKmJavaLangObjectNull) {
                    viewModelWorkKm.setValue(((String) (workKmEditValue)));
                }
            }
        }
    };

    /**
     * Used when only the root view is known. mapBindings collects 32 views into an array, placing
     * the labels and dividers by VIEW_ID_MAP, and that array goes to the other constructor.
     */
    public EditFormBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, null, VIEW_ID_MAP));
    }
    public EditFormBinding(DataBindingComponent bindingComponent, View root,
                          Object[] bindings) {
        // The 7 matches the seven LiveData registration slots, 0 to 6, that executeBindings uses.
        // Slots 1 to 7 must hold EditTexts and slot 8 a MaterialButton, and the remaining slots
        // are cast as listed. A view of another type in a slot makes its cast throw
        // ClassCastException.
        super(bindingComponent, root, 7
                , (android.widget.EditText) bindings[3]
                , (android.widget.EditText) bindings[7]
                , (android.widget.EditText) bindings[1]
                , (android.widget.EditText) bindings[5]
                , (android.widget.EditText) bindings[4]
                , (android.widget.EditText) bindings[6]
                , (android.widget.EditText) bindings[2]
                , (android.view.View) bindings[10]
                , (android.view.View) bindings[12]
                , (android.view.View) bindings[14]
                , (android.view.View) bindings[16]
                , (android.view.View) bindings[28]
                , (android.view.View) bindings[30]
                , (android.view.View) bindings[19]
                , (android.view.View) bindings[21]
                , (android.view.View) bindings[23]
                , (android.view.View) bindings[25]
                , (com.google.android.material.button.MaterialButton) bindings[8]
                , (android.view.View) bindings[26]
                , (android.view.View) bindings[17]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[29]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[24]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[27]
                , (android.view.View) bindings[31]
        );
        // Clears the tags on the seven edits, the button and, below, the root once they are held
        // in fields. setRootTag then ties the root view to this binding.
        this.backKmEdit.setTag(null);
        this.extraFeeEdit.setTag(null);
        this.gokmEdit.setTag(null);
        this.parkingFeeEdit.setTag(null);
        this.passFeeEdit.setTag(null);
        this.wheelsNumEdit.setTag(null);
        this.workKmEdit.setTag(null);
        this.submitButton.setTag(null);
        // initialize root.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new ClickHandler(this, 1);
        // dirtyFlags starts at -1, every bit set. invalidateAll narrows it to 0x100, which still
        // passes every mask in executeBindings, and requests the first rebind, so the edits are
        // filled and the listeners attached.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs, because 0x100 is part of every field mask and also opens the
     * watcher block, so any narrower pending bits add nothing to the pass.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
                dirtyFlags = 0x100L;
        }
        // Called after the lock is released. The pass it schedules reads whatever flags are set by
        // then.
        requestRebind();
    }

    /**
     * Any bit counts, including the 0x100 left by the constructor. The result stays true until
     * executeBindings takes the flags and stores 0.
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

    /**
     * localFieldId is the registration slot whose LiveData changed, numbered as in
     * executeBindings: 0 gokm, 1 wheelsNum, 2 parkingFee, 3 backKm, 4 extraFee, 5 passFee and 6
     * workKm. The handler for slot n sets bit 1<<n. A true result makes the data binding base
     * request a rebind; an unknown slot returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 sets 0x1, which executeBindings tests with mask 0x181 to refresh the gokm
                // edit.
                return onChangeNameText((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeWheelsNumText((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onChangePhoneText((MutableLiveData<String>) object, fieldId);
            case 3 :
                return onChangeNoteText((MutableLiveData<String>) object, fieldId);
            case 4 :
                return onChangeRemarkText((MutableLiveData<String>) object, fieldId);
            case 5 :
                return onChangeAddressText((MutableLiveData<String>) object, fieldId);
            case 6 :
                return onChangeCodeText((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 stands for a change to the whole value. Any other id returns false, so no rebind
     * is requested, and the LiveData argument is never read.
     */
    public final boolean onChangeNameText(MutableLiveData<String> NameText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x2, the bit that the wheelsNum mask 0x182 tests.
     */
    public final boolean onChangeWheelsNumText(MutableLiveData<String> WheelsNumText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x4, the bit that the parkingFee mask 0x184 tests.
     */
    public final boolean onChangePhoneText(MutableLiveData<String> PhoneText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x8, the bit that the backKm mask 0x188 tests.
     */
    public final boolean onChangeNoteText(MutableLiveData<String> NoteText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x10, the bit that the extraFee mask 0x190 tests.
     */
    public final boolean onChangeRemarkText(MutableLiveData<String> RemarkText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x20, the bit that the passFee mask 0x1a0 tests.
     */
    public final boolean onChangeAddressText(MutableLiveData<String> AddressText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x40, the bit that the workKm mask 0x1c0 tests.
     */
    public final boolean onChangeCodeText(MutableLiveData<String> CodeText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets 0x80, which is part of every field mask from 0x181 to 0x1c0. The next pass therefore
     * re-reads all seven fields and moves each registration slot to the new model's LiveData. With
     * a null model, every edit gets null text and every slot is registered with null. 0x100 is not
     * set, so the watchers and click listener stay as attached.
     */
    public void setViewModel(FeeViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x80L;
        }
        // 3 is the viewModel id also tested in setVariable. This tells property listeners on this
        // binding that the variable changed.
        notifyPropertyChanged(3);
        // Only schedules the pass; the edits keep their old text until executeBindings runs.
        super.requestRebind();
    }
    /**
     * Any id other than 3 returns false and changes nothing. A value that is not a FeeViewModel,
     * passed with id 3, throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 3 is the binding id of the viewModel variable
        if (3 == variableId) {
            setViewModel((FeeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Worked example: viewModel.backKm changes, slot 3 sets 0x8, and in this pass 0x8 & 0x1ff and
     * 0x8 & 0x188 are both nonzero. So only backKm is read, re-registered and written to its edit,
     * while the other six edits and the listeners are left untouched.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking the flags and zeroing them in one locked step means a change that arrives
            // during this pass sets fresh bits and requests another pass instead of being wiped
            // out.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // One snapshot of the model is used for the whole pass, even if setViewModel runs
        // meanwhile; that call sets 0x80 again for the next pass.
        FeeViewModel viewModel = this.viewModel;
        java.lang.String gokmText = null;
        java.lang.String wheelsNumText = null;
        java.lang.String parkingFeeText = null;
        java.lang.String backKmText = null;
        java.lang.String extraFeeText = null;
        java.lang.String passFeeText = null;
        java.lang.String workKmText = null;

        // 0x1ff is the union of all nine bits. Each inner mask is one field bit plus 0x80 and
        // 0x100, so a field is re-read when its own LiveData changed, when the model was replaced,
        // or on a full rebind.
        if ((dirtyFlags & 0x1ffL) != 0) {
                if((dirtyFlags & 0x181L) != 0) {
                        // read viewModel.gokm
                        LiveData<java.lang.String> viewModelGokm = (viewModel != null) ? viewModel.gokm : null;
                        // Re-registering each time the field is read keeps slot 0 on the current
                        // model's LiveData, or on null when there is no model.
                        updateLiveDataRegistration(0, viewModelGokm);
                        // read viewModel.gokm.getValue()
                        gokmText = (viewModelGokm != null) ? viewModelGokm.getValue() : null;
                }
                if((dirtyFlags & 0x182L) != 0) {
                        // read viewModel.wheelsNum
                        LiveData<java.lang.String> viewModelWheelsNum = (viewModel != null) ? viewModel.wheelsNum : null;
                        updateLiveDataRegistration(1, viewModelWheelsNum);
                        // read viewModel.wheelsNum.getValue()
                        wheelsNumText = (viewModelWheelsNum != null) ? viewModelWheelsNum.getValue() : null;
                }
                if((dirtyFlags & 0x184L) != 0) {
                        // read viewModel.parkingFee
                        LiveData<java.lang.String> viewModelParkingFee = (viewModel != null) ? viewModel.parkingFee : null;
                        updateLiveDataRegistration(2, viewModelParkingFee);
                        // read viewModel.parkingFee.getValue()
                        parkingFeeText = (viewModelParkingFee != null) ? viewModelParkingFee.getValue() : null;
                }
                if((dirtyFlags & 0x188L) != 0) {
                        // read viewModel.backKm
                        LiveData<java.lang.String> viewModelBackKm = (viewModel != null) ? viewModel.backKm : null;
                        updateLiveDataRegistration(3, viewModelBackKm);
                        // read viewModel.backKm.getValue()
                        backKmText = (viewModelBackKm != null) ? viewModelBackKm.getValue() : null;
                }
                if((dirtyFlags & 0x190L) != 0) {
                        // read viewModel.extraFee
                        LiveData<java.lang.String> viewModelExtraFee = (viewModel != null) ? viewModel.extraFee : null;
                        updateLiveDataRegistration(4, viewModelExtraFee);
                        // read viewModel.extraFee.getValue()
                        extraFeeText = (viewModelExtraFee != null) ? viewModelExtraFee.getValue() : null;
                }
                if((dirtyFlags & 0x1a0L) != 0) {
                        // read viewModel.passFee
                        LiveData<java.lang.String> viewModelPassFee = (viewModel != null) ? viewModel.passFee : null;
                        updateLiveDataRegistration(5, viewModelPassFee);
                        // read viewModel.passFee.getValue()
                        passFeeText = (viewModelPassFee != null) ? viewModelPassFee.getValue() : null;
                }
                if((dirtyFlags & 0x1c0L) != 0) {
                        // read viewModel.workKm
                        LiveData<java.lang.String> viewModelWorkKm = (viewModel != null) ? viewModel.workKm : null;
                        updateLiveDataRegistration(6, viewModelWorkKm);
                        // read viewModel.workKm.getValue()
                        workKmText = (viewModelWorkKm != null) ? viewModelWorkKm.getValue() : null;
                }
        }
        // Uses the same mask as the backKm read, so the edit is written only when backKmText was
        // really computed in this pass rather than left at its null default.
        if ((dirtyFlags & 0x188L) != 0) {
            TextViewBindingAdapter.setText(this.backKmEdit, backKmText);
        }
        // Only a full rebind attaches the seven watchers and the click listener. A model swap does
        // not need to reattach them, because each listener reads this.viewModel at the moment it
        // fires.
        if ((dirtyFlags & 0x100L) != 0) {
            // Passing null for the before, on and after callbacks leaves only the inverse
            // listener, whose onChange copies the text into the view model.
            TextViewBindingAdapter.setTextWatcher(this.backKmEdit, null, null, null, backKmEditandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.extraFeeEdit, null, null, null, extraFeeEditandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.gokmEdit, null, null, null, gokmEditandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.parkingFeeEdit, null, null, null, parkingFeeEditandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.passFeeEdit, null, null, null, passFeeEditandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.wheelsNumEdit, null, null, null, wheelsNumEditandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.workKmEdit, null, null, null, workKmEditandroidTextAttrChanged);
            // Attached in the same full-rebind block, so the button has no listener from this
            // binding until the first pass runs.
            this.submitButton.setOnClickListener(clickListener);
        }
        // Same mask as the extraFee read, 0x190, so stale null text is never written.
        if ((dirtyFlags & 0x190L) != 0) {
            TextViewBindingAdapter.setText(this.extraFeeEdit, extraFeeText);
        }
        // Same mask as the gokm read, 0x181.
        if ((dirtyFlags & 0x181L) != 0) {
            TextViewBindingAdapter.setText(this.gokmEdit, gokmText);
        }
        // Same mask as the parkingFee read, 0x184.
        if ((dirtyFlags & 0x184L) != 0) {
            TextViewBindingAdapter.setText(this.parkingFeeEdit, parkingFeeText);
        }
        // Same mask as the passFee read, 0x1a0.
        if ((dirtyFlags & 0x1a0L) != 0) {
            TextViewBindingAdapter.setText(this.passFeeEdit, passFeeText);
        }
        // Same mask as the wheelsNum read, 0x182.
        if ((dirtyFlags & 0x182L) != 0) {
            TextViewBindingAdapter.setText(this.wheelsNumEdit, wheelsNumText);
        }
        // Same mask as the workKm read, 0x1c0.
        if ((dirtyFlags & 0x1c0L) != 0) {
            TextViewBindingAdapter.setText(this.workKmEdit, workKmText);
        }
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        FeeViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;


        // sourceId is never checked, so every call goes the same way. Without a view model the tap
        // does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            // The tapped view is passed to submit unchanged.
            viewModel.submit(callbackArg_0);
        }
    }
}
