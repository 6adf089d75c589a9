/*
 * Drives checkout through a service facade. It loads the customer, basket and cached lists, then
 * signals that checkout is ready. It handles the result of each payment method by authorizing or
 * completing the order. Gift cards are then redeemed one by one, and the flow finishes by clearing
 * stored jigsaw refs, resetting the basket counter and emitting a confirmation tag. Outcomes reach
 * the view only through renderModel. Errors go to the activity's showError with a retry lambda
 * that re-enters the same public method with the same arguments.
 */
package com.lanvetro.app.checkout;

import android.content.Context;
import android.content.Intent;

import app.checkout.BasketManager;
import app.checkout.CheckoutView;

import app.dalvavex.DalvaVex;
import app.di.AppPrefs;
import app.logging.AppLogger;
import app.navigation.HomeNavigator;
import app.service.boopi.BoopiServiceLocator;
import app.ui.BaseFragment;
import app.ui.ContextUtils;

import com.lanvetro.app.SecurePrefs;
import com.lanvetro.app.home.HomeNav;
import com.lanvetro.mobile.service.retro.BoopiFacade;
import com.lanvetro.mobile.service.retro.model.Customer;
import com.lanvetro.mobile.service.retro.model.basket.Basket;
import com.lanvetro.mobile.service.retro.model.payload.GiftCertCompleteOrderPayload;
import com.lanvetro.mobile.service.retro.model.payload.KlarnaCompleteOrderPayload;
import com.lanvetro.mobile.service.retro.model.payload.PaypalCompleteOrderPayload;
import com.lanvetro.mobile.service.retro.model.payments.AfterPayOrderResponse;
import com.lanvetro.mobile.service.retro.model.payments.KlarnaAuthResponse;
import com.lanvetro.mobile.service.retro.model.payments.LaybuyOrderResponse;
import com.lanvetro.mobile.service.retro.model.payments.OrderResponse;
import com.lanvetro.mobile.service.retro.model.payments.PaymentInstrument;
import com.lanvetro.mobile.service.retro.model.payments.jigsaw.JigsawVoidRedeemResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.gpshopper.boohooman.R;

import java.util.List;
import java.util.Objects;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;

/**
 * getView, isViewAttached and addDisposable are inherited from BaseFragment, since this class does
 * not declare them.
 */
public class CheckoutPresenter extends BaseFragment<CheckoutView> {

    /**
     * Retry action built by handleAuthError; it runs retryAuthorize again with the same ref, and
     * onFailure becomes that call's nextStep.
     */
    private void retryPaymentAuth(CheckoutActivity activity,String ref, Runnable onFailure) {

        retryAuthorize(activity,ref,onFailure);

    }

    /**
     * handleOrderLoadError passes this as the retry action and retryOrderLoadFallback as the
     * second action; both call loadOrderConfirmation, so either choice repeats the void-redeem
     * request.
     */
    private void retryOrderLoad(CheckoutActivity activity) {
        loadOrderConfirmation(activity);
    }

    private void retryOrderLoadFallback(CheckoutActivity activity) {
        loadOrderConfirmation(activity);
    }

    /**
     * The String nextStep is passed on in completePaypalOrder's transactionId position, so the
     * retry sends the same transaction id as the first attempt.
     */
    private void retryPaypalCompletion(CheckoutActivity activity,String payerId, String token, String orderNo, String nextStep, Runnable ghostOrderRecovery) {

        completePaypalOrder(activity,payerId,token,orderNo,nextStep,ghostOrderRecovery);

    }

    /**
     * updateBasket reads the basket from BasketManager again, so the retry works on whatever is
     * cached at that moment.
     */
    private void retryBasketUpdate(CheckoutActivity activity,Runnable nextStep) {

        updateBasket(activity,nextStep);

    }

    /**
     * Only a non-empty ap token leads to completeKlarnaOrder; an empty token ends the flow without
     * rendering anything.
     */
    private void onKlarnaAuthResponse(CheckoutActivity activity, KlarnaAuthResponse response) throws Exception {

        if (!response.getApToken().isEmpty()) {

            completeKlarnaOrder(activity);

        }

    }

