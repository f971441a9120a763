package app.binding;

import app.rescue2.OrderDetailViewModel;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

/**
 * 表单基本内容填写
 */
public abstract class FormBaseBinding extends ViewDataBinding {

    /**
     * Views of the basic form layout. Every field is assigned once, in constructor parameter
     * order.
     */
    @NonNull
    public final Barrier barrier;

    /**
     * A Barrier positions constrained views against the farthest edge of the views it references.
     */
    @NonNull
    public final MaterialButton button;

    /**
     * Groups show or hide their referenced views together.
     */
    @NonNull
    public final Group group;

    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final EditText editText;

    @NonNull
    public final ImageView imageOne;

    @NonNull
    public final ImageView imageTwo;

    @NonNull
    public final ImageView imageThree;

    @NonNull
    public final Group optionGroup;

    @NonNull
    public final ConstraintLayout optionLayout;

    @NonNull
    public final Group detailGroup;

    @NonNull
    public final ConstraintLayout detailLayout;

    @NonNull
    public final View separator;

    /**
     * Checked text views hold their own checked state. Nothing in this class reads it.
     */
    @NonNull
    public final AppCompatCheckedTextView optionOne;

    @NonNull
    public final AppCompatCheckedTextView optionTwo;

    @NonNull
    public final AppCompatCheckedTextView optionThree;

    @NonNull
    public final AppCompatCheckedTextView optionFour;

    @NonNull
    public final AppCompatCheckedTextView optionFive;

    @NonNull
    public final AppCompatCheckedTextView optionSix;

    @NonNull
    public final TextView textOne;

    @NonNull
    public final TextView textTwo;

    @NonNull
    public final TextView textThree;

    @NonNull
    public final TextView textFour;

    @NonNull
    public final TextView textFive;

    @NonNull
    public final TextView textSix;

    @NonNull
    public final TextView textSeven;

    @NonNull
    public final TextView textEight;

    @NonNull
    public final TextView textNine;

    @NonNull
    public final TextView textTen;

    @NonNull
    public final TextView textEleven;

    @NonNull
    public final View divider;

    /**
     * Set by a subclass. Nothing in this class observes it.
     */
    public OrderDetailViewModel mViewModel;

    /**
     * Many parameters share a type: six AppCompatCheckedTextViews, eleven TextViews, three
     * ImageViews, two ConstraintLayouts, three Groups and two Views. A subclass that passes them
     * out of order still compiles and binds the wrong views, so keep its arguments in this exact
     * order.
     */
    public FormBaseBinding(Object bindingComponent, View root, int localFieldCount, Barrier barrier, MaterialButton button, Group group, ConstraintLayout layout, EditText editText, ImageView imageOne, ImageView imageTwo, ImageView imageThree, Group optionGroup, ConstraintLayout optionLayout, Group detailGroup, ConstraintLayout detailLayout, View separator, AppCompatCheckedTextView optionOne, AppCompatCheckedTextView optionTwo, AppCompatCheckedTextView optionThree, AppCompatCheckedTextView optionFour, AppCompatCheckedTextView optionFive, AppCompatCheckedTextView optionSix, TextView textOne, TextView textTwo, TextView textThree, TextView textFour, TextView textFive, TextView textSix, TextView textSeven, TextView textEight, TextView textNine, TextView textTen, TextView textEleven, View divider) {
        super(bindingComponent, root, localFieldCount);
        this.barrier = barrier;
        this.button = button;
        this.group = group;
        this.layout = layout;
        this.editText = editText;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.optionGroup = optionGroup;
        this.optionLayout = optionLayout;
        this.detailGroup = detailGroup;
        this.detailLayout = detailLayout;
        this.separator = separator;
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
        this.optionThree = optionThree;
        this.optionFour = optionFour;
        this.optionFive = optionFive;
        this.optionSix = optionSix;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
        this.textSeven = textSeven;
        this.textEight = textEight;
        this.textNine = textNine;
        this.textTen = textTen;
        this.textEleven = textEleven;
        this.divider = divider;
    }
}
