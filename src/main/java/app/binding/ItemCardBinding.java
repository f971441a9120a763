/*
 * Binds a PhotoItem to the photo card views and routes taps on them to a PhotoUploadViewModel.
 * Each setter stores its value, sets a bit in dirtyFlags and requests a rebind. executeBindings
 * then takes and clears the flags under the lock and refreshes only the views whose inputs
 * changed. Click listeners are built once in the constructor and attached only on a full rebind.
 * Each tap reads item and handler at that moment, so later setter calls take effect without
 * reattaching anything.
 */
package app.binding;

import app.binding.adapter.BooleanBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.callback.ClickHandler;
import app.photo.PhotoUploadViewModel;
import entity.PhotoItem;
import app.rescue.OrderViewBindings;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.midedex.yuantong.widget.BeveLabelView;

public class ItemCardBinding extends CardItemBinding implements ClickHandler.ClickCallback {
  @Nullable
  public static final SparseIntArray sViewsWithIds = null;

  @NonNull
  public final ConstraintLayout rootLayout;

  @Nullable
  public final View.OnClickListener clickListener1;
  @Nullable
  public final View.OnClickListener clickListener2;
  @Nullable
  public final View.OnClickListener clickListener3;
  @Nullable
  public final View.OnClickListener clickListener4;
  @Nullable
  public final View.OnClickListener clickListener5;
  @NonNull
  public final ImageView iconImage;
  /**
   * Bit 0x1 marks the item as changed, 0x2 the handler and 0x4 a full rebind. The -1 start value
   * is replaced by 0x4 when the constructor calls invalidateAll.
   */
  public long dirtyFlags = -1;

  public ItemCardBinding(DataBindingComponent component, @NonNull View root) {
    // mapBindings collects the layout's views into an 11-slot array, indices 0 to 10. Because
    // sViewsWithIds is null, no view is looked up through an id table.
    this(component, root, ViewDataBinding.mapBindings(component, root, 11, null, sViewsWithIds));
  }

  public ItemCardBinding(DataBindingComponent component, View root, Object[] bindings) {
    super(component, root, 0, (BeveLabelView) bindings[3],
        (Group) bindings[10], (ImageView) bindings[5],
        (ImageView) bindings[7], (ImageView) bindings[2],
        (ImageView) bindings[9], (TextView) bindings[6],
        (TextView) bindings[1], (TextView) bindings[4]);
    this.labelView.setTag(null);
    this.contentGroup.setTag(null);
    this.icon1.setTag(null);
    this.icon2.setTag(null);
    this.icon3.setTag(null);
    this.icon4.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.iconImage = (ImageView) bindings[8];
    this.iconImage.setTag(null);
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    this.priceText.setTag(null);
    setRootTag(root);
    // listeners
    clickListener1 = new ClickHandler(this, 4);
    clickListener2 = new ClickHandler(this, 2);
    clickListener3 = new ClickHandler(this, 1);
    clickListener5 = new ClickHandler(this, 5);
    clickListener4 = new ClickHandler(this, 3);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Id 1 routes to setItem and id 3 to setClickHandler; any other id returns false and changes
    // nothing.
    if (1 == variableId) {
      setItem((PhotoItem) variable);
    } else if (3 == variableId) {
      setClickHandler((PhotoUploadViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Overwrites the flags instead of OR-ing into them. 0x4 alone passes both the 0x4 listener
      // check and the 0x5 data check in executeBindings.
      dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  public void setItem(@Nullable PhotoItem item) {
    this.item = item;
    synchronized (this) {
      // Bit 0x1 lies inside the 0x5 mask, so the next pass rereads the item and refreshes the data
      // views but does not reattach listeners.
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  public void setClickHandler(@Nullable PhotoUploadViewModel clickHandler) {

    this.handler = clickHandler;
    synchronized (this) {
      // Neither mask in executeBindings tests bit 0x2, so this only marks a binding as pending.
      // Taps still see the new handler because onClick reads the field each time.
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public final void onClick(int flag, View v) {
    // Both fields are read when the tap arrives. With no handler the tap is ignored, while a null
    // item is still passed on.
    PhotoItem item1 = this.item;
    PhotoUploadViewModel clickHandler1 = this.handler;
    if (clickHandler1 != null) {
      switch (flag) {
        case 1:
          clickHandler1.setDeletePhoto(item1);
          break;
        case 2:
          clickHandler1.setDeletePhoto(item1);
          break;
        case 3:
          clickHandler1.setDeletePhoto(item1);
          break;
        case 4:
          clickHandler1.setSelectedPhoto(item1);
          break;
        case 5:
          clickHandler1.setDetailPhoto(item1);
          break;
      }
    }
  }

  @Override
  public void executeBindings() {
    // Copies and clears the flags inside the lock, so a setter that runs during this pass sets
    // fresh bits for the next pass instead of having them lost.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    PhotoItem item = this.item;

    String itemGetSubtitle = null;
    String itemGetImageUrl = null;
    String title = null;
    boolean itemIsSelected = false;
    boolean hasSubtitle = false;
    // With a null item the strings stay null and itemIsSelected stays false, so hasSubtitle is
    // false when it reaches contentGroup.
    if ((dirtyFlags & 0x5L) != 0) {
      if (item != null) {
        itemIsSelected = item.isSelected();
        // read item.title
        title = item.getTitle();
        // read item.imageUrl
        itemGetImageUrl = item.getImageUrl();
        // read item.subtitle
        itemGetSubtitle = item.getSubtitle();
      }

      // read !android.text.TextUtils.isEmpty(item.getSubtitle())
      hasSubtitle = !TextUtils.isEmpty(itemGetSubtitle);
    }
    // Going by the ClickHandler numbers, taps on labelView, icon3 and priceText delete the photo,
    // icon1 selects it, and iconImage opens its detail. icon2 and icon4 get no listener.
    if ((dirtyFlags & 0x4L) != 0) {
      this.labelView.setOnClickListener(clickListener2);
      this.icon1.setOnClickListener(clickListener1);
      this.icon3.setOnClickListener(clickListener3);
      this.iconImage.setOnClickListener(clickListener5);
      this.priceText.setOnClickListener(clickListener4);
    }
    if ((dirtyFlags & 0x5L) != 0) {
      BooleanBindingAdapter.setVisible(this.contentGroup, hasSubtitle);
      // icon1 is loaded from the image URL and icon3 from the subtitle string, each passed twice.
      // icon4, iconImage and subtitleText receive the whole item, which may be null.
      OrderViewBindings.loadAvatar(this.icon1, itemGetImageUrl, itemGetImageUrl);
      OrderViewBindings.setIconByFlag(this.icon2, itemIsSelected, itemGetImageUrl);
      OrderViewBindings.loadAvatar(this.icon3, itemGetSubtitle, itemGetSubtitle);
      OrderViewBindings.setPhotoVisibility(this.icon4, item);
      OrderViewBindings.setShownIfActive(this.iconImage, item);
      TextViewBindingAdapter.setText(this.titleText, title);
      OrderViewBindings.setPhotoTitleText(this.subtitleText, item);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags == 0) {
        return false;
      }
    }
    return true;
  }
}
