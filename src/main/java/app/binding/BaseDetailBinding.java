/*
 * Gives detail-screen bindings a fixed set of nine view references and a PhotoUploadViewModel
 * slot. A subclass constructor decides which mapped binding slot fills each view field and passes
 * them up once. It later writes vm through its own setter. ExpandableDetailBinding does this and
 * reads vm again on every bind and click.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.photo.PhotoUploadViewModel;
import com.google.android.material.button.MaterialButton;
import com.lihang.ShadowLayout;

public abstract class BaseDetailBinding extends ViewDataBinding {
    public final MaterialButton submitButton;
    public final ShadowLayout cardView;
    public final RecyclerView recyclerView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView priceView;
    public final TextView statusView;
    public final TextView timeView;
    public final View divider;
    /**
     * Not final and null until a subclass assigns it, so every reader has to handle null.
     */
    public PhotoUploadViewModel vm;

    public BaseDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
        MaterialButton submitButton, ShadowLayout cardView, RecyclerView recyclerView,
        TextView titleView, TextView subtitleView, TextView priceView, TextView statusView,
        TextView timeView, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.cardView = cardView;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.priceView = priceView;
        this.statusView = statusView;
        this.timeView = timeView;
        this.divider = divider;
    }
}
