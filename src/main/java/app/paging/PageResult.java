/*
 * Carries the status fields with the payload, so a caller checks isSuccess and getCode before
 * using getData.
 */
package app.paging;

/**
 * One page as the paged list view models read it; view models adapt each server answer to it.
 */
public interface PageResult<T> {
    boolean isSuccess();

    int getCode();

    String getMsg();

    T getData();

    /** Number of items in all pages, 0 when unknown. */
    int getCount();
}
