// Stand-in for the JSON request-parameter helper (com.json.core), written for this app.
// Small replacement: only the members the app calls.
package com.json.core;

import com.alibaba.fastjson.JSONObject;

/**
 * Request parameters that print as a JSON object: {@code put(key, value)}, then {@code toString()}
 * gives the JSON text for a request body. A RequestParams put as a value prints as a nested object.
 */
public class RequestParams extends JSONObject {
}
