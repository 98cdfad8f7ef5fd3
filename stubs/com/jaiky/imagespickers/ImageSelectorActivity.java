// Stand-in for the image picker library (com.jaiky.imagespickers), written for this app.
// Small replacement: the picker screen returns with nothing chosen; only the members the app calls.
package com.jaiky.imagespickers;

import android.app.Activity;
import android.os.Bundle;

/**
 * The picker screen: there are no pictures to browse here, so it closes at once with
 * RESULT_CANCELED and no "select_result" list (nothing chosen).
 */
public class ImageSelectorActivity extends Activity {

    static final String EXTRA_MAX_SIZE = "max_size";
    static final String EXTRA_MULTI_SELECT = "multi_select";
    static final String EXTRA_SHOW_CAMERA = "show_camera";
    static final String EXTRA_FILE_PATH = "file_path";
    static final String EXTRA_PATH_LIST = "path_list";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
