/*
 * Downloads the colour map content asset, stores its raw JSON in app preferences, and later looks
 * up colour names from that stored copy. Lookups can only find names once a fetch has stored the
 * JSON, because each lookup parses the stored string afresh.
 */
package unnamed

import android.content.Context
import app.service.boopi.BoopiServiceLocator
import com.lanvetro.app.shop.util.LanvetroColourModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.di.AppPrefs
import io.reactivex.Completable
import java.util.ArrayList
import java.util.Locale

class ColourRepository
{
    companion object ColourHelper
    {
        // Any failure completes normally and leaves the stored JSON untouched, including the error
        // thrown by the !! operator when c_JSONData is null.
        fun fetchColours(context: Context): Completable
            = BoopiServiceLocator.getFacade(context)
                                 .getContentAsset("mobile_app_colours_map")
                                 .map { it.c_JSONData!! }
                                 .doOnSuccess { cacheColours(context, it) }
                                 .ignoreElement()
                                 .onErrorComplete()

        // Subclassing TypeToken keeps the ArrayList<LanvetroColourModel> type argument at runtime,
        // so Gson can build the list.
        private class ColourListType : TypeToken<ArrayList<LanvetroColourModel>>()

        private fun cacheColours(context: Context, jsonData: String)
        {
            saveColours(context, jsonData)
        }

        private fun saveColours(context: Context, json: String)
        {
            AppPrefs.forContext(context).setStringValue("PREFS_LANVETRO_COLOURS", json)
        }

        fun findColourName(context: Context, colourId: String?): String?
        {
            if (colourId == null)
                return null

            val json = AppPrefs.forContext(context).getStringValue("PREFS_LANVETRO_COLOURS")
            val colours = Gson().fromJson<ArrayList<LanvetroColourModel>>(json,
                                                                        ColourListType().type)
            if (colours != null)
            {
                // A non-numeric id such as "red" gives null, so no colour matches. An id of "12"
                // matches the first entry with id 12 and returns its name lowercased in the
                // default locale.
                val i = colourId.toIntOrNull()
                return colours.firstOrNull { i != null && it.id == i }?.name?.lowercase(Locale.getDefault())
            }

            return null
        }
    }
}
