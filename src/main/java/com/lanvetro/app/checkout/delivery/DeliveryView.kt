/*
 * The presenter pushes state changes through render with a DeliveryRenderModel. Coupon feedback,
 * supplier errors and basket or coupon redraws go through their own calls.
 */
package com.lanvetro.app.checkout.delivery

import app.mvp.MvpView
import com.lanvetro.mobile.service.retro.model.basket.Basket

/** The delivery step of checkout, driven by DeliveryPresenter. */
interface DeliveryView : MvpView {
    fun render(renderModel: DeliveryRenderModel)
    fun showMessage(message: String)
    fun showSupplierError()
    fun showCouponError(code: String, message: String)
    fun hideCouponMessage()
    fun clearCouponMessage()
    fun renderCoupons(basket: Basket)
    fun renderBasket(basket: Basket)
}
