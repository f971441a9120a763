/*
 * Keeps a reference to every view of one long detail screen: buttons, checkable options, section
 * groups, layout helpers, separators, info rows, a map, a scroll container and many text fields. A
 * concrete binding locates these views and passes them by position to the constructor. The
 * constructor first hands the component, the root and the field count to ViewDataBinding, then
 * copies each view into a final field of the same name. Filling, showing and wiring the views is
 * left to the subclass and to callers holding the binding, and viewModel is never assigned here.
 */
package app.binding;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import app.rescue2.RescueViewModel;

import com.amap.api.maps.TextureMapView;
import com.google.android.material.button.MaterialButton;
import com.midedex.yuantong.widget.ExpandableTextView;

/**
 * Abstract holder for the views of one detail layout. A subclass finds the views and passes them
 * in. This class only stores the references and reads none of them, so every field holds exactly
 * what the subclass handed over.
 */
public abstract class TaskDetailBaseBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrier;
  /**
   * rootLayout is kept apart from the root passed to super; nothing here checks that they are the
   * same view.
   */
  @NonNull
  public final ConstraintLayout rootLayout;
  /**
   * Final fields must all be assigned in the constructor, so a field added without a matching
   * assignment below fails to compile.
   */
  @NonNull
  public final View headerView;
  /**
   * No listener is attached to any of the six buttons here; click handling is wired elsewhere.
   */
  @NonNull
  public final MaterialButton acceptButton;
  @NonNull
  public final MaterialButton finishButton;
  @NonNull
  public final MaterialButton emptyRunButton;
  @NonNull
  public final MaterialButton navigateButton;
  @NonNull
  public final MaterialButton returnButton;
  /**
   * actionButton is the last of the buttons; the six MaterialButton parameters sit together, so a
   * swap among them still compiles.
   */
  @NonNull
  public final MaterialButton actionButton;
  /**
   * Each of the nine CheckedTextView options keeps its own checked state. Nothing here links them,
   * so any one-of-many rule must be kept by whoever toggles them.
   */
  @NonNull
  public final CheckedTextView option1;
  /**
   * Checked state lives in each widget, not in a field here, so reading a choice means asking the
   * widget itself.
   */
  @NonNull
  public final CheckedTextView option2;
  @NonNull
  public final CheckedTextView option3;
  @NonNull
  public final CheckedTextView option4;
  @NonNull
  public final CheckedTextView option5;
  @NonNull
  public final CheckedTextView option6;
  @NonNull
  public final CheckedTextView option7;
  @NonNull
  public final CheckedTextView option8;
  /**
   * option9 ends the run of CheckedTextView parameters; the next parameter is a Group, so a shift
   * by one among the options fails to compile.
   */
  @NonNull
  public final CheckedTextView option9;
  /**
   * A ConstraintLayout Group sets the visibility of the views it references. Show or hide a
   * section through its group, since a visibility set directly on a member can be overridden by
   * the group.
   */
  @NonNull
  public final Group sectionGroup1;
  /**
   * The field is final, so the Group object cannot be replaced; which views it covers is held by
   * the Group, not by this class.
   */
  @NonNull
  public final Group sectionGroup2;
  @NonNull
  public final Group sectionGroup3;
  /**
   * sectionGroup4 is followed by Guideline parameters, so a shift among the groups also fails to
   * compile.
   */
  @NonNull
  public final Group sectionGroup4;
  /**
   * The guidelines and the barrier only position other views and show no content of their own.
   */
  @NonNull
  public final Guideline guideline1;
  /**
   * guideline1 to guideline7 differ only by number; that number and the argument position are all
   * that tie a field to its widget.
   */
  @NonNull
  public final Guideline guideline2;
  @NonNull
  public final Guideline guideline3;
  @NonNull
  public final Guideline guideline4;
  @NonNull
  public final Guideline guideline5;
  @NonNull
  public final Guideline guideline6;
  /**
   * guideline7 is followed by View parameters, and a Guideline is itself a View, so a guideline
   * arriving one slot late still compiles.
   */
  @NonNull
  public final Guideline guideline7;
  /**
   * The separators are plain View fields with no behaviour here. All 22 come in one run of
   * parameters, so a dropped or extra one shifts every later separator and, because the parameters
   * that follow are also View, the call still compiles.
   */
  @NonNull
  public final View separator1;
  @NonNull
  public final View separator2;
  @NonNull
  public final View separator3;
  @NonNull
  public final View separator4;
  @NonNull
  public final View separator5;
  @NonNull
  public final View separator6;
  @NonNull
  public final View separator7;
  @NonNull
  public final View separator8;
  @NonNull
  public final View separator9;
  @NonNull
  public final View separator10;
  @NonNull
  public final View separator11;
  @NonNull
  public final View separator12;
  @NonNull
  public final View separator13;
  @NonNull
  public final View separator14;
  @NonNull
  public final View separator15;
  @NonNull
  public final View separator16;
  @NonNull
  public final View separator17;
  @NonNull
  public final View separator18;
  @NonNull
  public final View separator19;
  @NonNull
  public final View separator20;
  @NonNull
  public final View separator21;
  @NonNull
  public final View separator22;
  /**
   * The eight infoRow fields are typed as plain View, so any widget is accepted. Code that needs a
   * specific subtype has to cast.
   */
  @NonNull
  public final View infoRow1;
  /**
   * The infoRow parameters follow the separators and share their type, so the compiler does not
   * check the boundary between the two runs.
   */
  @NonNull
  public final View infoRow2;
  @NonNull
  public final View infoRow3;
  @NonNull
  public final View infoRow4;
  @NonNull
  public final View infoRow5;
  @NonNull
  public final View infoRow6;
  @NonNull
  public final View infoRow7;
  /**
   * infoRow8 is followed by mapView, typed TextureMapView; a plain View shifted into that slot
   * does not compile.
   */
  @NonNull
  public final View infoRow8;

  /**
   * This class neither starts nor stops the map view. Any lifecycle calls the map needs must come
   * from the owner of this binding.
   */
  @NonNull
  public final TextureMapView mapView;
  /**
   * The scroll container is only stored, not configured; its scroll position lives in the widget.
   */
  @NonNull
  public final NestedScrollView scrollView;
  @NonNull
  public final View footerView;
  /**
   * detailText1 to detailText46 form one unbroken run of 46 TextView parameters; within it, a
   * shifted argument compiles and lands in the neighbouring field.
   */
  @NonNull
  public final TextView detailText1;
  @NonNull
  public final TextView detailText2;
  @NonNull
  public final TextView detailText3;
  @NonNull
  public final TextView detailText4;
  @NonNull
  public final TextView detailText5;
  @NonNull
  public final TextView detailText6;
  @NonNull
  public final TextView detailText7;
  @NonNull
  public final TextView detailText8;
  @NonNull
  public final TextView detailText9;
  @NonNull
  public final TextView detailText10;
  @NonNull
  public final TextView detailText11;
  @NonNull
  public final TextView detailText12;
  @NonNull
  public final TextView detailText13;
  @NonNull
  public final TextView detailText14;
  @NonNull
  public final TextView detailText15;
  @NonNull
  public final TextView detailText16;
  @NonNull
  public final TextView detailText17;
  @NonNull
  public final TextView detailText18;
  @NonNull
  public final TextView detailText19;
  @NonNull
  public final TextView detailText20;
  @NonNull
  public final TextView detailText21;
  @NonNull
  public final TextView detailText22;
  @NonNull
  public final TextView detailText23;
  @NonNull
  public final TextView detailText24;
  @NonNull
  public final TextView detailText25;
  @NonNull
  public final TextView detailText26;
  @NonNull
  public final TextView detailText27;
  @NonNull
  public final TextView detailText28;
  @NonNull
  public final TextView detailText29;
  @NonNull
  public final TextView detailText30;
  @NonNull
  public final TextView detailText31;
  @NonNull
  public final TextView detailText32;
  @NonNull
  public final TextView detailText33;
  @NonNull
  public final TextView detailText34;
  @NonNull
  public final TextView detailText35;
  @NonNull
  public final TextView detailText36;
  @NonNull
  public final TextView detailText37;
  @NonNull
  public final TextView detailText38;
  @NonNull
  public final TextView detailText39;
  @NonNull
  public final TextView detailText40;
  @NonNull
  public final TextView detailText41;
  @NonNull
  public final TextView detailText42;
  @NonNull
  public final TextView detailText43;
  @NonNull
  public final TextView detailText44;
  @NonNull
  public final TextView detailText45;
  /**
   * A one-position shift at descriptionText puts a plain TextView into the ExpandableTextView
   * parameter, which does not compile, so that slot catches count slips that cross it.
   */
  @NonNull
  public final TextView detailText46;
  /**
   * descriptionText is typed ExpandableTextView rather than TextView, so the subclass must pass
   * that exact widget type in this position.
   */
  @NonNull
  public final ExpandableTextView descriptionText;
  /**
   * noteText1 to noteText20 form the second TextView run, after descriptionText; the types do not
   * catch slips inside it.
   */
  @NonNull
  public final TextView noteText1;
  @NonNull
  public final TextView noteText2;
  @NonNull
  public final TextView noteText3;
  @NonNull
  public final TextView noteText4;
  @NonNull
  public final TextView noteText5;
  @NonNull
  public final TextView noteText6;
  @NonNull
  public final TextView noteText7;
  @NonNull
  public final TextView noteText8;
  @NonNull
  public final TextView noteText9;
  @NonNull
  public final TextView noteText10;
  @NonNull
  public final TextView noteText11;
  @NonNull
  public final TextView noteText12;
  @NonNull
  public final TextView noteText13;
  @NonNull
  public final TextView noteText14;
  @NonNull
  public final TextView noteText15;
  @NonNull
  public final TextView noteText16;
  @NonNull
  public final TextView noteText17;
  @NonNull
  public final TextView noteText18;
  @NonNull
  public final TextView noteText19;
  @NonNull
  public final TextView noteText20;
  /**
   * summaryText closes the TextView parameters; the two dividers after it accept any View.
   */
  @NonNull
  public final TextView summaryText;

  /**
   * The dividers are passed bottom first, then top; both are View, so passing them the other way
   * round compiles and stores them swapped.
   */
  @NonNull
  public final View bottomDivider;
  /**
   * topDivider is the 135th parameter, counting component, root and fieldCount. With the hidden
   * this, that fills 136 of the 255 parameter slots a JVM method allows, leaving room for 119 more
   * single-slot view arguments.
   */
  @NonNull
  public final View topDivider;

  /**
   * viewModel is the only non-final field, and this class has no setter for it. It stays null
   * until a subclass or caller assigns it, so any read before that must handle null.
   */
  public RescueViewModel viewModel;

  /**
   * Arguments are taken strictly by position. Most are View or TextView, so swapping two of the
   * same type still compiles and silently stores the wrong widget. The subclass must pass them in
   * exactly this order. fieldCount goes to the base class unchanged.
   */
  public TaskDetailBaseBinding(Object component, @NonNull View root, int fieldCount, Barrier barrier, ConstraintLayout rootLayout,
                        View headerView, MaterialButton acceptButton, MaterialButton finishButton,
                        MaterialButton emptyRunButton, MaterialButton navigateButton, MaterialButton returnButton,
                        MaterialButton actionButton, CheckedTextView option1, CheckedTextView option2,
                        CheckedTextView option3, CheckedTextView option4, CheckedTextView option5,
                        CheckedTextView option6, CheckedTextView option7, CheckedTextView option8,
                        CheckedTextView option9, Group sectionGroup1, Group sectionGroup2, Group sectionGroup3, Group sectionGroup4,
                        Guideline guideline1, Guideline guideline2, Guideline guideline3, Guideline guideline4, Guideline guideline5,
                        Guideline guideline6, Guideline guideline7, View separator1, View separator2, View separator3,
                        View separator4, View separator5, View separator6, View separator7, View separator8, View separator9, View separator10,
                        View separator11, View separator12, View separator13, View separator14, View separator15, View separator16,
                        View separator17, View separator18, View separator19, View separator20, View separator21, View separator22,
                        View infoRow1, View infoRow2, View infoRow3, View infoRow4, View infoRow5,
                        View infoRow6, View infoRow7, View infoRow8,
                        TextureMapView mapView, NestedScrollView scrollView, View footerView, TextView detailText1, TextView detailText2, TextView detailText3,
                        TextView detailText4, TextView detailText5, TextView detailText6,
                        TextView detailText7, TextView detailText8, TextView detailText9,
                        TextView detailText10, TextView detailText11, TextView detailText12,
                        TextView detailText13, TextView detailText14, TextView detailText15,
                        TextView detailText16, TextView detailText17, TextView detailText18,
                        TextView detailText19, TextView detailText20, TextView detailText21,
                        TextView detailText22, TextView detailText23, TextView detailText24,
                        TextView detailText25, TextView detailText26, TextView detailText27,
                        TextView detailText28, TextView detailText29, TextView detailText30,
                        TextView detailText31, TextView detailText32, TextView detailText33,
                        TextView detailText34, TextView detailText35, TextView detailText36,
                        TextView detailText37, TextView detailText38, TextView detailText39,
                        TextView detailText40, TextView detailText41, TextView detailText42,
                        TextView detailText43, TextView detailText44, TextView detailText45,
                        TextView detailText46, ExpandableTextView descriptionText, TextView noteText1,
                        TextView noteText2, TextView noteText3, TextView noteText4, TextView noteText5,
                        TextView noteText6, TextView noteText7, TextView noteText8, TextView noteText9, TextView noteText10, TextView noteText11, TextView noteText12,
                        TextView noteText13, TextView noteText14, TextView noteText15, TextView noteText16, TextView noteText17,
                        TextView noteText18, TextView noteText19, TextView noteText20, TextView summaryText,
                        View bottomDivider, View topDivider) {
    // Java requires the base constructor to run first. It records the component, the root view and
    // the count of observed local fields before any view reference is stored.
    super(component, root, fieldCount);
    // Each argument goes into the field of the same name, in declaration order. Keep the parameter
    // list and the field list aligned when adding or removing a view.
    this.barrier = barrier;
    // Only references are copied. No tag is cleared, no root tag is set and no listener is
    // attached, so in a concrete binding that work follows after super returns.
    this.rootLayout = rootLayout;
    this.headerView = headerView;
    this.acceptButton = acceptButton;
    this.finishButton = finishButton;
    this.emptyRunButton = emptyRunButton;
    this.navigateButton = navigateButton;
    this.returnButton = returnButton;
    this.actionButton = actionButton;
    // The options are stored in order 1 to 9 exactly as received; nothing here sets their checked
    // state.
    this.option1 = option1;
    this.option2 = option2;
    this.option3 = option3;
    this.option4 = option4;
    this.option5 = option5;
    this.option6 = option6;
    this.option7 = option7;
    this.option8 = option8;
    this.option9 = option9;
    // The groups are stored without any change to visibility, so each keeps what the layout gave
    // it.
    this.sectionGroup1 = sectionGroup1;
    this.sectionGroup2 = sectionGroup2;
    this.sectionGroup3 = sectionGroup3;
    this.sectionGroup4 = sectionGroup4;
    // The guidelines are stored only so they can be reached; their positions are not set here.
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.guideline5 = guideline5;
    this.guideline6 = guideline6;
    this.guideline7 = guideline7;
    // Separators, like guidelines, are kept only as references and are left as the layout made
    // them.
    this.separator1 = separator1;
    this.separator2 = separator2;
    this.separator3 = separator3;
    this.separator4 = separator4;
    this.separator5 = separator5;
    this.separator6 = separator6;
    this.separator7 = separator7;
    this.separator8 = separator8;
    this.separator9 = separator9;
    this.separator10 = separator10;
    this.separator11 = separator11;
    this.separator12 = separator12;
    this.separator13 = separator13;
    this.separator14 = separator14;
    this.separator15 = separator15;
    this.separator16 = separator16;
    this.separator17 = separator17;
    this.separator18 = separator18;
    this.separator19 = separator19;
    this.separator20 = separator20;
    this.separator21 = separator21;
    this.separator22 = separator22;
    // Each infoRow keeps whatever concrete widget the subclass passed, even though the field type
    // is View.
    this.infoRow1 = infoRow1;
    this.infoRow2 = infoRow2;
    this.infoRow3 = infoRow3;
    this.infoRow4 = infoRow4;
    this.infoRow5 = infoRow5;
    this.infoRow6 = infoRow6;
    this.infoRow7 = infoRow7;
    this.infoRow8 = infoRow8;
    // mapView, scrollView and footerView sit between infoRow8 and detailText1 in the argument
    // list, not next to the other plain views. Keep that position when editing the call.
    this.mapView = mapView;
    // scrollView is stored as the NestedScrollView it was given, so callers can scroll it without
    // a cast.
    this.scrollView = scrollView;
    this.footerView = footerView;
    // From here the TextView runs are copied one to one; no text is set, so each view shows
    // whatever it already had.
    this.detailText1 = detailText1;
    this.detailText2 = detailText2;
    this.detailText3 = detailText3;
    this.detailText4 = detailText4;
    this.detailText5 = detailText5;
    this.detailText6 = detailText6;
    this.detailText7 = detailText7;
    this.detailText8 = detailText8;
    this.detailText9 = detailText9;
    this.detailText10 = detailText10;
    this.detailText11 = detailText11;
    this.detailText12 = detailText12;
    this.detailText13 = detailText13;
    this.detailText14 = detailText14;
    this.detailText15 = detailText15;
    this.detailText16 = detailText16;
    this.detailText17 = detailText17;
    this.detailText18 = detailText18;
    this.detailText19 = detailText19;
    this.detailText20 = detailText20;
    this.detailText21 = detailText21;
    this.detailText22 = detailText22;
    this.detailText23 = detailText23;
    this.detailText24 = detailText24;
    this.detailText25 = detailText25;
    this.detailText26 = detailText26;
    this.detailText27 = detailText27;
    this.detailText28 = detailText28;
    this.detailText29 = detailText29;
    this.detailText30 = detailText30;
    this.detailText31 = detailText31;
    this.detailText32 = detailText32;
    this.detailText33 = detailText33;
    this.detailText34 = detailText34;
    this.detailText35 = detailText35;
    this.detailText36 = detailText36;
    this.detailText37 = detailText37;
    this.detailText38 = detailText38;
    this.detailText39 = detailText39;
    this.detailText40 = detailText40;
    this.detailText41 = detailText41;
    this.detailText42 = detailText42;
    this.detailText43 = detailText43;
    this.detailText44 = detailText44;
    this.detailText45 = detailText45;
    this.detailText46 = detailText46;
    // descriptionText is stored with its ExpandableTextView type, so callers can use that widget's
    // own methods without a cast.
    this.descriptionText = descriptionText;
    this.noteText1 = noteText1;
    this.noteText2 = noteText2;
    this.noteText3 = noteText3;
    this.noteText4 = noteText4;
    this.noteText5 = noteText5;
    this.noteText6 = noteText6;
    this.noteText7 = noteText7;
    this.noteText8 = noteText8;
    this.noteText9 = noteText9;
    this.noteText10 = noteText10;
    this.noteText11 = noteText11;
    this.noteText12 = noteText12;
    this.noteText13 = noteText13;
    this.noteText14 = noteText14;
    this.noteText15 = noteText15;
    this.noteText16 = noteText16;
    this.noteText17 = noteText17;
    this.noteText18 = noteText18;
    this.noteText19 = noteText19;
    this.noteText20 = noteText20;
    // summaryText and the two dividers complete the list; after them every final field has its
    // value.
    this.summaryText = summaryText;
    this.bottomDivider = bottomDivider;
    // topDivider is the last assignment; adding a view means adding a parameter and an assignment
    // line in the same place.
    this.topDivider = topDivider;
  }
}
