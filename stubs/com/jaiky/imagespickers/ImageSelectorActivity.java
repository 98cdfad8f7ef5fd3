// Stand-in for the image picker library (com.jaiky.imagespickers), written for this app.
// Small working replacement: the picker screen lists the phone's pictures; only the members
// the app calls.
package com.jaiky.imagespickers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * The picker screen: lists the picture files in the shared pictures and camera folders of
 * external storage, newest first, each as a thumbnail and its name. A tap chooses or unchooses a
 * picture, up to the max size (one when not multi-select); the path list's pictures start chosen.
 * The confirm view returns RESULT_OK with the chosen paths as "select_result"; back returns
 * RESULT_CANCELED.
 */
public class ImageSelectorActivity extends Activity {

    static final String EXTRA_MAX_SIZE = "max_size";
    static final String EXTRA_MULTI_SELECT = "multi_select";
    static final String EXTRA_PATH_LIST = "path_list";
    static final String EXTRA_IMAGE_LOADER = "image_loader";
    static final String EXTRA_RESULT = "select_result";

    private static final int CHOSEN_COLOR = 0x3300a0e9;

    private final ArrayList<String> chosen = new ArrayList<>();
    private int maxSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        Intent intent = getIntent();
        maxSize = intent.getBooleanExtra(EXTRA_MULTI_SELECT, false) ? intent.getIntExtra(EXTRA_MAX_SIZE, 9) : 1;
        chosen.addAll(intent.getStringArrayListExtra(EXTRA_PATH_LIST));
        ImageLoader imageLoader = (ImageLoader) intent.getSerializableExtra(EXTRA_IMAGE_LOADER);

        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        TextView confirm = new TextView(this);
        confirm.setText("确定");
        confirm.setTextSize(18);
        confirm.setPadding(32, 32, 32, 32);
        confirm.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, chosen));
            finish();
        });
        list.addView(confirm);
        for (File folder : new File[]{Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera")}) {
            File[] files = folder.listFiles(file -> file.isFile()
                    && file.getName().toLowerCase(Locale.ROOT).matches(".*\\.(jpe?g|png|gif|webp|bmp)"));
            if (files != null) {
                Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
                for (File file : files) {
                    list.addView(row(file, imageLoader));
                }
            }
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }

    /** One picture: its thumbnail and name, both tappable, tinted while it is chosen. */
    private View row(File file, ImageLoader imageLoader) {
        String path = file.getPath();
        LinearLayout row = new LinearLayout(this);
        row.setPadding(16, 8, 16, 8);
        int size = (int) (72 * getResources().getDisplayMetrics().density);
        ImageView thumbnail = new ImageView(this);
        row.addView(thumbnail, new LinearLayout.LayoutParams(size, size));
        imageLoader.displayImage(this, path, thumbnail);
        TextView name = new TextView(this);
        name.setText(file.getName());
        name.setGravity(Gravity.CENTER_VERTICAL);
        name.setPadding(32, 0, 0, 0);
        row.addView(name, new LinearLayout.LayoutParams(0, size, 1));
        row.setBackgroundColor(chosen.contains(path) ? CHOSEN_COLOR : Color.TRANSPARENT);
        View.OnClickListener toggle = v -> {
            if (chosen.remove(path)) {
                row.setBackgroundColor(Color.TRANSPARENT);
            } else if (chosen.size() < maxSize) {
                chosen.add(path);
                row.setBackgroundColor(CHOSEN_COLOR);
            }
        };
        thumbnail.setOnClickListener(toggle);
        name.setOnClickListener(toggle);
        return row;
    }
}
