/*
 * Pairs a request UUID with the target it delivers into, as a request delegate.
 */
package app.imageloader

import drawable.Target
import java.util.UUID

class TargetRequest(
    val requestId: UUID,
    val target: Target<*>,
) : RequestDelegate
