// Stand-in for the app-update library (com.vector.update_app), written for this app.
// Plain stand-in: only the members the app calls; it checks the version but never downloads.
package com.vector.update_app.listener;

/**
 * Told of an exception met while handling the update reply.
 */
public interface ExceptionHandler {

    void onException(Exception e);
}
