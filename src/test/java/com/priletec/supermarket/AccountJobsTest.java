/*
 * Drives the account screens end to end under Robolectric, typing into fields and tapping buttons
 * as a user would, then checks toasts, saved preferences and the server's records. Shared helpers
 * build whichever screen the last one started, type text, tap after a pause for the double-tap
 * guard, wait for the SMS codes the server records, and read the login flag. Accounts that a test
 * needs as a starting point are created by posting straight to the server's sign-up endpoints, so
 * only the behaviour under test goes through the screens. Each test uses phone numbers that no
 * other test here uses.
 */
package com.priletec.supermarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.priletec.supermarket.application.SCSJApplication;
import com.priletec.supermarket.constant.PrefKeys;
import com.priletec.supermarket.utils.RxBus;
import com.priletec.supermarket.utils.Tool;
import com.priletec.supermarket.view.activity.loginmodel.ForgetPasswordActivity;
import com.priletec.supermarket.view.activity.loginmodel.LoginActivity;
import com.priletec.supermarket.view.activity.loginmodel.RegisterActivity;
import com.priletec.supermarket.view.activity.loginmodel.ThirdLoginSetPhoneActivity;
import com.priletec.supermarket.view.activity.mainmodel.MainActivity;
import com.priletec.supermarket.view.activity.settingmodel.NewSettingActivity;
import com.vondear.rxtool.RxSPTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;

import cn.sharesdk.framework.Platform;

