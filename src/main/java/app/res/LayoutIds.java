package app.res;

import com.midedex.yuantong.R;

/** Layout ids (R.layout); each member comes with its layout. */
public final class LayoutIds {
}
