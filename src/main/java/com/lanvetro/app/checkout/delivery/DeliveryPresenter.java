/*
 * Drives the checkout delivery screen: it turns coupon, address, shipping-method and customer
 * actions into chains of BoopiFacade calls and pushes DeliveryRenderModel states to the attached
 * DeliveryView. Most chains start by rendering the refreshing state and read the basket id from
 * AppStateStore. After the remote call they refresh the basket, apply promotions and save the
 * result back to AppStateStore. Each subscription is registered through addDisposable, and its
 * error path renders a model holding a retry closure that re-runs the public entry point with the
 * same arguments. Changing an address can go on to load shipping methods, which may then pick a
 * method automatically.
 */
package com.lanvetro.app.checkout.delivery;

import android.content.Context;

import app.cache.CacheManager;
import app.error.handling.ErrorHandler;
import app.ui.BaseFragment;
import app.ui.BasketCoupons;
import app.di.AppPrefs;
import app.service.boopi.BoopiServiceLocator;
import app.checkout.AppStateStore;

import com.lanvetro.app.Analytics;
import com.lanvetro.app.utils.LanvetroClientException;
import com.lanvetro.app.utils.LanvetroException;
import com.lanvetro.mobile.service.retro.BoopiFacade;
import com.lanvetro.mobile.service.retro.model.CouponItem;
import com.lanvetro.mobile.service.retro.model.Customer;
import com.lanvetro.mobile.service.retro.model.CustomerAddress;
import com.lanvetro.mobile.service.retro.model.OrderAddress;
import com.lanvetro.mobile.service.retro.model.Shipment;
import com.lanvetro.mobile.service.retro.model.ShippingMethod;
import com.lanvetro.mobile.service.retro.model.basket.Basket;
import com.lanvetro.mobile.service.retro.model.click_and_collect.ClickCollectLocation;
import com.lanvetro.mobile.service.retro.model.results.ShippingMethodResult;
import com.gpshopper.boohooman.R;

import app.dalvavex.DalvaVex;

import app.clickcollect.ClickCollectHelper;

import com.lanvetro.app.checkout.delivery.DeliveryView;

