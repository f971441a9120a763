/*
 * Holds the settings screen's two switch buttons, five labels and five divider views, plus its
 * toggle view model, as public final fields. A subclass finds the views in the inflated layout and
 * passes them through the constructor. The constructor's _localFieldCount argument goes to
 * ViewDataBinding to size its observer table.
 */
package app.binding;

import androidx.databinding.ViewDataBinding;

public abstract class SettingsBaseBinding extends ViewDataBinding  {

    public final com.kyleduo.switchbutton.SwitchButton switchOne ;
    public final android.view.View dividerOne ;
    public final android.view.View dividerTwo ;
    public final android.view.View dividerThree ;
    public final android.widget.TextView labelOne ;
    public final android.widget.TextView labelTwo ;
    public final android.widget.TextView labelThree ;
    public final android.widget.TextView labelFour ;
    public final android.widget.TextView labelFive ;
    public final com.kyleduo.switchbutton.SwitchButton switchTwo ;
    public final android.view.View dividerFour ;
    public final android.view.View dividerFive ;
    // variables
    public app.rescue2.ToggleViewModel viewModel;

    /**
     * The parameter order differs from the array order in the subclass, so each argument must
     * match the field of the same name. Swapping two View or TextView arguments would still
     * compile but would bind the wrong view.
     */
    public SettingsBaseBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , com.kyleduo.switchbutton.SwitchButton switchOne
        , android.view.View dividerOne
        , android.view.View dividerTwo
        , android.view.View dividerThree
        , android.widget.TextView labelOne
        , android.widget.TextView labelTwo
        , android.widget.TextView labelThree
        , android.widget.TextView labelFour
        , android.widget.TextView labelFive
        , com.kyleduo.switchbutton.SwitchButton switchTwo
        , android.view.View dividerFour
        , android.view.View dividerFive
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.switchOne = switchOne;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
        this.dividerThree = dividerThree;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.switchTwo = switchTwo;
        this.dividerFour = dividerFour;
        this.dividerFive = dividerFive;
    }
}
