package app.help

import com.lanvetro.mobile.service.retro.BoopiFacade
import com.lanvetro.mobile.service.retro.model.ContentAssetResult
import io.reactivex.Single

/**
 * Help pages and their items are content assets, fetched by id.
 */
class HelpRepo(private val facade: BoopiFacade) {

    fun loadContent(id: String): Single<ContentAssetResult> = facade.getContentAsset(id)
}
