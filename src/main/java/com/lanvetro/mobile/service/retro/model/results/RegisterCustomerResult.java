/*
 * A Customer made with null and false constructor arguments, standing for a registration's result.
 */
package com.lanvetro.mobile.service.retro.model.results;

import com.lanvetro.mobile.service.retro.model.Customer;

/**
 * The customer a registration created.
 */
public class RegisterCustomerResult extends Customer {
    public RegisterCustomerResult() {
        super(null, null, null, null, null, false, false, false, false);
    }
}
