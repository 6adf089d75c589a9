package com.lanvetro.app.checkout.address

/** The progress of an address search on the map screen. */
enum class FindAddressState { LOADING }
