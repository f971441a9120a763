package typeface;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.util.Log;

import androidx.core.provider.FontsContractCompat;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Utility class to fetch and store font files.
 */
public class TypefaceCompatUtil {

    /**
     * Accepts null, and ignores an IOException from close, so it can sit in a finally block
     * without replacing the real result.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // ignore.
            }
        }
    }

    /**
     * Copy the contents of resource to the destination file.
     *
     * @param file destination file
     * @param res  source resources
     * @param id   resources id
     * @return true if successful.
     */
    public static boolean copyResourceToFile(File file, Resources res, int id) {
        // Starts as null so the finally block also works when openRawResource throws. That
        // exception reaches the caller instead of becoming false.
        InputStream is = null;
        try {
            is = res.openRawResource(id);
            return copyStreamToFile(file, is);
        } finally {
            closeQuietly(is);
        }
    }

    /**
     * Copy the contents of input stream to the destination file.
     *
     * @param file        destination file
     * @param inputStream source input stream
     * @return true if successful.
     */
    public static boolean copyStreamToFile(File file, InputStream inputStream) {
        // Disk writes are allowed for the copy, since it may run on a thread whose policy forbids
        // them. The old policy is restored in finally, even on failure.
        final StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskWrites();
        FileOutputStream os = null;
        try {
            // false truncates the file, so it holds only this stream's bytes.
            os = new FileOutputStream(file, false);
            byte[] buffer = new byte[1024];
            for (int length = inputStream.read(buffer); length != -1;
                 length = inputStream.read(buffer)) {
                os.write(buffer, 0, length);
            }
            return true;
        } catch (IOException e) {
            Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: "
                    + e.getMessage());
            // Only an IOException turns into false. The input stream is left open, and closing it
            // is the caller's job.
            return false;
        } finally {
            closeQuietly(os);
            StrictMode.setThreadPolicy(oldPolicy);
        }
    }

    /**
     * Create a read-only memory mapped buffer from font resource file.
     *
     * @param context an application context.
     * @param res     a resources.
     * @param id      a resource id.
     * @return a ByteBuffer or {@code null} if all processes are failed.
     */
    public static ByteBuffer mmapFontFromResource(Context context, Resources res, int id) {
        // The mapping stays usable after the channel is closed and the file deleted in finally.
        // Callers get bytes that no longer have a file behind them.
        final File tmpFile = createTempFontFile(context);
        if (tmpFile == null) {
            return null;
        }

        try {
            if (!copyResourceToFile(tmpFile, res, id)) {
                return null;
            }
            return mmapFile(tmpFile);
        } finally {
            tmpFile.delete();
        }
    }

    /**
     * Create a font file in cache directory.
     *
     * @param context a context
     * @return a file instance or {@code null} if all processes are failed.
     */
    public static File createTempFontFile(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }

        // The pid and tid in the name keep threads and processes that share the cache dir from
        // picking the same name. createNewFile claims a name atomically. Suffixes 0 to 99 are
        // tried, and null comes back if none can be created.
        final String prefix = ".font" + android.os.Process.myPid() + "-" + android.os.Process.myTid() + "-";
        for (int i = 0; i < 100; ++i) {
            File file = new File(cacheDir, prefix + i);
            try {
                if (file.createNewFile()) {
                    return file;
                }
            } catch (IOException e) {
                // try next file
            }
        }
        return null;
    }

    /**
     * Maps the file of every font with result code 0 into memory, once per URI.
     */
    public static Map<Uri, ByteBuffer> loadFontBuffers(Context context, FontsContractCompat.FontInfo[] fonts,
                                                       CancellationSignal cancellationSignal) {
        // Each URI is mapped only once, even if several fonts share it. A failed mapping is stored
        // as a null value, and the returned map cannot be modified.
        HashMap<Uri, ByteBuffer> out = new HashMap<>();
        for (FontsContractCompat.FontInfo font : fonts) {
            if(font.getResultCode()== FontsContractCompat.Columns.RESULT_CODE_OK) {
                Uri fileUri = font.getUri();
                if (!out.containsKey(fileUri)) {
                    out.put(fileUri, mmapFontFromUri(context, cancellationSignal, fileUri));
                }
            }
        }
        return Collections.unmodifiableMap(out);
    }

    public static ByteBuffer mmapFontFromUri(Context context, CancellationSignal cancellationSignal,
                                             Uri uri) {
        // The descriptor is closed when the block ends, but the mapped buffer stays valid after
        // that.
        try (ParcelFileDescriptor fd =
                     ContentResolverHelper.openFileDescriptor(
                             context.getContentResolver(), uri, "r", cancellationSignal)) {
            if (fd == null) {
                return null;
            }
            try (FileInputStream fis = new FileInputStream(fd.getFileDescriptor())) {
                final FileChannel fc = fis.getChannel();
                final long size = fc.size();
                return fc.map(FileChannel.MapMode.READ_ONLY, 0, size);
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Create a read-only memory mapped buffer from a file.
     *
     * @param file a file to be mapped.
     * @return a ByteBuffer. May return {@code null} if unknown error happens.
     */
    public static ByteBuffer mmapFile(File file) {
        try (FileInputStream fis = new FileInputStream(file)) {
            final FileChannel fc = fis.getChannel();
            final long size = fc.size();
            return fc.map(FileChannel.MapMode.READ_ONLY, 0, size);
        } catch (IOException e) {
            return null;
        }
    }

    public static class ContentResolverHelper {
        public static ParcelFileDescriptor openFileDescriptor(ContentResolver resolver,
                                                              Uri uri, String mode, CancellationSignal cancellationSignal)
                throws FileNotFoundException {
            return resolver.openFileDescriptor(uri, mode, cancellationSignal);
        }
    }
}
