// Stand-in for the AWS mobile client (aws-android-sdk-mobile-client): the push service's sign-in. It signs
// nobody in and reaches no network; initialize answers at once.
package com.amazonaws.mobile.client

import android.content.Context
import com.amazonaws.mobile.config.AWSConfiguration

interface Callback<R> {
    fun onResult(result: R)
    fun onError(e: Exception?)
}

class UserStateDetails

class AWSMobileClient private constructor() {

    fun initialize(context: Context, config: AWSConfiguration, callback: Callback<UserStateDetails>) {
        callback.onResult(UserStateDetails())
    }

    companion object {
        private val instance = AWSMobileClient()

        @JvmStatic
        fun getInstance(): AWSMobileClient = instance
    }
}
