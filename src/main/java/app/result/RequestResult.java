/*
 * Abstracts one checked input: its LiveData, an error flag, and two ints the caller uses to locate
 * and describe the failure.
 */
package app.result;

import androidx.lifecycle.LiveData;

/**
 * A checked data source of a screen: the LiveData it watches, whether its value is in error, and
 * the code and detail (e.g. a view id and a string id) that describe the error.
 */
public interface RequestResult<T> {
    LiveData<T> getSource();

    boolean hasError();

    int getCode();

    int getDetail();
}
