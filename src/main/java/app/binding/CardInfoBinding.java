/*
 * Binds one PhotoItem row to three image views, a text view for the name and a fourth image set
 * from the flag and image URL, and forwards clicks on the center image to an ImageListViewModel.
 * Setters store the entity or presenter, mark a dirty bit and request a rebind. executeBindings
 * later copies the entity fields into the views through OrderViewBindings adapters. The click
 * listener is attached only on a full bind and reads the presenter when a click happens, so
 * replacing the presenter needs no re-attach.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.callback.ClickHandler;
import entity.PhotoItem;
import app.rescue.OrderViewBindings;
import app.rescue2.ImageListViewModel;

public class CardInfoBinding extends ThreeImageBinding implements ClickHandler.ClickCallback {
    /**
     * Null because all six slots come from tagged views; there are no id-only views.
     */
    public static final SparseIntArray sViewsWithIds = null;

    public final View.OnClickListener clickListener;
    // views
    
    public final ConstraintLayout mboundView0;
    
    public final TextView mboundView2;

    public final ImageView mboundView4;

    public CardInfoBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a six-entry array, slots 0 to 5, which the second constructor casts by
        // position.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    public CardInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[3]
            , (ImageView) bindings[5]
            );
        this.imageLeft.setTag(null);
        this.imageCenter.setTag(null);
        this.imageRight.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (ImageView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only ids 1 and 3 are accepted. Any other id returns false, so the caller knows the
        // variable does not belong to this layout.
        if (1 == variableId) {
            setEntity((PhotoItem) variable);
        }
        else if (3 == variableId) {
            setPresenter((ImageListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because 0x4 alone already selects every block in
            // executeBindings: both 0x5 and 0x4 include it.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Sets bit 0x1, so the next executeBindings rereads every entity field; the click listener is
     * left alone.
     */
    public void setEntity(PhotoItem Entity) {
        this.item = Entity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Bit 0x2 is set, but no mask in executeBindings tests it. 0x2 & 0x5 and 0x2 & 0x4 are both 0,
     * so a presenter change updates no view, and only the next click sees it.
     */
    public void setPresenter(ImageListViewModel Presenter) {
        this.handler = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // presenter
        ImageListViewModel presenter = handler;
        // entity
        PhotoItem entity = item;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;



        // The entity is passed even when it is null; only a null presenter stops the call.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {




            presenter.selectItem(entity);
        }
    }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and cleared under the lock. A setter that runs during the bind
            // therefore sets fresh bits for the next pass instead of having them lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String entityName = null;
        boolean entityFlagged = false;
        java.lang.String entityDefaultImage = null;
        java.lang.String entityImageUrl = null;
        PhotoItem entity = item;

        // With a null entity the defaults stay in place: the name and URLs are null and flagged is
        // false.
        if ((dirtyFlags & 0x5L) != 0) {



                if (entity != null) {
                    // read entity.getName()
                    entityName = entity.getName();
                    // read entity.isFlagged()
                    entityFlagged = entity.isFlagged();
                    // read entity.getDefaultImage()
                    entityDefaultImage = entity.getDefaultImage();
                    // read entity.getImageUrl()
                    entityImageUrl = entity.getImageUrl();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            OrderViewBindings.loadAvatar(this.imageLeft, entityImageUrl, entityDefaultImage);
            // setShownIfActive and setPhotoVisibility receive the whole entity, null included.
            OrderViewBindings.setShownIfActive(this.imageCenter, entity);
            OrderViewBindings.setPhotoVisibility(this.imageRight, entity);
            TextViewBindingAdapter.setText(this.mboundView2, entityName);
            OrderViewBindings.setIconByFlag(this.mboundView4, entityFlagged, entityImageUrl);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.imageCenter.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): entity
        flag 1 (0x2L): presenter
        flag 2 (0x4L): all
    flag mapping end*/
}
