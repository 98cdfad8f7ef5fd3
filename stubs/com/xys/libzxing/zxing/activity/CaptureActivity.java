// Stand-in for the zxing scanner screen (com.xys.libzxing), written for this app.
// Plain stand-in: there is no camera here, so nothing is ever scanned.
package com.xys.libzxing.zxing.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * The scan screen: it closes at once with RESULT_CANCELED and no "result" extra.
 */
public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
