package app.cache;

import com.lanvetro.mobile.service.retro.model.Customer;

import java.util.List;

import tm.v_2;

/**
 * Customer cache operations used by CacheManager.
 */
public interface CustomerDao {

    void deleteAll();

    void insertCustomers(Customer... customers);

    v_2<List<Customer>> getAllCustomers();

    v_2<Customer> findCustomerById(String customerId);

}
