/*
 * Contract for a checkout screen that redraws itself from one CheckoutRenderModel on each render
 * call.
 */
package app.checkout;

import com.lanvetro.app.checkout.CheckoutRenderModel;

import app.mvp.MvpView;

public interface CheckoutView extends MvpView {

    void render(CheckoutRenderModel model);

}
