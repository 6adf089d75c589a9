/*
 * Defines a suspending image load that turns a source and its config into an ImageResult.
 */
package app.data

import app.imageconfig.ImageConfig
import app.imageloader.ImageResult
import app.imageloader.ImageSource

interface Loader {

    interface Request {
        val source: ImageSource
        val config: ImageConfig
    }

    suspend fun load(request: Request): ImageResult
}
