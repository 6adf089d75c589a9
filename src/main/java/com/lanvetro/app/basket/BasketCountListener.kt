package com.lanvetro.app.basket

/** An activity that shows the bag's item count. */
interface BasketCountListener {
    fun onCountChanged(count: Int)
}
