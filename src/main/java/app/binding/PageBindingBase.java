/*
 * Holds typed references to the views of one page layout, plus the view model bound to them, on
 * top of ViewDataBinding. PageBindingImpl finds each view in the inflated root and passes it to
 * the constructor, which stores it in a final public field. This class reads no data and binds no
 * values. Other code can reach the views directly through these fields. mViewModel is written by
 * the subclass's setter and read whenever values are bound or clicks are handled.
 */
package app.binding;

import app.rescue2.TaskViewModel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lihang.ShadowLayout;
import com.midedex.yuantong.widget.NiceImageView;

/**
 * Every view field is final and set once in the constructor, so a field can be null only if the
 * caller passed null for it.
 */
public abstract class PageBindingBase extends ViewDataBinding {
    public final ImageView ivBanner;
    public final ImageView ivHeaderLeft;
    public final ImageView ivHeaderRight;
    public final ImageView ivIconBottom;
    public final ImageView ivIconTop;
    public final Group groupList;
    public final Group groupMore;
    public final NiceImageView imgAvatar;
    public final RecyclerView recyclerView;
    public final ShadowLayout shadowAction;
    public final ShadowLayout shadowCount;
    public final ShadowLayout shadowTop;
    public final SwipeRefreshLayout swipeRefresh;
    public final TextView tvMessageTime;
    public final TextView tvMessageTitle;
    public final TextView tvRetry;
    public final TextView tvSubtitle;
    public final TextView tvTitle;
    public final TextView tvTrueName;
    public final View viewDivider;

    /**
     * Left public and mutable; PageBindingImpl assigns it in setViewModel and reads it again on
     * every binding pass and every click.
     */
    public TaskViewModel mViewModel;

    /**
     * Parameters are taken by position, and their order does not follow the field order: shadowTop
     * comes right after ivIconTop, and viewDivider comes before swipeRefresh. A caller that lines
     * arguments up with the field list would store the wrong view in a field.
     */
    public PageBindingBase(Object _bindingComponent,
 View _root, int _localFieldCount, ImageView ivBanner, ImageView ivHeaderLeft,
            ImageView ivHeaderRight, ImageView ivIconBottom, ImageView ivIconTop,
            ShadowLayout shadowTop, Group groupList, Group groupMore,
            NiceImageView imgAvatar, RecyclerView recyclerView, ShadowLayout shadowAction,
            ShadowLayout shadowCount, View viewDivider, SwipeRefreshLayout swipeRefresh,
            TextView tvMessageTime, TextView tvMessageTitle, TextView tvRetry,
            TextView tvSubtitle, TextView tvTitle, TextView tvTrueName) {
        // _localFieldCount tells ViewDataBinding how many observable slots to reserve for this
        // binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBanner = ivBanner;
        this.ivHeaderLeft = ivHeaderLeft;
        this.ivHeaderRight = ivHeaderRight;
        this.ivIconBottom = ivIconBottom;
        this.ivIconTop = ivIconTop;
        this.groupList = groupList;
        this.groupMore = groupMore;
        this.imgAvatar = imgAvatar;
        this.recyclerView = recyclerView;
        this.shadowAction = shadowAction;
        this.shadowCount = shadowCount;
        this.shadowTop = shadowTop;
        this.swipeRefresh = swipeRefresh;
        this.tvMessageTime = tvMessageTime;
        this.tvMessageTitle = tvMessageTitle;
        this.tvRetry = tvRetry;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
        this.tvTrueName = tvTrueName;
        this.viewDivider = viewDivider;
    }
}
