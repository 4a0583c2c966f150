/*
 * Lets an adapter ask its owner to load the failed page again, as the footer's retry button does.
 */
package com.pagination;

public interface PaginationAdapterCallback {
    void retryPageLoad();
}
