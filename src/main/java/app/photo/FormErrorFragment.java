/*
 * Turns view-model error events into messages on form fields: each ErrorCode supplies a view id
 * and a string resource, and showError writes that message onto whichever kind of field the id
 * resolves to. A null event is handed to the subclass through handleNullResult.
 */
package app.photo;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;

import app.viewmodel.MultiSourceViewModel;

import com.google.android.material.textfield.TextInputLayout;

public abstract class FormErrorFragment<T extends MultiSourceViewModel, E extends ViewDataBinding> extends RescueFragment<T, E> {

    public final void showError(int fieldId, int errorMessageResId) {
        View field = binding.getRoot().findViewById(fieldId);
        // TextInputLayout is not a TextView, and EditText extends TextView, so EditText must be
        // tested before TextView; an id that matches no view falls through every branch and shows
        // nothing.
        if (field instanceof TextInputLayout) {
            ((TextInputLayout) field).setError(getString(errorMessageResId));
        } else if (field instanceof EditText) {
            ((EditText) field).setError(getString(errorMessageResId));
        } else if (field instanceof TextView) {
            ((TextView) field).setText(errorMessageResId);
        }
    }

    @Override
    public void initViewModel() {
        super.initViewModel();
        viewModel.observeSources(this);
        viewModel.errorEvent.observe(getViewLifecycleOwner(), new Observer<MultiSourceViewModel.ErrorCode>() {
            @Override
            public void onChanged(MultiSourceViewModel.ErrorCode result) {
                if (result == null) {
                    handleNullResult();
                } else {
                    showError(result.getCode(), result.getDetail());
                }
            }
        });
    }

    public abstract void handleNullResult();
}
