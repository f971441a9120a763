/*
 * Stores final references to an image, a list, a PulsatingLayout and a title view, plus a
 * ConfigViewModel slot that subclasses such as PulsatingLayoutBinding fill. The constructor keeps
 * each view unchanged and passes localFieldCount to ViewDataBinding; all binding behaviour lives
 * in the subclass.
 */
package app.binding;

import app.rescue2.ConfigViewModel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.midedex.yuantong.widget.PulsatingLayout;

/**
 * 带脉冲进度的列表
 */
public abstract class PulsatingListBaseBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final PulsatingLayout pulsatingLayout;

    @NonNull
    public final TextView titleView;

    /**
     * Null until the subclass's setViewModel assigns it.
     */
    public ConfigViewModel mViewModel;

    public PulsatingListBaseBinding(Object bindingComponent, View root, int localFieldCount, ImageView imageView, RecyclerView recyclerView, PulsatingLayout pulsatingLayout, TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.pulsatingLayout = pulsatingLayout;
        this.titleView = titleView;
    }
}
