/*
 * Abstract binding base for a switch row. It holds a SwitchViewModel handler and final references
 * to a switch button, a divider, a title, a subtitle and a bottom line view. The constructor
 * forwards setup to ViewDataBinding and stores each view unchanged.
 */
package app.binding;

import app.rescue2.SwitchViewModel;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SwitchGroupBinding extends ViewDataBinding {

    public SwitchViewModel mHandler;

    @NonNull
    public final com.kyleduo.switchbutton.SwitchButton switchButton;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final View bottomLine;

    public SwitchGroupBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.kyleduo.switchbutton.SwitchButton switchButton
        , View divider
        , TextView titleText
        , TextView subtitleText
        , View bottomLine
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.switchButton = switchButton;
        this.divider = divider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.bottomLine = bottomLine;
    }
}
