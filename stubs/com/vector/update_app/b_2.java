// Stand-in for the app-update library (com.vector.update_app), written for this app.
// Plain stand-in: only the members the app calls; it checks the version but never downloads.
package com.vector.update_app;

import java.io.Serializable;

/**
 * What the version reply says: whether there is an update ("Yes"/"No"), its version, file URL,
 * notes and whether it is forced.
 */
public class b_2 implements Serializable {

    private String update;
    private String newVersion;
    private String apkFileUrl;
    private String updateLog;
    private boolean constraint;

    /** Sets "Yes" when there is a new version, "No" otherwise. */
    public b_2 b(String update) {
        this.update = update;
        return this;
    }

    public b_2 c(String newVersion) {
        this.newVersion = newVersion;
        return this;
    }

    public b_2 d(String apkFileUrl) {
        this.apkFileUrl = apkFileUrl;
        return this;
    }

    public b_2 e(String updateLog) {
        this.updateLog = updateLog;
        return this;
    }

    /** Sets whether the update is forced. */
    public b_2 b(boolean constraint) {
        this.constraint = constraint;
        return this;
    }

    boolean isUpdate() {
        return "Yes".equals(update);
    }
}
