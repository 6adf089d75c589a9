/*
 * Loads a playlist content asset, resolves the products tied to its videos, and tracks which video
 * is current. loadAsset parses the asset JSON. loadProducts then fetches every related SKU in one
 * request and fills a product cache before publishing the asset to vdp. Selection goes through
 * selectVideoAt, which updates the indexes and related products together.
 */
package app.asset

import androidx.lifecycle.MutableLiveData
import app.logging.AppLogger
import app.network.rx.BaseViewModel
import app.product2.BaseProduct
import app.product2.ProductRepo
import com.lanvetro.app.zalmelin.ContentAssetRepo
import com.lanvetro.app.zalmelin.models.ContentAssetVDP
import com.lanvetro.app.zalmelin.models.PlaylistAutoPlay
import com.lanvetro.mobile.service.retro.model.product.VideoProduct
import com.google.gson.Gson
import com.google.gson.JsonParseException

class VideoPlaylistViewModel(
    private val assetRepo: ContentAssetRepo,
    private val productRepo: ProductRepo
) : BaseViewModel() {

    val vdp: MutableLiveData<ContentAssetVDP> = MutableLiveData()
    val currentVideoIndex: MutableLiveData<Int> = MutableLiveData()
    val previousVideoIndex: MutableLiveData<Int> = MutableLiveData()
    val relatedProducts: MutableLiveData<List<BaseProduct>> = MutableLiveData()
    val error: MutableLiveData<Throwable?> = MutableLiveData()
    val loading: MutableLiveData<Boolean> = MutableLiveData()
    var imageWidthRatio = 0f

    /**
     * Products returned by the batch fetch; mapToProducts only picks from this list.
     */
    private val cachedProducts = ArrayList<BaseProduct>()
    private var initialAutoPlay = true

    /**
     * Autoplay values are compared case-insensitively with the enum names. The first call is true
     * for FIRST_ONLY or ALL. Later calls with a null PiP flag are true for PLAYLIST_ONLY or ALL.
     * Otherwise the flag decides. With "first_only", the first call gives true and a later null
     * call gives false.
     */
    fun shouldAutoPlay(isInPipMode: Boolean?): Boolean {
        if (initialAutoPlay) {
            initialAutoPlay = false
            val autoPlay = vdp.value?.playlist?.autoplay?.lowercase()
            return ((autoPlay == PlaylistAutoPlay.FIRST_ONLY.name.lowercase()) ||
                    (autoPlay == PlaylistAutoPlay.ALL.name.lowercase()))
        }
        if (isInPipMode == null) {
            val autoPlay = vdp.value?.playlist?.autoplay?.lowercase()
            return ((autoPlay == PlaylistAutoPlay.PLAYLIST_ONLY.name.lowercase()) ||
                    (autoPlay == PlaylistAutoPlay.ALL.name.lowercase()))
        }
        return isInPipMode
    }

    /**
     * False for NONE or FIRST_ONLY, true for any other value, including a missing setting.
     */
    fun shouldShowNextVideo(): Boolean {
        val autoplay = vdp.value?.playlist?.autoplay?.lowercase()
        return !((autoplay == PlaylistAutoPlay.NONE.name.lowercase()) ||
                (autoplay == PlaylistAutoPlay.FIRST_ONLY.name.lowercase()))
    }

    val currentVideoId: String?
        get() {
            val index = currentVideoIndex.value ?: return null
            return vdp.value?.playlist?.videos?.get(index)?.videoId
        }

    val currentVideoRelatedProducts: ArrayList<VideoProduct>
        get() {
            val index = currentVideoIndex.value ?: return ArrayList()
            return vdp.value?.playlist?.videos?.get(index)?.videoRelatedProducts
                ?: return ArrayList()
        }

    /**
     * Keeps the order of the video's products, takes the first cached match per SKU and drops SKUs
     * with no cached product.
     */
    private fun mapToProducts(products: ArrayList<VideoProduct>?): ArrayList<BaseProduct> {
        val result = ArrayList<BaseProduct>()
        if (products == null) {
            return result
        }
        products.forEach { videoProduct ->
            cachedProducts.firstOrNull { it.productId == videoProduct.sku }?.let { product ->
                result.add(product)
            }
        }
        return result
    }

    /**
     * Falls back to a quarter of the width; 1000 pixels with a relative width of 0.5 gives 500, or
     * 250 without one.
     */
    fun getVideoWidth(availableWidth: Int): Int {
        val index = currentVideoIndex.value ?: return (availableWidth / 4)
        return vdp.value?.playlist?.videos?.get(index)?.imageRelativeWidth?.let {
            (availableWidth * it).toInt()
        } ?: (availableWidth / 4)
    }

    /**
     * With no current index, the first video is selected. With an index set, selectVideoAt gets
     * that same index and changes nothing.
     */
    fun playVideo() {
        val index = currentVideoIndex.value
        if (index == null) {
            if (vdp.value?.playlist?.videos.isNullOrEmpty()) {
                return
            }
            selectVideoAt(0)
        } else if (vdp.value?.playlist?.videos.isNullOrEmpty()) {
            return
        } else {
            selectVideoAt(index)
        }
    }

    /**
     * SKUs from all videos are gathered so one request covers the whole playlist; null SKUs are
     * skipped.
     */
    fun loadProducts(asset: ContentAssetVDP) {
        val skus = ArrayList<String?>()
        asset.playlist?.videos?.let {
            if (!it.isNullOrEmpty()) {
                it.forEach { video ->
                    if (!video.videoRelatedProducts.isNullOrEmpty()) {
                        video.videoRelatedProducts?.forEach { product ->
                            product.sku?.let { sku ->
                                skus.add(sku)
                            }
                        }
                    }
                }
            }
        }
        if (skus.isNotEmpty()) {
            disposables.add(productRepo.fetchProductsByIds(skus)
                .subscribe({ result ->
                    result.data?.let { products ->
                        cachedProducts.addAll(products)
                    }
                    // vdp is set only after the cache is filled, because selecting a video maps
                    // products from that cache.
                    vdp.value = asset
                }, { thr ->
                    AppLogger.logException(thr)
                    //Just continue on and load the asset
                    vdp.value = asset
                }))
        } else {
            vdp.value = asset
        }
    }

    fun loadAsset(assetId: String) {
        // Runs only while no asset is loaded, so a repeat call after a success does not refetch.
        if (vdp.value == null) {
            loading.value = true
            disposables.add(assetRepo.fetchContentAsset(assetId)
                .subscribe({ result ->
                    AppLogger.logMessage(result.c_JSONData.toString())
                    if (result.c_JSONData == null) {
                        // A missing payload and a failed request both post a null error; only a
                        // parse failure posts the exception.
                        error.value = null
                    } else {
                        try {
                            val asset = Gson().fromJson<ContentAssetVDP>(result.c_JSONData,
                                ContentAssetVDP::class.java)
                            loadProducts(asset)
                        } catch (e: JsonParseException) {
                            error.value = e
                        }
                    }
                }, { thr ->
                    AppLogger.logException(thr)
                    error.value = null
                }))
        }
    }

    fun selectVideo(index: Int?) {
        if (index == null) {
            return
        }
        selectVideoAt(index)
    }

    private fun selectVideoAt(index: Int) {
        vdp.value?.playlist?.videos?.let { videos ->
            if (index < videos.size) {
                if ((currentVideoIndex.value == null) ||
                    (index != currentVideoIndex.value)) {
                    // Previous is written before current, so observers of the current index
                    // already find the old value in previousVideoIndex.
                    previousVideoIndex.value = currentVideoIndex.value
                    currentVideoIndex.value = index
                    relatedProducts.value = mapToProducts(
                        videos[index].videoRelatedProducts
                    )
                }
            }
        }
    }

}
