package dkmvp.net;

import java.util.concurrent.TimeUnit;

import retrofit2.HttpException;
import rx.Observable;
import rx.functions.Func1;

/**
 * For {@code retryWhen}: resubscribes up to maxRetries times, delayMillis apart, then passes the
 * error on. An HTTP 403 (expired token) is passed on at once, since only a token refresh can
 * cure it and the callers wait for its message.
 */
public class RetryWithDelay implements Func1<Observable<? extends Throwable>, Observable<?>> {
    private final int maxRetries;
    private final int delayMillis;

    public RetryWithDelay(int maxRetries, int delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> errors) {
        return errors.flatMap(new Func1<Throwable, Observable<?>>() {
            // One counter per retryWhen subscription. It counts every error that subscription sees
            // and is not reset after a success.
            private int retryCount;

            @Override
            public Observable<?> call(Throwable throwable) {
                boolean tokenExpired = throwable instanceof HttpException
                        && ((HttpException) throwable).code() == 403;
                // The && short-circuits, so a 403 uses up no retry. With maxRetries 3, errors one
                // to three each wait delayMillis and resubscribe, and the fourth is passed on.
                // With 0, no error is retried.
                if (!tokenExpired && ++retryCount <= maxRetries) {
                    // The timer's single emission is what makes retryWhen resubscribe.
                    return Observable.timer(delayMillis, TimeUnit.MILLISECONDS);
                }
                return Observable.error(throwable);
            }
        });
    }
}
