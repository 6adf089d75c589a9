// Stand-in for the Forter SDK's navigation types (no registry serves it).
package com.forter.mobile.fortersdk.models

enum class NavigationType { ACCOUNT, CART, PRODUCT, SEARCH }
