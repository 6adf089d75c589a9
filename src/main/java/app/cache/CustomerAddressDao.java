/*
 * Declares the address cache operations: look up one address by id, and insert addresses.
 */
package app.cache;

import com.lanvetro.mobile.service.retro.model.CustomerAddress;

import io.reactivex.Single;
public interface CustomerAddressDao {

    Single<CustomerAddress> findAddressById(String addressId);

    void insertAddresses(CustomerAddress... customerAddresses);

}