import java.util.HashMap;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import io.reactivex.functions.Consumer;
import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class DeliveryPresenter extends BaseFragment<DeliveryView> {

    /**
     * Set from the resolved order address on every updateAddressAndBasket call, and read back by
     * applyCoordinates; both stay null until the first address update.
     */
    public String latitude;
    public String longitude;

    /**
     * Makes no remote call: it renders refreshing, reads the stored basket and writes the same
     * basket back before rendering gotCustomer.
     */
    public void refreshBasket(Context context) {

        renderIfAttached(new DeliveryRenderModel(DeliveryRenderModel.State.refreshing));

        Basket basket = AppStateStore.getInstance().getBasket(context);

        // The save and the gotCustomer render only happen while a view is attached, so a detached
        // presenter leaves the store untouched.
        if (isViewAttached()) {

            AppStateStore.getInstance().saveBasket(context, basket);
            renderIfAttached(new DeliveryRenderModel(DeliveryRenderModel.State.gotCustomer));
        }
    }

    /**
     * Chain order matters: removal, then basketRefresher, then promotionApplier, so the saved
     * basket has its totals recalculated after the coupon goes.
     */
    public void removeCoupon(Context context, CouponItem coupon) {

        renderIfAttached(new DeliveryRenderModel(DeliveryRenderModel.State.refreshing));

        Basket basket = AppStateStore.getInstance().getBasket(context);

        // basket_id comes from the stored basket, so this throws before any request if
        // AppStateStore returns a null basket.
        addDisposable(BoopiServiceLocator.Companion.getFacade(context)
                .removeCouponFromBasket(context, basket.basket_id, coupon.getCouponItemId())
                .flatMap(DalvaVex.Helpers.basketRefresher(context))
                .flatMap(DalvaVex.Helpers.promotionApplier(context))
                .subscribe(basketRefreshed -> onBasketRefreshed(context, basketRefreshed), throwable -> onRemoveCouponError(context, coupon, throwable)));
    }

    /**
     * The retry closure captures the same context and coupon, so retrying re-renders refreshing
     * and repeats the whole removal chain.
     */
    private void onRemoveCouponError(Context context, CouponItem coupon, Throwable throwable) {
        renderIfAttached(new DeliveryRenderModel(throwable, () -> retryRemoveCoupon(context, coupon)));
    }

    private void retryRemoveCoupon(Context context, CouponItem coupon) {
        removeCoupon(context, coupon);
    }

    /**
     * Shared success handler for coupon removal; the refreshed basket is saved only while
     * attached, so a result that arrives after detach is dropped.
     */
    private void onBasketRefreshed(Context context, Basket basketRefreshed) {

        if(isViewAttached()) {

            AppStateStore.getInstance().saveBasket(context, basketRefreshed);

            renderIfAttached(new DeliveryRenderModel(DeliveryRenderModel.State.refreshingDone));
            // Clears any coupon message still shown from an earlier apply or error.
            getView().hideCouponMessage();
        }
    }

    // Coupon related.

    public void applyCouponCode(Context context, final String couponCode) {

        renderIfAttached(new DeliveryRenderModel(DeliveryRenderModel.State.refreshing));

        Basket basket = AppStateStore.getInstance().getBasket(context);
        // The code is wrapped in a new CouponItem, and the same raw string is also passed to both
        // handlers so messages and retries use what was typed.
        CouponItem coupon = new CouponItem(couponCode);

        addDisposable(BoopiServiceLocator.Companion.getFacade(context)
                .addCouponToBasket(context, basket.basket_id, coupon)
                .flatMap(DalvaVex.Helpers.basketRefresher(context))
                .flatMap(DalvaVex.Helpers.promotionApplier(context))
                .subscribe(freshBasket -> onCouponApplied(context, couponCode, freshBasket), throwable -> onCouponError(context, couponCode, throwable)));
    }

    /**
     * A null CustomerAddress is passed on as a null OrderAddress, which tells
     * updateAddressAndBasket to build the address from the click-and-collect location instead.
     */
    public void updateCustomerAddress(final Context context, final Customer customer, final CustomerAddress address, final ClickCollectLocation location, final boolean isBilling, String billingAddressId, boolean sameAsShipping) {

        final OrderAddress orderAddress = (address == null ? null : new OrderAddress().fromCustomerAddress(address));
        Basket basket = AppStateStore.getInstance().getBasket(context);
        updateAddressAndBasket(context, basket.basket_id, customer, orderAddress, location, isBilling, billingAddressId, sameAsShipping);
    }

    /**
     * Full address-change pipeline: update the "me" shipment, optionally set billing, refresh,
     * apply promotions, log errors, cache, then either render click-and-collect or load shipping
     * methods.
     */
    public final void updateAddressAndBasket(final Context context, final String basketId,
                                        final Customer customer, final OrderAddress address,
                                        final ClickCollectLocation location, final boolean isBilling,
                                        String billingAddressId, boolean sameAsShipping) {

        renderIfAttached(new DeliveryRenderModel(DeliveryRenderModel.State.refreshing));

        // When no address is given but a location is, the order address is built from the
        // customer, the location and billingAddressId; otherwise the given address is used as is,
        // even if the location is also set.
        final OrderAddress orderAddress = address == null && location != null
                ? new OrderAddress().fromClickAndCollectLocation(customer, location, billingAddressId)
                : address;

        // Coordinates are taken before the request is made, so they reflect the latest attempted
        // address even if the update later fails.
        latitude = orderAddress.getC_lat();
        longitude = orderAddress.getC_lng();

        // doOnError logs before the subscriber's error handler runs, and doOnSuccess caches the
        // basket before onBasketUpdated renders, so the view always sees a stored basket.
        addDisposable(BoopiServiceLocator.Companion.getFacade(context)
                .updateShipmentAndCache(context, basketId, "me", orderAddress)
                .flatMap(basket -> updateBillingAddress(isBilling, location, context, orderAddress, basket))
                .flatMap(DalvaVex.Helpers.basketRefresher(context))
                .flatMap(DalvaVex.Helpers.promotionApplier(context))
                .doOnError(err -> logShippingAddressError(context, err))
                .doOnSuccess(basket -> cacheBasket(context, basket))
                .subscribe(basket -> onBasketUpdated(location, orderAddress, sameAsShipping, context, basket),
                        throwable -> onUpdateBasketError(context, basketId, customer, orderAddress, location, isBilling, billingAddressId, sameAsShipping, throwable)));
    }

    /**
     * Decides whether the billing step runs inside the address chain; when it is skipped, the
     * basket from the shipment update passes through unchanged.
     */
    private SingleSource<Basket> updateBillingAddress(boolean isBilling, ClickCollectLocation location, Context context,
                                                OrderAddress orderAddress, Basket basket) {
        // Billing is skipped in three cases: not a billing update, the basket already has a
        // billing address, or this is click-and-collect. Each of these logs an analytics message.
        if (!isBilling || basket.getBillingAddress() != null || location != null) {
            Analytics.Companion.create(context.getApplicationContext()).logMessage("Error updating basket billing address");
            return Single.just(basket);
        }
        return ensureShippingAddress(context, orderAddress);
    }

    /**
     * Used as a doOnSuccess action; declared to throw Exception so it fits the RxJava Consumer
     * signature.
     */
    public static void cacheBasket(Context context, Basket basket) throws Exception {
        AppStateStore.getInstance().saveBasket(context, basket);
    }

    /**
     * Logs both a fixed message and the throwable itself, giving two analytics entries per
     * failure.
     */
    public static void logShippingAddressError(Context context, Throwable err) throws Exception {
        Analytics.Companion.create(context.getApplicationContext()).logMessage("Error updating basket shipping address");
        Analytics.Companion.create(context.getApplicationContext()).logException(err);
    }

    /**
     * newDefault is the sameAsShipping flag handed through from the caller, and it reaches the
     * view inside the address render model.
     */
    private void onBasketUpdated(ClickCollectLocation location, OrderAddress orderAddss, boolean newDefault, Context context, Basket basket) {
        if (isViewAttached()) {
            // Click-and-collect ends here: the view gets refreshingDone and the location model,
            // and shipping methods are not loaded on this path.
            if (location != null) {
                renderIfAttached(new DeliveryRenderModel(DeliveryRenderModel.State.refreshingDone));
                renderIfAttached(new DeliveryRenderModel(location));
                return;
            }
            // For a home address, the address render is followed by loading shipping methods with
            // a null location, so the preferred method id resolves to "standard".
            renderIfAttached(new DeliveryRenderModel(orderAddss, newDefault));
            updateShippingMethods(context, basket, orderAddss, null);
        }
    }

    /**
     * The retry closure keeps the already resolved OrderAddress, so on retry the location-based
     * address is not rebuilt.
     */
    private void onUpdateBasketError(Context context, String basketId, Customer customer, OrderAddress orderAddress, ClickCollectLocation location, boolean isBilling, String billingAddressId, boolean sameAsShipping, Throwable throwable) {
        renderIfAttached(new DeliveryRenderModel(throwable, () -> retryUpdateBasket(context, basketId, customer, orderAddress, location, isBilling, billingAddressId, sameAsShipping)));
    }

    private void retryUpdateBasket(Context context, String basketId, Customer customer, OrderAddress orderAddss, ClickCollectLocation location, boolean isBilling, String billingAddressId, boolean newDefault) {
        updateAddressAndBasket(context, basketId, customer, orderAddss, location, isBilling, billingAddressId, newDefault);
    }

    /**
     * Adds a new address during checkout, then sets the delivery date, saves the address to the
     * customer, refreshes the basket and applies promotions, and finally moves on via
     * onBasketRefreshedForPayment.
     */
    public void addAddress(final Context context, final CustomerAddress address, final boolean isBilling, final OrderAddress orderAddress, final String date, final boolean isDefaultAddress) {

        renderIfAttached(new DeliveryRenderModel(DeliveryRenderModel.State.refreshing));

        // Automatically update first added address to be preferred
        if (AppStateStore.getInstance().getCustomer(context).getAddresses() == null || AppStateStore.getInstance().getCustomer(context).getAddresses().isEmpty()) {
            address.setPreferred(true);
        }

        // Update basket - check if this is a billing or shipping address
        Single<Basket> basketUpdateObservable;
        // A billing address goes through ensureShippingAddress and then also sets the shipment to
        // this address; a shipping address only updates the "me" shipment.
        if (isBilling) {
            basketUpdateObservable = ensureShippingAddress(context, orderAddress).flatMap(basket -> updateBasketAddress(context, address, basket));
        } else {
            basketUpdateObservable = BoopiServiceLocator.Companion.getFacade(context).updateShipmentAndCache(context, AppStateStore.getInstance().getBasket(context).basket_id, "me", new OrderAddress().fromCustomerAddress(address));
        }

        // Update delivery date and re-render ui
        addDisposable(basketUpdateObservable.flatMap(basket -> updateDeliveryDate(date, context, basket))
                .flatMap(updated -> addressThenBasket(context, address, isDefaultAddress, updated))
                .flatMap(DalvaVex.Helpers.basketRefresher(context))
                .flatMap(DalvaVex.Helpers.promotionApplier(context))
                .doOnSuccess(freshBasket -> saveBasket(context, freshBasket))
                .subscribe(basket -> onBasketRefreshedForPayment(basket),
                        throwable -> onAddressUpdateError(context, address, isBilling, orderAddress, date, isDefaultAddress, throwable)));
    }

    /**
     * Always sets the billing address. If the stored basket has no shipping address yet, the
     * shipment is first set to the same address and the billing call is subscribed to only after
     * that succeeds.
     */
    public final Single<Basket> ensureShippingAddress(Context context, OrderAddress orderAddress) {

        Basket basket = AppStateStore.getInstance().getBasket(context);
        Single<Basket> basketUpdateObservable = BoopiServiceLocator.Companion.getFacade(context).addBillingAddress(context, basket.basket_id, false, orderAddress);
        // Reads the shipping address from the stored basket, not from a basket emitted by an
        // earlier step.
        if (basket.getShippingAddress() == null) {
            return BoopiServiceLocator.Companion.getFacade(context)
                    .updateShipmentAndCache(context, basket.basket_id, "me", orderAddress)
                    .flatMap(shippedBasket -> basketUpdateObservable);
        }
        return basketUpdateObservable;
    }

    /**
     * Ignores the basket argument and takes the basket id from AppStateStore; the argument only
     * lets it be used as a flatMap function.
     */
    public static SingleSource<Basket> updateBasketAddress(Context context, CustomerAddress address, Basket basket) {

        Single<Basket> basketUpdateObservable = BoopiServiceLocator.Companion.getFacade(context).updateShipmentAndCache(context, AppStateStore.getInstance().getBasket(context).basket_id, "me", new OrderAddress().fromCustomerAddress(address));
        return basketUpdateObservable;
    }

    /**
     * Unlike the removal and shipping error handlers, nothing is rendered or logged here when the
     * view is detached.
     */
    private void onAddressUpdateError(Context context, CustomerAddress address, boolean isBilling, OrderAddress orderAddress, String date, boolean isDefaultAddress, Throwable throwable) {
        if (isViewAttached()) {
            renderIfAttached(new DeliveryRenderModel(throwable, () -> retryUpdateAddress(context, address, isBilling, orderAddress, date, isDefaultAddress)));
            Analytics.Companion.create(context.getApplicationContext()).logMessage("Error updating basket address");
            Analytics.Companion.create(context.getApplicationContext()).logException(throwable);
        }
    }

    /**
     * On success the view gets refreshingDone, then the string "Payment" is emitted through
     * AppStateStore.emitSearch.
     */
    private void onBasketRefreshedForPayment(Basket basket) {
        if (isViewAttached()) {
            renderIfAttached(new DeliveryRenderModel(DeliveryRenderModel.State.refreshingDone));
            AppStateStore.getInstance().emitSearch("Payment");
        }
    }

    /**
     * Turns the Completable from saveNewAddress into a Single that emits the incoming basket once
     * the save completes, so the chain can go on with the basket.
     */
    private SingleSource<Basket> addressThenBasket(Context context, CustomerAddress address, boolean isDefaultAddress, Basket basket) {
        return saveNewAddress(context, address, isDefaultAddress).toSingleDefault(basket);
    }

    public static void saveBasket(Context context, Basket basket) {
        AppStateStore.getInstance().saveBasket(context, basket);
    }

    private void retryUpdateAddress(Context context, CustomerAddress address, boolean isBilling, OrderAddress orderAddress, String date, boolean isDefaultAddress) {
        addAddress(context, address, isBilling, orderAddress, date, isDefaultAddress);
    }

    /**
     * Puts the chosen method on the basket's first shipment, removes coupons that became disabled,
     * stores the result, and renders the basket on the main thread.
     */
    public void setShippingMethod(Context context, Basket basket, final ShippingMethod shipping_method) {

        // A single consumer is used for both the remote path and the no-shipment path, so both
        // render the same way.
        Consumer<Basket> basketAconsumer = this::renderBasketUpdate;

        if (basket.shipments != null && !basket.shipments.isEmpty()) {

            // The update body carries only the method and the id "me"; the target shipment id in
            // the request comes from the basket's first shipment.
            Shipment shipment = new Shipment();
            shipment.shipping_method = shipping_method;
            shipment.shipment_id = "me";

            Analytics.Companion.create(context.getApplicationContext()).logMessage("Setting Shipping Method: " + shipping_method);
            // basket.shipments.get(0) is safe here because the guard above has rejected a null or
            // empty list.
            Single<Basket> basketUpdateObservable = BoopiServiceLocator.Companion.getFacade(context)
                    .updateShipment(context, basket.basket_id, basket.shipments.get(0).shipment_id, shipment);

            // subscribeOn(io) runs the network chain off the main thread, and observeOn(main)
            // moves the doOnError log, the render and the error dialog onto the UI thread.
            addDisposable(basketUpdateObservable.flatMap(DalvaVex.Helpers.basketRefresher(context))
                    .flatMap(DalvaVex.Helpers.promotionApplier(context))
                    .flatMap(basket1 -> fetchBasketAfterShipping(context, basket1))
                    .doOnSuccess(basket1 -> storeBasket(context, basket1))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(error -> logShippingError(context, error))
                    .subscribe(basketAconsumer, error -> reportError(context, error)));

        } else {
            // No shipment to update, render the basket as it is.
            try {
                // accept is declared to throw, so the direct render has to be wrapped; any
                // exception is only printed.
                basketAconsumer.accept(basket);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows a dialog built from the throwable; it needs a context that can host a dialog.
     */
    public static void reportError(Context context, Throwable error) {
        ErrorHandler.Companion.showErrorDialog(context, error);
    }

    public static void logShippingError(Context context, Throwable error) {
        Analytics.Companion.create(context.getApplicationContext()).logException(error);
    }

    public static void storeBasket(Context context, Basket updatedBasket) {
        AppStateStore.getInstance().saveBasket(context, updatedBasket);
    }

    /**
     * Despite the name, it fetches nothing: it runs removeDisabledCoupons and then re-emits the
     * basket it was given, not a new one from the server.
     */
    public static SingleSource<Basket> fetchBasketAfterShipping(Context context, Basket basket) {
        return BoopiServiceLocator.Companion.getFacade(context).removeDisabledCoupons(context, basket).toSingleDefault(basket);
    }

    /**
     * Clears the coupon message before the basket and coupon sections are redrawn, so stale coupon
     * text is not left over the new totals.
     */
    private void renderBasketUpdate(Basket basket) {
        if (isViewAttached()) {

            getView().clearCouponMessage();
            // Update basket.
            getView().renderBasket(basket);
            getView().renderCoupons(basket);
        }
    }

    /**
     * For example, a location whose supplier is "Royal Mail" gives the preferred id "royalmail";
     * no location, or an empty supplier, gives "standard".
     */
    public void updateShippingMethods(Context context, Basket basket, OrderAddress orderAddress, ClickCollectLocation location) {

        // Click and collect uses the supplier as the method id, otherwise standard.
        String preferredMethodId = location != null && !location.getSupplier().isEmpty() ? location.getSupplier().toLowerCase().replaceAll(" ", "") : "standard";

        // A shipping address is needed to get a list of shipping methods.
        if (basket.getShippingAddress() == null) {
            return;
        }

        // The same facade instance is passed to both enrichment steps, so all three requests go
        // through one service object.
        BoopiFacade webService = BoopiServiceLocator.Companion.getFacade(context);

        // Get list of applicable methods
        addDisposable(webService.fetchShippingMethods(basket.basket_id, preferredMethodId)
                .flatMap(result -> loadPreciseDates(webService, result))
                .flatMap(result -> loadDescriptions(webService, result))
                .subscribe(result -> onShippingMethodsLoaded(orderAddress, location, basket, context, result),
                        error -> onShippingLoadError(context, basket, orderAddress, location, error)));
    }

    /**
     * Loads descriptions for each applicable shipping method.
     * @param webService The webService object to use {@link BoopiFacade}
     * @param result The shipping method result
     * @return SingleSource emitting a modified instance of a shipping method result
     */
    public static SingleSource<ShippingMethodResult> loadDescriptions(BoopiFacade webService, ShippingMethodResult result) {
        // Descriptions are fetched on every load, whether or not any method has one to apply.
        return webService.fetchDeliveryDescriptions()
                .map(hashMap -> applyDescriptions(result, hashMap));
    }

    /**
     * Applies descriptions to each applicable shipping method.
     * @param result The shipping method result
     * @param hashMap A hashmap of shipping method ids with their corresponding descriptions.
     * @return The modified shipping method result.
     */
    public static ShippingMethodResult applyDescriptions(ShippingMethodResult result, HashMap hashMap) {

        for (ShippingMethod shippingMethod : result.getApplicableShippingMethods()) {
            // Set the description if available.
            if (hashMap.containsKey(shippingMethod.id)) {
                // The raw map is cast per value; a value that is not a String would throw
                // ClassCastException and fail the whole shipping load.
                shippingMethod.description = (String) hashMap.get(shippingMethod.id);
            }
        }

        return result;
    }

    /**
     * Loads precise delivery dates
     * @param webService The webService object to use {@link BoopiFacade}
     * @param result The shipping method result
     * @return SingleSource emitting a modified instance of a shipping method result
     */
    public static SingleSource<ShippingMethodResult> loadPreciseDates(BoopiFacade webService, ShippingMethodResult result) {
        // Only load precise dates if any of the applicable methods are precise.
        if (result.hasPrecise()) {
            // Dates are fetched once and attached to every precise method; methods that are not
            // precise keep whatever dates they had.
            return webService.fetchDeliveryDates().map(list -> attachPreciseDates(result, list));
        }
        return Single.just(result);
    }

    /**
     * Applies precise delivery dates to each applicable precise shipping method.
     * @param result The shipping method result
     * @param list A list of precise delivery dates
     * @return The modified shipping method result.
     */
    public static ShippingMethodResult attachPreciseDates(ShippingMethodResult result, List list) {
        for (ShippingMethod shippingMethod : result.getApplicableShippingMethods()) {
            if (shippingMethod.isPrecise()) {
                // Every precise method gets the same list instance, so changing one method's dates
                // changes them all.
                shippingMethod.datesForPreciseDelivery = list;
            }
        }
        return result;
    }

    /**
     * Retry re-runs updateShippingMethods with the basket captured at failure time, not a freshly
     * stored one.
     */
    private void onShippingLoadError(Context context, Basket basket, OrderAddress orderAddress, ClickCollectLocation location, Throwable error) {
        renderIfAttached(new DeliveryRenderModel(error, () -> retryShippingSelection(context, basket, orderAddress, location)));
    }

    private void retryShippingSelection(Context context, Basket basket, OrderAddress orderAddress, ClickCollectLocation location) {
        updateShippingMethods(context, basket, orderAddress, location);
    }

    /**
     * Renders the method list, then chooses a method automatically: the server default when the
     * basket has none, or else the first filtered method when the current one is not offered.
     */
    private void onShippingMethodsLoaded(OrderAddress orderAddress, ClickCollectLocation location, Basket basket, Context context, ShippingMethodResult result) {

        if (!isViewAttached()) {
            return;
        }

        // The full result is rendered before filtering, so the view gets every applicable method
        // even if the filter removes some.
        renderIfAttached(new DeliveryRenderModel(result));

        boolean selected = false;
        final String defaultShippingMethodId = result.getDefaultShippingMethodId();
        // Filtering depends on both the order address and the location; the same filter is applied
        // again below for the fallback.
        List<ShippingMethod> filteredMethods = ClickCollectHelper.INSTANCE.filterMethods(result.getApplicableShippingMethods(), orderAddress, location);
        // Auto-selecting the default only happens for a basket with no method yet, so a choice the
        // user already made is kept while it stays valid.
        if (basket.getShippingMethod() == null) {

            for (ShippingMethod shippingMethod : filteredMethods) {
                // The loop does not stop at a match, so each filtered method with the default id
                // triggers its own setShippingMethod call.
                if (shippingMethod.id.equals(defaultShippingMethodId)) {
                    selected = true;
                    setShippingMethod(context, basket, shippingMethod);
                    Analytics.Companion.create(context.getApplicationContext()).logMessage("Auto select default shipping method");
                }
            }
        }

        // Also reached when the basket had a method or no filtered method matched the default;
        // contains relies on ShippingMethod equality to tell whether the current method is still
        // offered.
        if (!selected) {
            List<ShippingMethod> filteredList = ClickCollectHelper.INSTANCE.filterMethods(result.getApplicableShippingMethods(), orderAddress, location);
            if (!filteredList.contains(basket.getShippingMethod())) {
                // With click-and-collect an empty filtered list is shown as a supplier error; with
                // home delivery an empty list changes nothing.
                if (location != null) {
                    if (!filteredList.isEmpty()) {
                        setShippingMethod(context, basket, filteredList.get(0));
                        Analytics.Companion.create(context.getApplicationContext()).logMessage("Sets the first option for Click and Collect List");
                    } else {
                        // getView is called without a null check here; the isViewAttached check at
                        // the top of this method is the only guard.
                        getView().showSupplierError();
                        Analytics.Companion.create(context.getApplicationContext()).logMessage("Error Getting Click and Collect Supplier List");
                    }
                } else if (!filteredList.isEmpty()) {
                    setShippingMethod(context, basket, filteredList.get(0));
                }
            }
        }
    }

    /**
     * Saves the basket before rendering so the coupon message is worked out from a basket that is
     * already stored.
     */
    private void onCouponApplied(Context context, String couponCode, Basket basket) {

        if (isViewAttached()) {
            AppStateStore.getInstance().saveBasket(context, basket);

            // re-render ui
            renderIfAttached(new DeliveryRenderModel(DeliveryRenderModel.State.refreshingDone));
            // The view gets the typed code and the text from BasketCoupons for that code in the
            // new basket.
            getView().showCouponError(couponCode, BasketCoupons.Companion.getCouponAppliedMessage(context, basket, couponCode));
        }
    }

    /**
     * A coupon-not-valid error shows a plain message and ends the refreshing state without a
     * retry.
     */
    private void onCouponError(Context context, String couponCode, Throwable throwable) {
        if (isViewAttached()) {

            // Coupon-not-valid errors offer no retry. LanvetroException shows the app's own
            // localized text, while LanvetroClientException shows its own message. Any other error
            // renders with a retry.
            if (throwable instanceof LanvetroException && ((LanvetroException) throwable).getType() == LanvetroException.ErrorType.COUPON_NOT_VALID) {
                getView().showMessage(context.getString(R.string.coupon_code_unknown));
            } else if (throwable instanceof LanvetroClientException && ((LanvetroClientException) throwable).getErrorType() == LanvetroClientException.ClientErrorType.COUPON_NOT_VALID) {
                getView().showMessage(throwable.getMessage());
            } else {
                renderIfAttached(new DeliveryRenderModel(throwable, () -> retryCoupon(context, couponCode)));
            }
        }
    }

    private void retryCoupon(Context context, String couponCode) {
        applyCouponCode(context, couponCode);
    }

    /**
     * Only an address the customer does not already have is saved when the flag is false; in every
     * other case the Completable completes at once with no requests.
     */
    public Completable saveNewAddress(Context context, CustomerAddress inputAddress, boolean isBilling) {

        // If a new address, saves it.
        if (!isBilling && !AppStateStore.getInstance().getCustomer(context).doesReallyHaveAddress(inputAddress)) {
            // The new address gets an id generated against the full unfiltered address list, so
            // ids hidden by filtering are still taken into account.
            inputAddress.generateAddressId(inputAddress, AppStateStore.getInstance().getCustomer(context).getUnfilteredAddresses());
            String customerId = AppPrefs.Companion.forContext(context).getCustomerId();

            BoopiFacade webService = BoopiServiceLocator.Companion.getFacade(context);
            // Order: add to the customer, reload and cache the customer, point the basket shipment
            // at the address, then insert it into the local cache; a failure at any step fails the
            // Completable.
            return webService.addCustomerAddress(customerId, inputAddress)
                    // Load, update and cache the customer addresses from remote set.
                    .flatMap(address -> fetchAddressesAndUpdate(webService, customerId, context, inputAddress, address))
                    .flatMap(address -> addAddressToBasket(context, address))
                    .flatMapCompletable(address -> validateAddress(address));
        }
        // Returned for billing saves and for known addresses, so addressThenBasket then emits the
        // basket at once.
        return Completable.complete();
    }

    /**
     * Reloads and caches the customer, then emits the input address.
     * @param inputAddress The original address being added.
     * @param savedAddresses The address returned after being added.
     * @return A SingleSource emitting the original address. This is returned as it will be used further on in the chain.
     */
    public static SingleSource<CustomerAddress> fetchAddressesAndUpdate(BoopiFacade webService, String customerId, Context context, CustomerAddress inputAddress, CustomerAddress savedAddresses) {
        // The customer is fetched with addresses and payment instruments included and cached
        // before the input address is emitted, so steps after this one see the updated customer.
        return webService.fetchCustomer(customerId, "addresses,paymentinstruments")
                .doOnSuccess(customer -> persistCustomer(context, customer))
                .flatMap(customer -> wrapAddress(inputAddress, customer));
    }

    /**
     * Wraps address object with RxJava2 compatible type.
     * @param address The original address after being added.
     * @param customer The customer object returned from fetchCustomer
     * @return A SingleSource with original address being emitted. This is returned as it will be used further on in the chain.
     */
    public static SingleSource<CustomerAddress> wrapAddress(CustomerAddress address, Customer customer) {
        return Single.just(address);
    }

    /**
     * Wraps basket address object with RxJava2 compatible type.
     * @param address The original address after being added.
     * @param basket The basket object returned after updating the shipment
     * @return A SingleSource with original address being emitted. This is returned as it will be used further on in the chain.
     */
    public static SingleSource<CustomerAddress> wrapAddressBasket(CustomerAddress address, Basket basket) {
        return Single.just(address);
    }

    /**
     * Used as a doOnSuccess action after the customer is reloaded.
     */
    public static void persistCustomer(Context context, Customer customer) {
        AppStateStore.getInstance().saveCustomer(context, customer);
    }

    /**
     * The shipment address is built from the CustomerAddress passed in; the basket that comes back
     * is dropped and the address is emitted again for the last step.
     */
    public static SingleSource<CustomerAddress> addAddressToBasket(Context context, CustomerAddress address) {
        // Update basket with new address
        return BoopiServiceLocator.Companion.getFacade(context).updateShipmentAndCache(context, AppStateStore.getInstance().getBasket(context).basket_id, "me", new OrderAddress().fromCustomerAddress(address))
                .flatMap(basket -> wrapAddressBasket(address, basket));
    }

    /**
     * Despite the name, it performs no validation here: it inserts the address into CacheManager,
     * runs the insert on the io scheduler and observes completion on the main thread.
     */
    public final Completable validateAddress(CustomerAddress address) {
        return CacheManager.getInstance().insertAddressesAsync(address).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same as updateCustomerAddress, except the caller already has an OrderAddress;
     * defaultShipping fills the sameAsShipping slot.
     */
    public void updateShipping(Context context, Customer customer, OrderAddress orderAddress, ClickCollectLocation location, boolean isBilling, String billingAddressId, boolean defaultShipping) {
        Basket basket = AppStateStore.getInstance().getBasket(context);
        updateAddressAndBasket(context, basket.basket_id, customer, orderAddress, location, isBilling, billingAddressId, defaultShipping);
    }

    /**
     * The customer id comes from AppPrefs, and the same addresses,paymentinstruments expansion is
     * used as in the other customer reloads.
     */
    public void refreshCustomer(Context context) {

        renderIfAttached(new DeliveryRenderModel(DeliveryRenderModel.State.refreshing));

        addDisposable(BoopiServiceLocator.Companion.getFacade(context)
                .fetchCustomer(AppPrefs.Companion.forContext(context).getCustomerId(),"addresses,paymentinstruments")
                .subscribe(customer -> onCustomerLoaded(context, customer), throwable -> onCustomerLoadError(context, throwable)));

    }

    /**
     * The customer is cached only while a view is attached, so a reload that finishes after detach
     * is dropped.
     */
    private void onCustomerLoaded(Context context, Customer customer) {
        if (isViewAttached()) {

            AppStateStore.getInstance().saveCustomer(context, customer);

            renderIfAttached(new DeliveryRenderModel(DeliveryRenderModel.State.gotCustomer));
        }
    }

    private void retryCustomerLoad(Context context) {
        refreshCustomer(context);
    }

    /**
     * Retry renders refreshing again and repeats the fetch with the customer id read afresh from
     * AppPrefs.
     */
    private void onCustomerLoadError(Context context, Throwable throwable) {
        if (isViewAttached()) {
            renderIfAttached(new DeliveryRenderModel(throwable, () -> retryCustomerLoad(context)));
        }
    }

    /**
     * Sets the precise delivery date on the basket shipment when a date is given, then reloads the customer.
     * @param date The precise delivery date
     * @param context The context object
     * @param basket The updated basket object
     * @return A SingleSource emitting the basket
     */
    public static SingleSource<Basket> updateDeliveryDate(String date, Context context, Basket basket) {

        // Either way the basket is followed by a customer reload, so the customer is refreshed
        // even when no date is set.
        Single<Basket> deliveryObservable;
        if (date != null && basket.getShipment() != null) {
            // addDPDDeliveryDate changes the basket in memory, and basket.getShipment() is then
            // sent as the body for the first shipment's id.
            basket.addDPDDeliveryDate(date);
            deliveryObservable = BoopiServiceLocator.Companion.getFacade(context).updateShipment(context, basket.basket_id, basket.shipments.get(0).shipment_id, basket.getShipment());
        } else {
            deliveryObservable = Single.just(basket);
        }

        // Refresh customer as we have updated shipping.
        return deliveryObservable.flatMap(basket1 -> loadCustomerThenBasket(context, basket1));
    }

    public static SingleSource<Basket> loadCustomerThenBasket(Context context, Basket basket) {
        // The customer is cached as a side effect, and the basket emitted is the one passed in,
        // not a new one fetched from the server.
        return BoopiServiceLocator.Companion.getFacade(context).fetchCustomer(AppPrefs.Companion.forContext(context).getCustomerId(), "addresses,paymentinstruments")
                .doOnSuccess(customer -> saveCustomer(context, customer)).flatMap(customer -> {
                    return wrapBasket(basket, customer);
                });
    }

    /**
     * The customer argument is unused; it only lets this serve as the flatMap function after the
     * customer fetch.
     */
    public static SingleSource<Basket> wrapBasket(Basket basket, Customer customer) {
        return Single.just(basket);
    }

    /**
     * Same store call as persistCustomer; used from the static delivery-date chain.
     */
    public static void saveCustomer(Context context, Customer customer) {
        AppStateStore.getInstance().saveCustomer(context, customer);
    }

    /**
     * Copies the last known coordinates onto the address when both are set.
     */
    public void applyCoordinates(OrderAddress address) {
        // Both coordinates must be non-null, so an address never gets only one of them; otherwise
        // the address is left untouched.
        if (latitude != null && longitude != null) {
            address.setC_lat(latitude);
            address.setC_lng(longitude);
        }
    }

    /**
     * Renders the model only while a view is attached.
     */
    public final void renderIfAttached(DeliveryRenderModel model) {
        // Checks both attachment and a non-null view, so a model sent from a late asynchronous
        // callback is silently dropped.
        if (isViewAttached() && getView() != null) {
            getView().render(model);
        }
    }

}
