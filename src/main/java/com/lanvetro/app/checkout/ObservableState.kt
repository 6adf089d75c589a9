package com.lanvetro.app.checkout

/** Events of the card payment that the checkout screen acts on. */
enum class ObservableState { PAYMENT_COMPLETED }
