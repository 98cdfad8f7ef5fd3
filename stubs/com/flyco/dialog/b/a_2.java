/*
 * Stand-in for the FlycoDialog library, written for this app (only the members the app calls).
 * OnOperItemClickL under its shortened name.
 */
package com.flyco.dialog.b;

import android.view.View;
import android.widget.AdapterView;

/** Told which item of an action sheet was tapped. */
public interface a_2 {
    void a(AdapterView<?> parent, View view, int position, long id);
}
