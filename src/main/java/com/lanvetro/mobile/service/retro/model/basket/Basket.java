/*
 * Holds a shopping basket as read from the API, with Gson mapping the server's prefixed keys onto
 * fields, and answers display and checkout questions from it. Most helpers read only the first
 * shipment, so the shipping address, the shipping method and the delivery-date text all come from
 * shipments index 0. Payment instruments are filtered either by their method id string or by their
 * voucher and store-credit flags, to split cards from other tenders and to net those tenders off
 * the order total. The hazmatCartState string is parsed as JSON again on each call, and parse
 * failures are logged and turn into empty or false results.
 */
package com.lanvetro.mobile.service.retro.model.basket;

import android.content.Context;
import android.text.TextUtils;

import com.lanvetro.app.home.profile.appsettings.SettingsRepo;
import com.lanvetro.app.home.profile.appsettings.Store;
import com.lanvetro.mobile.service.retro.model.CouponItem;
import com.lanvetro.mobile.service.retro.model.OrderAddress;
import com.lanvetro.mobile.service.retro.model.PriceAdjustment;
import com.lanvetro.mobile.service.retro.model.Shipment;
import com.lanvetro.mobile.service.retro.model.ShippingItem;
import com.lanvetro.mobile.service.retro.model.ShippingMethod;
import com.lanvetro.mobile.service.retro.model.payments.PaymentInstrument;
import com.lanvetro.mobile.service.retro.model.product.ProductItem;
import com.lanvetro.mobile.service.retro.model.results.ApiResult;
import com.google.gson.annotations.SerializedName;
import com.gpshopper.boohooman.R;

