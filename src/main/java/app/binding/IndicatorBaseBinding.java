/*
 * Holds the four child views of a tab indicator layout and its view model as public final fields,
 * so code holding the binding can reach them directly; a concrete subclass finds the views and
 * passes them to the constructor.
 */
package app.binding;

import androidx.databinding.ViewDataBinding;

public abstract class IndicatorBaseBinding extends ViewDataBinding  {

    public final net.lucode.hackware.magicindicator.MagicIndicator tabIndicator ;
    public final android.widget.ImageView iconView ;
    public final android.widget.TextView titleView ;
    public final com.lihang.ShadowLayout tabCard ;
    // variables
    public app.rescue2.StubViewModel viewModel;

    public IndicatorBaseBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , net.lucode.hackware.magicindicator.MagicIndicator tabIndicator
        , android.widget.ImageView iconView
        , android.widget.TextView titleView
        , com.lihang.ShadowLayout tabCard
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabIndicator = tabIndicator;
        this.iconView = iconView;
        this.titleView = titleView;
        this.tabCard = tabCard;
    }
}
