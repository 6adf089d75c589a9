/*
 * Callbacks a payment screen implements so its presenter can show errors, the total, payment
 * details or a message, or close the screen.
 */
package app.payment3;

import app.mvp.MvpView;
import com.lanvetro.app.checkout.payment.PaymentRenderModel;

public interface PaymentView extends MvpView
{
    void showError(Throwable e);

    void showTotal(Double total);

    void showPayment(PaymentRenderModel paymentRenderModel);

    void finish();

    void showMessage(String msg,Boolean showViewBasket);
}
