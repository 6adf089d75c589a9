/*
 * Declares the customer cache operations: clear all, insert, load every customer, and find one by
 * id.
 */
package app.cache;

import com.lanvetro.mobile.service.retro.model.Customer;

import java.util.List;

import io.reactivex.Single;
public interface CustomerDao {

    void deleteAll();

    void insertCustomers(Customer... customers);

    Single<List<Customer>> getAllCustomers();

    Single<Customer> findCustomerById(String customerId);

}
