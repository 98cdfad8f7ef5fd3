/*
 * Counts down and reports through an optional Handler: each tick posts message 1001 with the
 * remaining whole seconds and a resend hint, and finishing posts resendMessage with a resend
 * label.
 */
package com.priletec.supermarket.view.activity.loginmodel;

import android.os.CountDownTimer;
import android.os.Handler;

public class MessageCountDownTimer extends CountDownTimer{
    public static int resendMessage = 1002;
    private Handler handler;

    public MessageCountDownTimer(long millisInFuture,long countDownInterval,Handler handler) {
        super(millisInFuture, countDownInterval);
        this.handler = handler;
    }

    @Override
    public void onFinish() {
        if (handler != null) {
            handler.obtainMessage(resendMessage,"重发").sendToTarget();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (handler != null) {
            // Integer division drops the fraction, so 59500 ms left shows as "59s".
            handler.obtainMessage(1001,millisUntilFinished / 1000 + "s 后重发").sendToTarget();
        }
    }
}
