/*
 * Binds an OrderDetailViewModel to a form of check boxes, a text field, three image slots and
 * grouped sections. Eleven LiveData fields of the view model are each observed under a local field
 * id from 0 to 10. A change sets the matching bit in __dirtyVersion, a new view model sets bit
 * 2048 and invalidateAll sets bit 4096. executeBindings then reads only the fields whose own bit,
 * or one of the two shared bits, is set, and pushes those values into the views. Edits in the text
 * field flow back into viewModel.extra, and two icon click listeners go through onClick to the
 * view model's clear methods.
 */
package app.binding;

import app.callback.ClickHandler;
import app.res.StringIds;
import app.res.ViewIds;
import app.rescue.OrderViewBindings;
import app.rescue2.OrderDetailViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.adapter.BooleanBindingAdapter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;

public class SettingsFormBinding extends FormBaseBinding implements ClickHandler.ClickCallback {

    /**
     * Slots 20 to 33 are found by view id through this map; the array constructor casts the mapped
     * array by these same indices.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public SettingsFormBinding(DataBindingComponent bindingComponent, View view) {
        // 34 slots cover indices 0 to 33, which the array constructor reads.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 34, null, viewIds));
    }

    /**
     * Inverse half of the two-way text binding: it reads the current text of editText and stores
     * it in viewModel.extra, and does nothing when the view model or that LiveData is null.
     * Storing the text marks bit 16 through the field observer, so executeBindings writes the same
     * text back; TextViewBindingAdapter.setText skips the write when the text equals what is
     * already shown.
     */
    public InverseBindingListener textAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(editText);
            OrderDetailViewModel viewModel = mViewModel;

