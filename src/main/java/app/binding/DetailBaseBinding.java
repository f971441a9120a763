/*
 * Holds typed references to the views of a detail screen with three RecyclerViews, several status
 * texts, a button, a Group and six divider views, plus the ImageListViewModel that a subclass
 * binds. A concrete subclass such as DetailBinding locates the views, passes them to the
 * constructor in a fixed order and does all the binding; this class only keeps them as final
 * fields.
 */
package app.binding;

import app.rescue2.ImageListViewModel;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

/**
 * 详情每个列表的数量、按钮、分割线
 */
public abstract class DetailBaseBinding extends ViewDataBinding {

    @NonNull
    public final MaterialButton button;

    @NonNull
    public final RecyclerView listView;

    /**
     * A ConstraintLayout Group, which sets the visibility of every view it references at once.
     */
    @NonNull
    public final Group group;

    @NonNull
    public final View dividerOne;

    @NonNull
    public final View dividerTwo;

    @NonNull
    public final View dividerThree;

    @NonNull
    public final RecyclerView secondListView;

    @NonNull
    public final TextView cardStatusText;

    @NonNull
    public final TextView textTwo;

    @NonNull
    public final TextView textThree;

    @NonNull
    public final TextView carStatusText;

    @NonNull
    public final TextView resStatusText;

    @NonNull
    public final TextView textSix;

    @NonNull
    public final View dividerFour;

    @NonNull
    public final View dividerFive;

    @NonNull
    public final View dividerSix;

    @NonNull
    public final RecyclerView thirdListView;

    /**
     * The subclass assigns this in setViewModel and reads it when binding and handling clicks, so
     * it is null until a model is set.
     */
    public ImageListViewModel mViewModel;

    /**
     * Each view is stored unchanged, while localFieldCount goes to ViewDataBinding to size its
     * table of observed fields; DetailBinding passes 3 for its three LiveData lists. Many
     * parameters share a type, so a subclass passing them in the wrong order would still compile
     * but bind the wrong views.
     */
    public DetailBaseBinding(Object bindingComponent, View root, int localFieldCount, MaterialButton button, RecyclerView listView, Group group, View dividerOne, View dividerTwo, View dividerThree, RecyclerView secondListView, TextView cardStatusText, TextView textTwo, TextView textThree, TextView carStatusText, TextView resStatusText, TextView textSix, View dividerFour, View dividerFive, View dividerSix, RecyclerView thirdListView) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.listView = listView;
        this.group = group;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
        this.dividerThree = dividerThree;
        this.secondListView = secondListView;
        this.cardStatusText = cardStatusText;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.carStatusText = carStatusText;
        this.resStatusText = resStatusText;
        this.textSix = textSix;
        this.dividerFour = dividerFour;
        this.dividerFive = dividerFive;
        this.dividerSix = dividerSix;
        this.thirdListView = thirdListView;
    }


}
