/*
 * Builds Typeface objects by copying font bytes into a temporary cache file and loading that file,
 * and picks the candidate closest to a requested style. Both create methods follow the same path:
 * get a temp file from TypefaceCompatUtil, copy the data in, load it, and delete the file in a
 * finally block, returning null if any step fails. findBestFont scores candidates through a
 * FontItemAccessor, so the same matching works for any font type.
 */
package typeface;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.CancellationSignal;

import androidx.core.provider.FontsContractCompat;
import androidx.core.content.res.FontResourcesParserCompat;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;

public class TypefaceCompatBase {
    @SuppressLint("BanConcurrentHashMap")
    public ConcurrentHashMap<Long, FontResourcesParserCompat.FontFamilyFilesResourceEntry> cache = new ConcurrentHashMap<>();

    /**
     * Lets findBestFont read weight and slant from any font type without knowing its class.
     */
    public interface FontItemAccessor<T> {
        int getWeight(T font);

        boolean isItalic(T font);
    }

    /**
     * Returns null when no temp file can be created, the copy fails, or loading throws a
     * RuntimeException. The finally block deletes the temp file on each of these paths and on
     * success.
     */
    public Typeface createFromInputStream(Context context, InputStream is) {
        final File tempFile = TypefaceCompatUtil.createTempFontFile(context);
        if (tempFile == null) {
            return null;
        }

        try {
            if (!TypefaceCompatUtil.copyStreamToFile(tempFile, is)) {
                return null;
            }
            return Typeface.createFromFile(tempFile.getPath());
        } catch (RuntimeException e) {
            return null;
        } finally {
            tempFile.delete();
        }
    }

    public Typeface createFromFontInfoItems(Context context, CancellationSignal cancellationSignal,
                                            FontsContractCompat.FontInfo[] fonts, int style) {
        throw null;
    }

    public Typeface createFromResource(Context context, Resources resources, int id, String path,
                                       int style) {
        final File tempFile = TypefaceCompatUtil.createTempFontFile(context);
        if (tempFile == null) {
            return null;
        }

        try {
            if (!TypefaceCompatUtil.copyResourceToFile(tempFile, resources, id)) {
                return null;
            }
            return Typeface.createFromFile(tempFile.getPath());
        } catch (RuntimeException e) {
            return null;
        } finally {
            tempFile.delete();
        }
    }

    public static <T> T findBestFont(T[] fonts, int style,
                                     FontItemAccessor<T> accessor) {
        // A style with the BOLD bit targets weight 700 and any other style targets 400; the ITALIC
        // bit sets the wanted slant.
        int targetWeight = (style & Typeface.BOLD) == 0 ? 400 : 700;
        boolean isItalic = (style & Typeface.ITALIC) != 0;
        return findBestFont(fonts, targetWeight, isItalic, accessor);
    }

    public static <T> T findBestFont(T[] fonts, int weight, boolean isItalic,
                                     FontItemAccessor<T> accessor) {
        final int MAX_METRIC = Integer.MAX_VALUE;
        int bestMetric = MAX_METRIC;
        T bestFont = null;
        for (final T font : fonts) {
            // The score is twice the weight distance plus 1 for a slant mismatch, so weight always
            // outranks slant. For example, with a target of 700 upright, a 700 italic font scores
            // 1 and a 600 upright font scores 200. Ties keep the earlier font, and an empty array
            // returns null.
            int metric = Math.abs(accessor.getWeight(font) - weight);
            metric *= 2;
            metric += (accessor.isItalic(font) == isItalic) ? 0 : 1;
            if (bestFont == null || bestMetric > metric) {
                bestFont = font;
                bestMetric = metric;
            }
        }
        return bestFont;
    }

    public FontsContractCompat.FontInfo findFontInfo(FontsContractCompat.FontInfo[] fonts, int style) {
        // Applies the style matching to provider FontInfo entries, using each entry's own weight
        // and italic values.
        return findBestFont(fonts, style, new FontItemAccessor<FontsContractCompat.FontInfo>() {
            @Override
            public int getWeight(FontsContractCompat.FontInfo font) {
                return font.getWeight();
            }

            @Override
            public boolean isItalic(FontsContractCompat.FontInfo font) {
                return font.isItalic();
            }
        });
    }

    public Typeface createFromFontInfo(Context context, FontResourcesParserCompat.FontFamilyFilesResourceEntry fontInfo,
                                       Resources resources, int style) {
        throw null;
    }
}
