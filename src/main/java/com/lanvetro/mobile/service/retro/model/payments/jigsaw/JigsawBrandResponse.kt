/*
 * Models the brand lookup reply, with status fields, messages, a partner reference and the nested
 * brand list. getBrandId reads the store locale from SettingsRepo once. It then walks data.brands
 * in order and returns the ID of the first brand whose exact name has a branch below and whose
 * condition holds. Names without a branch are skipped.
 */
package com.lanvetro.mobile.service.retro.model.payments.jigsaw

import android.content.Context
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.google.gson.annotations.SerializedName
import java.util.Locale

data class JigsawBrandResponse(
    @SerializedName("status") val status: Int,
    @SerializedName("status_description") val status_description: String,
    @SerializedName("messages") val messages: List<String>,
    @SerializedName("PartnerRef") val partnerRef: String,
    @SerializedName("data") val data: JigsawBrandData
){

    // Returns the ID of the brand matching the build flavour and store locale, or -1 if none matches
    fun getBrandId(ctx: Context) : Int {
        val locale = SettingsRepo(ctx).storeLocale
        // Locales are compared with Locale.equals, so the whole locale must be equal; for example,
        // a store locale of en_IE can only satisfy the Ireland branch.
        data.brands.forEach {
            when(it.name){
                "Lanvetro - UK" -> {
                    if("boohooman".equals("lanvetro",true) && locale == Locale.UK) return it.iD
                }
                "Lanvetro - Ireland" -> {
                    if("boohooman".equals("lanvetro",true) && locale == Locale("en", "IE")) return it.iD
                }
                "Lanvetro - France" -> {
                    if("boohooman".equals("lanvetro",true) && locale == Locale.FRANCE) return it.iD
                }
                "Lanvetro - Germany" -> {
                    if("boohooman".equals("lanvetro",true) && locale == Locale.GERMANY) return it.iD
                }
                "Lanvetro - USA" -> {
                    if("boohooman".equals("lanvetro",true) && locale == Locale.US) return it.iD
                }
                "Lanvetro - Australia" -> {
                    if("boohooman".equals("lanvetro",true) && locale == Locale("en", "AU")) return it.iD
                }
            }
        }
        // Reached when the brand list is empty or no brand matched.
        return -1
    }
}
