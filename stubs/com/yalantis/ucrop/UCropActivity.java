// Stand-in for uCrop (com.yalantis.ucrop), written for this app.
// Small replacement: the crop screen hands back the source picture uncropped; only the members
// the app calls.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * The crop screen: it closes at once. With a source picture it returns RESULT_OK and the source
 * uri as the output; without one it returns {@link UCrop#RESULT_ERROR} and the error.
 */
public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Intent result = new Intent();
        if (source == null) {
            result.putExtra(UCrop.EXTRA_ERROR, new NullPointerException("Input Uri cannot be null"));
            setResult(UCrop.RESULT_ERROR, result);
        } else {
            result.putExtra(UCrop.EXTRA_OUTPUT_URI, source);
            setResult(RESULT_OK, result);
        }
        finish();
    }
}
