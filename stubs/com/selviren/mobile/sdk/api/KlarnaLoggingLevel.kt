// Stand-in for the renamed payments SDK's logging levels (no registry serves it).
package com.selviren.mobile.sdk.api

enum class KlarnaLoggingLevel { Off, Error, Verbose }
