/*
 * Provides the compose screens' text styles through a composition local and draws a one-line
 * button label that swaps to a shorter text once it overflows. appTypography and AppTheme.colors
 * read whatever values the surrounding composition provides.
 */
package com.lanvetro.app.utils.compose

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import app.theme.SFCCColors

/** The palette [sfccTheme] provides, for the composables inside it. */
object AppTheme {
    val colors: SFCCColors
        @Composable @ReadOnlyComposable get() = LocalSFCCColors.current
}

/** The text styles of the compose screens. */
class SFCCTypography(
    val title: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold),
    val body: TextStyle = TextStyle(fontSize = 14.sp),
    val button: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium),
    val caption1: TextStyle = TextStyle(fontSize = 12.sp),
)

/**
 * With no provider above it, readers get a default SFCCTypography built from the constructor's
 * styles.
 */
val LocalSFCCTypography = staticCompositionLocalOf { SFCCTypography() }

val appTypography: SFCCTypography
    @Composable @ReadOnlyComposable get() = LocalSFCCTypography.current

/** A button's label on one line; [shortenText] takes its place when [text] does not fit. */
@Composable
fun ButtonText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    style: TextStyle = appTypography.button,
    maxLines: Int = 1,
    textAlign: TextAlign = TextAlign.Center,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    shortenText: String? = null,
) {
    // Keyed on text, so a new label starts at full length again. The flag is only ever set to
    // true, so the short text stays shown while text is unchanged.
    var tooLong by remember(text) { mutableStateOf(false) }
    // If the label overflows its line, tooLong is set and the next composition shows shortenText.
    // With no shortenText, the ellipsis stays.
    Text(
        text = if (tooLong && shortenText != null) shortenText else text,
        modifier = modifier,
        color = color,
        style = style,
        maxLines = maxLines,
        textAlign = textAlign,
        overflow = overflow,
        onTextLayout = { if (it.hasVisualOverflow) tooLong = true },
    )
}
