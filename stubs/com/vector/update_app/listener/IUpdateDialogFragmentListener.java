// Stand-in for the app-update library (com.vector.update_app), written for this app.
// Plain stand-in: only the members the app calls; it checks the version but never downloads.
package com.vector.update_app.listener;

import com.vector.update_app.UpdateAppBean;

/**
 * Told when the update dialog is cancelled. The stand-in shows no dialog, so it is never called.
 */
public interface IUpdateDialogFragmentListener {

    void onUpdateNotifyDialogCancel(UpdateAppBean updateApp);
}
