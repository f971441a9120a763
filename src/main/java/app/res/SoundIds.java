/*
 * The field copies the R.raw id; open it with MediaPlayer.create or Resources.openRawResource.
 */
package app.res;

import com.midedex.yuantong.R;

/** Raw sound ids (R.raw). */
public final class SoundIds {
    public static final int notifySound = R.raw.notifySound;
}