/** The account jobs from the app's start: login (password, SMS code), sign-up, forgotten password, WeChat, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends ShopTestSupport {

    /** The screen the activity started, created as the system would. */
    static Activity next(Activity from) {
        // Pops the next started intent, so each call consumes one start; if nothing was started,
        // the intent is null and the lookup that follows fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            // The class is looked up by the name in the intent and built with that same intent,
            // and setup then takes it through create, start and resume.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A class that cannot be found becomes a test failure instead of a checked exception.
            throw new AssertionError(e);
        }
    }

    /**
     * Sets the text directly, with no key events, so a check afterwards sees exactly the string
     * passed in.
     */
    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** A tap as a user makes it: after a pause, so the screens' double-tap guard lets it through. */
    static void tap(Activity screen, int id) {
        // Advancing the main looper's clock also runs whatever was posted to the main looper
        // within those 600 ms, before the click happens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        screen.findViewById(id).performClick();
    }

    /**
     * The app starts afresh: Robolectric keeps one class loader for many tests, so the double-tap
     * guard (Tool.isFastDoubleClick) would remember taps of earlier tests, whose clocks start
     * again, and the screens of earlier tests would still hear the app's events (RxBus).
     */
    static String toast() {
        // Reads only the newest toast, so an earlier message stays readable until another toast
        // replaces it.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the code the stand-in sends to the phone after a screen asked for one. */
    static String codeFor(String phone) {
        // Polls until the server has a code for the phone, then reads it again; the value returned
        // is the latest code sent to that number.
        await(() -> server.store().lastCode(phone) != null);
        return server.store().lastCode(phone);
    }

    static JsonObject user(String phone) {
        // Looks the user up by phone in the server's users collection; the refused sign-up test
        // expects null for a phone with no account.
        return server.store().find("users", "phone", phone);
    }

    static boolean loggedIn() {
        // The flag checked is the saved isLogin preference, not the in-memory token.
        return RxSPTool.getBoolean(RuntimeEnvironment.getApplication(), PrefKeys.isLogin);
    }

    /** Someone who signed up earlier (set up on the stand-in directly). */
    static void signUp(String phone, String password) {
        // The code has to be requested first, because the register post reads the last code sent
        // to that phone.
        post("scsj-user/auth/sendRegisterCode", body("phone", phone));
        post("scsj-user/auth/register", body("username", phone, "password", password,
                "smscode", server.store().lastCode(phone)));
    }

    @Test
    public void passwordLoginFromMineIsWhatTheAppReadsAndLogOutClearsIt() {
        signUp("13600000001", "abc12345");
        // Location is granted before the main screen is built, so the permission is already held
        // when that screen is created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainScreen.get();
        tap(main, R.id.mine_rl);
        // With no one logged in, the Mine tab opens the login screen.
        Activity login = next(main);
        // The main screen goes to the background as it would behind the login screen, and comes
        // back through restart and resume once the login finishes.
        mainScreen.pause().stop();
        assertEquals("mine", login.getIntent().getStringExtra("fromType"));
        type(login, R.id.phone_et_1, "13600000001");
        type(login, R.id.psw_et, "abc12345");
        tap(login, R.id.login_btn);
        await(login::isFinishing);
        mainScreen.restart().resume();

        // The saved token has to match the application's in-memory token and map, on the server,
        // to this phone.
        String token = RxSPTool.getString(login, PrefKeys.token);
        assertEquals(token, SCSJApplication.getToken());
        assertEquals("13600000001", server.store().userByToken(token).get("phone").getAsString());
        assertEquals("", RxSPTool.getContent(login, PrefKeys.userPwd)); // the password is not kept
        shadowOf(Looper.getMainLooper()).idle();
        // Once posted work has run, the pager is back on item 4 and shows the account's nickname,
        // whose digits match the last four digits of the phone.
        assertEquals(4, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals("用户0001", ((TextView) main.findViewById(R.id.nickname_tv)).getText().toString());

        tap(main, R.id.setting_iv);
        Activity settings = next(main);
        assertTrue(settings instanceof NewSettingActivity);
        // Logging out from settings reaches back into the main screen: the flag clears, the pager
        // returns to item 0, and Mine opens the login screen again.
        tap(settings, R.id.logout_account_rl);
        assertEquals("退出成功，请重新登录", toast());
        assertFalse(loggedIn());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        tap(main, R.id.mine_rl);
        assertTrue(next(main) instanceof LoginActivity);
    }

    @Test
    public void smsLoginUsesTheCodeTheServerSent() {
        signUp("13600000002", "abc12345");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Switching to SMS mode makes the code field visible.
        tap(login, R.id.msg_login_type_btn);
        assertEquals(View.VISIBLE, login.findViewById(R.id.code_et).getVisibility());
        type(login, R.id.phone_et_1, "13600000002");
        tap(login, R.id.send_login_code_btn);
        type(login, R.id.code_et, codeFor("13600000002"));
        // Waiting until the send button is no longer clickable keeps the login tap from racing the
        // code request.
        await(() -> !login.findViewById(R.id.send_login_code_btn).isClickable());
        tap(login, R.id.login_btn);
        await(login::isFinishing);
        assertTrue(loggedIn());
        // SMS login saves the phone to preferences as well.
        assertEquals("13600000002", RxSPTool.getString(login, PrefKeys.userPhone));
    }

    @Test
    public void signUpFromLoginWithTheSignUpCode() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.register_tv);
        Activity register = next(login);
        assertTrue(register instanceof RegisterActivity);
        type(register, R.id.register_phone_et, "13600000003");
        tap(register, R.id.send_code_btn);
        type(register, R.id.register_code_et, codeFor("13600000003"));
        type(register, R.id.register_psw_et, "abc12345");
        ((CheckBox) register.findViewById(R.id.checkbox)).setChecked(true);
        // The agreement box is checked before this tap; the sign-up succeeds with the typed code,
        // and the stored password is the one that was typed.
        tap(register, R.id.register_btn);
        await(register::isFinishing);
        assertEquals("注册成功", toast());
        assertEquals("abc12345", user("13600000003").get("password").getAsString());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCodeThenTheNewOneLogsIn() {
        signUp("13600000004", "abc12345");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.forget_psw_tv);
        Activity forget = next(login);
        assertTrue(forget instanceof ForgetPasswordActivity);
        type(forget, R.id.phone_et, "13600000004");
        tap(forget, R.id.send_code_btn);
        type(forget, R.id.register_code_et, codeFor("13600000004"));
        type(forget, R.id.psw_et, "new12345");
        tap(forget, R.id.commit_btn);
        // Success shows as this toast; the reset screen then starts the login screen, where the
        // new password logs in.
        await(() -> "登录密码设置成功".equals(toast()));

        Activity again = next(forget);
        type(again, R.id.phone_et_1, "13600000004");
        type(again, R.id.psw_et, "new12345");
        tap(again, R.id.login_btn);
        await(again::isFinishing);
        assertTrue(loggedIn());
    }

    @Test
    public void wechatLoginReportsTheSdkErrorAndANewWechatUserSetsPhoneAndPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.wx_login_iv);
        // The WeChat icon opens a sheet; its first item, found inside the dialog's content view,
        // is the authorise entry.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ViewGroup items = (ViewGroup) sheet.findViewById(android.R.id.content);
        View authorise = ((ViewGroup) items.getChildAt(0)).getChildAt(0);
        assertEquals("微信授权登录", ((TextView) authorise).getText().toString());
        authorise.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // In this test run the SDK authorisation does not succeed, and the screen reports that
        // with this toast.
        assertEquals("微信登陆失败", toast());

        // What the WeChat SDK hands over when it does sign a user in.
        HashMap<String, Object> info = new HashMap<>();
        info.put("unionid", "wx-union-6");
        info.put("openid", "wx-open-6");
        info.put("nickname", "微信六");
        // Calling the SDK callback directly gives the screen the user info that a successful
        // WeChat sign-in would deliver; the null is the platform argument.
        login.onWechatComplete(null, Platform.ACTION_USER_INFOR, info);
        // The server's reply is handled asynchronously, so the test waits until some screen has
        // been started.
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Activity setPhone = next(login);
        assertTrue(setPhone instanceof ThirdLoginSetPhoneActivity);
        // A WeChat user with no phone is not logged in until a phone has been set.
        assertFalse(loggedIn());
        // The password field shows only after the code has been entered, which the wait below
        // checks for.
        assertEquals(View.GONE, setPhone.findViewById(R.id.pswTv).getVisibility());
        assertEquals("获取验证码", ((TextView) setPhone.findViewById(R.id.getCodeBtn)).getText().toString());

        type(setPhone, R.id.phone_et, "13600000005");
        tap(setPhone, R.id.getCodeBtn);
        type(setPhone, R.id.codeTv, codeFor("13600000005"));
        await(() -> setPhone.findViewById(R.id.pswTv).getVisibility() == View.VISIBLE);
        type(setPhone, R.id.pswTv, "abc12345");
        tap(setPhone, R.id.conBtn);
        await(setPhone::isFinishing);
        assertTrue(loggedIn());
        JsonObject user = user("13600000005");
        // The new account keeps the WeChat unionid and the typed password, and the app's token
        // belongs to this same user.
        assertEquals("wx-union-6", user.get("unionId").getAsString());
        assertEquals("abc12345", user.get("password").getAsString());
        assertEquals(user, server.store().userByToken(SCSJApplication.getToken()));
    }

    @Test
    public void mistakesShowTheirMessageAndWrongPasswordsOrCodesAreRefused() throws InterruptedException {
        signUp("13600000006", "abc12345");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phone_et_1, "13600000006");
        tap(login, R.id.login_btn);
        // Checks made on the screen show their toast immediately, so they are asserted directly;
        // refusals from the server are awaited instead.
        assertEquals("请输入登录密码", toast());
        type(login, R.id.psw_et, "wrong1234");
        tap(login, R.id.login_btn);
        await(() -> "账号或密码错误".equals(toast()));

        tap(login, R.id.msg_login_type_btn);
        tap(login, R.id.login_btn);
        assertEquals("请输入验证码", toast());
        type(login, R.id.code_et, "000000");
        tap(login, R.id.login_btn);
        await(() -> "验证码错误".equals(toast()));
        assertFalse(loggedIn());
        assertFalse(login.isFinishing());

        // A second login screen sends a wrong password and is destroyed before the reply can be
        // handled.
        ActivityController<LoginActivity> closed = Robolectric.buildActivity(LoginActivity.class).setup();
        type(closed.get(), R.id.phone_et_1, "13600000006");
        type(closed.get(), R.id.psw_et, "wrong1234");
        tap(closed.get(), R.id.login_btn);
        closed.pause().stop().destroy(); // the reply no longer reaches the closed screen
        // The pause gives the server time to answer, and idling then runs anything that was
        // posted.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // The newest toast is still the code error from the first screen; had the wrong-password
        // reply reached the destroyed screen, the toast would read 账号或密码错误.
        assertEquals("验证码错误", toast());

        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.register_phone_et, "13600000007");
        type(register, R.id.register_psw_et, "abc12345");
        ((CheckBox) register.findViewById(R.id.checkbox)).setChecked(true);
        // Without a code the register screen refuses with 请完善账号信息, and after idling the phone
        // still has no user.
        tap(register, R.id.register_btn);
        assertEquals("请完善账号信息", toast());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(user("13600000007"));
    }
}
