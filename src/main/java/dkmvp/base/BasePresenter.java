package dkmvp.base;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the presenters: keeps the subscriptions of the requests they start, until the screen
 * releases them.
 */
public class BasePresenter {
    private CompositeSubscription compositeSubscription;

    protected void addSubscription(Subscription subscription) {
        if (compositeSubscription == null) {
            compositeSubscription = new CompositeSubscription();
        }
        compositeSubscription.add(subscription);
    }

    /**
     * Called when the presenter's screen is destroyed: drops the requests still running, so their
     * replies no longer reach the closed screen.
     */
    public void onUnsubscribe() {
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
        }
    }
}
