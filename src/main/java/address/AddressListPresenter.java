package address;

import android.content.Context;

import com.lanvetro.mobile.service.retro.model.Customer;
import com.lanvetro.mobile.service.retro.model.CustomerAddress;

import app.dalvavex.DalvaVex;
import app.callback2.ValueHolder;
import app.di.AppPrefs;
import app.logging.AppLogger;
import app.service.api.ApiServiceLocator;

/**
 * Provides customer details and address data.
 */
public class AddressListPresenter extends ValueHolder<CustomerView> {

	public xm.a_2 disposables8 = new xm.a_2();

	public AddressListPresenter(CustomerView customerView) {
		super(customerView);
	}

	public void dispose() {
		disposables8.d();
	}

	public void deleteAddress(Context context, CustomerAddress address) {
		getValue().showLoading();
		// After a successful delete, the whole list is reloaded with the loading view shown. A
		// failed delete is only logged and is not passed to the view.
		disposables8.b(
			ApiServiceLocator.Companion.getInstance(context)
				.deleteAddress(AppPrefs.Companion.getInstance(context).getToken(), address.getAddress_id())
				.v(
					() -> refreshAddresses(context),
					AddressListPresenter::logError
				)
		);
	}

	public void loadAddresses(Context context, boolean refresh) {
		// A refresh keeps the current content on screen instead of showing the loading state.
		if (!refresh) getValue().showLoading();

		// runs before the customer request
		final tm.a_2 basket = DalvaVex.Companion.sync(context);
		disposables8.b(
			ApiServiceLocator.Companion.getInstance(context)
				.getCustomer(AppPrefs.Companion.getInstance(context).getToken(), "addresses")
				.o(basket::A)
				.E(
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
	 * This is static so it can serve as a method reference for the delete error path.
	 */
	public static void logError(Throwable e) throws Exception {
		AppLogger.error(e);
	}
}
