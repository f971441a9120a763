/*
 * Holds eight views for a subclass to bind: four text views, a SwipeRefreshLayout and three
 * divider views. It also holds a public DeviceInfoViewModel field. The constructor stores each
 * view as given and passes the local field count to ViewDataBinding. Nothing here reads the view
 * model.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.rescue2.DeviceInfoViewModel;

public abstract class RefreshListBindingBase extends androidx.databinding.ViewDataBinding {
  public DeviceInfoViewModel mViewModel;

  public final View firstDivider;

  public final View secondDivider;

  public final SwipeRefreshLayout refreshLayout;

  public final TextView titleText;

  public final TextView countText;

  public final TextView subtitleText;

  public final TextView timeText;

  public final View bottomDivider;

  public RefreshListBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      View firstDivider, View secondDivider, SwipeRefreshLayout refreshLayout, TextView titleText,
      TextView countText, TextView subtitleText, TextView timeText, View bottomDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
    this.refreshLayout = refreshLayout;
    this.titleText = titleText;
    this.countText = countText;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
    this.bottomDivider = bottomDivider;
  }
}