    /**
     * The context must resolve to a CheckoutActivity, or the cast fails inside the subscriber.
     * Redemption starts at index 0 against the order response held by that activity. The basket is
     * the one onPaymentResult read before the authorize call.
     */
    private void onAfterPayResponse(Context context, Basket basket, String ref, AfterPayOrderResponse response) throws Exception {

        if (response.getAuthorized()) {

            CheckoutActivity act = (CheckoutActivity) ContextUtils.getActivity(context);
            OrderResponse orderResponse = act.getOrderResponse();

            applyGiftCards(context,orderResponse,basket,0);

        } else {

            renderModel(new CheckoutRenderModel(false, ref));

        }

    }

    /**
     * An error renders the same failure model as a declined authorization, carrying the ref.
     */
    private void onAfterPayError(String ref, Throwable throwable) throws Exception {
        renderModel(new CheckoutRenderModel(false, ref));
    }

    /**
     * The commit result JSON is converted to OrderResponse with Gson. The instrument is looked up
     * with the locale's method id from getKlarnaPaymentMethodIdForLocale, and its amount, the
     * order number and its instrument id go to completeKlarnaOrder. Each of the three values is
     * parsed from the same JSON string.
     */
    public static SingleSource<OrderResponse> createKlarnaCompletion(Context context, JsonObject it) throws Exception {

        KlarnaCompleteOrderPayload.Companion payload = KlarnaCompleteOrderPayload.Companion;
        BoopiFacade facade = BoopiServiceLocator.Companion.getFacade(context);
        return facade.completeKlarnaOrder(payload.withAmount(context,new Gson().fromJson(it.toString(),OrderResponse.class).getPaymentInstrument(payload.getKlarnaPaymentMethodIdForLocale(context)).amount)
                ,new Gson().fromJson(it.toString(),OrderResponse.class).order_no,
                new Gson().fromJson(it.toString(),OrderResponse.class).getPaymentInstrument(payload.getKlarnaPaymentMethodIdForLocale(context)).payment_instrument_id);

    }

    /**
     * A paid response starts applyAllGiftCards at index 0, so each redemption uses the response
     * returned by the previous one. Any other status shows the general error.
     */
    private void onPaidOrderResponse(Context context, Basket ghostBasket, OrderResponse response) throws Exception {

        if (response.isPaid()) {

            applyAllGiftCards(context, response, ghostBasket, 0);

        } else {

            renderModel(new CheckoutRenderModel(context.getString(R.string.error_general)));

        }

    }

    private void showGeneralError(Context context, Throwable it) throws Exception {
        renderModel(new CheckoutRenderModel(context.getString(R.string.error_general)));
    }

    /**
     * A Laybuy error is rendered like a declined authorization: a failure model carrying the ref.
     */
    private void onLaybuyError(String ref, Throwable throwable) throws Exception {
        renderModel(new CheckoutRenderModel(false, ref));
    }

    /**
     * Unlike the AfterPay path, this resets the basket counter and renders refreshingComplete
     * before redeeming gift cards, and applyGiftCards does both again when it finishes.
     */
    private void onLaybuyResponse(Context context, Basket ghostBasket, String ref, LaybuyOrderResponse response) throws Exception {

        if (response.getAuthorized()) {

            HomeNavigator.Companion.getInstance().navigate(new HomeNav(HomeNav.Type.zeroBasketCounter));
            renderModel(new CheckoutRenderModel(CheckoutRenderModel.State.refreshingComplete));
            CheckoutActivity act = (CheckoutActivity) ContextUtils.getActivity(context);
            OrderResponse orderResponse = act.getOrderResponse();

            applyGiftCards(context,orderResponse,ghostBasket,0);

        } else {
            renderModel(new CheckoutRenderModel(false, ref));
        }

    }

    /**
     * refreshingComplete is rendered before the status check, so it is shown for either outcome.
     * The status must equal "paid" exactly, case included; any other value renders a failure model
     * carrying the order number.
     */
    private void onPaypalOrderResponse(CheckoutActivity activity, Basket basket, String orderno, OrderResponse response) throws Exception {

        renderModel(new CheckoutRenderModel(CheckoutRenderModel.State.refreshingComplete));
        if (response.payment_status.equals("paid")) {

            applyGiftCards(activity,response,basket,0);

        } else {

            renderModel(new CheckoutRenderModel(false,orderno));

        }
    }

    /**
     * The retry lambda loops back to retryAuthorize with the same ref, and nextStep is handed to
     * showError as the second action.
     */
    private void handleAuthError(CheckoutActivity activity,String ref, Runnable nextStep, Throwable  throwable) throws Exception {
        activity.showError(throwable, () -> retryPaymentAuth(activity,ref,nextStep), nextStep);
    }

