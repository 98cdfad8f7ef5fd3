// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search), written for this app.
// Plain stand-in: only the members the app calls.
package com.baidu.mapapi.search.core;

/**
 * Base of the search results: says whether the search found anything.
 */
public class SearchResult {

    /** Outcome of a search. */
    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
