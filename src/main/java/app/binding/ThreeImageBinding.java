/*
 * Holds three image views for a row of photos, plus an ImageListViewModel field and a PhotoItem
 * field for a concrete binding to set; it only stores the views.
 */
package app.binding;

import entity.PhotoItem;
import app.rescue2.ImageListViewModel;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ThreeImageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageLeft;
  @NonNull
  public final ImageView imageCenter;
  @NonNull
  public final ImageView imageRight;

  public ImageListViewModel handler;

  public PhotoItem item;

  /**
   * headerImage becomes imageLeft, historyImage becomes imageCenter and loginImage becomes
   * imageRight.
   */
  public ThreeImageBinding(Object component, @NonNull View root, int flag, ImageView headerImage,
                           ImageView historyImage, ImageView loginImage) {
    super(component, root, flag);
    this.imageLeft = headerImage;
    this.imageCenter = historyImage;
    this.imageRight = loginImage;
  }
}
