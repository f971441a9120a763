/*
 * Holds references to one layout's views: a submit button, title, description and footer texts, an
 * AppCompatCheckBox and a SignaturePad, plus an OrderFlagViewModel slot. A concrete binding passes
 * each view to the constructor, which hands the binding component, root view and observed-field
 * count to ViewDataBinding and keeps each view in a final field.
 */
package app.binding;

import app.rescue2.OrderFlagViewModel;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.android.material.button.MaterialButton;

public abstract class AgreementBinding extends ViewDataBinding {

    public OrderFlagViewModel viewModel;

    public final MaterialButton submitButton;

    public final TextView titleText;

    public final AppCompatCheckBox agreeCheckBox;

    public final TextView descriptionText;

    public final SignaturePad signaturePad;

    public final TextView footerText;


    public AgreementBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton submitButton, TextView titleText, AppCompatCheckBox agreeCheckBox, TextView descriptionText, SignaturePad signaturePad, TextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.titleText = titleText;
        this.agreeCheckBox = agreeCheckBox;
        this.descriptionText = descriptionText;
        this.signaturePad = signaturePad;
        this.footerText = footerText;
    }
}
