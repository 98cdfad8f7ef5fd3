/*
 * Stand-in for the SmartRefreshLayout library, written for this app (only the members the app
 * calls).
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * What the layout needs from a header or footer: its view, its colours and its state.
 */
public interface RefreshInternal {

    View getView();

    /** Background colour first, then the text colour; either may be missing. */
    void setPrimaryColors(int... colors);

    /** Called with true when the refresh or load starts and false when it ends. */
    void onRunning(boolean running);
}
