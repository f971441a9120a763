/*
 * Holds the views of a layout with an action button, an InputView, two labels and four dividers,
 * along with a FeedbackViewModel field. The constructor only stores each view;
 * KeyboardLayoutBinding supplies them from the mapped layout.
 */
package app.binding;

import app.rescue2.FeedbackViewModel;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.parkingwang.keyboard.view.InputView;

public abstract class KeyboardBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton actionButton;
  @NonNull
  public final InputView keyboardView;
  @NonNull
  public final View dividerTop;
  @NonNull
  public final View dividerBottom;
  @NonNull
  public final TextView keyLabel1;
  @NonNull
  public final TextView keyLabel2;
  @NonNull
  public final View dividerLeft;
  @NonNull
  public final View dividerRight;

  /**
   * Assigned through KeyboardLayoutBinding.setHandler, which setVariable reaches with id 3.
   */
  public FeedbackViewModel handler;

  /**
   * Each view argument is stored in the field of the same name.
   */
  public KeyboardBinding(Object componnet, View root, int flag, MaterialButton actionButton, InputView keyboardView, View dividerTop,
                         View dividerBottom, TextView keyLabel1, TextView keyLabel2, View dividerLeft, View dividerRight) {
    super(componnet, root, flag);
    this.actionButton = actionButton;
    this.keyboardView = keyboardView;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
    this.keyLabel1 = keyLabel1;
    this.keyLabel2 = keyLabel2;
    this.dividerLeft = dividerLeft;
    this.dividerRight = dividerRight;
  }
}
