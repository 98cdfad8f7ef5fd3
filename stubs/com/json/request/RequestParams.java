// Stand-in for the JSON request-parameter helper (com.json.request), written for this app.
// Small replacement: only the members the app calls.
package com.json.request;

/**
 * The same request parameters as {@link com.json.core.RequestParams}, under the name part of the
 * app's code uses.
 */
public class RequestParams extends com.json.core.RequestParams {
}