            if (viewModel != null) {
                MutableLiveData<String> extra = viewModel.extra;
                if (extra != null) {
                    extra.setValue(textString);
                }
            }
        }
    };
    /**
     * Bits 0 to 10 follow the observed LiveData fields, 2048 means the view model was replaced and
     * 4096 means a full rebind. The initial -1 has every bit set until the constructor's
     * invalidateAll narrows it to 4096.
     */
    public long __dirtyVersion = -1L;
    public final NestedScrollView mboundView0;
    public final ImageView backIcon;
    public final ImageView nextIcon;
    /**
     * Click listeners are built once in the constructor and attached in the full-rebind pass;
     * mCallback2 goes on backIcon and mCallback3 on nextIcon.
     */
    public final View.OnClickListener mCallback3;
    public final View.OnClickListener mCallback2;

    /**
     * Sets the VM for the Binding.
     */
    public void setViewModel(OrderDetailViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 2048 is part of every section mask in executeBindings, so after a new view model
            // is set, the next pass re-reads and re-registers all eleven fields.
            __dirtyVersion |= 2048L;
        }
        // Property id 3 is the same id that setVariable accepts for the view model.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = false;
        switch (variableId) {
            case 3:
                setViewModel((OrderDetailViewModel) value);
                variableSet = true;
                break;
        }
        return variableSet;
    }

    /**
     * Dispatches by local field id, which is the index each LiveData was registered under in
     * executeBindings: 0 daytime, 1 optionOne, 2 customerSign, 3 showButton, 4 extra, 5 optionTwo,
     * 6 jcrSign, 7 jsSign, 8 editable, 9 readonly, 10 statusCode. A true result makes
     * ViewDataBinding request a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeFlagB((MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeFlagA((MutableLiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeTitle((MutableLiveData<String>) object, fieldId);
            case 3:
                return onChangeFlagF((MutableLiveData<Boolean>) object, fieldId);
            case 4:
                return onChangeLabel((MutableLiveData<String>) object, fieldId);
            case 5:
                return onChangeFlagC((MutableLiveData<Boolean>) object, fieldId);
            case 6:
                return onChangeHint((MutableLiveData<String>) object, fieldId);
            case 7:
                return onChangeSubtitle((MutableLiveData<String>) object, fieldId);
            case 8:
                return onChangeFlagD((MutableLiveData<Boolean>) object, fieldId);
            case 9:
                return onChangeFlagE((MutableLiveData<Boolean>) object, fieldId);
            case 10:
                return onChangeCount((MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }

    /**
     * Handles local field 0, daytime. Only fieldId 0, the whole-value change a LiveData reports,
     * sets bit 1; any other id returns false, so no rebind is requested. The ten methods below
     * follow the same pattern with bits 2 through 1024.
     */
    public final boolean onChangeFlagB(MutableLiveData<Boolean> liveData, int fieldId) {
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

    public final boolean onChangeFlagA(MutableLiveData<Boolean> liveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    __dirtyVersion |= 2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Sets bit 4 for local field 2, which executeBindings registers as the customerSign LiveData.
     */
    public final boolean onChangeTitle(MutableLiveData<String> liveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    __dirtyVersion |= 4L;
                }
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeFlagF(MutableLiveData<Boolean> liveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    __dirtyVersion |= 8L;
                }
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeLabel(MutableLiveData<String> liveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    __dirtyVersion |= 16L;
                }
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeFlagC(MutableLiveData<Boolean> liveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    __dirtyVersion |= 32L;
                }
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeHint(MutableLiveData<String> liveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    __dirtyVersion |= 64L;
                }
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeSubtitle(MutableLiveData<String> liveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    __dirtyVersion |= 128L;
                }
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeFlagD(MutableLiveData<Boolean> liveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    __dirtyVersion |= 256L;
                }
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeFlagE(MutableLiveData<Boolean> liveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    __dirtyVersion |= 512L;
                }
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeCount(MutableLiveData<Integer> liveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    __dirtyVersion |= 1024L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The dirty bits are copied and cleared under the lock, so a change flagged on another
        // thread during this pass is kept for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = __dirtyVersion;
            __dirtyVersion = 0;
        }
        // The locals default to null, false or 0. When a section is skipped, its value is not
        // read, and the view update further down is skipped by the same mask.
        MutableLiveData<Boolean> daytime = null;
        Boolean daytimeValue = null;
        boolean daytimeD = false;
        boolean daytimeD0 = false;
        MutableLiveData<Boolean> optionOne = null;
        Boolean optionOneValue = null;
        boolean optionOneD = false;
        boolean optionOneD0 = false;
        MutableLiveData<String> reason = null;
        String reasonD = null;
        MutableLiveData<Boolean> showButton = null;
        Boolean showButtonD = null;
        MutableLiveData<String> extra = null;
        String extraD = null;
        MutableLiveData<Boolean> optionTwo = null;
        Boolean optionTwoValue = null;
        boolean optionTwoD = false;
        boolean optionTwoD0 = false;
        MutableLiveData<String> solution = null;
        String solutionD = null;
        MutableLiveData<String> remark = null;
        String remarkD = null;
        MutableLiveData<Boolean> editable = null;
        Boolean editableD = null;
        MutableLiveData<Boolean> readonly = null;
        Boolean readonlyD = null;
        MutableLiveData<Integer> statusCode = null;
        Integer statusCodeValue = null;
        int statusCodeD = 0;

        OrderDetailViewModel viewModel = mViewModel;

        // 0x1801 is bits 4096, 2048 and 1, so daytime is re-read on a full rebind, a new view
        // model or a daytime change. Example: setting daytime marks bit 1, 0x1801 & 1 is non-zero,
        // so this block and the checkTwo/checkFive update run, while unrelated sections stay
        // skipped.
        if ((dirtyFlags & 0x1801L) != 0) {

            if (viewModel != null) {
                // read viewModel.daytime
                daytime = viewModel.daytime;
            }
            // Registers daytime as local field 0 and replaces any LiveData held earlier in that
            // slot; when the view model is null, null is passed and the slot observes nothing.
            updateLiveDataRegistration(0, daytime);

            if (daytime != null) {
                // read viewModel.daytime.getValue()
                daytimeValue = daytime.getValue();
            }

            // safeUnbox turns a null value into false, so a missing view model or an unset
            // LiveData unchecks checkTwo and checks checkFive. The negation is kept separately so
            // the two paired check boxes receive opposite states.
            daytimeD = ViewDataBinding.safeUnbox(daytimeValue);
            // read !(viewModel.daytime.getValue())
            daytimeD0 = ViewDataBinding.safeUnbox(!daytimeD);
        }
        if ((dirtyFlags & 0x1802L) != 0) {

            if (viewModel != null) {
                // read viewModel.optionOne
                optionOne = viewModel.optionOne;
            }
            updateLiveDataRegistration(1, optionOne);

            if (optionOne != null) {
                // read viewModel.optionOne.getValue()
                optionOneValue = optionOne.getValue();
            }

            optionOneD = ViewDataBinding.safeUnbox(optionOneValue);
            // read !(viewModel.optionOne.getValue())
            optionOneD0 = ViewDataBinding.safeUnbox(!optionOneD);
        }
        // Reads viewModel.customerSign into reason and reasonD under local field 2; the value
        // feeds avatarImage and hintText below.
        if ((dirtyFlags & 0x1804L) != 0) {

            if (viewModel != null) {
                // read viewModel.customerSign
                reason = viewModel.customerSign;
            }
            updateLiveDataRegistration(2, reason);

            if (reason != null) {
                // read viewModel.customerSign.getValue()
                reasonD = reason.getValue();
            }
        }
        if ((dirtyFlags & 0x1808L) != 0) {

            if (viewModel != null) {
                // read viewModel.showButton
                showButton = viewModel.showButton;
            }
            updateLiveDataRegistration(3, showButton);

            if (showButton != null) {
                // read viewModel.showButton.getValue()
                showButtonD = showButton.getValue();
            }
        }
        if ((dirtyFlags & 0x1810L) != 0) {

            if (viewModel != null) {
                // read viewModel.extra
                extra = viewModel.extra;
            }
            updateLiveDataRegistration(4, extra);

            if (extra != null) {
                // read viewModel.extra.getValue()
                extraD = extra.getValue();
            }
        }
        if ((dirtyFlags & 0x1820L) != 0) {

            if (viewModel != null) {
                // read viewModel.optionTwo
                optionTwo = viewModel.optionTwo;
            }
            updateLiveDataRegistration(5, optionTwo);

            if (optionTwo != null) {
                // read viewModel.optionTwo.getValue()
                optionTwoValue = optionTwo.getValue();
            }

            optionTwoD = ViewDataBinding.safeUnbox(optionTwoValue);
            // read !(viewModel.optionTwo.getValue())
            optionTwoD0 = ViewDataBinding.safeUnbox(!optionTwoD);
        }
        // Reads jcrSign into solution and solutionD under local field 6; it drives avatarImageTwo,
        // backIcon and backText below.
        if ((dirtyFlags & 0x1840L) != 0) {

            if (viewModel != null) {
                // read viewModel.jcrSign
                solution = viewModel.jcrSign;
            }
            updateLiveDataRegistration(6, solution);

            if (solution != null) {
                // read viewModel.jcrSign.getValue()
                solutionD = solution.getValue();
            }
        }
        // Reads jsSign into remark and remarkD under local field 7; it drives avatarImageThree,
        // nextIcon and nextText below.
        if ((dirtyFlags & 0x1880L) != 0) {

            if (viewModel != null) {
                // read viewModel.jsSign
                remark = viewModel.jsSign;
            }
            updateLiveDataRegistration(7, remark);

            if (remark != null) {
                // read viewModel.jsSign.getValue()
                remarkD = remark.getValue();
            }
        }
        if ((dirtyFlags & 0x1900L) != 0) {

            if (viewModel != null) {
                // read viewModel.editable
                editable = viewModel.editable;
            }
            updateLiveDataRegistration(8, editable);

            if (editable != null) {
                // read viewModel.editable.getValue()
                editableD = editable.getValue();
            }
        }
        if ((dirtyFlags & 0x1a00L) != 0) {

            if (viewModel != null) {
                // read viewModel.readonly
                readonly = viewModel.readonly;
            }
            updateLiveDataRegistration(9, readonly);

            if (readonly != null) {
                // read viewModel.readonly.getValue()
                readonlyD = readonly.getValue();
            }
        }
        // statusCode is unboxed to 0 when null and handed to setTextRes for the button.
        if ((dirtyFlags & 0x1c00L) != 0) {

            if (viewModel != null) {
                // read viewModel.statusCode
                statusCode = viewModel.statusCode;
            }
            updateLiveDataRegistration(10, statusCode);

            if (statusCode != null) {
                // read viewModel.statusCode.getValue()
                statusCodeValue = statusCode.getValue();
            }

            statusCodeD = ViewDataBinding.safeUnbox(statusCodeValue);
        }
        // The reading phase ends here. Each view is updated under the same mask that gated its
        // value, so a view is touched only when its source may have changed.
        if ((dirtyFlags & 0x1c00L) != 0) {

            OrderViewBindings.setTextRes(this.button, statusCodeD);
        }
        if ((dirtyFlags & 0x1900L) != 0) {

            // editableD, readonlyD and showButtonD stay boxed, so a null value reaches
            // BooleanBindingAdapter.setVisible as null.
            BooleanBindingAdapter.setVisible(this.groupFirst, editableD);
        }
        if ((dirtyFlags & 0x1810L) != 0) {

            TextViewBindingAdapter.setText(this.editText, extraD);
        }
        // Bit 4096 is only present after invalidateAll, so the text watcher, click listeners and
        // HTML texts are installed on full rebinds, not on every field change.
        if ((dirtyFlags & 0x1000L) != 0) {

            // Hooks textAttrChanged so user edits of editText are pushed into viewModel.extra.
            TextViewBindingAdapter.setTextWatcher(this.editText, null, null, null, this.textAttrChanged);
            this.backIcon.setOnClickListener(mCallback2);
            this.nextIcon.setOnClickListener(mCallback3);
            OrderViewBindings.setHtmlText(this.hintText, this.hintText.getResources().getString(StringIds.imageHint));
            OrderViewBindings.setHtmlText(this.backText, this.backText.getResources().getString(StringIds.imageHint));
            OrderViewBindings.setHtmlText(this.nextText, this.nextText.getResources().getString(StringIds.imageHint));
        }
        if ((dirtyFlags & 0x1804L) != 0) {

            // customerSign feeds both the round image and the visibility helper for hintText, so
            // both refresh together.
            app.rescue.OrderViewBindings.loadCircleImage(this.avatarImage, reasonD);
            app.rescue.OrderViewBindings.setVisibleIfEmpty(this.hintText, reasonD);
        }
        if ((dirtyFlags & 0x1840L) != 0) {

            app.rescue.OrderViewBindings.loadCircleImage(this.avatarImageTwo, solutionD);
            app.rescue.OrderViewBindings.setVisibleIfNotEmpty(this.backIcon, solutionD);
            app.rescue.OrderViewBindings.setVisibleIfEmpty(this.backText, solutionD);
        }
        if ((dirtyFlags & 0x1880L) != 0) {

            app.rescue.OrderViewBindings.loadCircleImage(this.avatarImageThree, remarkD);
            app.rescue.OrderViewBindings.setVisibleIfNotEmpty(this.nextIcon, remarkD);
            app.rescue.OrderViewBindings.setVisibleIfEmpty(this.nextText, remarkD);
        }
        if ((dirtyFlags & 0x1a00L) != 0) {

            BooleanBindingAdapter.setVisible(this.groupSecond, readonlyD);
        }
        if ((dirtyFlags & 0x1808L) != 0) {

            BooleanBindingAdapter.setVisible(this.groupThird, showButtonD);
        }
        // checkOne follows optionOne and checkThree its negation; daytime pairs checkTwo with
        // checkFive in the same way, and optionTwo pairs checkFour with checkSix.
        if ((dirtyFlags & 0x1802L) != 0) {

            this.checkOne.setChecked(optionOneD);
            this.checkThree.setChecked(optionOneD0);
        }
        if ((dirtyFlags & 0x1801L) != 0) {

            this.checkTwo.setChecked(daytimeD);
            this.checkFive.setChecked(daytimeD0);
        }
        if ((dirtyFlags & 0x1820L) != 0) {

            this.checkFour.setChecked(optionTwoD);
            this.checkSix.setChecked(optionTwoD0);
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
            // 4096 replaces every pending bit. Because each section mask includes 0x1000, the next
            // pass re-reads all eleven fields and also installs the listeners.
            __dirtyVersion = 4096;
        }
        requestRebind();
    }

    @Override
    public final void onClick(int callbackId, View view) {
        // callbackId 1 belongs to mCallback2 on backIcon and clears jcrSign; callbackId 2 belongs
        // to mCallback3 on nextIcon and clears jsSign. The view model is read once into a local,
        // and a click with no view model set does nothing.
        switch (callbackId) {
            case 1: {
                OrderDetailViewModel viewModel = mViewModel;

                if (viewModel != null) {
                    viewModel.clearJcrSign();
                }
                break;
            }
            case 2: {
                OrderDetailViewModel viewModel = mViewModel;

                if (viewModel != null) {
                    viewModel.clearJsSign();
                }
                break;
            }
        }
    }

    /**
     * Passes 11 as the observed-field count, matching local field ids 0 to 10, and casts the
     * mapped slots into the superclass views. The slot indices must agree with viewIds and with
     * the array filled by mapBindings, or a cast fails.
     */
    public SettingsFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 11
                , (Barrier) bindings[33], (MaterialButton) bindings[16], (Group) bindings[17], (ConstraintLayout) bindings[27], (EditText) bindings[15], (ImageView) bindings[8]
                , (ImageView) bindings[10], (ImageView) bindings[13], (Group) bindings[18], (ConstraintLayout) bindings[29], (Group) bindings[19], (ConstraintLayout) bindings[31], (View) bindings[22], (AppCompatCheckedTextView) bindings[3]
                , (AppCompatCheckedTextView) bindings[1], (AppCompatCheckedTextView) bindings[4], (AppCompatCheckedTextView) bindings[6], (AppCompatCheckedTextView) bindings[2], (AppCompatCheckedTextView) bindings[5], (TextView) bindings[24], (TextView) bindings[25]
                , (TextView) bindings[26], (TextView) bindings[7], (TextView) bindings[23], (TextView) bindings[21], (TextView) bindings[28], (TextView) bindings[9], (TextView) bindings[30], (TextView) bindings[12]
                , (TextView) bindings[32], (View) bindings[20]);
        // Each view driven by the binding has its tag reset to null once its slot has been taken.
        this.button.setTag(null);
        this.groupFirst.setTag(null);
        this.editText.setTag(null);
        this.avatarImage.setTag(null);
        this.avatarImageTwo.setTag(null);
        this.avatarImageThree.setTag(null);
        this.groupSecond.setTag(null);
        this.groupThird.setTag(null);
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.backIcon = (ImageView) bindings[11];
        this.backIcon.setTag(null);
        this.nextIcon = (ImageView) bindings[14];
        this.nextIcon.setTag(null);
        this.checkOne.setTag(null);
        this.checkTwo.setTag(null);
        this.checkThree.setTag(null);
        this.checkFour.setTag(null);
        this.checkFive.setTag(null);
        this.checkSix.setTag(null);
        this.hintText.setTag(null);
        this.backText.setTag(null);
        this.nextText.setTag(null);
        // Attaches this binding to the root view so it can be looked up from there.
        setRootTag(root);
        // ClickHandler receives this binding and an id; ids 2 and 1 match the onClick cases that
        // clear jsSign and jcrSign.
        mCallback3 = new ClickHandler(this, 2);
        mCallback2 = new ClickHandler(this, 1);
        // Runs last, so the first pass sees every view and listener already assigned.
        invalidateAll();
    }

    static {
        // Slots 20 to 33 are located by view id through these entries; lower slots have no entry
        // here.
        viewIds.put(ViewIds.divider, 20);
        viewIds.put(ViewIds.headerText, 21);
        viewIds.put(ViewIds.lineView, 22);
        viewIds.put(ViewIds.optionTitle, 23);
        viewIds.put(ViewIds.optionTextOne, 24);
        viewIds.put(ViewIds.optionTextTwo, 25);
        viewIds.put(ViewIds.optionTextThree, 26);
        viewIds.put(ViewIds.imageLayoutOne, 27);
        viewIds.put(ViewIds.imageTitleOne, 28);
        viewIds.put(ViewIds.imageLayoutTwo, 29);
        viewIds.put(ViewIds.imageTitleTwo, 30);
        viewIds.put(ViewIds.imageLayoutThree, 31);
        viewIds.put(ViewIds.imageTitleThree, 32);
        viewIds.put(ViewIds.barrier, 33);
    }
}
