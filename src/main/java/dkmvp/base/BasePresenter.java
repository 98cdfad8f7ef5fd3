package dkmvp.base;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the presenters: keeps the subscriptions of the requests they start.
 */
public class BasePresenter {
    private CompositeSubscription compositeSubscription;

    protected void addSubscription(Subscription subscription) {
        // Created on the first request, so a presenter that never requests holds none.
        if (compositeSubscription == null) {
            compositeSubscription = new CompositeSubscription();
        }
        compositeSubscription.add(subscription);
    }
}
