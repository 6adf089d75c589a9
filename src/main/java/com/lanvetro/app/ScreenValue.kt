/*
 * Fixed list of screen identifiers, each paired with the readable label kept in screenName. Most
 * labels are a section path joined by " - ", such as "Checkout - Payment - Billing Address Book".
 * A few are fragments or format templates that need more text before they read as a full label.
 * Some labels repeat across constants, so screenName alone does not always identify a constant.
 */
package com.lanvetro.app

enum class ScreenValue(val screenName: String) {
    /**
     * name holds the constant's identifier and screenName holds the label. For SPLASH, name is
     * "SPLASH" and screenName is "Splash".
     */
    SPLASH("Splash"),
    FORCE_UPDATE("Force Update"),
    ROOT_DETECTED("Root Detected"),
    OUTAGE("Outage"),
    WELCOME("Welcome"),
    SIGN_UP("Sign Up"),
    SIGN_IN("Sign In"),
    HOME("Home"),
    SEARCH("Search"),
    SHOP("Shop"),
    PLP("PLP"),
    PLP_SEARCH_RESULTS("Search - Results"),
    /**
     * This label starts with " - " and has no section of its own, so it is only a suffix. Putting
     * "Shoes" in front would give "Shoes - filter".
     */
    PLP_FILTER(" - filter"),
    PDP("Product"),
    PDP_PREMIER("Product - Premier"),
    PDP_PREMIER_ABOUT("Product - Premier - About"),
    PDP_PREMIER_ELIGIBILITY("Product - Premier - Eligibility"),
    PDP_PREMIER_TCS("Product - Premier - T&C's"),
    PDP_DELIVERY("Product - Delivery"),
    PRODUCT_INFO_WINDOW_DELIVERY("Bag - Delivery (info)"),
    PRODUCT_INFO_WINDOW_PREMIER("Product Info - Premier"),
    PRODUCT_INFO_WINDOW_RETURNS("Product - Returns"),
    PRODUCT_INFO_WINDOW_DETAILS("Product Info - Details"),
    BAG("Bag"),
    DELIVERY_FRAGMENT("Delivery Fragment"),
    DELIVERY_ADDRESS_BOOK("Checkout - Delivery - Shipping address book"),
    TCS_CHECKOUT("Checkout - Payment - Terms of Use"),
    TCS_PROFILE("Profile - Contact Preferences - Terms of Use"),
    TCS_SIGN_UP("Sign up - Terms of use"),
    TCS("TCS"),
    PRIVACY_CHECKOUT("Checkout - Payment - Privacy Policy"),
    PRIVACY_PROFILE("Profile - Contact Preferences - Privacy policy"),
    PRIVACY_SIGN_UP("Sign up - Privacy Policy"),
    PRIVACY_POLICY("Privacy Policy"),

    /**
     * The blank lines only group entries. Ordinals follow declaration order, so inserting a
     * constant anywhere shifts the ordinal of every later one.
     */
    CHECKOUT_DELIVERY("Checkout - Delivery"),
    CHECKOUT_COLLECTION("Checkout - Click and Collect"),
    CHECKOUT_PAYMENT("Checkout - Payment"),
    CHECKOUT_PAYMENT_ADDRESS_BOOK("Checkout - Payment - Billing Address Book"),
    CHECKOUT_PAYMENT_ADDRESS_BOOK_ADD("Checkout - Payment - Address Book - Billing Address - Add"),
    CHECKOUT_PAYMENT_ADDRESS_BOOK_EDIT("Checkout - Payment - Address Book - Billing Address - Edit"),
    CHECKOUT_PAYPAL("Checkout - Paypal"),
    CHECKOUT_CLEAR_PAY("Checkout - Clearpay"),
    CHECKOUT_AFTER_PAY("Checkout - Afterpay"),
    CHECKOUT_KLARNA("Checkout - Klarna"),
    CHECKOUT_FORTER("Checkout - Forter"),
    CHECKOUT_LAYBUY("Checkout - Laybuy"),
    CHECKOUT_ZIPPAY("Checkout - Zippay"),
    CHECKOUT_3DS("Checkout - 3DS"),
    CHECKOUT_CONFIRMATION("Checkout - Confirmation"),
    CHECKOUT_CC_MAP("Checkout - Delivery - Click and Collect - Map"),
    CHECKOUT_CC_LIST("Checkout - Delivery - Click and Collect - List"),
    CHECKOUT_ADDRESS_BOOK_ADD("Checkout - Delivery - Shipping Address Book - Add"),
    CHECKOUT_ADDRESS_BOOK_EDIT("Checkout - Delivery - Shipping Address Book - Edit"),

