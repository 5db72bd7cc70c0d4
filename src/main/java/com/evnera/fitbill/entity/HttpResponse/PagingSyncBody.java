/*
 * Base for paged reply bodies, where the server's integer hasMore flag counts as true whenever it
 * is non-zero.
 */
package com.evnera.fitbill.entity.HttpResponse;

public class PagingSyncBody {
    public int hasMore;

    public boolean hasMore() {
        return hasMore != 0;
    }
}
