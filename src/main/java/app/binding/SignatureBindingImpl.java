/*
 * Binds the agreement layout, whose root is a RotateLayout, onto the AgreementBinding fields.
 * setViewModel and the observed agreementRequired LiveData set dirtyFlags bits and request a
 * rebind. executeBindings takes and clears those bits, re-reads the flag and applies visibility;
 * only the full-rebind bit also loads the HTML description. The LiveData is watched in local field
 * slot 0, matching the single case in onFieldChange.
 */
package app.binding;

import app.binding.adapter.BooleanBindingAdapter;
import app.res.StringIds;
import app.res.ViewIds;
import app.rescue.OrderViewBindings;
import app.rescue2.OrderFlagViewModel;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.android.material.button.MaterialButton;
import com.midedex.yuantong.widget.RotateLayout;

/**
 * Binds the agreement layout. The agree check box and description text follow the view model's
 * agreementRequired, and the description also gets its HTML text on a full rebind.
 */
public class SignatureBindingImpl extends AgreementBinding  {

    /**
     * Views with no binding expression are found by id. These four entries place the header,
     * caption, pad and button at binding indices 3 to 6.
     */
    public static final SparseIntArray sViewsWithIds;

    static {

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.signatureHeader, 3);
        sViewsWithIds.put(ViewIds.signatureCaption, 4);
        sViewsWithIds.put(ViewIds.signaturePad, 5);
        sViewsWithIds.put(ViewIds.signatureButton, 6);

    }

    public final RotateLayout rotateLayout;

    // 0x1: view model flag, 0x2: view model, 0x4: static text
    public long dirtyFlags = -1;

    public SignatureBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills seven slots. Index 0 is the rotate layout root, indices 1 and 2 hold
        // the tagged text and check box that carry expressions, and 3 to 6 come from the id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    public SignatureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        super(bindingComponent, root, 1
                , (MaterialButton) bindings[6]
                , (TextView) bindings[4]
                , (AppCompatCheckBox) bindings[2]
                , (TextView) bindings[1]
                , (SignaturePad) bindings[5]
                , (TextView) bindings[3]
                );

        this.agreeCheckBox.setTag(null);
        this.rotateLayout = (RotateLayout) bindings[0];
        this.rotateLayout.setTag(null);

        this.descriptionText.setTag(null);

        setRootTag(root);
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
            // Exactly 4 leaves only the static-text bit pending. Because 4 also falls inside the
            // 0x7 mask, a full rebind refreshes visibility as well.
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onAgreeChanged((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    public final boolean onAgreeChanged(MutableLiveData<Boolean> LiveData, int fieldId) {
        // Only field id 0, a change of the whole value, marks the flag bit.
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
        if (3 == variableId) {
            setViewModel((OrderFlagViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable OrderFlagViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Bits are taken and cleared together under the lock, so updates that arrive mid-pass
            // schedule another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.Boolean viewModelFlagBoolean = null;
        app.rescue2.OrderFlagViewModel viewModel = this.viewModel;

        // Example: setViewModel leaves 0x2, and 0x2 & 0x7 is nonzero. The flag is therefore
        // re-read and both views' visibility is reset, while the 0x4 HTML step is skipped.
        if ((dirtyFlags & 0x7L) != 0) {
            LiveData<java.lang.Boolean> flag = null;
            if (viewModel != null) {
                flag = viewModel.agreementRequired;
            }
            // Registering on each pass moves the observer to the current view model's LiveData.
            // When the view model is null the observer is cleared and the flag passed on stays
            // null.
            updateLiveDataRegistration(0, flag);
            if (flag != null) {
                    viewModelFlagBoolean = flag.getValue();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            BooleanBindingAdapter.setVisible(this.agreeCheckBox, viewModelFlagBoolean);
            BooleanBindingAdapter.setVisible(this.descriptionText, viewModelFlagBoolean);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The HTML string resource does not depend on the view model, so it is applied only
            // when invalidateAll has set bit 0x4.
            OrderViewBindings.setHtmlText(this.descriptionText, this.descriptionText.getResources().getString(StringIds.descriptionHtml));
        }
    }
}
