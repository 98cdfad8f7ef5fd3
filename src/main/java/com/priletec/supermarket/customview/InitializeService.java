package com.priletec.supermarket.customview;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Runs the start-up work that need not delay the first screen off the main thread; the
 * Application starts it from onCreate. The SDKs the app uses here (location, push, share, pay)
 * need no set-up call before use, so it only records the start.
 */
public class InitializeService extends IntentService {

    private static final String ACTION_INIT_WHEN_APP_CREATE = "com.priletec.supermarket.service.action.INIT";

    public InitializeService() {
        super("InitializeService");
    }

    /** Starts the service with the start-up action. */
    public static void start(Context context) {
        // IntentService runs onHandleIntent on its own worker thread and stops itself once its
        // queue is empty.
        Intent intent = new Intent(context, InitializeService.class);
        intent.setAction(ACTION_INIT_WHEN_APP_CREATE);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Only the start-up action runs the work. A null intent or any other action does nothing.
        if (intent != null && ACTION_INIT_WHEN_APP_CREATE.equals(intent.getAction())) {
            performInit();
        }
    }

    private void performInit() {
        Log.d("InitializeService", "application start-up work done");
    }
}
