package app.pdp.nav

import com.gpshopper.boohooman.R

/** Titles of the PDP's info buttons, in the order of the product info sheet's tabs. */
fun pdpInfoButtons(): Array<Int> = arrayOf(R.string.Details, R.string.Delivery, R.string.Returns)

/** A product set's sheet has no details tab. */
fun productSetInfoButtons(): Array<Int> = arrayOf(R.string.Delivery, R.string.Returns)
