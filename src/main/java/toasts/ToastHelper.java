/*
 * Builds a toast whose view is a padded, centred, white TextView, then lets apply set the text, a
 * rounded background in the type's colour and, if non-zero, the duration. create does this once
 * for a new toast. update reuses a toast made by create and shows it again. apply relies on the
 * view being the TextView that create set.
 */
package toasts;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import app.res.ToastTypes;

/**
 * Toasts with white text on a colour that tells their type apart (ToastTypes; 0 is the plain
 * dark toast). A duration of 0 keeps the default: the integer resource given to create, or the
 * toast's current duration on update.
 */
public final class ToastHelper {

    public static Toast create(Context context, int defaultDurationRes, String text, int type, int duration) {
        TextView view = new TextView(context);
        // 12dp in pixels: at density 2.0 this is 24, giving 48 pixels left and right and 24 pixels
        // top and bottom.
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding + padding, padding, padding + padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        Toast toast = new Toast(context);
        toast.setView(view);
        // The default is set first, so apply overrides it only when a duration is given.
        toast.setDuration(context.getResources().getInteger(defaultDurationRes));
        apply(context, toast, text, type, duration);
        return toast;
    }

    public static void update(Context context, Toast toast, String text, int type, int duration) {
        apply(context, toast, text, type, duration);
        toast.show();
    }

    private static void apply(Context context, Toast toast, String text, int type, int duration) {
        TextView view = (TextView) toast.getView();
        view.setText(text);
        // A new drawable is made on every call, so changing one toast's type doesn't alter a
        // background that another toast still uses.
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
        background.setColor(colorOf(type));
        view.setBackground(background);
        if (duration != 0) {
            toast.setDuration(duration);
        }
    }

    /**
     * Unknown types fall back to the same dark grey as type 0.
     */
    private static int colorOf(int type) {
        switch (type) {
            case ToastTypes.error:
                return 0xFFD32F2F;
            case ToastTypes.info:
                return 0xFF1976D2;
            case ToastTypes.success:
                return 0xFF388E3C;
            case ToastTypes.warning:
                return 0xFFF57C00;
            default:
                return 0xFF323232;
        }
    }
}
