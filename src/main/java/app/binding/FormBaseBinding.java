/*
 * Holds final references to the views of a form layout, with an OrderDetailViewModel slot for a
 * subclass to fill. It has no binding logic of its own: a concrete subclass finds the views and
 * passes them to the constructor, which stores each one unchanged. The views include a text input,
 * three image views, six checkable text views, eleven labels and three ConstraintLayout sections,
 * arranged with Groups, a Barrier, a separator and a divider.
 */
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
     * A ConstraintLayout Barrier, which sits at the outer edge of the views it references so that
     * other views can be constrained past all of them.
     */
    @NonNull
    public final Barrier barrier;

    @NonNull
    public final MaterialButton button;

    /**
     * ConstraintLayout Groups set the visibility of all their referenced views at once, so each of
     * the three Groups switches its own set of views.
     */
    @NonNull
    public final Group groupFirst;

    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final EditText editText;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final ImageView avatarImageTwo;

    @NonNull
    public final ImageView avatarImageThree;

    @NonNull
    public final Group groupSecond;

    @NonNull
    public final ConstraintLayout optionLayout;

    @NonNull
    public final Group groupThird;

    @NonNull
    public final ConstraintLayout detailLayout;

    @NonNull
    public final View separator;

    /**
     * AppCompatCheckedTextView keeps a checked state alongside its text; the six are stored
     * separately so each can be read or set on its own.
     */
    @NonNull
    public final AppCompatCheckedTextView checkOne;

    @NonNull
    public final AppCompatCheckedTextView checkTwo;

    @NonNull
    public final AppCompatCheckedTextView checkThree;

    @NonNull
    public final AppCompatCheckedTextView checkFour;

    @NonNull
    public final AppCompatCheckedTextView checkFive;

    @NonNull
    public final AppCompatCheckedTextView checkSix;

    @NonNull
    public final TextView textOne;

    @NonNull
    public final TextView textTwo;

    @NonNull
    public final TextView textThree;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final TextView textFive;

    @NonNull
    public final TextView textSix;

    @NonNull
    public final TextView textSeven;

    @NonNull
    public final TextView backText;

    @NonNull
    public final TextView textNine;

    @NonNull
    public final TextView nextText;

    @NonNull
    public final TextView textEleven;

    @NonNull
    public final View divider;

    /**
     * No constructor parameter sets this, so it stays null until a subclass assigns it.
     */
    public OrderDetailViewModel mViewModel;

    /**
     * Parameters are stored in declaration order; with eleven TextViews, six checked views and
     * three Groups sharing types, a subclass passing them in the wrong order would compile but
     * bind the wrong views.
     */
    public FormBaseBinding(Object bindingComponent, View root, int localFieldCount, Barrier barrier, MaterialButton button, Group groupFirst, ConstraintLayout layout, EditText editText, ImageView avatarImage, ImageView avatarImageTwo, ImageView avatarImageThree, Group groupSecond, ConstraintLayout optionLayout, Group groupThird, ConstraintLayout detailLayout, View separator, AppCompatCheckedTextView checkOne, AppCompatCheckedTextView checkTwo, AppCompatCheckedTextView checkThree, AppCompatCheckedTextView checkFour, AppCompatCheckedTextView checkFive, AppCompatCheckedTextView checkSix, TextView textOne, TextView textTwo, TextView textThree, TextView hintText, TextView textFive, TextView textSix, TextView textSeven, TextView backText, TextView textNine, TextView nextText, TextView textEleven, View divider) {
        super(bindingComponent, root, localFieldCount);
        this.barrier = barrier;
        this.button = button;
        this.groupFirst = groupFirst;
        this.layout = layout;
        this.editText = editText;
        this.avatarImage = avatarImage;
        this.avatarImageTwo = avatarImageTwo;
        this.avatarImageThree = avatarImageThree;
        this.groupSecond = groupSecond;
        this.optionLayout = optionLayout;
        this.groupThird = groupThird;
        this.detailLayout = detailLayout;
        this.separator = separator;
        this.checkOne = checkOne;
        this.checkTwo = checkTwo;
        this.checkThree = checkThree;
        this.checkFour = checkFour;
        this.checkFive = checkFive;
        this.checkSix = checkSix;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.hintText = hintText;
        this.textFive = textFive;
        this.textSix = textSix;
        this.textSeven = textSeven;
        this.backText = backText;
        this.textNine = textNine;
        this.nextText = nextText;
        this.textEleven = textEleven;
        this.divider = divider;
    }
}
