/*
 * Drives the register, login and nickname presenters directly against the test server that the
 * base class starts, with no screens involved. Each view callback is recorded as one string in a
 * single list, so a test waits for the list to reach a given size and then checks the entry at
 * that index. The first test chains sign-up, using the code the server store recorded, with a
 * failed login and then a good one. The second plants an unknown token and checks both the view
 * text and the refresh event on the RxBus. The third checks RetryWithDelay's count and spacing on
 * a virtual clock, and that a 403 is not retried.
 */
package com.priletec.supermarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.bean.LoginBean;
import com.priletec.supermarket.bean.RegisterBean;
import com.priletec.supermarket.contract.BaseResponseContract;
import com.priletec.supermarket.contract.LoginContract;
import com.priletec.supermarket.contract.RegisterContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.presenter.LoginPresenter;
import com.priletec.supermarket.presenter.NicknamePresenter;
import com.priletec.supermarket.presenter.RegisterPresenter;
import com.priletec.supermarket.utils.RxBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import dkmvp.base.BaseApplication;
import dkmvp.net.RetryWithDelay;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;
import rx.Observable;
import rx.observers.TestSubscriber;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** The request layer: presenter → model → api against the server's stand-in, and its error rules. */
@RunWith(RobolectricTestRunner.class)
public class RequestLayerTest extends ShopTestSupport {

    /** Records what a presenter tells its view. */
    static class Views implements RegisterContract.View2, LoginContract.LoginView, BaseResponseContract.View2 {
        /**
         * One entry per callback, in call order; every await in the tests counts on each request
         * adding exactly one entry.
         */
        final List<String> said = new ArrayList<>();
        /**
         * Written only by the registration and login success callbacks, from the returned bean's
         * data.
         */
        String token;

        /**
         * Records a fixed word rather than the message, so the test can compare it without knowing
         * the server's success text.
         */
        public void onSuccess(String msg, RegisterBean bean) { said.add("registered"); token = bean.getData().getToken(); }
        public void onBaseSuccess(BaseBean bean) { said.add("code sent"); }
        public void onError5(String msg) { said.add(msg); }
        /**
         * Login success records the message itself, which the test checks as literal text.
         */
        public void showSuccessMsg(String msg, LoginBean bean) { said.add(msg); token = bean.getData().getToken(); }
        public void onError4(String msg) { said.add(msg); }
        public void onSuccess(String msg, BaseBean bean) { said.add(msg); }
        public void onError(String msg) { said.add(msg); }
    }

    @Test
    public void signUpWithTheIssuedCodeThenLoginChecksThePassword() {
        Views view = new Views();
        RegisterPresenter register = new RegisterPresenter(view);
        register.commit(body("phone", "13800000001"));
        // The code request answers on another thread, so the code is read from the store only
        // after the view has heard back.
        await(() -> view.said.size() == 1);
        String code = server.store().lastCode("13800000001");
        register.register(RuntimeEnvironment.getApplication(),
                body("username", "13800000001", "password", "secret1", "smscode", code));
        // The second entry belongs to the register call, because the code callback already filled
        // index 0.
        await(() -> view.said.size() == 2);
        assertEquals("registered", view.said.get(1));

        LoginPresenter login = new LoginPresenter(view);
        login.login(null, body("username", "13800000001", "password", "wrong"));
        await(() -> view.said.size() == 3);
        // A wrong password reaches the view through onError4 as the server's error text.
        assertEquals("账号或密码错误", view.said.get(2));
        login.login(null, body("username", "13800000001", "password", "secret1"));
        await(() -> view.said.size() == 4);
        assertEquals("登录成功", view.said.get(3));
        // Only showSuccessMsg sets the token at this point, so a non-empty value shows the second
        // login's bean carried one.
        assertFalse(view.token.isEmpty());
    }

    @Test
    public void anUnknownTokenPostsTheRefreshEventAndShowsTheRetryText() {
        ((BaseApplication) RuntimeEnvironment.getApplication()).setToken("expired");
        List<String> events = new ArrayList<>();
        // Subscribed before the request so the event cannot be missed; the base class clears the
        // bus's default instance before each test, so no earlier subscriber is listening.
        RxBus.getDefault().toObservable(FirstEvent.class).subscribe(e -> events.add(e.getCode()));
        Views view = new Views();
        new NicknamePresenter(view).changeNickName(body("nickname", "Ann"));
        await(() -> view.said.size() == 1);
        assertEquals("请稍后重试", view.said.get(0));
        assertTrue(events.contains("refreshToken"));
    }

    @Test
    public void retryWithDelayRetriesThatManyTimesButPassesA403AtOnce() {
        TestScheduler clock = new TestScheduler();
        // Delays scheduled on the computation scheduler now wait on this virtual clock and pass
        // only when advanceTimeBy is called; the finally block restores the real schedulers.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        try {
            AtomicInteger tries = new AtomicInteger();
            TestSubscriber<Object> failing = new TestSubscriber<>();
            // The defer body runs once per subscription, so the counter counts the first try plus
            // every retry.
            Observable.defer(() -> { tries.incrementAndGet(); return Observable.error(new java.io.IOException()); })
                    .retryWhen(new RetryWithDelay(3, 3000)).subscribe(failing);
            // Just under the 3000 ms delay no retry has fired yet, so only the first try is
            // counted.
            clock.advanceTimeBy(2999, TimeUnit.MILLISECONDS);
            assertEquals(1, tries.get());
            // 2999 + 6001 = 9000 ms, which is three delays of 3000 ms; that gives three retries, 1
            // + 3 = 4 tries, and then the error is passed on.
            clock.advanceTimeBy(6001, TimeUnit.MILLISECONDS);
            assertEquals(4, tries.get());
            failing.assertError(java.io.IOException.class);

            AtomicInteger forbidden = new AtomicInteger();
            TestSubscriber<Object> expired = new TestSubscriber<>();
            // A Retrofit error response with code 403 and an empty JSON body, wrapped the way the
            // HTTP layer would wrap it.
            HttpException http403 = new HttpException(Response.error(403,
                    ResponseBody.create(MediaType.parse("application/json"), "{}")));
            Observable.defer(() -> { forbidden.incrementAndGet(); return Observable.error(http403); })
                    .retryWhen(new RetryWithDelay(3, 3000)).subscribe(expired);
            // The clock is not advanced, yet the error has already arrived after one try, so no
            // retry was waiting.
            assertEquals(1, forbidden.get());
            expired.assertError(HttpException.class);
        } finally {
            RxJavaHooks.reset();
        }
    }
}
