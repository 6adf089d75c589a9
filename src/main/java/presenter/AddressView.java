package presenter;

import com.lanvetro.mobile.service.retro.model.CustomerAddress;

/**
 * The add/edit address form as its presenter sees it.
 */
public interface AddressView {

	void showZeroState();

	void hideLoading();

	void showError(Throwable throwable, Runnable onRetry);

	void onAddressSelected(CustomerAddress address);
}
