/*
 * Wraps a content URI as an OkHttp request body so a picked file can be sent without first copying
 * it. The provider's reported MIME type becomes the content type, and each write opens a new
 * stream from the resolver and copies it into the sink. No content length is given, so OkHttp's
 * default of -1 marks the length as unknown.
 */
package app.rescue;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * A request body that streams a content:// file (e.g. a gallery photo) from its provider.
 */
public class ContentUriRequestBody extends RequestBody {
    private final ContentResolver resolver;
    private final Uri uri;

    public ContentUriRequestBody(ContentResolver resolver, Uri uri) {
        this.resolver = resolver;
        this.uri = uri;
    }

    @Override
    public MediaType contentType() {
        String type = resolver.getType(uri);
        return type == null ? null : MediaType.parse(type);
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Each call opens a fresh stream, so OkHttp can write the body again on a retry. The try
        // block closes the stream even when the copy fails part way.
        InputStream in = resolver.openInputStream(uri);
        if (in == null) {
            throw new FileNotFoundException(uri.toString());
        }
        try (Source source = Okio.source(in)) {
            sink.writeAll(source);
        }
    }

    /** The provider's display name of the file, null when it has none. */
    public String getFileName() {
        return new UriNameQuery(resolver, uri).getDisplayName();
    }
}
