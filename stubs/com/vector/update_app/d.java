// Stand-in for the app-update library (com.vector.update_app), written for this app.
// Plain stand-in: only the members the app calls; it checks the version but never downloads.
package com.vector.update_app;

/**
 * Callback of a version check: parses the reply and is told whether there is a new version.
 */
public class d {

    /** Parses the version reply. */
    protected b_2 a(String json) {
        return new b_2();
    }

    /** Told there is a new version. */
    protected void a(b_2 updateApp, c updateAppManager) {
    }

    /** Told before the request is sent. */
    protected void a() {
    }

    /** Told after the reply has come. */
    protected void b() {
    }

    /** Told there is no new version, or why the check failed. */
    protected void b(String error) {
    }
}
