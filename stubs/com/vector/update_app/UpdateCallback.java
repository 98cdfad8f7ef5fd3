// Stand-in for the app-update library (com.vector.update_app), written for this app.
// Plain stand-in: only the members the app calls; it checks the version but never downloads.
package com.vector.update_app;

/**
 * Callback of a version check: parses the reply and is told whether there is a new version.
 */
public class UpdateCallback {

    /** Parses the version reply. */
    protected UpdateAppBean parseJson(String json) {
        // Unlike the library, ignores json: never an update.
        return new UpdateAppBean();
    }

    /** Told there is a new version. */
    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
    }

    /** Told before the request is sent. */
    protected void onBefore() {
    }

    /** Told after the reply has come. */
    protected void onAfter() {
    }

    /** Told there is no new version, or why the check failed. */
    protected void noNewApp(String error) {
    }
}
