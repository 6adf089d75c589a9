package presenter;

import android.content.Context;

import com.lanvetro.mobile.service.retro.model.CustomerAddress;

import java.util.List;

import app.callback2.ValueHolder;
import app.di.AppPrefs;
import app.service.boopi.BoopiServiceLocator;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Saves a new address to the customer's address book, or updates an edited one, and hands the
 * stored address back to the view.
 */
public class AddressPresenter extends ValueHolder<AddressView> {

	public CompositeDisposable disposables = new CompositeDisposable();

	public AddressPresenter(AddressView view) {
		super(view);
	}

	public void dispose() {
		disposables.clear();
	}

	public void saveAddress(Context context, CustomerAddress address, List<CustomerAddress> customerAddresses) {
		if (context == null) return;
		String customerId = AppPrefs.Companion.forContext(context).getCustomerId();
		// The new address is named after its city, numbered when the book already has that name.
		address.generateAddressId(address, customerAddresses);
		send(BoopiServiceLocator.getFacade(context).addCustomerAddress(customerId, address),
			() -> saveAddress(context, address, customerAddresses));
	}

	public void updateAddress(Context context, CustomerAddress address) {
		if (context == null || address == null) return;
		String customerId = AppPrefs.Companion.forContext(context).getCustomerId();
		send(BoopiServiceLocator.getFacade(context).updateCustomerAddress(customerId, address.getAddress_id(), address),
			() -> updateAddress(context, address));
	}

	private void send(Single<CustomerAddress> request, Runnable retry) {
		getValue().showZeroState();
		disposables.add(request.subscribe(
			saved -> getValue().onAddressSelected(saved),
			error -> getValue().showError(error, retry)));
	}
}
