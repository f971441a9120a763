/*
 * Holds the views of one text-input row, with its dividers, hint and underline, plus an
 * OrderSubmitViewModel field for a concrete binding to set; it stores what it is given and binds
 * nothing itself.
 */
package app.binding;

import app.rescue2.OrderSubmitViewModel;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class EditTextBinding extends ViewDataBinding {
  @NonNull
  public final EditText inputText;
  @NonNull
  public final View dividerTop;
  @NonNull
  public final TextView hintText;
  @NonNull
  public final View dividerBottom;
  @NonNull
  public final View underline;

  public OrderSubmitViewModel handler;

  /**
   * The headerView argument is stored as dividerTop and footerView as hintText, so callers must
   * pass them in those positions.
   */
  public EditTextBinding(Object componnet, View root, int flag, EditText inputText, View headerView, TextView footerView,
                         View dividerBottom, View underline) {
    super(componnet, root, flag);
    this.inputText = inputText;
    this.dividerTop = headerView;
    this.hintText = footerView;
    this.dividerBottom = dividerBottom;
    this.underline = underline;
  }
}
