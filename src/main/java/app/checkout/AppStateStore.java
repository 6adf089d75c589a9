/*
 * Process-wide holder for checkout state, shared through RxJava subjects. Basket and customer live
 * in BehaviorSubjects that replay their latest value to new subscribers. saveBasket and
 * saveCustomer write to SecurePrefs first and then emit. getBasket and getCustomer fall back to
 * SecurePrefs when nothing has been emitted in this process. Messages, counts, search text and
 * payment-instrument filters use PublishSubjects, so a subscriber sees only values emitted after
 * it subscribed.
 */
package app.checkout;

import android.content.Context;

import com.lanvetro.app.SecurePrefs;
import com.lanvetro.mobile.service.retro.model.Customer;
import com.lanvetro.mobile.service.retro.model.basket.Basket;

import io.reactivex.subjects.PublishSubject;

import io.reactivex.subjects.BehaviorSubject;

import io.reactivex.Observable;

/**
 * Simple stateholder rx-powered driven by subjects
 */
public class AppStateStore {

    /**
     * Created on the first getInstance call and reused for every later call.
     */
    public static AppStateStore instance;

    /**
     * A PublishSubject drops any message emitted while it has no subscribers.
     */
    public PublishSubject<String> messageSubject = PublishSubject.create();
    public BehaviorSubject<Basket> basketSubject = BehaviorSubject.create();
    public BehaviorSubject<Customer> customerSubject = BehaviorSubject.create();
    public PublishSubject<Integer> countSubject = PublishSubject.create();
    public PublishSubject<String> searchSubject = PublishSubject.create();
    public PublishSubject<CheckoutPaymentInstrumentWrapper> filterSubject = PublishSubject.create();


    public static AppStateStore getInstance() {

        if (instance == null) {
            instance = new AppStateStore();
        }

        return instance;
    }

    public Observable<Basket> getBasketObservable() {
        return basketSubject;
    }

    /**
     * Persists first, then emits; from then on getBasket returns this value from memory without
     * reading SecurePrefs.
     */
    public void saveBasket(Context context, Basket basket) {
        SecurePrefs.getOrCreate(context).saveBasket(basket);
        basketSubject.onNext(basket);
    }

    public Observable<Integer> getCountObservable() {
        return countSubject;
    }

    public void saveCustomer(Context context, Customer customer) {
        SecurePrefs.getOrCreate(context).saveCustomer(customer);
        customerSubject.onNext(customer);
    }

    public Basket getBasket(Context context) {

        final Basket basket = basketSubject.getValue();
        // Example: after a cold start with no save yet, the subject is empty and the basket comes
        // from SecurePrefs. That loaded value is not pushed into the subject, so hasBasket stays
        // false.
        return basket == null ? SecurePrefs.getOrCreate(context).getBasket() : basket;
    }

    public Customer getCustomer(Context context) {

        final Customer customer = customerSubject.getValue();
        return customer == null ? SecurePrefs.getOrCreate(context).getSavedCustomer() : customer;
    }

    public boolean hasBasket() {
        // True only after saveBasket has run in this process; a basket that exists only in
        // SecurePrefs does not count.
        return basketSubject.hasValue();
    }

    public boolean hasCustomer() {
        return customerSubject.hasValue();
    }

    public void emitSearch(String search) {
        searchSubject.onNext(search);
    }

    public Observable<String> getSearchObservable() {
        return searchSubject;
    }

    public Observable<CheckoutPaymentInstrumentWrapper> getFilterObservable() {
        return filterSubject;
    }

    public void emitMessage(String format) {
        messageSubject.onNext(format);
    }

    public void emitCount(int count) {
        countSubject.onNext(count);
    }

    public void emitFilter(CheckoutPaymentInstrumentWrapper wrapper) {
        filterSubject.onNext(wrapper);
    }
}
