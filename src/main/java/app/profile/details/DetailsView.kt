/*
 * Contract that lets a presenter check attachment and push render models to a details screen.
 */
package app.profile.details

import app.base.ViewAttachable
import com.lanvetro.app.home.profile.details.DetailsRenderModel

interface DetailsView : ViewAttachable {
    fun render(model: DetailsRenderModel)
}
