package address;

import android.content.Context;

import com.lanvetro.mobile.service.retro.model.Customer;
import com.lanvetro.mobile.service.retro.model.CustomerAddress;

import app.dalvavex.DalvaVex;
import app.callback2.ValueHolder;
import app.di.AppPrefs;
import app.logging.AppLogger;
import app.service.boopi.BoopiServiceLocator;
import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Provides customer details and address data.
 */
public class AddressListPresenter extends ValueHolder<CustomerView> {

	public CompositeDisposable subscriptions = new CompositeDisposable();

	public AddressListPresenter(CustomerView customerView) {
		super(customerView);
	}

	public void dispose() {
		subscriptions.clear();
	}

	public void deleteAddress(Context context, CustomerAddress address) {
		getValue().onDismissed();
		// After a successful delete, the whole list is reloaded with the loading view shown. A
		// failed delete is logged and passed to the view.
		subscriptions.add(
			BoopiServiceLocator.Companion.getFacade(context)
				.deleteAddress(AppPrefs.Companion.forContext(context).getCustomerId(), address.getAddress_id())
				.subscribe(
					() -> refreshAddresses(context),
					e -> {
						logError(e);
						onLoadError(e);
					}
				)
		);
	}

	public void loadAddresses(Context context, boolean refresh) {
		// A refresh keeps the current content on screen instead of showing the loading state.
		if (!refresh) getValue().onDismissed();

		// runs before the customer request
		final Completable listSync = DalvaVex.Helpers.syncCachedLists(context);
		subscriptions.add(
			BoopiServiceLocator.Companion.getFacade(context)
				.fetchCustomer(AppPrefs.Companion.forContext(context).getCustomerId(), "addresses")
				.flatMap(listSync::toSingleDefault)
				.subscribe(
					this::onCustomerLoaded,
					this::onLoadError
				)
		);
	}

	private void refreshAddresses(Context context) throws Exception {
		// Passes false so the loading state is shown again while the list reloads.
		loadAddresses(context, false);
	}

	private void onCustomerLoaded(Customer c) throws Exception {
		getValue().showCustomer(c);
	}

	private void onLoadError(Throwable e) throws Exception {
		getValue().showError(e);
	}

	/**
	 * This is static so it can be called from the delete error path.
	 */
	public static void logError(Throwable e) throws Exception {
		AppLogger.error(e);
	}
}
