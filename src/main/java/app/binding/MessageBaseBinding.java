/*
 * Holds the time and title views of a message layout, plus the Message and RecordListViewModel
 * fields that MessageDetailBinding fills and reads; it binds nothing itself.
 */
package app.binding;

import app.rescue2.RecordListViewModel;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.midedex.yuantong.model.Message;

public abstract class MessageBaseBinding extends ViewDataBinding {
  @NonNull
  public final TextView timeText;
  @NonNull
  public final TextView titleText;

  public RecordListViewModel handler;

  public Message message;

  public MessageBaseBinding(Object component, @NonNull View root, int fieldCount, TextView timeText, TextView titleText) {
    super(component, root, fieldCount);
    this.timeText = timeText;
    this.titleText = titleText;
  }
}
