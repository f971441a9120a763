package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.rescue2.TaskStatusViewModel;

/**
 * Holds the card views and view model shared by a subclass. It performs no binding itself.
 */
public abstract class WorkOrderBindingBase extends androidx.databinding.ViewDataBinding {
  public TaskStatusViewModel mViewModel;

  public final TextView faultAddressText;

  public final TextView serviceItemText;

  public final ImageView statusIcon;

  public final TextView serialNumberText;

  public final TextView mileageText;

  /**
   * Views are taken in this order. A subclass picks each one from its bindings array by slot.
   */
  public WorkOrderBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView faultAddressText, TextView serviceItemText, ImageView statusIcon,
      TextView serialNumberText, TextView mileageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.faultAddressText = faultAddressText;
    this.serviceItemText = serviceItemText;
    this.statusIcon = statusIcon;
    this.serialNumberText = serialNumberText;
    this.mileageText = mileageText;
  }
}
