/*
 * Holds one layout's submit button, PhotoView and divider, together with an
 * ElectronicOrderViewModel slot. PhotoPreviewLayoutBinding casts the views out of its mapped array
 * and passes them to the constructor, which stores each one in a final field.
 */
package app.binding;

import app.rescue2.ElectronicOrderViewModel;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.luck.picture.lib.photoview.PhotoView;

public abstract class PhotoPreviewBinding extends ViewDataBinding {

    public ElectronicOrderViewModel viewModel;

    public final MaterialButton submitButton;

    public final PhotoView photoView;

    public final View divider;


    public PhotoPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton submitButton, PhotoView photoView, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.photoView = photoView;
        this.divider = divider;
    }
}
