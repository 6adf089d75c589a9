/*
 * Process-wide singleton that reads and clears the signed-in customer's data. Each fetch reads the
 * stored customer id from AppPrefs and calls the service facade. fetchCustomerProducts chains a
 * single-list lookup onto the lists call, and falls back to the default list when the customer has
 * none. logout tears down cached and stored state, restarts at the splash screen with a cleared
 * task and resets the service locator. saveCustomer stores new credentials, and isLoggedIn treats
 * a null or empty customer id as signed out.
 */
package app.ui;

import android.content.Context;

import app.cache.CacheManager;
import app.di.AppPrefs;
import app.di.CountryCache;
import app.inbox.InboxCache;
import app.landing.ContentAssetCache;
import app.service.boopi.BoopiServiceLocator;

import com.lanvetro.app.Analytics;
import com.lanvetro.app.SecurePrefs;
import com.lanvetro.app.push.LanvetroNotificationManager;
import com.lanvetro.app.startup.splash.SplashActivity;
import com.lanvetro.mobile.service.retro.model.Customer;
import com.lanvetro.mobile.service.retro.model.CustomerProductList;
import com.lanvetro.mobile.service.retro.model.CustomerProductListResult;
import com.lanvetro.mobile.service.retro.model.basket.Basket;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.reactivex.Observable;
import io.reactivex.Single;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import app.tracking.ScreenTracker;

import wishlist.WishlistManager;

public class CustomerRepository {
    public CompositeDisposable disposables = new CompositeDisposable();

    public static CustomerRepository instance;

    public static synchronized CustomerRepository getInstance() {
        if(instance == null) {
            instance = new CustomerRepository();
        }
        return instance;
    }

    /**
     * The basket arrives through the callback rather than the stream, and an error becomes
     * onResult(null), so callers must treat null as failure. The returned Disposable lets the
     * caller cancel the request.
     */
    public Disposable fetchBasket(Context context, final ResultCallback<Basket> callback) {
        Disposable disposable = BoopiServiceLocator.Companion
                .getFacade(context)
                .getBasket(context, AppPrefs.Companion.forContext(context).getCustomerId())
                .subscribe(basket -> deliverBasket(callback, basket), throwable -> deliverBasketError(callback, throwable));
        return disposable;
    }

    public Observable<CustomerProductList> fetchDefaultProducts(final Context context) {
        Observable<CustomerProductList> observable = BoopiServiceLocator.Companion
                .getFacade(context)
                .getDefaultProductList(AppPrefs.Companion.forContext(context).getCustomerId());
        return observable;
    }

    public boolean isLoggedIn(Context context) {
        String customerId = AppPrefs.Companion.forContext(context).getCustomerId();
        // A null or empty id counts as signed out; any other string, including whitespace, counts
        // as signed in.
        return !(customerId == null || customerId.isEmpty());
    }

    public Observable<CustomerProductList> fetchCustomerProducts(final Context context) {
        final String customerId = AppPrefs.Companion.forContext(context).getCustomerId();
        Observable<CustomerProductList> obs = BoopiServiceLocator.Companion
                .getFacade(context)
                .getProductLists(customerId)
                .flatMap(productListResult -> resolveProductList(context, customerId, productListResult));
        return obs;
    }

    /**
     * Clears in-memory caches, the stored basket and customer, the step settings and the wishlist.
     * It then re-registers notifications, clears credentials, resets the analytics user and the
     * screen tracker, restarts from the splash screen and resets the service locator.
     */
    public void logout(Context context) {
        CountryCache.accessor.clearMenuState();
        CountryCache.accessor.clearCountryCache();

        InboxCache.INSTANCE.clear();
        PromoGate.Companion.setCachedFlag(null);

        CountryCache.accessor.cacheHeaders(null);
        ContentAssetCache.INSTANCE.clear();
        SecurePrefs.getOrCreate(context).saveBasket(null);
        SecurePrefs.getOrCreate(context).saveCustomer(null);
        AppPrefs.Companion.forContext(context).setStepChallengeUid("");
        AppPrefs.Companion.forContext(context).setStepChallengeProfile(false);
        AppPrefs.Companion.forContext(context).setProfileStepNav(null);
        AppPrefs.Companion.forContext(context).setProfileStepDate(null);
        AppPrefs.Companion.forContext(context).setAnalyticsLastReportedStepCount(0);

        WishlistManager.clearList();

        new LanvetroNotificationManager(context)
                .initializeAndRegister();
        AppPrefs.Companion.forContext(context).clearCredentials();
        Analytics.Companion.create(context.getApplicationContext()).setUserId();
        ScreenTracker.INSTANCE.reset();
        SplashActivity.Companion.startClearedTask(context);
        BoopiServiceLocator.Companion.reset();
        // Runs on the io scheduler with errors swallowed by onErrorComplete, and the subscription
        // is not kept, so logout returns before the deletion finishes and never fails because of
        // it.
        CacheManager.getInstance().deleteAllCustomersAsync()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorComplete()
                .subscribe();
    }

    public void saveCustomer(Context context, String email, String password,
                             Customer customer, String sessionKey) {
        AppPrefs.Companion.forContext(context).saveCredentials(email, password, customer, sessionKey);
        // Resetting the asset list to null drops any list cached for the previous session.
        ContentAssetCache.INSTANCE.setAssetList(null);
    }

    public interface ResultCallback<T> {
        public void onResult(T data);
    }

    public static void deliverBasket(ResultCallback<Basket> callback, Basket basket) throws Exception {
        callback.onResult(basket);
    }

    public static void deliverBasketError(ResultCallback<Basket> callback, Throwable throwable) throws Exception {
        // The throwable is not passed on; callers get null instead of the error.
        callback.onResult(null);
    }

    private Observable<CustomerProductList> resolveProductList(Context context, String customerId, CustomerProductListResult productResultList) throws Exception {
        // Uses only the first list when the customer has one or more; a null or empty list falls
        // back to fetchDefaultProducts.
        if (productResultList.data != null && productResultList.data.size() > 0)
            return BoopiServiceLocator.Companion
                    .getFacade(context)
                    .getProductList(customerId, productResultList.data.get(0).id);

        return fetchDefaultProducts(context);
    }

}
