/*
 * Holds nine views of a profile screen and its task view model as public final fields. The
 * subclass builds the views from its bindings array and passes a local field count that reserves
 * the LiveData observer slots it needs.
 */
package app.binding;

import androidx.databinding.ViewDataBinding;

public abstract class ProfileBaseBinding extends ViewDataBinding  {

    public final android.widget.TextView trueNameView ;
    public final android.widget.ImageView photoView ;
    public final android.widget.ImageView carView ;
    public final com.midedex.yuantong.widget.NiceImageView avatarView ;
    public final android.widget.TextView nameView ;
    public final com.lihang.ShadowLayout topCard ;
    public final com.lihang.ShadowLayout bottomCard ;
    public final android.widget.TextView balanceView ;
    public final android.widget.TextView statusView ;
    // variables
    public app.rescue2.TaskViewModel viewModel;

    /**
     * _localFieldCount sizes the base class's table of observed fields; each view argument is kept
     * as given.
     */
    public ProfileBaseBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.TextView trueNameView
        , android.widget.ImageView photoView
        , android.widget.ImageView carView
        , com.midedex.yuantong.widget.NiceImageView avatarView
        , android.widget.TextView nameView
        , com.lihang.ShadowLayout topCard
        , com.lihang.ShadowLayout bottomCard
        , android.widget.TextView balanceView
        , android.widget.TextView statusView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.trueNameView = trueNameView;
        this.photoView = photoView;
        this.carView = carView;
        this.avatarView = avatarView;
        this.nameView = nameView;
        this.topCard = topCard;
        this.bottomCard = bottomCard;
        this.balanceView = balanceView;
        this.statusView = statusView;
    }
}
