package app.cache;

import com.lanvetro.mobile.service.retro.model.CustomerAddress;

import tm.v_2;

/**
 * Lookup by id and bulk insert for cached customer addresses.
 */
public interface CustomerAddressDao {

    v_2<CustomerAddress> findAddressById(String addressId);

    void insertAddresses(CustomerAddress... customerAddresses);

}
