/*
 * Walks through the settings jobs reached from the Mine tab of the main screen. Each test logs in
 * its own phone number, taps through the screens with the shared helpers, and checks both the UI
 * (toasts, texts, finishing screens) and the rows the test server stored. Screens started for a
 * result are built by hand from their intent, and their result is handed back through the shadow
 * activity, because no system runs them. Picture uploads are checked by writing a fixed byte array
 * as a file and comparing its Base64 form with the stored resource, and web pages by finding the
 * screen's WebView. The last test checks refused input and a token refresh after the server
 * expires the token.
 */
package com.priletec.supermarket;

import static com.priletec.supermarket.AccountJobsTest.codeFor;
import static com.priletec.supermarket.AccountJobsTest.next;
import static com.priletec.supermarket.AccountJobsTest.tap;
import static com.priletec.supermarket.AccountJobsTest.toast;
import static com.priletec.supermarket.AccountJobsTest.type;
import static com.priletec.supermarket.AccountJobsTest.user;
import static com.priletec.supermarket.ShoppingTestSupport.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.priletec.supermarket.application.SCSJApplication;
import com.priletec.supermarket.constant.PrefKeys;
import com.priletec.supermarket.utils.SkipUtils;
import com.priletec.supermarket.view.activity.baseactivitymodel.UrlActivity;
import com.priletec.supermarket.view.activity.customerservicemodel.CustomerServiceActivity1;
import com.priletec.supermarket.view.activity.identity.RealNameAuthenticationShowActivity;
import com.priletec.supermarket.view.activity.loginmodel.LoginActivity;
import com.priletec.supermarket.view.activity.mainmodel.MainActivity;
import com.priletec.supermarket.view.activity.personalsettingmodel.ChangeNickNameActivity;
import com.priletec.supermarket.view.activity.settingmodel.AccountBindingActivity;
import com.priletec.supermarket.view.activity.settingmodel.ChangeLoginPasswordActivity;
import com.priletec.supermarket.view.activity.settingmodel.PaymentSettingsActivity;
import com.priletec.supermarket.view.activity.settingmodel.ResetPaymentPasswordActivity;
import com.priletec.supermarket.view.activity.settingmodel.SetNewPhoneNumberActivity;
import com.vondear.rxtool.RxSPTool;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Base64;

