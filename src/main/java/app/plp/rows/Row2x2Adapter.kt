/*
 * Adapter that always builds 2x2 product holders. Because loaderEnabled is false, it has no
 * content slot and keeps no placeholder after clearProducts.
 */
package app.plp.rows

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import app.databinding.RowPlp2x2Binding
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.app.home.profile.appsettings.Store
import com.lanvetro.app.shop.plp.products.RowType
import app.di.CountryCache

class Row2x2Adapter : ProductListAdapterBase(null, false) {
    override fun createHolder(ctx: Context): RecyclerView.ViewHolder {
       // Forces the row type on each holder creation, so a setRowType call from outside is
       // overwritten as soon as a new holder is inflated.
       setRowType(RowType.ROW_2x2)
       val binding = RowPlp2x2Binding.inflate(LayoutInflater.from(ctx))
        return ProductRow2x2Holder(
               binding,
               this,
               SettingsRepo(ctx).currentStore == Store.US,
               CountryCache.getAppConfig(ctx).discountPercentageThreshold
       )
    }
}
