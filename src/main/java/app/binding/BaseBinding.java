/*
 * Keeps the eight views its subclass must reach and passes localFieldCount on to ViewDataBinding.
 * It holds no binding logic of its own; the subclass supplies all of it.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.rescue2.FeeViewModel;

/**
 * Holder of the fee form's views (fragment_fee_form): the seven inputs and the submit button that
 * EditFormBinding binds to a FeeViewModel. The labels and dividers are taken by position and not
 * kept, since nothing reads them.
 */
public abstract class BaseBinding extends ViewDataBinding {
    public final EditText backKmEdit;
    public final EditText extraFeeEdit;
    public final EditText gokmEdit;
    public final EditText parkingFeeEdit;
    public final EditText passFeeEdit;
    public final EditText wheelsNumEdit;
    public final EditText workKmEdit;
    public final MaterialButton submitButton;

    /**
     * Not assigned in this class; it stays null until a subclass or caller sets it.
     */
    public FeeViewModel viewModel;

    public BaseBinding(Object component, View root, int localFieldCount, EditText backKmEdit,
                       EditText extraFeeEdit, EditText gokmEdit, EditText parkingFeeEdit, EditText passFeeEdit,
                       EditText wheelsNumEdit, EditText workKmEdit, View divider10, View divider12, View divider14,
                       View divider16, View divider28, View divider30, View divider19, View divider21, View divider23,
                       View divider25, MaterialButton submitButton, View divider26, View divider17, TextView label15,
                       TextView label29, TextView label11, TextView label18, TextView label22, TextView label20,
                       TextView label9, TextView label24, TextView label13, TextView label27, View divider31) {
        // Passed on unchanged; it sets how many observable slots ViewDataBinding keeps for the
        // subclass.
        super(component, root, localFieldCount);
        // Only these eight are assigned. Removing a parameter would shift the position order that
        // every subclass call relies on.
        this.backKmEdit = backKmEdit;
        this.extraFeeEdit = extraFeeEdit;
        this.gokmEdit = gokmEdit;
        this.parkingFeeEdit = parkingFeeEdit;
        this.passFeeEdit = passFeeEdit;
        this.wheelsNumEdit = wheelsNumEdit;
        this.workKmEdit = workKmEdit;
        this.submitButton = submitButton;
    }
}
