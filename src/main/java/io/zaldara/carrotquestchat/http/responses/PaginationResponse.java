/*
 * Generic holder pairing one page of items, as a list, with a nextAfter string; both fields are
 * public and have no logic.
 */
package io.zaldara.carrotquestchat.http.responses;

import java.util.List;

public class PaginationResponse<T> {

    public List<T> list;
    public String nextAfter;
}
