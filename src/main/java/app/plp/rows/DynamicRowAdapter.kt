/*
 * Builds the product tile view holder that matches the adapter's current row type. Each holder is
 * told whether the current store is Store.US. The 1x1 and 2x2 tiles also get the configured
 * discount percentage threshold.
 */
package app.plp.rows

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ProductTile1x1Binding
import app.databinding.RowPlp2x2Binding
import app.databinding.RowPlp3x4Binding
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.app.home.profile.appsettings.Store
import com.lanvetro.app.shop.plp.products.RowType
import app.di.CountryCache

class DynamicRowAdapter(slotId: String?) : ProductListAdapterBase(slotId, true) {

    override fun createHolder(ctx: Context): RecyclerView.ViewHolder {
        // Store and threshold are read on each holder creation, so a store or config change
        // reaches only holders inflated afterwards.
        val usStore = SettingsRepo(ctx).currentStore == Store.US
        val discountThreshold = CountryCache.getAppConfig(ctx).discountPercentageThreshold
        // The when has no else branch, so a new RowType value must be handled here for this to
        // compile; the 3x4 holder takes no threshold.
        return when (getRowType()) {
            RowType.ROW_1x1 -> ProductRow1x1Holder(
                    ProductTile1x1Binding.inflate(LayoutInflater.from(ctx)),
                    this,
                    usStore,
                    discountThreshold
            )
            RowType.ROW_2x2 -> ProductRow2x2Holder(
                    RowPlp2x2Binding.inflate(LayoutInflater.from(ctx)),
                    this,
                    usStore,
                    discountThreshold
            )
            RowType.ROW_3x4 -> Row3x4ViewHolder(
                    RowPlp3x4Binding.inflate(LayoutInflater.from(ctx)),
                    this,
                    usStore
            )
        }
    }
}
