// Stand-in for the app-update library (com.vector.update_app), written for this app.
// Plain stand-in: only the members the app calls; it checks the version but never downloads.
package com.vector.update_app;

import java.io.Serializable;

/**
 * What the version reply says: whether there is an update ("Yes"/"No"). Its version, file URL,
 * notes and whether it is forced are not kept: nothing is downloaded.
 */
public class UpdateAppBean implements Serializable {

    private String update;

    /** Sets "Yes" when there is a new version, "No" otherwise. */
    public UpdateAppBean setUpdate(String update) {
        this.update = update;
        return this;
    }

    public UpdateAppBean setNewVersion(String newVersion) {
        return this;
    }

    public UpdateAppBean setApkFileUrl(String apkFileUrl) {
        return this;
    }

    public UpdateAppBean setUpdateLog(String updateLog) {
        return this;
    }

    /** Sets whether the update is forced. */
    public UpdateAppBean setConstraint(boolean constraint) {
        return this;
    }

    boolean isUpdate() {
        return "Yes".equals(update);
    }
}
