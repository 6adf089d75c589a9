/*
 * Holds a nullable list of help sections and finds a section by its id.
 */
package com.lanvetro.mobile.service.retro.model

import java.io.Serializable

class HelpAssetsList : Serializable {
    var sections: ArrayList<HelpSectionAsset>? = null

    /**
     * Returns the first section whose id equals the given id. It returns null when sections is
     * null or empty, or when no section matches.
     */
    fun getSectionAssetById(id: String): HelpSectionAsset? {
        var asset: HelpSectionAsset? = null

        sections?.let {
            for (section in it) {
                if (section.id == id) {
                    asset = section
                    break
                }
            }
        }

        return asset
    }

    class HelpSectionAsset : Serializable {
        var id: String? = null
        var label: String? = null
        var content: ArrayList<String>? = null
    }
}
