/*
 * Gson model pairing a URL with a cookie header string and its cookie values.
 */
package com.lanvetro.mobile.service.retro.model.payments

import com.google.gson.annotations.SerializedName

class UrlWithCookie (
  @SerializedName("url")
  val url: String,

  @SerializedName("Cookie")
  val cookie: String,

  @SerializedName("SetCookieValues")
  val cookieValues: List<String>
)
