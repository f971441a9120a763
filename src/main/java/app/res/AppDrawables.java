/*
 * Each field copies the R.drawable id of the same name, so renaming or removing a drawable stops
 * this class from compiling. The values are ids: pass them to setImageResource or
 * ContextCompat.getDrawable to get an image.
 */
package app.res;

import com.midedex.yuantong.R;

/** Drawable ids (R.drawable). */
public final class AppDrawables {
    public static final int RECEIPT_TEMPLATE = R.drawable.RECEIPT_TEMPLATE;
    public static final int avatarPlaceholder = R.drawable.avatarPlaceholder;
    /**
     * ct1 to ct4 are numbered from 1 with no 0 member, and so are hd1 to hd5 and jy1 to jy4 below.
     */
    public static final int ct1 = R.drawable.ct1;
    public static final int ct2 = R.drawable.ct2;
    public static final int ct3 = R.drawable.ct3;
    public static final int ct4 = R.drawable.ct4;
    public static final int flagOffIcon = R.drawable.flagOffIcon;
    public static final int flagOnIcon = R.drawable.flagOnIcon;
    public static final int followState3Icon = R.drawable.followState3Icon;
    public static final int hd1 = R.drawable.hd1;
    public static final int hd2 = R.drawable.hd2;
    public static final int hd3 = R.drawable.hd3;
    public static final int hd4 = R.drawable.hd4;
    public static final int hd5 = R.drawable.hd5;
    public static final int ic_route_end = R.drawable.ic_route_end;
    public static final int ic_route_start = R.drawable.ic_route_start;
    public static final int imagePlaceholder = R.drawable.imagePlaceholder;
    public static final int jy1 = R.drawable.jy1;
    public static final int jy2 = R.drawable.jy2;
    public static final int jy3 = R.drawable.jy3;
    public static final int jy4 = R.drawable.jy4;
    public static final int levelIcon = R.drawable.levelIcon;
    public static final int levelZeroIcon = R.drawable.levelZeroIcon;
    public static final int notificationIcon = R.drawable.notificationIcon;
    public static final int payQrcodeFirst = R.drawable.payQrcodeFirst;
    public static final int payQrcodeSecond = R.drawable.payQrcodeSecond;
    public static final int payTabFirstIcon = R.drawable.payTabFirstIcon;
    public static final int payTabSecondIcon = R.drawable.payTabSecondIcon;
    /**
     * This run starts at status5Icon; there is no field for status 0 to 4.
     */
    public static final int status5Icon = R.drawable.status5Icon;
    public static final int status6Icon = R.drawable.status6Icon;
    public static final int status7Icon = R.drawable.status7Icon;
    public static final int status8Icon = R.drawable.status8Icon;
    public static final int status9Icon = R.drawable.status9Icon;
}
