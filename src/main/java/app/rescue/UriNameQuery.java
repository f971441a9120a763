/*
 * Runs a one-column query for OpenableColumns.DISPLAY_NAME on the URI and returns the value from
 * the first row only.
 */
package app.rescue;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

/**
 * Reads the display name of a content URI, e.g. to see whether a picked image is one of the app's
 * own watermarked files.
 */
public class UriNameQuery {
    public final ContentResolver resolver;
    public final Uri uri;

    public UriNameQuery(ContentResolver resolver, Uri uri) {
        this.resolver = resolver;
        this.uri = uri;
    }

    /** Null when the provider has no row or no name for the URI. */
    public String getDisplayName() {
        // A null cursor is allowed in try-with-resources and is simply not closed. A non-null one
        // is closed after the first row is read.
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        return null;
    }
}
