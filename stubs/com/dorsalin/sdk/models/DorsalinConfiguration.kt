// Stand-in for the renamed marketing SDK's configuration (no registry serves it).
package com.dorsalin.sdk.models

class DorsalinConfiguration {
    var projectToken: String = ""
    var authorization: String? = null
    var baseURL: String = ""
}
