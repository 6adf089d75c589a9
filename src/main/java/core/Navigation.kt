package core

import app.di.AppConstants

/** Title of the premier landing page opened from a push: the premier product's name. */
fun premierLandingTitle(): String = AppConstants.brandName
