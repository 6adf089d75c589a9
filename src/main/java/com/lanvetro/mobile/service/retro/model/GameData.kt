/*
 * Maps the JSON "url" and "add_game_customerid" keys onto a game URL and a boolean flag.
 */
package com.lanvetro.mobile.service.retro.model

import com.google.gson.annotations.SerializedName

data class GameData(
    @SerializedName("url")
    var url: String,

    @SerializedName("add_game_customerid")
    var addGameCustomerID: Boolean
)