    private void handleOrderLoadError(CheckoutActivity activity, Throwable throwable) throws Exception {
        activity.showError(throwable, () -> retryOrderLoad(activity), () -> retryOrderLoadFallback(activity));
    }

    /**
     * The retry re-sends the same payer id, token, order number and transaction id;
     * ghostOrderRecovery is given as the second action.
     */
    private void handlePaypalError(CheckoutActivity activity,String payerId, String token, String orderNo, String nextStep, Runnable ghostOrderRecovery, Throwable throwable) throws Exception {
        activity.showError(throwable, () -> retryPaypalCompletion(activity,payerId,token,orderNo,nextStep,ghostOrderRecovery), ghostOrderRecovery);
    }

    private void handleBasketUpdateError(CheckoutActivity activity,Runnable nextStep, Throwable throwable) throws Exception {
        activity.showError(throwable, () -> retryBasketUpdate(activity,nextStep), nextStep);
    }

    /**
     * Shows the throwable's localized message; startKlarnaAuth uses this for authorization
     * failures.
     */
    private void showErrorMessage( Throwable it) throws Exception {
        renderModel(new CheckoutRenderModel(it.getLocalizedMessage()));
    }

    /**
     * The basket is ignored and the given completable is returned. In loadCheckout this makes the
     * chain complete only when the cached-list sync completes, after the basket has been saved.
     */
    public static CompletableSource wrapBasketSource(Completable completable, Basket it) throws Exception {
        return completable;
    }

    /**
     * Called from doOnSuccess in loadCheckout, so the customer is stored before the basket request
     * is made.
     */
    public static void saveCustomer(Context ctx ,Customer customer) throws Exception {

        BasketManager.getInstance().saveCustomer(ctx,customer);

    }

    /**
     * persistBasketInfo accepts any Context and persistBasket takes a CheckoutActivity; both save
     * the basket through BasketManager in the same way.
     */
    public static void persistBasketInfo(Context ctx, Basket basket) throws Exception {
        BasketManager.getInstance().saveBasket(ctx,basket);
    }

    public static void persistBasket(CheckoutActivity ctx,Basket basket) throws Exception {
        BasketManager.getInstance().saveBasket(ctx,basket);
    }

    /**
     * Runs nextStep once the saved basket arrives; the basket value itself is not used.
     */
    public static void runAfterBasket(Runnable nextStep, Basket it) throws Exception {
        nextStep.run();
    }

    /**
     * gotInfoForCheckout is rendered only after every step of loadCheckout, including the list
     * sync, has completed.
     */
    private void showCheckoutReady() throws Exception {
        renderModel(new CheckoutRenderModel(CheckoutRenderModel.State.gotInfoForCheckout));
    }

    /**
     * Uses getMessage, whereas showErrorMessage uses getLocalizedMessage.
     */
    private void showLoadError(Throwable it) throws Exception {
        renderModel(new CheckoutRenderModel(it.getMessage()));
    }

    /**
     * Runs after a successful void redeem and clears the stored jigsaw refs; the response body is
     * not read.
     */
    public static  void clearSecurePrefs(CheckoutActivity activity, JigsawVoidRedeemResponse it) throws Exception {

        SecurePrefs securePrefs = SecurePrefs.getOrCreate(activity);
        securePrefs.clearJigsawRefs();

    }

    /**
     * updatedResponse is ignored, so each later card reuses the first order response.
     */
    private void continueGiftCardPayment(Context context, OrderResponse orderResponse, Basket basket, int index, OrderResponse updatedResponse) throws Exception {
        // This runs only from the success callback in applyGiftCards, so a failed redemption never
        // advances the index.
        applyGiftCards(context, orderResponse, basket, index + 1);
    }

    /**
     * After a failed redemption, later cards are not tried, the jigsaw refs stay stored and no
     * confirmation tag is emitted.
     */
    private void handleGiftCardError(Context context, Throwable throwable) throws Exception {
        renderModel(new CheckoutRenderModel(context.getString(R.string.error_general)));
    }

    private void continueAllGiftCards(Context context, Basket basket, int index, OrderResponse updatedResponse) throws Exception {
        // Passes updatedResponse forward as the order response for the next card.
        applyAllGiftCards(context, updatedResponse, basket, index + 1);
    }

    private void handleAllGiftCardError(Context context, Throwable throwable) throws Exception {
        renderModel(new CheckoutRenderModel(context.getString(R.string.error_general)));
    }


