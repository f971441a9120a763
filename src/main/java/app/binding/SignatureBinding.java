/*
 * Holds one layout's views: a submit button, title, label, hint and count texts, a name EditText,
 * an ImageView, a RecyclerView, a ShadowLayout, a SignaturePad and a divider, plus an
 * OrderRemarkViewModel slot. SignatureLayoutBinding casts these out of its mapped array and passes
 * them in. The constructor forwards the binding component, root and observed-field count to
 * ViewDataBinding and keeps each view in a final field.
 */
package app.binding;

import app.rescue2.OrderRemarkViewModel;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.android.material.button.MaterialButton;
import com.lihang.ShadowLayout;

public abstract class SignatureBinding extends ViewDataBinding {

    /**
     * Not final, so SignatureLayoutBinding.setViewModel can replace it; nameInput is two-way bound
     * to this view model's remark LiveData.
     */
    public OrderRemarkViewModel viewModel;

    public final MaterialButton submitButton;

    public final TextView titleText;

    public final EditText nameInput;

    public final ImageView avatarImage;

    public final RecyclerView itemList;

    public final ShadowLayout shadowContainer;

    public final SignaturePad signaturePad;

    public final TextView labelText;

    public final TextView hintText;

    public final TextView countText;

    public final View divider;


    public SignatureBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton submitButton, TextView titleText, EditText nameInput, ImageView avatarImage, RecyclerView itemList, ShadowLayout shadowContainer, SignaturePad signaturePad, TextView labelText, TextView hintText, TextView countText, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.titleText = titleText;
        this.nameInput = nameInput;
        this.avatarImage = avatarImage;
        this.itemList = itemList;
        this.shadowContainer = shadowContainer;
        this.signaturePad = signaturePad;
        this.labelText = labelText;
        this.hintText = hintText;
        this.countText = countText;
        this.divider = divider;
    }
}
