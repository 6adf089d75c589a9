/*
 * Pairs an expanded flag with a position, compared by value as a data class.
 */
package com.lanvetro.app.zalmelin.models

data class AccordionModelForScrolling(val isExpanded: Boolean, val position: Int)
