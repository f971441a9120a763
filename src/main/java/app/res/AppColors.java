/*
 * Each field copies the R.color id of the same name, so renaming or removing a colour resource
 * stops this class from compiling. The values are resource ids, not colours: pass them to
 * ContextCompat.getColor or Resources.getColor before use.
 */
package app.res;

import com.midedex.yuantong.R;

/** Colour ids (R.color). */
public final class AppColors {
    public static final int cardBackgroundDefault = R.color.cardBackgroundDefault;
    public static final int cardBackgroundOther = R.color.cardBackgroundOther;
    public static final int defaultBackground = R.color.defaultBackground;
    public static final int indicatorColor = R.color.indicatorColor;
    public static final int kb_text = R.color.kb_text;
    public static final int kb_text_label = R.color.kb_text_label;
    public static final int photosCompleteText = R.color.photosCompleteText;
    public static final int photosIncompleteText = R.color.photosIncompleteText;
    public static final int photosNoneText = R.color.photosNoneText;
    /**
     * priority1 to priority4 are numbered from 1; priorityExpected is a separate id outside that
     * run.
     */
    public static final int priority1 = R.color.priority1;
    public static final int priority2 = R.color.priority2;
    public static final int priority3 = R.color.priority3;
    public static final int priority4 = R.color.priority4;
    public static final int priorityExpected = R.color.priorityExpected;
    /**
     * Ten ids numbered 0 to 9 with no gaps; a number outside that range has no field here.
     */
    public static final int processStatus0 = R.color.processStatus0;
    public static final int processStatus1 = R.color.processStatus1;
    public static final int processStatus2 = R.color.processStatus2;
    public static final int processStatus3 = R.color.processStatus3;
    public static final int processStatus4 = R.color.processStatus4;
    public static final int processStatus5 = R.color.processStatus5;
    public static final int processStatus6 = R.color.processStatus6;
    public static final int processStatus7 = R.color.processStatus7;
    public static final int processStatus8 = R.color.processStatus8;
    public static final int processStatus9 = R.color.processStatus9;
    public static final int route_line = R.color.route_line;
}
