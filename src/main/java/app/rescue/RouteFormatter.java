/*
 * Formats metres and seconds as Chinese unit strings. It switches to kilometres at 1000 m and to
 * hours at 60 minutes.
 */
package app.rescue;

import java.util.Locale;

/**
 * Turns a route's length and time into the short texts the case screen shows: "850米",
 * "12.3公里"; "5分钟", "1小时20分钟".
 */
public class RouteFormatter {

    public static String formatDistance(int metres) {
        if (metres < 1000) {
            return metres + "米";
        }
        // Example: 12340 m gives 12.34, printed with one decimal as 12.3公里. Locale.CHINA keeps a
        // dot as the decimal point.
        return String.format(Locale.CHINA, "%.1f公里", metres / 1000.0);
    }

    /** Rounds up to whole minutes, so a route of a few seconds still reads "1分钟". */
    public static String formatDuration(int seconds) {
        int minutes = Math.max(1, (seconds + 59) / 60);
        if (minutes < 60) {
            return minutes + "分钟";
        }
        // Example: 4800 s rounds to 80 minutes, giving 1小时20分钟. Exactly 3600 s gives just 1小时.
        int rest = minutes % 60;
        return (minutes / 60) + "小时" + (rest > 0 ? rest + "分钟" : "");
    }
}
