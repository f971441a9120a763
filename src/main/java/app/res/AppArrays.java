/*
 * Each field copies the R.array id of the same name; resolve it with Resources.getStringArray.
 */
package app.res;

import com.midedex.yuantong.R;

/** String-array ids (R.array). */
public final class AppArrays {
    public static final int levelNames = R.array.levelNames;
    public static final int weekDayNames = R.array.weekDayNames;
}
