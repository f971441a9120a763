/*
 * Wraps a LiveData together with an error code and detail. hasError reads the current value on
 * every call, so it follows edits to the field.
 */
package validation;

import androidx.lifecycle.LiveData;

import app.result.RequestResult;

/** A required field: in error while its value is null or empty text. */
public class ConditionSource<T> implements RequestResult<T> {
    private final LiveData<T> source;
    private final int code;
    private final int detail;

    public ConditionSource(LiveData<T> source, int code, int detail) {
        this.source = source;
        this.code = code;
        this.detail = detail;
    }

    @Override
    public LiveData<T> getSource() {
        return source;
    }

    @Override
    public boolean hasError() {
        T value = source.getValue();
        // Only text is checked for blankness: a value of spaces is an error, while a non-null
        // Integer 0 or an empty list is not.
        return value == null || value instanceof CharSequence && ((CharSequence) value).toString().trim().isEmpty();
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public int getDetail() {
        return detail;
    }
}