import app.logging.AppLogger;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class Basket extends ApiResult {

  public String basket_id;

  public String creation_date;
  public String last_modified;

  public String currency;
  public Double tax_total;
  public Double product_sub_total;
  public Double product_total;
  /**
   * Boxed, so a value missing from the response stays null; getOrderTotalMinusGiftCertificates
   * then returns that null unchanged.
   */
  public Double order_total;

  /**
   * Stays null until deserialization fills it, and every reader in this class checks for null
   * before iterating.
   */
  public ArrayList<ProductItem> product_items = null;
  public ArrayList<ShippingItem> shipping_items = null;
  /**
   * Only the entry at index 0 is ever read by the helpers below.
   */
  public ArrayList<Shipment> shipments = null;
  public OrderAddress billing_address;
  public ArrayList<PaymentInstrument> payment_instruments;
  public ArrayList<CouponItem> coupon_items;
  @SerializedName("order_price_adjustments") public List<PriceAdjustment> orderPriceAdjustments;

  /**
   * Holds JSON text rather than an object: an isValid boolean key plus one object per category,
   * each with limit, totalQty and a plis object whose keys are collected.
   */
  @SerializedName("c_hazmatCartState") public String hazmatCartState;
  @SerializedName("c_isAvatax") public boolean isAvatax = false;
  @SerializedName("c_Klarna_SessionResponse") public String klarnaSession;

  @SerializedName("_resource_state") public String resourceState;

  // Tax is shown for Avatax baskets, for the US store shipping to the US, and for Israel baskets over 75.
  public boolean shouldShowTax(Context context) {
    return isAvatax || isStoreAndShippingUS(context) || shouldShowOnIsrael(context);
  }

  /**
   * With product_total unknown the answer is false; otherwise the total must be strictly above 75,
   * so exactly 75 fails, and the current store must be IL.
   */
  private boolean shouldShowOnIsrael(Context context) {
    if (product_total == null) {
      return false;
    }
    return product_total > 75 && new SettingsRepo(context).getCurrentStore() == Store.IL;
  }

  public boolean isStoreAndShippingUS(Context context) {
    // A missing shipment, address or country code counts as shipping to the US, so a US-store
    // basket with no address yet still shows tax; only a non-US code such as "ca" makes this
    // false.
    boolean isShippingUS =
        (getShippingAddress() == null || TextUtils.isEmpty(getShippingAddress().getCountry_code()) || "us".equalsIgnoreCase(getShippingAddress().getCountry_code()));

    return new SettingsRepo(context).getCurrentStore() == Store.US && isShippingUS;
  }

  /**
   * Checks if a valid coupon with the specified code is in the basket.
   */
  public boolean hasCoupon(String code) {
    List<CouponItem> coupons = getValidCoupons();
    if (coupons != null) {
      for (CouponItem coupon : coupons) {
        // The match ignores case, so "SAVE10" finds a stored "save10"; disabled coupons have
        // already been dropped by getValidCoupons.
        if (coupon.getCode().equalsIgnoreCase(code)) {
          return true;
        }
      }
    }
    return false;
  }

  public int getQuantityOfItems() {
    int qty = 0;
    if (product_items != null) {
      for (ProductItem productItem : product_items) {
        // Sums unit quantities rather than counting lines: two lines of quantity 3 and 1 give 4.
        qty += productItem.quantity;
      }
    }
    return qty;
  }

  public Shipment getShipment() {
    if (shipments == null || shipments.isEmpty()) {
      return null;
    } else {
      return shipments.get(0);
    }
  }

  public OrderAddress getShippingAddress() {
    try {
      // Catches the exception instead of checking first, so a null or empty shipments list yields
      // null, as does a first shipment with no address.
      return shipments.get(0).shipping_address;
    } catch (NullPointerException | IndexOutOfBoundsException e) {
      return null;
    }
  }

  public String getPhoneFromShippingAddress() {
    if (getShippingAddress() == null) {
      return null;
    }
    return getShippingAddress().getPhone();
  }

  public ShippingMethod getShippingMethod() {
    if (shipments == null || shipments.isEmpty()) {
      return null;
    } else {
      return shipments.get(0).shipping_method;
    }
  }

  public boolean hasPremierInBasket() {
    if (product_items == null) {
      return false;
    }

    for (ProductItem productItem : product_items) {
      if (productItem.isPremier()) {
        return true;
      }
    }

    return false;
  }

  public boolean hasOnlyPremierInBasket(Context context) {
    // Compares lines, not units, so a single premier line of quantity 2 still returns true.
    return hasPremierInBasket() && product_items != null && product_items.size() == 1;
  }

  public String getDPDDeliveryDateToUpdateForPayment() {
    String dpdDeliveryDate = null;

    // Returns null unless a first shipment exists and its method is flagged precise; only then
    // does BasketPreciseDeliveryHelper build the string.
    if (getShipment() != null && getShippingMethod() != null) {
      if (getShippingMethod().isPrecise()) {
        dpdDeliveryDate = BasketPreciseDeliveryHelper.Companion.getDPDDeliveryString(this);
      }
    }

    return dpdDeliveryDate;
  }

  public void addDPDDeliveryDate(String dpdDeliveryDate) {
    // Writes onto the first shipment in place; with no shipment the date is silently dropped.
    if (getShipment() != null) {
      getShipment().c_dpdDeliveryDate = dpdDeliveryDate;
    }
  }

  public String getDescriptionWithDPDDeliveryDate(Context context) {
    ShippingMethod shippingMethod = getShippingMethod();

    if (shippingMethod == null) {
      return "";
    }

    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append(shippingMethod.description);

    // The expected-by line is added only after a date has been stored, for example by
    // addDPDDeliveryDate, and only when the method is precise; otherwise just the description is
    // returned.
    if (getShipment() != null && getShipment().c_dpdDeliveryDate != null && getShippingMethod().isPrecise()) {
      stringBuilder.append("\n")
          .append(String.format(context.getString(R.string.expected_by_s), BasketPreciseDeliveryHelper.Companion.getDPDDeliveryDateFormatted(this)));
    }

    return stringBuilder.toString();
  }

  /**
   * Builds the same text as getDescriptionWithDPDDeliveryDate, but starting from the method name
   * instead of its description.
   */
  public String getNameWithDPDDeliveryDate(Context context) {
    ShippingMethod shippingMethod = getShippingMethod();

    if (shippingMethod == null) {
      return "";
    }

    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append(shippingMethod.name);

    if (getShipment() != null && getShipment().c_dpdDeliveryDate != null && getShippingMethod().isPrecise()) {
      stringBuilder.append("\n").append(String.format(context.getString(R.string.expected_by_s),
          BasketPreciseDeliveryHelper.Companion.getDPDDeliveryDateFormatted(this)));
    }

    return stringBuilder.toString();
  }

  public List<CouponItem> getValidCoupons() {
    // Always returns a list, which is empty when coupon_items is null, so callers can iterate it
    // without a null check.
    List<CouponItem> validCoupons = new ArrayList<>();

    ArrayList<CouponItem> allCoupons = coupon_items;

    if (allCoupons == null) {
      return validCoupons;
    }

    for (CouponItem coupon : allCoupons) {
      if (!coupon.isDisabled()) {
        validCoupons.add(coupon);
      }
    }

    return validCoupons;
  }

  /**
   * Builds an HTML fragment with bold labels and br breaks; the item total is the unit sum from
   * getQuantityOfItems.
   */
  @Override public String toString() {
    String result = "";

    result = result + "<b>Basket Id:</b> " + this.basket_id + "<br/>";
    result = result + "<b>Total Price:</b> " + product_total + "<br/>";
    result = result + "<b>Total Items:</b> " + ((product_items != null) ? getQuantityOfItems() : "0") + "<br/>";
    result = result + "<b>Last Modified:</b> " + last_modified + "<br/>";

    return result;
  }
  public List<PaymentInstrument> getGiftCards() {
    List<PaymentInstrument> giftCardPaymentInstruments = new ArrayList<>();
    if (payment_instruments != null && !payment_instruments.isEmpty()) {
      for (PaymentInstrument paymentInstrument : payment_instruments) {
        // Exact, case-sensitive match on the method id, so Jigsaw instruments are excluded here
        // and collected by getJigsawCards instead.
        if (paymentInstrument.payment_method_id.equals("GIFT_CERTIFICATE")) {
          giftCardPaymentInstruments.add(paymentInstrument);
        }
      }
    }

    return giftCardPaymentInstruments;
  }

  public List<PaymentInstrument> getJigsawCards() {
    List<PaymentInstrument> jigsawPaymentInstruments = new ArrayList<>();
    if (payment_instruments != null && !payment_instruments.isEmpty()) {
      for (PaymentInstrument paymentInstrument : payment_instruments) {
        if (paymentInstrument.payment_method_id.equals("Jigsaw")) {
          jigsawPaymentInstruments.add(paymentInstrument);
        }
      }
    }

    return jigsawPaymentInstruments;
  }

  public List<PaymentInstrument> getAllGiftCards() {
    List<PaymentInstrument> allGiftCardPaymentInstruments = new ArrayList<>();
    if (payment_instruments != null && !payment_instruments.isEmpty()) {
      for (PaymentInstrument paymentInstrument : payment_instruments) {
        // The union of getGiftCards and getJigsawCards, kept in their original order.
        if (paymentInstrument.payment_method_id.equals("GIFT_CERTIFICATE")
            || paymentInstrument.payment_method_id.equals("Jigsaw")) {
          allGiftCardPaymentInstruments.add(paymentInstrument);
        }
      }
    }

    return allGiftCardPaymentInstruments;
  }

  public List<PaymentInstrument> getNonGiftCardOrStoreCreditPaymentInstruments() {
    List<PaymentInstrument> payableCards = new ArrayList<>();
    if (payment_instruments != null) {
      for (PaymentInstrument paymentInstrument : payment_instruments) {
        // Filters on the instrument's own flags rather than on method id strings, keeping anything
        // that is neither a voucher nor store credit.
        if (!paymentInstrument.isGiftVoucher() && !paymentInstrument.isStoreCredit()) {
          payableCards.add(paymentInstrument);
        }
      }
    }

    return payableCards;
  }

  public boolean containsGiftCertificates() {
    boolean result = false;
    if (payment_instruments != null && !payment_instruments.isEmpty()) {
      for (PaymentInstrument paymentInstrument : payment_instruments) {
        // Stops at the first match, and Jigsaw instruments count as gift certificates here, just
        // as in getAllGiftCards.
        if (paymentInstrument.payment_method_id.equals("GIFT_CERTIFICATE") || paymentInstrument.payment_method_id.equals(
            "Jigsaw")) {
          result = true;
          break;
        }
      }
    }

    return result;
  }

  public boolean containsStoreCredit() {
    boolean result = false;
    if (payment_instruments != null && !payment_instruments.isEmpty()) {
      for (PaymentInstrument paymentInstrument : payment_instruments) {
        if (paymentInstrument.isStoreCredit()) {
          result = true;
          break;
        }
      }
    }

    return result;
  }

  public OrderAddress getBillingAddress() {
    return billing_address;
  }

  /**
   * Returns the order total minus gift vouchers and store credit, without modifying order_total.
   */
  public Double getOrderTotalMinusGiftCertificates() {
    Double result = order_total;

    if (payment_instruments != null && order_total != null) {
      // Doing the arithmetic in BigDecimal keeps repeated subtractions free of binary rounding
      // error. Example: order_total 100.0 with a 25.0 voucher and 10.0 store credit gives 65.000,
      // returned as 65.0. There is no floor at zero, so vouchers of 120 against a total of 100
      // give -20.0.
      BigDecimal bigDecimalResult = BigDecimal.valueOf(order_total);
      for (PaymentInstrument paymentInstrument : payment_instruments) {
        if (paymentInstrument.isGiftVoucher() || paymentInstrument.isStoreCredit()) {
          bigDecimalResult = bigDecimalResult.subtract(BigDecimal.valueOf(paymentInstrument.amount));
        }
      }
      // round to 3 decimal places
      bigDecimalResult = bigDecimalResult.setScale(3, RoundingMode.HALF_UP);
      if (bigDecimalResult != null) {
        result = bigDecimalResult.doubleValue();
      }
    }
    return result;
  }

  public String getPaymentInstrumentIdForPaymentMethodId(String paymentMethodId) {
    String result = null;

    if (payment_instruments != null) {
      for (PaymentInstrument paymentInstrument : payment_instruments) {
        // The first instrument whose method id matches, ignoring case, wins; the result is null
        // when nothing matches or the list is null.
        if (paymentInstrument.payment_method_id.equalsIgnoreCase(paymentMethodId)) {
          result = paymentInstrument.payment_instrument_id;
          break;
        }
      }
    }

    return result;
  }

  public ArrayList<HazmatCategory> getHazmatItems() {

    ArrayList<HazmatCategory> hazmatCategoryList = new ArrayList<>();

    try {
      if (this.hazmatCartState != null) {

        // Parsed fresh on each call. Malformed JSON, or a missing limit, totalQty or plis key, is
        // caught below, and the categories built before the failure are still returned.
        JSONObject jsonObj = new JSONObject(this.hazmatCartState);

        Iterator<String> iterator = jsonObj.keys();

        while (iterator.hasNext()) {

          String key = iterator.next();
          // The isValid entry is a boolean flag rather than a category, so it is skipped.
          if (!key.equals("isValid")) {
            HazmatCategory hazmatCategory = new HazmatCategory();

            JSONObject obj = jsonObj.getJSONObject(key);
            hazmatCategory.setLimit(obj.getInt("limit"));
            hazmatCategory.setTotalQty(obj.getInt("totalQty"));

            // Only the keys of plis are kept as the item list; their values are ignored.
            Iterator<String> pliKeys = jsonObj.getJSONObject(key).getJSONObject("plis").keys();
            ArrayList<String> pliKeyList = new ArrayList<>();

            while (pliKeys.hasNext()) {
              String pliKey = pliKeys.next();
              pliKeyList.add(pliKey);
            }
            hazmatCategory.setItemsList(pliKeyList);
            hazmatCategoryList.add(hazmatCategory);
          }
        }

      }
    } catch (Exception e) {
      AppLogger.logException(e);
    }

    return hazmatCategoryList;
  }

  /**
   * Returns the isValid value as stored. A null state, an absent key or a parse failure all give
   * false.
   */
  public Boolean isHazmat() {
    try {
      if (this.hazmatCartState != null) {

        JSONObject jsonObj = new JSONObject(this.hazmatCartState);

        Iterator<String> iterator = jsonObj.keys();

        while (iterator.hasNext()) {

          String key = iterator.next();
          if (key.equals("isValid")) {
            return jsonObj.getBoolean(key);
          }
        }
      }
    } catch (Exception e) {
      AppLogger.logException(e);
    }

    return false;
  }
}
