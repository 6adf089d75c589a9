/*
 * Horizontal text alignment choices; only centre and right are offered.
 */
package com.lanvetro.app.zalmelin.models

enum class TextJustification { CENTRE, RIGHT }
