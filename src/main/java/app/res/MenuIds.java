/*
 * Each field copies the R.menu id of the same name; inflate it with a MenuInflater.
 */
package app.res;

import com.midedex.yuantong.R;

/** Menu ids (R.menu). */
public final class MenuIds {
    public static final int menu_confirm = R.menu.menu_confirm;
    public static final int routerMenu = R.menu.routerMenu;
}