    /**
     * This label ends at "Shop -" with no trailing text. A category name has to be appended to
     * make a full label, for example "Shop -" plus " Shoes".
     */
    MENU_CATEGORY("Shop -"),
    WISHLIST("Wishlist"),
    PROFILE("Profile"),
    PROFILE_LOGGED_OUT("Profile - Logged Out"),
    FORGOTTEN_PASSWORD("Forgotten Password"),
    SIZE_GUIDE("Size Guide"),
    ORDERS("Profile - Orders"),
    ORDERS_DETAILS("Orders - Details"),
    /**
     * This has the same screenName as TCS_PROFILE, so a lookup by label cannot tell the two apart.
     * Their name and ordinal still differ.
     */
    CONTACT_PREFS_TCS("Profile - Contact Preferences - Terms of Use"),
    PROFILE_DETAILS("Profile - Profile Details"),
    CHANGE_PASSWORD("Profile - Change Password"),
    ADDRESS_BOOK("Profile - Address Book"),
    ADDRESS_BOOK_ADD("Profile - Address Book - Add"),
    ADDRESS_BOOK_EDIT("Profile - Address Book - Edit"),
    FIND_ADDRESS("Find Address"),
    PAYMENT_METHODS("Profile - Payment Methods"),
    CHECKOUT_METHODS("Checkout - Payment - Payment Methods"),
    PAYMENT_METHODS_ADD("Profile - Payment Methods - add"),
    CONTACT_PREFERENCES("Profile - Contact Preferences"),
    APP_SETTINGS("Settings"),
    HELP_SUPPORT("Profile - Help & Support"),
    HELP_SUPPORT_FAQ("Profile - Help & Support - FAQ"),
    HELP_SUPPORT_ORDERS_TRACK("Profile - Help & Support - My Orders"),
    HELP_SUPPORT_ORDERS_SHIPPING_INFO("Profile - Help & Support - Orders - Shipping Info"),
    HELP_SUPPORT_RETURNS("Profile - Help & Support - Returns"),
    HELP_SUPPORT_PAYMENTS("Profile - Help & Support - Payments"),
    HELP_SUPPORT_MANAGE_ACCOUNT("Profile - Help & Support - Manage Account"),
    HELP_SUPPORT_PRODUCTS("Profile - Help & Support - Products"),
    HELP_SUPPORT_SIZING("Help & Support - Size guide"),
    HELP_SUPPORT_LEGAL("Profile - Help & Support - Legal"),
    HELP_SUPPORT_RATING("Profile - Help & Support - Ratings"),
    INBOX("Inbox"),
    /**
     * The label holds two %s slots for String.format, filled in order, so format("A", "B") gives
     * "Message - A - B". Used unformatted, the literal %s markers stay in the label.
     */
    MESSAGE("Message - %s - %s"),
    PEDOMETER("Profile - Step Challenge"),
    PEDOMETER_CHALLENGES("Profile - Step Challenge - Challenges"),
    PEDOMETER_COMPLETED("Profile - Step Challenge - Completed"),
    CLOSE_ACCOUNT("Close Account"),
    DELETE_ACCOUNT("Delete Account"),
    ARCADE("Profile - man arcade");
}
