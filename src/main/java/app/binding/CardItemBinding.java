/*
 * Holds the views of a photo card layout and the two values a concrete binding such as
 * ItemCardBinding binds to them: a PhotoUploadViewModel that receives taps and a PhotoItem whose
 * data fills the views. The constructor only stores the views it is given; finding them in the
 * layout and binding data to them happen in the subclass.
 */
package app.binding;

import app.photo.PhotoUploadViewModel;
import entity.PhotoItem;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.midedex.yuantong.widget.BeveLabelView;

public abstract class CardItemBinding extends ViewDataBinding {
  @NonNull
  public final BeveLabelView labelView;
  @NonNull
  public final Group contentGroup;
  @NonNull
  public final ImageView icon1;
  @NonNull
  public final ImageView icon2;
  @NonNull
  public final ImageView icon3;
  @NonNull
  public final ImageView icon4;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final TextView subtitleText;
  @NonNull
  public final TextView priceText;

  /**
   * Set through ItemCardBinding.setClickHandler and read on each tap to route it to the view
   * model.
   */
  public PhotoUploadViewModel handler;

  public PhotoItem item;

  public CardItemBinding(Object component, @NonNull View root, int flag, BeveLabelView labelView, Group contentGroup,
                         ImageView icon1, ImageView icon2, ImageView icon3, ImageView icon4, TextView titleText,
                         TextView subtitleText, TextView priceText) {
    super(component, root, flag);
    this.labelView = labelView;
    this.contentGroup = contentGroup;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.icon4 = icon4;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
  }
}
