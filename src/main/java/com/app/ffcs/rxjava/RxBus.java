/*
 * Process-wide event bus: post feeds any object into a serialized PublishSubject, so posts from
 * several threads are delivered one at a time. tObservable gives a typed stream of only the events
 * posted after subscription. Subscriptions can be filed under an owner key and ended together with
 * unSubscribe(owner).
 */
package com.app.ffcs.rxjava;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;
import rx.subscriptions.CompositeSubscription;

public class RxBus {
    private static RxBus rxBus;
    private final Subject<Object, Object> mBus = new SerializedSubject<>(PublishSubject.create());
    private final Map<Object, CompositeSubscription> mSubscriptions = new HashMap<>();

    public static RxBus getInstance() {
        if (rxBus == null) {
            rxBus = new RxBus();
        }
        return rxBus;
    }

    public void post(Object event) {
        mBus.onNext(event);
    }

    // only events of exactly this class, so a WebEvent never reaches RNEvent's subscribers
    public <T> Observable<T> tObservable(final Class<T> eventType) {
        return mBus.filter(new Func1<Object, Boolean>() {
            @Override
            public Boolean call(Object event) {
                // A null posted event throws here, inside the subscriber's stream.
                return event.getClass() == eventType;
            }
        }).cast(eventType);
    }

    public void addSubscription(Object owner, Subscription subscription) {
        // A later subscription for the same owner joins the existing group instead of replacing
        // it.
        CompositeSubscription subscriptions = mSubscriptions.get(owner);
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
            mSubscriptions.put(owner, subscriptions);
        }
        subscriptions.add(subscription);
    }

    public void unSubscribe(Object owner) {
        // Removed first, because a CompositeSubscription, once unsubscribed, immediately ends
        // anything added to it later; a new addSubscription for this owner thus gets a fresh
        // group, and an unknown owner does nothing.
        CompositeSubscription subscriptions = mSubscriptions.remove(owner);
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }
}
