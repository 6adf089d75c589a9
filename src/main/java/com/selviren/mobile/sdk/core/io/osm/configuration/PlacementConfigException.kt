/*
 * Wraps a placement configuration error as a Throwable that carries the error's message.
 */
package com.selviren.mobile.sdk.core.io.osm.configuration

internal class PlacementConfigException(val configError: PlacementConfigError) :
    Throwable(configError.errorMessage)
