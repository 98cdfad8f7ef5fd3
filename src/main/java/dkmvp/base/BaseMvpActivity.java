package dkmvp.base;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's activities.
 */
public abstract class BaseMvpActivity extends AppCompatActivity {
}
