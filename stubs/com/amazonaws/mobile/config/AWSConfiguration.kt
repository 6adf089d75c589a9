// Stand-in for the AWS SDK's configuration (aws-android-sdk-core): the app's push-service settings.
package com.amazonaws.mobile.config

import android.content.Context

class AWSConfiguration(val context: Context)
