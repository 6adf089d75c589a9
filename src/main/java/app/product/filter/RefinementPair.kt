/*
 * Pairs a product refinement with an optional selected value, which may be null.
 */
package app.product.filter

import com.lanvetro.mobile.service.retro.model.product.PDPProduct

class RefinementPair(
        val refinement      : PDPProduct.Refinement,
        val refinementValue : PDPProduct.RefinementValue?,
)