    /**
     * Logs the request code, result code and intent text as a Throwable that is never thrown; a
     * null intent prints as "null". For example, 3, 0 and null give "Request code: 3\nResult code:
     * 0\nData: \n\nnull".
     */
    public void logActivityResult(int requestCode, int resultCode, Intent data) {

        AppLogger.logException(new Throwable("Request code: "+requestCode+"\nResult code: "+resultCode+"\nData: \n\n"+(data == null ? "null" : data.toString())));

    }

    // Redeems the gift cards one by one against the original order, then finishes the order.
    public void applyGiftCards(Context context, OrderResponse orderResponse, Basket basket, int index) {
        // An empty list, or an index at or past the size, goes to the finishing branch. With two
        // cards, calls at index 0 and 1 redeem the cards, and index 2 finishes the order.
        if (!basket.getGiftCards().isEmpty() && index < basket.getGiftCards().size()) {
            PaymentInstrument instrument = basket.getGiftCards().get(index);
            BoopiFacade boopiFacadeCert = BoopiServiceLocator.Companion.getFacade(context);

            // The instrument id is taken from the order response's payment_instruments at the same
            // index as the gift card, so both lists must be in the same order and
            // payment_instruments must hold at least as many entries. The payload carries the card
            // amount and whether the card is a jigsaw card.
            boopiFacadeCert.completeGiftCertOrder(GiftCertCompleteOrderPayload.Companion.createPayLoad(instrument.amount, context, instrument.isJigsaw()), orderResponse.order_no, orderResponse.payment_instruments.get(index).payment_instrument_id)
                    .subscribe(updatedResponse -> continueGiftCardPayment(context,orderResponse,basket,index,updatedResponse), throwable -> handleGiftCardError(context,throwable));
        } else {

            // These steps match finishOrder, with the order number used as the ref.
            SecurePrefs securePrefs = SecurePrefs.getOrCreate(context);
            securePrefs.clearJigsawRefs();
            HomeNavigator.Companion.getInstance().navigate(new HomeNav(HomeNav.Type.zeroBasketCounter));
            renderModel(new CheckoutRenderModel(CheckoutRenderModel.State.refreshingComplete));
            BasketManager.getInstance().emitSearch(CheckoutActivity.buildTag("Confirmation", orderResponse.order_no));

        }
    }

    // Redeems all gift cards one by one, each step using the latest order response, then finishes the order.
    public void applyAllGiftCards(Context context, OrderResponse orderResponse, Basket basket, int index) {

        // Reads getAllGiftCards rather than getGiftCards. orderResponse changes on each step: at
        // index 1 it is the response returned by redeeming card 0.
        if (!basket.getAllGiftCards().isEmpty() && index < basket.getAllGiftCards().size()) {
            PaymentInstrument instrument = basket.getAllGiftCards().get(index);
            BoopiFacade boopiFacadeCert = BoopiServiceLocator.Companion.getFacade(context);

            // The instrument id is indexed into the current response's payment_instruments, not
            // the first response's.
            boopiFacadeCert.completeGiftCertOrder(GiftCertCompleteOrderPayload.Companion.createPayLoad(instrument.amount, context, instrument.isJigsaw()), orderResponse.order_no, orderResponse.payment_instruments.get(index).payment_instrument_id)
                    .subscribe(updatedResponse -> continueAllGiftCards(context,basket,index, updatedResponse), throwable -> handleAllGiftCardError(context,throwable));
        } else {

            SecurePrefs securePrefs = SecurePrefs.getOrCreate(context);
            securePrefs.clearJigsawRefs();

            HomeNavigator.Companion.getInstance().navigate(new HomeNav(HomeNav.Type.zeroBasketCounter));
            renderModel(new CheckoutRenderModel(CheckoutRenderModel.State.refreshingComplete));
            BasketManager.getInstance().emitSearch(CheckoutActivity.buildTag("Confirmation", orderResponse.order_no));

        }

    }

    public void retryAuthorize(CheckoutActivity activity, String ref, Runnable nextStep) {

        // The recovered basket, which has a new id, is loaded and saved; nextStep then runs. On
        // failure the handler can loop back here with the same ref.
        BoopiFacade facade = BoopiServiceLocator.Companion.getFacade(activity);
        // Single.defer postpones the fetchPaymentDetails call, and so the getBasket call, until
        // the recovery completes. null is passed for the customer because fetchPaymentDetails
        // takes the customer id from AppPrefs.
        addDisposable(facade.recoverBasketFromOrder(ref).andThen(Single.defer(() -> fetchPaymentDetails(facade, activity, null))).doOnSuccess(it -> persistBasket(activity,it))
                .subscribe(it -> runAfterBasket(nextStep, it), throwable -> handleAuthError(activity,ref,nextStep,throwable)));

    }

