/*
 * Shows one Message in a layout of title, time and content text. setMessage stores the message,
 * sets dirty bit 0x1 and requests a rebind. executeBindings then reads the three message fields
 * and writes them to the views, formatting the creation time through
 * OrderViewBindings.setSmartTime. The RecordListViewModel is only stored and never triggers a
 * rebind.
 */
package app.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.rescue.OrderViewBindings;
import app.rescue2.RecordListViewModel;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.midedex.yuantong.model.Message;

public class MessageDetailBinding extends MessageBaseBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds = null;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView contentText;
  public long dirtyFlags = -1;

  public MessageDetailBinding(DataBindingComponent component, @NonNull View root) {
    // Four slots: the root at 0, timeText at 1, titleText at 2 and contentText at 3. No view is
    // looked up by id.
    this(component, root, ViewDataBinding.mapBindings(component, root, 4, null, sViewsWithIds));
  }

  public MessageDetailBinding(DataBindingComponent component, View root, Object[] bindings) {
    super(component, root, 0, (TextView) bindings[1], (TextView) bindings[2]);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.contentText = (TextView) bindings[3];
    this.contentText.setTag(null);
    this.timeText.setTag(null);
    this.titleText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (1 == variableId) {
      setMessage((Message) variable);
    } else if (3 == variableId) {
      setHandler((RecordListViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x4 falls inside the 0x5 mask, so a full rebind redraws all three texts.
      dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  public void setMessage(@Nullable Message message) {
    this.message = message;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    // Uses the same id 1 that setVariable maps to the message.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  public void setHandler(@Nullable RecordListViewModel handler) {
    this.handler = handler;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      // Taking and clearing the flags inside the lock keeps a setMessage made mid-pass for the
      // next pass.
      this.dirtyFlags = 0;
    }
    Message message = this.message;

    String messageMsgContent = null;
    String messageMsgTitle = null;
    Long messageCreateTime = null;
    long messageGetCreateTime = 0;
    if ((dirtyFlags & 0x5L) != 0) {


      // With a null message, null is passed for both texts and 0 for the time.
      if (message != null) {
        // read message.createTime
        messageCreateTime = message.getCreateTime();
        // read message.msgContent
        messageMsgContent = message.getMsgContent();
        // read message.msgTitle
        messageMsgTitle = message.getMsgTitle();
      }
      // a missing create time becomes 0
      messageGetCreateTime = ViewDataBinding.safeUnbox(messageCreateTime);
    }
    // A handler change alone never reaches this block, since setHandler sets no bit.
    if ((dirtyFlags & 0x5L) != 0) {
      TextViewBindingAdapter.setText(this.contentText, messageMsgContent);
      OrderViewBindings.setSmartTime(this.timeText, messageGetCreateTime);
      TextViewBindingAdapter.setText(this.titleText, messageMsgTitle);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags == 0) {
        return false;
      }
    }
    return true;
  }
}
