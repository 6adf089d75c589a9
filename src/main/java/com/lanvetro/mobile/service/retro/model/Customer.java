package com.lanvetro.mobile.service.retro.model;

import com.lanvetro.mobile.service.retro.model.payments.PaymentInstrument;
import com.lanvetro.mobile.service.retro.model.results.ApiResult;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A customer account. The flat fields are the cached columns of the customers table; addresses and
 * payment instruments come with the "addresses" and "paymentinstruments" expands.
 */
public class Customer extends ApiResult {

    public enum PremierType { PREMIER, STUDENT }

    public String login;
    public String first_name;
    public String last_name;
    public String birthday;
    public String email;
    public boolean c_isPostalSubscribed;
    public boolean c_isEmailSubscribed;
    public boolean c_isSMSSubscribed;
    public boolean c_is3rdPartySubscribed;
    public String auth_type;
    public String creation_date;
    public String customer_id;
    public String customer_no;
    public Boolean enabled;
    public String last_login_time;
    public String last_modified;
    public String last_visit_time;
    public String previous_login_time;
    public String previous_visit_time;
    public String c_associatedSite;
    public Boolean c_isPasswordMigrated;
    public int gender;
    public String c_loyaltyExpirationDate;
    public String c_studentExpirationDate;
    public List<CustomerAddress> addresses;
    public List<PaymentInstrument> payment_instruments;

    public Customer(String login, String first_name, String last_name, String birthday, String email,
                    boolean c_isPostalSubscribed, boolean c_isEmailSubscribed, boolean c_isSMSSubscribed,
                    boolean c_is3rdPartySubscribed) {
        this.login = login;
        this.first_name = first_name;
        this.last_name = last_name;
        this.birthday = birthday;
        this.email = email;
        this.c_isPostalSubscribed = c_isPostalSubscribed;
        this.c_isEmailSubscribed = c_isEmailSubscribed;
        this.c_isSMSSubscribed = c_isSMSSubscribed;
        this.c_is3rdPartySubscribed = c_is3rdPartySubscribed;
    }

    public String getPremierExpiration() {
        return c_loyaltyExpirationDate;
    }

    public String getStudentExpiration() {
        return c_studentExpirationDate;
    }

    /**
     * Student membership wins over the paid one while both are set.
     */
    public PremierType getPremierTypeApplied() {
        if (parseDate(c_studentExpirationDate) != null) return PremierType.STUDENT;
        return parseDate(c_loyaltyExpirationDate) != null ? PremierType.PREMIER : null;
    }

    /**
     * The expiry of the membership in force, from the ISO date at the start of the field.
     */
    public LocalDate getExpiryDate() {
        PremierType type = getPremierTypeApplied();
        if (type == null) return null;
        return parseDate(type == PremierType.STUDENT ? c_studentExpirationDate : c_loyaltyExpirationDate);
    }

    /**
     * When the account was made, in epoch seconds; null while creation_date is unset.
     */
    public Long getAccountCreationDateInEpochTime() {
        return creation_date == null ? null : java.time.Instant.parse(creation_date).getEpochSecond();
    }

    public boolean isCustomerPremier() {
        LocalDate expiry = getExpiryDate();
        return expiry != null && !expiry.isBefore(LocalDate.now());
    }

    public List<CustomerAddress> getUnfilteredAddresses() {
        return addresses == null ? new ArrayList<>() : addresses;
    }

    /**
     * The saved addresses as stored; null when the account has none loaded.
     */
    public List<CustomerAddress> getAddresses() {
        return addresses;
    }

    /**
     * True when a saved address has the same name, lines, city, postcode, country and phone, an absent field
     * matching an empty one.
     */
    public boolean doesReallyHaveAddress(CustomerAddress address) {
        for (CustomerAddress saved : getUnfilteredAddresses()) {
            if (addressFields(saved).equals(addressFields(address))) return true;
        }
        return false;
    }

    private static List<String> addressFields(CustomerAddress a) {
        List<String> fields = Arrays.asList(a.getFirst_name(), a.getLast_name(), a.getAddress1(), a.getAddress2(), a.getCity(),
                a.getPostal_code(), a.getCountry_code(), a.getPhone());
        fields.replaceAll(field -> field == null ? "" : field);
        return fields;
    }

    /**
     * The preferred address first, the others in their order.
     */
    public List<CustomerAddress> getAddressesOrdered() {
        List<CustomerAddress> ordered = new ArrayList<>(getUnfilteredAddresses());
        ordered.sort((a, b) -> Boolean.compare(b.getPreferred(), a.getPreferred()));
        return ordered;
    }

    /**
     * The preferred address, else the first one; null without addresses.
     */
    public CustomerAddress getDefaultAddress() {
        List<CustomerAddress> ordered = getAddressesOrdered();
        return ordered.isEmpty() ? null : ordered.get(0);
    }

    /**
     * The address with this id, else the first one; null without addresses.
     */
    public CustomerAddress getAddressByIdOrFirst(String id) {
        for (CustomerAddress address : getUnfilteredAddresses()) {
            if (address.getAddress_id().equals(id)) return address;
        }
        return getUnfilteredAddresses().isEmpty() ? null : getUnfilteredAddresses().get(0);
    }

    public List<PaymentInstrument> getPaymentInstruments() {
        return payment_instruments == null ? new ArrayList<>() : payment_instruments;
    }

    private static LocalDate parseDate(String value) {
        return value == null || value.length() < 10 ? null : LocalDate.parse(value.substring(0, 10));
    }
}