    /**
     * With no view attached the model is dropped, not queued. requireNonNull throws if getView
     * returns null while a view counts as attached.
     */
    public final void renderModel(CheckoutRenderModel afterPayRenderModel) {

        if (isViewAttached()) {

            CheckoutView view = getView();
            Objects.requireNonNull(view);
            view.render(afterPayRenderModel);


        }
    }

    /**
     * The void request runs only when the stored redeem ref is not -1, and it uses the stored
     * customer transaction ref. When the ref is -1 nothing is sent and nothing is rendered.
     */
    public void loadOrderConfirmation(CheckoutActivity activity) {

        int redeemRef = SecurePrefs.getOrCreate(activity).getRedeemRef();
        if (redeemRef != -1) {

            String tref = SecurePrefs.getOrCreate(activity).getCustomerTransactionRef();
            addDisposable(BoopiServiceLocator.Companion.getFacade(activity).voidRedeemJigsaw(tref, redeemRef)
                    .subscribe(jigsawVoidRedeemResponse -> clearSecurePrefs(activity,jigsawVoidRedeemResponse), throwable -> handleOrderLoadError(activity,throwable)));

        }
    }

    /**
     * A response carrying a non-empty ap token moves on to completeKlarnaOrder; errors show the
     * throwable's localized message.
     */
    public void startKlarnaAuth(CheckoutActivity activity, String ref) {
        addDisposable(BoopiServiceLocator.Companion.getFacade(activity).authorizeKlarna(ref)
                .subscribe(klarnaResponse -> onKlarnaAuthResponse(activity,klarnaResponse), throwable -> showErrorMessage(throwable)));
    }

    /**
     * The check ignores case, so "SUCCESS" proceeds while "cancel" renders a failure model
     * carrying the ref. payresponse and ghostCart are passed on unchanged to authorizeAfterPay.
     */
    public void onPaymentResult(Context context, String ref, String payresponse, String ghostCart) {

        if ("success".equalsIgnoreCase(payresponse)) {

            renderModel(new CheckoutRenderModel(CheckoutRenderModel.State.refreshing));

            Basket basket = BasketManager.getInstance().getBasket(context);
            addDisposable(BoopiServiceLocator.Companion.getFacade(context).authorizeAfterPay(ref, payresponse, ghostCart)
                    .subscribe(afterPayResponse -> onAfterPayResponse(context,basket,ref,afterPayResponse), throwable -> onAfterPayError(ref, throwable)));

        } else {
            renderModel(new CheckoutRenderModel(false, ref));

        }
    }

    /**
     * The order is committed for the cached basket's id. flatMap feeds the JSON result into
     * createKlarnaCompletion, and the completed order goes to onPaidOrderResponse with the same
     * basket.
     */
    public final void completeKlarnaOrder(Context ctx) {

        Basket basket = BasketManager.getInstance().getBasket(ctx);

        renderModel(new CheckoutRenderModel(CheckoutRenderModel.State.refreshing));
        addDisposable(BoopiServiceLocator.Companion.getFacade(ctx).commitOrderForBasket(basket.basket_id).flatMap(it -> createKlarnaCompletion(ctx,it))
                .subscribe(response -> onPaidOrderResponse(ctx,basket,response), throwable -> showGeneralError(ctx,throwable)));
    }

    /**
     * The success gate matches onPaymentResult; authorization goes through authorizeLaybuy, and
     * the result is handled by onLaybuyResponse.
     */
    public void onLaybuyResult(Context context, String ref, String payresponse, String ghostCart) {
        if ("success".equalsIgnoreCase(payresponse)) {
            renderModel(new CheckoutRenderModel(CheckoutRenderModel.State.refreshing));
            Basket basket = BasketManager.getInstance().getBasket(context);
            addDisposable(BoopiServiceLocator.Companion.getFacade(context).authorizeLaybuy(ref, payresponse, ghostCart)
                    .subscribe(afterPayResponse -> onLaybuyResponse(context,basket,ref,afterPayResponse), throwable -> onLaybuyError(ref, throwable)));
        } else {
            renderModel(new CheckoutRenderModel(false, ref));
        }
    }

