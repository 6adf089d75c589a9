/*
 * One shipment: its id, shipping method, address and the c_dpdDeliveryDate string.
 */
package com.lanvetro.mobile.service.retro.model;

import java.io.Serializable;

public class Shipment implements Serializable {
    public String shipment_id;
    public ShippingMethod shipping_method;
    public OrderAddress shipping_address;
    public String c_dpdDeliveryDate;
}
