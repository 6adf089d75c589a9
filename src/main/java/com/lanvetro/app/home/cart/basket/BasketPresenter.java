/*
 * Drives a basket view through three requests: loading a product, adding the selected variation
 * and quantity to the basket, and loading the customer for a notify-me request. Each request first
 * renders a refreshing state, then a result model or an error model with a retry action. All
 * subscriptions go into one CompositeDisposable that dispose clears. Adding to the basket and
 * notify-me require a logged-in customer. Otherwise a PendingAction activity gets a completion
 * that reruns the request after login, and the view is told that login is required. Call
 * setSelection before addToBag.
 */
package com.lanvetro.app.home.cart.basket;

import android.app.Activity;
import android.content.Context;

import app.cache.CacheManager;
import app.callback.PendingAction;
import app.di.AppPrefs;
import app.service.boopi.BoopiServiceLocator;
import app.ui.CustomerRepository;

import com.lanvetro.app.utils.LanvetroClientException;
import com.lanvetro.app.utils.LanvetroException;
import com.lanvetro.mobile.service.retro.model.Customer;
import com.lanvetro.mobile.service.retro.model.VariationAttrValue;
import com.lanvetro.mobile.service.retro.model.basket.Basket;
import com.lanvetro.mobile.service.retro.model.product.PDPProduct;
import com.lanvetro.mobile.service.retro.model.product.ProductItem;

import com.lanvetro.app.home.cart.basket.BasketView;

import io.reactivex.Single;
import kotlin.Unit;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class BasketPresenter {

    public Context context;
    public BasketView view;
    /**
     * clear() disposes the current subscriptions but leaves the container usable, so requests can
     * still be made after dispose.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    public PDPProduct product;
    public VariationAttrValue firstVariation;
    public VariationAttrValue secondVariation;
    /**
     * Stays 0 until setSelection supplies a quantity.
     */
    public int quantity;

    public Basket basket = null;
    public Customer customer;

    public BasketPresenter(Context context, BasketView view) {
        this.context = context;
        this.view = view;
    }


    public void dispose() {
        disposables.clear();
    }

    public void addToBag(Activity activity) {
        view.render(new BasketRenderModel(BasketRenderModel.State.refreshing));

        if (CustomerRepository.getInstance().isLoggedIn(activity)) {
            List<ProductItem> itemsList = new ArrayList<>();
            ProductItem item = new ProductItem();
            // Reads the selection stored by setSelection. Without a prior call, product is null
            // and this line throws NullPointerException.
            item.product_id = product.buildId(firstVariation, secondVariation);
            item.quantity = quantity;
            item.relatedProduct = product;

            itemsList.add(item);

            // The customer id comes from preferences. Success stores and renders the returned
            // basket, and errors are routed by exception type.
            disposables.add(BoopiServiceLocator.Companion.getFacade(activity)
                    .addItemsToBasket(activity, AppPrefs.Companion.forContext(activity).getCustomerId(), itemsList)
                    .subscribe(basket -> onBasketLoaded(itemsList, basket),
                            throwable -> onAddToBasketError(activity, throwable)));
        }else {
            // Activities that are not PendingAction register no completion, so the add is not
            // retried after login, though the view still renders loginRequired.
            if (activity instanceof PendingAction) {
                ((PendingAction) activity).setCompletion(() -> onLoginForAddToBasket(activity));
            }

            view.render(new BasketRenderModel(BasketRenderModel.State.loginRequired));
        }
    }

    private void onBasketLoaded(List<ProductItem> itemsList, Basket basket) throws Exception {
        this.basket = basket;

        view.render(new BasketRenderModel(itemsList, basket));

        // Records the time of the latest successful add as epoch milliseconds.
        AppPrefs.Companion.forContext(context).setHomeBasketTimestamp(new Date().getTime());
    }

    @SuppressWarnings("Convert2MethodRef")
    private void onAddToBasketError(Activity activity, Throwable throwable) throws Exception {
        // Only errors outside these two exception types get a render model with a retry action,
        // which reruns addToBag with the same activity.
        if (throwable instanceof LanvetroException) {
            view.onLanvetroException();

        } else if (throwable instanceof LanvetroClientException) {
            view.onClientException((LanvetroClientException) throwable);

        } else {
            view.render(new BasketRenderModel(throwable, () -> retryAddToBasket(activity)));
        }
    }

    /**
     * Reruns the whole addToBag, including the login check. It reads the selection fields at retry
     * time, so a setSelection call in between changes what is sent.
     */
    private void retryAddToBasket(Activity activity) {
        addToBag(activity);
    }

    /**
     * Written as a Unit-returning method so it can serve as the login completion that
     * setCompletion receives.
     */
    private Unit onLoginForAddToBasket(Activity activity) {
        addToBag(activity);
        return null;
    }


    public void requestNotifyMe(Activity activity) {
        view.render(new BasketRenderModel(BasketRenderModel.State.refreshing));

        if (CustomerRepository.getInstance().isLoggedIn(activity)) {

            // Loads the customer with the stored context rather than the activity. Failures render
            // a retry that reruns requestNotifyMe with the same activity.
            disposables.add(fetchCustomer(context).subscribe(this::onCustomerLoaded,
                    throwable -> view.render(new BasketRenderModel(throwable, () -> requestNotifyMe(activity)))));

        }else {
            if (activity instanceof PendingAction) {
                ((PendingAction) activity).setCompletion(() -> onLoginForLoadCustomer(activity));
            }

            view.render(new BasketRenderModel(BasketRenderModel.State.loginRequired));
        }
    }

    private void onCustomerLoaded(Customer customer) throws Exception {
        this.customer = customer;

        // Pairs the customer with the product field from setSelection, which is still null if no
        // selection was made.
        view.render(new BasketRenderModel(product, customer));
    }

    private Unit onLoginForLoadCustomer(Activity activity) {
        requestNotifyMe(activity);
        return null;
    }

    public final Single<Customer> fetchCustomer(Context context) {
        // Looks up the customer id saved in preferences, runs the lookup on the IO scheduler and
        // delivers the result on the Android main thread.
        return CacheManager.getInstance().getCustomer(AppPrefs.Companion.forContext(context).getCustomerId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    public void fetchProduct(String productId) {
        view.render(new BasketRenderModel(BasketRenderModel.State.refreshing));

        // The string lists the product sections requested from the service in one call.
        disposables.add(BoopiServiceLocator.Companion.getFacade(context).fetchProduct(context,
                productId,
                "availability,bundled_products,links,promotions,options,images,prices,variations,set_products",
                null,
                true)
                .subscribe(this::onProductLoaded,
                        throwable -> onProductLoadError(productId, throwable)));
    }

    private void onProductLoaded(PDPProduct product) throws Exception {
        // The loaded product is only rendered and never stored in the product field, so addToBag
        // still depends on setSelection.
        view.render(new BasketRenderModel(product));
    }

    @SuppressWarnings("Convert2MethodRef")
    private void onProductLoadError(String productId, Throwable throwable) throws Exception {
        // The retry reruns fetchProduct with the same id, which renders the refreshing state
        // again.
        view.render(new BasketRenderModel(throwable, () -> retryLoadProduct(productId)));
    }

    private void retryLoadProduct(String productId) {
        fetchProduct(productId);
    }

    /**
     * Stores the selection that addToBag reads. Nothing is sent until addToBag runs.
     */
    public void setSelection(PDPProduct product, VariationAttrValue firstVariation, VariationAttrValue secondVariation, int quantity) {

        this.product = product;
        this.firstVariation =  firstVariation;
        this.secondVariation = secondVariation;
        this.quantity = quantity;
    }
}