    /**
     * The amount excludes gift certificates, because onPaypalOrderResponse redeems the gift cards
     * afterwards through applyGiftCards.
     */
    public void completePaypalOrder(CheckoutActivity activity, String payerId, String token, String orderNo, String transactionId, Runnable ghostOrderRecovery) {

        Basket basket = BasketManager.getInstance().getBasket(activity);
        renderModel(new CheckoutRenderModel(CheckoutRenderModel.State.refreshing));
        PaypalCompleteOrderPayload paypalCompleteOrderPayload = new PaypalCompleteOrderPayload();
        paypalCompleteOrderPayload.amount = basket.getOrderTotalMinusGiftCertificates();
        paypalCompleteOrderPayload.payment_method_id = "PayPal";
        paypalCompleteOrderPayload.c_paypalPayerID = payerId;
        paypalCompleteOrderPayload.c_paypalToken  = token;

        addDisposable(BoopiServiceLocator.Companion.getFacade(activity).completePaypalOrder(paypalCompleteOrderPayload,orderNo, transactionId)
                .subscribe(orderResponse -> onPaypalOrderResponse(activity,basket,orderNo,orderResponse), throwable -> handlePaypalError(activity,payerId,token,orderNo,transactionId,ghostOrderRecovery,throwable)));


    }

    /**
     * These steps match the finishing branch of the gift card chains, with no redemption.
     */
    public void finishOrder(Context context, String ref) {
        SecurePrefs securePrefs = SecurePrefs.getOrCreate(context);
        securePrefs.clearJigsawRefs();
        HomeNavigator.Companion.getInstance().navigate(new HomeNav(HomeNav.Type.zeroBasketCounter));
        renderModel(new CheckoutRenderModel(CheckoutRenderModel.State.refreshingComplete));
        BasketManager.getInstance().emitSearch(CheckoutActivity.buildTag("Confirmation", ref));
    }

    /**
     * The shipping items and payment instruments are nulled on the basket returned by
     * BasketManager before it is sent to createBasket. The returned basket is saved, and nextStep
     * runs after the save.
     */
    public void updateBasket(CheckoutActivity activity,Runnable nextStep) {

        Basket basket = BasketManager.getInstance().getBasket(activity);
        basket.shipping_items = null;
        basket.payment_instruments = null;

        addDisposable(BoopiServiceLocator.Companion.getFacade(activity).createBasket(activity,basket).doOnSuccess(it -> persistBasket(activity,it))
                .subscribe(it -> runAfterBasket(nextStep,it), throwable -> handleBasketUpdateError(activity,nextStep,throwable)));

    }

    /**
     * Steps in order: card types, then the customer, which is saved, then the basket, which is
     * saved, then the list sync, then the ready state. A failure at any step renders its message
     * through showLoadError.
     */
    public void loadCheckout(Context context) {
        renderModel(new CheckoutRenderModel(CheckoutRenderModel.State.refreshing));
        BoopiFacade facade = BoopiServiceLocator.Companion.getFacade(context);
        Completable dalvaVex = DalvaVex.Helpers.syncCachedLists(context);

        addDisposable(facade.loadCardTypes().flatMap(it -> fetchAddresses(facade,context,it)).
                doOnSuccess(it -> saveCustomer(context,it))
                .flatMap(it -> fetchPaymentDetails(facade,context,it))
                .doOnSuccess(it -> persistBasketInfo(context,it))
                .flatMapCompletable(it -> wrapBasketSource(dalvaVex,it))
                .subscribe(() -> showCheckoutReady(), it -> showLoadError(it)));
    }

    /**
     * The basket is looked up by the customer id stored in AppPrefs rather than by the customer
     * argument.
     */
    public static SingleSource<Basket> fetchPaymentDetails(BoopiFacade facade, Context ctx, Customer customer) throws Exception {

        return facade.getBasket(ctx,AppPrefs.Companion.forContext(ctx).getCustomerId(),true,true);

    }

    /**
     * The card-type list only starts this step; the customer is fetched by the stored id, with
     * addresses and payment instruments requested.
     */
    public static SingleSource<Customer> fetchAddresses(BoopiFacade facade, Context ctx, List list) throws Exception {
        return facade.fetchCustomer(AppPrefs.Companion.forContext(ctx).getCustomerId(),"addresses,paymentinstruments");
    }
}
