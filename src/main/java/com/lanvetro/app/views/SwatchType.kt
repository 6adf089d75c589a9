package com.lanvetro.app.views

/** Where a row of colour swatches is shown; each place has its own swatch size. */
enum class SwatchType {
    PLP_1x1, PLP_2x2, PDP, BOTTOM_SHEET
}
