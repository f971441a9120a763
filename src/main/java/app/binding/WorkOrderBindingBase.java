/*
 * Holds two text views used as buttons, an image view and two more text views for a subclass,
 * along with a public TaskStatusViewModel field. The constructor stores each view as passed and
 * forwards the local field count to ViewDataBinding. No data is bound here.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.rescue2.TaskStatusViewModel;

public abstract class WorkOrderBindingBase extends androidx.databinding.ViewDataBinding {
  public TaskStatusViewModel mViewModel;

  public final TextView galleryButton;

  public final TextView cameraButton;

  public final ImageView photoImage;

  public final TextView serialNumberText;

  public final TextView mileageText;

  public WorkOrderBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView galleryButton, TextView cameraButton, ImageView photoImage,
      TextView serialNumberText, TextView mileageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.galleryButton = galleryButton;
    this.cameraButton = cameraButton;
    this.photoImage = photoImage;
    this.serialNumberText = serialNumberText;
    this.mileageText = mileageText;
  }
}