/** The settings jobs from Mine: personal information, passwords, phone, real name, general, about, feedback, web pages. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest extends ShopTestSupport {

    /**
     * Written as picture files; the upload tests compare the Base64 of this exact array with the
     * file the server stored.
     */
    private static final byte[] PICTURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n', 0, 1, 2, (byte) 0xff};

    /** A signed-up user logs in, opens Mine on the main page; the main page stays open behind. */
    private static MainActivity mine(String phone) {
        // Location permissions are granted before the main screen is set up right after the login.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // Every test signs up with this same password, and the password tests later type it as the
        // old one.
        logIn(phone, "abc12345");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.mine_rl);
        return main;
    }

    /**
     * Returns a new settings screen built from the intent the settings icon started; the main
     * screen behind it is dropped.
     */
    private static Activity settings(String phone) {
        MainActivity main = mine(phone);
        tap(main, R.id.setting_iv);
        return next(main);
    }

    /** Hands the screen the result of the screen it started for one, as the system would. */
    private static void answer(Activity screen, int resultCode, Intent data) {
        // Expects the screen to have started something for a result. The given code and data are
        // delivered under that same intent, the way the system would deliver them.
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(started.intent, resultCode, data);
    }

    /** Finishes the screen the activity started for a result and passes its result back. */
    private static void returnFrom(Activity screen, Activity started) {
        // Reads the started screen's own result code and intent, so that screen must already have
        // called setResult, usually by finishing.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent,
                shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
    }

    private static File picture(Activity screen, String name) throws IOException {
        // Placed in the screen's cache directory, which the general-settings test relies on when
        // it checks that clearing the cache empties that directory.
        File file = new File(screen.getCacheDir(), name);
        Files.write(file.toPath(), PICTURE);
        return file;
    }

    private static JsonObject resource(String id) {
        // Feedback stores resource ids, so the stored file is looked up by id.
        return server.store().find("resources", "id", id);
    }

    private static WebView webView(View view) {
        // Depth-first search that returns the first WebView found, or null when the tree holds
        // none.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int k = 0; view instanceof ViewGroup && k < ((ViewGroup) view).getChildCount(); k++) {
            WebView found = webView(((ViewGroup) view).getChildAt(k));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String pageOf(Activity screen) {
        // Assumes the screen holds a WebView; the result is the last URL loaded into it, so
        // redirects or later loads would change it.
        return shadowOf(webView(screen.getWindow().getDecorView())).getLastLoadedUrl();
    }

    /** Sets a pay password on the code screen (NewRetrievePasswordActivity) and the six-digit grid after it. */
    private static void payPasswordWithCode(Activity codeScreen, String phone, String password) {
        type(codeScreen, R.id.phone_et, phone);
        tap(codeScreen, R.id.send_code_btn);
        // codeFor reads the code the server issued to this phone after the send button's request.
        type(codeScreen, R.id.verification_code_et, codeFor(phone));
        tap(codeScreen, R.id.retrieve_payment_password_btn);
        // The code is checked by a request, so the grid screen appears only after it answers.
        await(() -> shadowOf(codeScreen).peekNextStartedActivity() != null);
        Activity grid = next(codeScreen);
        assertTrue(grid instanceof ResetPaymentPasswordActivity);
        ((EditText) ((ViewGroup) grid.findViewById(R.id.pswView)).getChildAt(1)).setText(password);
        tap(grid, R.id.btn_ensure);
        await(grid::isFinishing);
        // Lets the main looper run, so the code screen can react to the grid's result and finish.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(codeScreen.isFinishing());
    }

    @Test
    public void personalInformationUploadsTheAvatarAndChangesTheNickname() throws IOException {
        Activity settings = settings("13600000011");
        tap(settings, R.id.personal_information_rl);
        Activity info = next(settings);
        tap(info, R.id.icon_rl);
        // Opens the dialog's local-photo choice, which starts a picker for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_open_local_photo).performClick();
        // Answers the picker with a file URI to the written picture.
        answer(info, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(info, "me.png"))));
        // Peeked rather than taken, so that returnFrom can still take the same crop intent
        // afterwards.
        Intent crop = shadowOf(info).peekNextStartedActivityForResult().intent;
        returnFrom(info, Robolectric.buildActivity(UCropActivity.class, crop).setup().get());

        JsonObject user = user("13600000011");
        // The avatar is stored after an asynchronous upload, so the test waits until the user row
        // holds a non-null value.
        await(() -> user.has("avatar") && !user.get("avatar").isJsonNull());
        // The user's avatar value matches the uploaded resource's urlFrameCapture field.
        JsonObject uploaded = server.store().find("resources", "urlFrameCapture", user.get("avatar").getAsString());
        assertEquals(Base64.getEncoder().encodeToString(PICTURE), uploaded.get("file").getAsString());

        tap(info, R.id.nickname_rl);
        // The nickname screen is created from the intent the info screen started for a result, so
        // the result flows back to that screen.
        Activity nickname = Robolectric.buildActivity(ChangeNickNameActivity.class,
                shadowOf(info).peekNextStartedActivityForResult().intent).setup().get();
        type(nickname, R.id.nickname_et, "小六");
        tap(nickname, R.id.tv_top_right);
        await(nickname::isFinishing);
        returnFrom(info, nickname);
        // The new nickname must reach the info screen's text, the server's user row and the saved
        // preferences.
        assertEquals("小六", ((TextView) info.findViewById(R.id.nickname_tv)).getText().toString());
        assertEquals("小六", user.get("nickname").getAsString());
        assertEquals("小六", RxSPTool.getString(info, PrefKeys.userNickname));
    }

    @Test
    public void loginPasswordChangesThenTheAppAsksToLogInAgain() {
        Activity settings = settings("13600000012");
        tap(settings, R.id.login_password_rl);
        Activity change = next(settings);
        assertTrue(change instanceof ChangeLoginPasswordActivity);
        type(change, R.id.et_old_password, "abc12345");
        type(change, R.id.et_new_password, "new12345");
        type(change, R.id.et_again_new_password, "new12345");
        tap(change, R.id.btn_ensure);
        // The screen finishes only after the server accepts the change.
        await(change::isFinishing);
        assertEquals("密码修改成功", toast());
        // A successful password change opens the login screen.
        assertTrue(next(change) instanceof LoginActivity);
        assertEquals("new12345", user("13600000012").get("password").getAsString());
    }

    @Test
    public void payPasswordIsSetWithAnSmsCodeThenChangedThenReset() {
        // Keeps the main screen, because settings is reopened from it after the pay password is
        // set.
        MainActivity main = mine("13600000013");
        tap(main, R.id.setting_iv);
        Activity settings = next(main);
        tap(settings, R.id.payment_settings_rl);
        Activity set = next(settings);
        // The same code screen is used for both setting and retrieving; the title tells the two
        // modes apart.
        assertEquals("设置支付密码", ((TextView) set.findViewById(R.id.tv_top_tittle)).getText().toString());
        payPasswordWithCode(set, "13600000013", "123456");
        assertEquals("123456", user("13600000013").get("payPassword").getAsString());

        tap(main, R.id.setting_iv);
        settings = next(main);
        await(() -> !ShadowDialog.getLatestDialog().isShowing()); // the wallet says a pay password is set
        tap(settings, R.id.payment_settings_rl);
        Activity payment = next(settings);
        assertTrue(payment instanceof PaymentSettingsActivity);
        tap(payment, R.id.change_payment_password);
        Activity change = next(payment);
        type(change, R.id.et_old_password, "123456");
        type(change, R.id.et_new_password, "654321");
        type(change, R.id.et_again_new_password, "654321");
        tap(change, R.id.btn_ensure);
        await(change::isFinishing);
        assertEquals("支付密码修改成功", toast());
        assertEquals("654321", user("13600000013").get("payPassword").getAsString());

        // Built without a parent screen, to check that a successful retrieve also closes the
        // payment settings.
        Activity payment2 = Robolectric.buildActivity(PaymentSettingsActivity.class).setup().get();
        tap(payment2, R.id.retrieve_payment_password);
        Activity retrieve = next(payment2);
        assertEquals("找回支付密码", ((TextView) retrieve.findViewById(R.id.tv_top_tittle)).getText().toString());
        payPasswordWithCode(retrieve, "13600000013", "111111");
        assertEquals("111111", user("13600000013").get("payPassword").getAsString());
        // The retrieve flow closes this screen as well as the code screen.
        assertTrue(payment2.isFinishing());
    }

    @Test
    public void phoneIsChangedWithCodesToTheOldAndTheNewPhoneAndThePaymentPhoneIsBound() {
        Activity settings = settings("13600000014");
        tap(settings, R.id.change_phonenum_rl);
        Activity verify = next(settings);
        tap(verify, R.id.send_code_btn);
        // The first code goes to the old phone number, proving the user owns it.
        type(verify, R.id.verification_code_et, codeFor("13600000014"));
        tap(verify, R.id.next_btn);
        // The verify screen finishes before the new-number screen can be taken from it.
        await(verify::isFinishing);
        Activity newPhone = next(verify);
        assertTrue(newPhone instanceof SetNewPhoneNumberActivity);
        type(newPhone, R.id.new_phone_et, "13600000015");
        tap(newPhone, R.id.send_code_btn);
        type(newPhone, R.id.register_code_et, codeFor("13600000015"));
        tap(newPhone, R.id.commit_btn);
        await(newPhone::isFinishing);
        // After the number changes, the app sends the user back to login.
        assertTrue(next(newPhone) instanceof LoginActivity);
        // The server keeps the same user row but renames it, so nothing is left under the old
        // number.
        assertNull(user("13600000014"));
        assertEquals("13600000015", user("13600000015").get("username").getAsString());

        // The payment account's phone (no screen of the first commit opens this one; SkipUtils does).
        SkipUtils.toBindPhone(settings);
        Activity bind = next(settings);
        // The bind screen still shows the number the app logged in with, and the code is sent to
        // that number.
        assertEquals("13600000014", ((TextView) bind.findViewById(R.id.phone_et)).getText().toString());
        tap(bind, R.id.send_code_btn);
        type(bind, R.id.verification_code_et, codeFor("13600000014"));
        tap(bind, R.id.retrieve_payment_password_btn);
        await(bind::isFinishing);
        // The payment phone is stored on the renamed user's row.
        assertEquals("13600000014", user("13600000015").get("memberPhone").getAsString());
    }

    @Test
    public void realNameIsSetShownAndCancelledFromTheWallet() {
        MainActivity main = mine("13600000016");
        tap(main, R.id.my_wallet_ll);
        Activity wallet = next(main);
        tap(wallet, R.id.real_name_authentication_rl);
        // Real name is reached through the wallet, not through settings.
        Activity realName = next(wallet);
        type(realName, R.id.et_real_name, "张小六");
        type(realName, R.id.idcardNo_et, "41010519900101123X");
        tap(realName, R.id.btn_commit);
        await(realName::isFinishing);
        assertEquals("张小六", user("13600000016").get("truename").getAsString());

        // After a successful commit the app shows the stored identity on a separate screen.
        Activity shown = next(realName);
        assertTrue(shown instanceof RealNameAuthenticationShowActivity);
        // Only checks that some name text is shown, not its exact form.
        assertNotEquals("", ((TextView) shown.findViewById(R.id.real_name_tv)).getText().toString());
        // On the show screen the same button id cancels the real name, and the server then drops
        // the field.
        tap(shown, R.id.btn_commit);
        await(shown::isFinishing);
        assertFalse(user("13600000016").has("truename"));
    }

    @Test
    public void generalSettingsCheckForUpdatesAndClearTheCacheAccountBindingAndAboutOpen() throws IOException {
        Activity settings = settings("13600000017");
        tap(settings, R.id.social_account_binding_rl);
        assertTrue(next(settings) instanceof AccountBindingActivity);

        // Leaves a file in the cache, so clearing has something to remove.
        picture(settings, "cached.png");
        tap(settings, R.id.general_settings_rl);
        Activity general = next(settings);
        tap(general, R.id.check_for_updates_rl);
        // With no newer version stored on the server, the check ends in this toast.
        await(() -> "当前版本已是最新版本".equals(toast()));
        JsonObject newer = new JsonObject();
        newer.addProperty("version", "1.0.1");
        // With a version row added to the server's table, the next check takes another path; the
        // test only waits for a log line under the update manager's tag.
        server.store().table("appVersions").add(newer);
        // Cleared so that log lines from the first check cannot satisfy the wait.
        ShadowLog.clear();
        tap(general, R.id.check_for_updates_rl);
        await(() -> !ShadowLog.getLogsForTag("UpdateAppManager").isEmpty());

        tap(general, R.id.clear_cache_rl);
        ViewGroup sheet = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) sheet.getChildAt(1)).getChildAt(0).performClick();
        // The whole cache directory must be empty afterwards, including the file written above.
        assertEquals(0, settings.getCacheDir().list().length);
        assertEquals("0 K", ((TextView) general.findViewById(R.id.tv_cache_size)).getText().toString());
    }

    @Test
    public void feedbackWithAPictureIsStoredAndTheWebPagesOpen() throws IOException {
        MainActivity main = mine("13600000018");
        tap(main, R.id.setting_iv);
        Activity settings = next(main);
        tap(settings, R.id.about_ous_rl);
        Activity about = next(settings);
        tap(about, R.id.rl_agreement_statement);
        Activity agreement = next(about);
        assertTrue(agreement instanceof UrlActivity);
        // The agreement screen loads its page into a WebView; only the last loaded URL is checked.
        assertEquals("https://h5.shop.example/buyer/protocol.html", pageOf(agreement));

        tap(about, R.id.rl_survey_feedback);
        Activity feedback = next(about);
        tap(feedback, R.id.question_two);
        type(feedback, R.id.order_other_info, "希望多些蔬菜");
        // Written to the public pictures directory so the picker lists it under its file name.
        Files.write(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "shelf.png").toPath(), PICTURE);
        tap(feedback, R.id.open_camera);
        Activity picker = next(feedback);
        // The picker rows are found by their shown text, so the file name and the confirm label
        // must match exactly.
        tapText(picker.getWindow().getDecorView(), "shelf.png");
        tapText(picker.getWindow().getDecorView(), "确定");
        returnFrom(feedback, picker);
        // Waits for the upload's log line, then lets the main looper deliver the upload result to
        // the feedback screen.
        await(() -> ShadowLog.getLogsForTag("QiNiuUpLoad").size() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        // On this screen this button id submits the feedback.
        tap(feedback, R.id.add_deliver_adress);
        await(feedback::isFinishing);
        assertEquals("谢谢您的反馈", toast());
        JsonObject stored = server.store().table("feedbacks").get(0);
        // The second question is stored as its full category text.
        assertEquals("用户体验：产品设计存在问题，我有建议", stored.get("type").getAsString());
        assertEquals("希望多些蔬菜", stored.get("content").getAsString());
        assertEquals(Base64.getEncoder().encodeToString(PICTURE),
                resource(stored.get("resourceInfos").getAsJsonArray().get(0).getAsString()).get("file").getAsString());

        // The main screen stays open behind, so it can still start the customer service page.
        tap(main, R.id.customer_service_center_ll);
        Activity service = next(main);
        assertTrue(service instanceof CustomerServiceActivity1);
        assertEquals("https://h5.market.example/buyer/callCenter.html", pageOf(service));

        // The recharge page (opened by the wallet) and the no-network page, which closes once a network is up.
        SkipUtils.toUrlTongLianActivity(main, "https://pay.example/recharge.html", "recharge", "");
        Activity recharge = next(main);
        assertEquals("https://pay.example/recharge.html", pageOf(recharge));
        WebView web = webView(recharge.getWindow().getDecorView());
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "javascript:void(0)")); // a link without a query
        SkipUtils.toNoNetWork(main);
        Activity offline = next(main);
        // A connectivity broadcast carrying a connected Wi-Fi network info.
        offline.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED)));
        // Lets the main looper run so the page's receiver handles the broadcast.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(offline.isFinishing());
    }

    @Test
    public void mistakesShowTheirMessageWrongPasswordsAreRefusedAndAnExpiredTokenIsRefreshed() {
        mine("13600000019"); // the main page, which refreshes an expired token
        Activity change = Robolectric.buildActivity(ChangeLoginPasswordActivity.class).setup().get();
        type(change, R.id.et_old_password, "abc12345");
        type(change, R.id.et_new_password, "new12345");
        // Mismatched new passwords are refused on the screen itself, with an error on the field
        // and no request sent.
        type(change, R.id.et_again_new_password, "new54321");
        tap(change, R.id.btn_ensure);
        assertEquals("两次输入的新密码不一致，请重新输入",
                ((EditText) change.findViewById(R.id.et_again_new_password)).getError().toString());
        // With a wrong old password the server refuses, and the stored password stays as it was.
        type(change, R.id.et_old_password, "bad12345");
        type(change, R.id.et_again_new_password, "new12345");
        tap(change, R.id.btn_ensure);
        await(() -> "原密码错误".equals(toast()));
        assertEquals("abc12345", user("13600000019").get("password").getAsString());

        // Built with an empty extras bundle, so the nickname field starts empty.
        Activity nickname = Robolectric.buildActivity(ChangeNickNameActivity.class,
                new Intent().putExtras(new Bundle())).setup().get();
        // An empty nickname is refused with a toast before any request is sent.
        tap(nickname, R.id.tv_top_right);
        assertEquals("请输入昵称", toast());

        String expired = SCSJApplication.getToken();
        // Makes the server reject the current token, so the next request fails and the app must
        // get a new one.
        server.store().expire(expired);
        type(nickname, R.id.nickname_et, "十九");
        tap(nickname, R.id.tv_top_right);
        await(() -> "请稍后重试".equals(toast()));
        // The app replaces its token after the failure; the new token maps to the same user on the
        // server.
        await(() -> !expired.equals(SCSJApplication.getToken()));
        assertEquals("13600000019", server.store().userByToken(SCSJApplication.getToken()).get("phone").getAsString());
        // The same tap then succeeds with the new token, and the login state is kept.
        tap(nickname, R.id.tv_top_right);
        await(nickname::isFinishing);
        assertEquals("十九", user("13600000019").get("nickname").getAsString());
        assertTrue(RxSPTool.getBoolean(RuntimeEnvironment.getApplication(), PrefKeys.isLogin));
    }
}
