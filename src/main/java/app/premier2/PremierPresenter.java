/*
 * Drives a premier screen through its view. start fetches the customer on an IO thread and, back
 * on the main thread, either reports that premier already applies, sends a logged-out user to
 * LoginActivity, or fetches the basket and adds a single premier item. checkEligibility normalises
 * the input, asks the service for eligibility and then loads delivery content, trimming
 * unavailable options when the result is not eligible. Requests added to subscriptions can be
 * cancelled by clearSubscriptions, while eligibility and add-to-basket requests go through
 * addDisposable instead.
 */
package app.premier2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.callback2.ValueHolder;
import app.di.AppConstants;
import app.di.AppPrefs;
import app.logging.AppLogger;
import app.service.boopi.BoopiServiceLocator;
import app.ui.CustomerRepository;

import com.lanvetro.app.Analytics;
import com.lanvetro.app.shop.pdp.deliveryAdapter.model.DeliveryModel;
import com.lanvetro.app.shop.pdp.deliveryAdapter.model.DeliveryOptionsModel;
import com.lanvetro.app.shop.pdp.deliveryAdapter.model.DeliverySectionModel;
import com.lanvetro.app.startup.login.LoginActivity;
import com.lanvetro.mobile.service.retro.model.ContentAssetResult;
import com.lanvetro.mobile.service.retro.model.Customer;
import com.lanvetro.mobile.service.retro.model.basket.Basket;
import com.lanvetro.mobile.service.retro.model.premier.PremierEligibilityResult;
import com.lanvetro.mobile.service.retro.model.product.ProductItem;
import com.google.gson.Gson;
import com.gpshopper.boohooman.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class PremierPresenter extends ValueHolder<PremierView>
{
    public CompositeDisposable subscriptions;

    public PremierPresenter(PremierView view)
    {
        super(view);
        subscriptions = new CompositeDisposable();
    }

    /**
     * Runs after the add-to-basket call succeeds: it tells the view, sends the products and the
     * basket's order total to analytics, and stores the current time in milliseconds as the home
     * basket timestamp.
     */
    private void trackAddToBag(List<ProductItem> products,Activity activity,Basket basket) throws Exception
    {
        getValue().onAddToBagSuccess();

        Analytics.Companion.create(getValue().getContext().getApplicationContext()).sendAddToCart(products,basket.order_total);

        AppPrefs.Companion.forContext(activity).setHomeBasketTimestamp(new Date().getTime());

    }

    private void showErrorMessage(Throwable throwable) throws Exception
    {
        getValue().showError(throwable.getMessage());
    }

    private void addPremierToBasket(Activity activity,String customerId,Basket basket)
    {
        if(basket!=null)
        {
            // An existing premier item re-enables the button and shows the brand-formatted
            // already-in-bag message instead of adding a second item.
            if(basket.hasPremierInBasket())
            {
                getValue().resetButton(true);
                getValue().showError(String.format(activity.getString(R.string.s_is_already_in_bag),AppConstants.getBrandName()));
            }
            else
            {
                List<ProductItem> products = new ArrayList<>();

                ProductItem productItem = new ProductItem();

                // The premier item is identified by the brand name from AppConstants, with a
                // quantity of one.
                productItem.product_id = AppConstants.getBrandName();
                productItem.quantity = 1;

                products.add(productItem);

                addDisposable(BoopiServiceLocator.Companion.getFacade(activity).addItemsToBasket(activity,customerId,products)
                        .subscribe(__->trackAddToBag(products,activity,__),error->showErrorMessage(error)));
            }
        }
        else
        {
            getValue().showError(activity.getString(R.string.error_general));
        }
    }


    private void checkCustomerPremier(Activity activity,String customerId,Customer customer) throws Exception
    {
        // Only non-premier customers continue; a premier customer gets the already-applied
        // message.
        if(!customer.isCustomerPremier())
        {
            //Here we get the basket, if the customer is logged in
            if(CustomerRepository.getInstance().isLoggedIn(activity))
            {
                // Kept in subscriptions, so clearSubscriptions cancels a pending basket fetch.
                subscriptions.add(CustomerRepository.getInstance().fetchBasket(activity,basket->addPremierToBasket(activity,customerId,basket)));
            }
            else
            {
                // A logged-out user is sent to log in and the button is re-enabled, with nothing
                // else requested.
                activity.startActivity(new Intent(activity, LoginActivity.class));
                getValue().resetButton(true);
            }

        }
        else
        {
            getValue().showError(String.format(activity.getString(R.string.s_ALREADY_APPLIED),AppConstants.getBrandName()));
        }
    }

    private void onCustomerError(Activity activity,Throwable throwable) throws Exception
    {
        // Any failure while fetching the customer stops loading, re-enables the button and opens
        // LoginActivity.
        getValue().setLoading(false);
        getValue().resetButton(true);
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    private void onEligibilityLoaded(Context context,PremierEligibilityResult result) throws Exception
    {
        // result.success both sets the button state and is passed on as the eligible flag for the
        // delivery content.
        getValue().updateButtonState(result.success);

        loadDelivery(context,result.success,"mobile-app_product_ui_delivery");
    }

    private void onEligibilityError(Context context,Throwable throwable) throws Exception
    {
        getValue().setLoading(false);

        getValue().updateButtonState(false);

        getValue().showError(context.getString(R.string.error_general));
    }

    private void onDeliveryLoaded(boolean eligible, ContentAssetResult result) throws Exception
    {
        getValue().setLoading(false);

        // The asset's JSON data is parsed with Gson into the delivery sections the view shows.
        DeliveryModel deliveryModel = new Gson().fromJson(result.getC_JSONData(),DeliveryModel.class);

        if(!eligible)
        {
            for(DeliverySectionModel deliverySectionModel : deliveryModel.getDeliverySections())
            {
                // Each section's options are walked from last to first with a ListIterator, and
                // unavailable ones are removed through the iterator so the list can shrink during
                // the walk. Options [A, B unavailable, C] become [A, C].
                ListIterator<DeliveryOptionsModel> iter = deliverySectionModel.getDeliveryOptions().listIterator(deliverySectionModel.deliveryOptions.size());
                while(iter.hasPrevious())
                {
                    DeliveryOptionsModel option = iter.previous();

                    if(option.isUnavailable()) iter.remove();
                }
            }
        }

        getValue().showDeliveryOptions(deliveryModel,eligible);
    }

    private void onDeliveryError(Throwable throwable)  throws Exception
    {
        AppLogger.log(throwable);

        getValue().showError(throwable.getMessage());
    }

    public void start(Activity activity)
    {
        // Called with false while the customer is fetched; the failure and login paths later call
        // it with true.
        getValue().resetButton(false);

        String customerId = AppPrefs.Companion.forContext(activity).getCustomerId();

        //First we check if the customer is premier or not
        subscriptions.add(BoopiServiceLocator.Companion.getFacade(activity).fetchCustomer(customerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(customer->checkCustomerPremier(activity,customerId,customer),error->onCustomerError(activity,error)));
    }

    public void checkEligibility(Context context,String input)
    {
        if(!input.contains(" "))
        {
            // Without a space, one is inserted before the last three characters, so "ABCDE1F"
            // becomes "ABCD E1F". Input must be non-null and, when it has no space, at least three
            // characters long, or substring throws.
            input = String.format("%s %s",input.substring(0,input.length() - 3),input.substring(input.length() - 3));
        }

        addDisposable(BoopiServiceLocator.Companion.getFacade(context).checkPremierEligibility(input)
                .subscribe(result->onEligibilityLoaded(context,result),error->onEligibilityError(context,error)));
    }

    /**
     * Only covers what was added to subscriptions.
     */
    public void clearSubscriptions()
    {
        subscriptions.clear();
    }

    public void loadDelivery(Context context,boolean eligible,String clientId)
    {
        // Loading is turned off again in onDeliveryLoaded.
        getValue().setLoading(true);

        subscriptions.add(
                BoopiServiceLocator.Companion.getFacade(context).getContentAsset(clientId)
                        .subscribe(result->onDeliveryLoaded(eligible,result),error->onDeliveryError(error)));
    }
}
