package com.lanvetro.app.utils.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import app.theme.defaultButtonElevation
import com.lanvetro.app.utils.compose.ButtonText

/**
 * Filled button; the label is the string resource [text] if given, otherwise [textStr].
 */
@Composable
fun FilledButton(
    modifier: Modifier = Modifier,
    text: Int? = null,
    textStr: String = "",
    enabled: Boolean = true,
    onClick: () -> Unit,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    elevation: ButtonElevation = defaultButtonElevation(),
    shape: Shape = RectangleShape,
    border: BorderStroke? = null,
    colors: ButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = AppTheme.colors.filledButtonBackground,
        contentColor = AppTheme.colors.filledButtonContent,
        disabledBackgroundColor = AppTheme.colors.filledButtonDisabledBackground,
        disabledContentColor = AppTheme.colors.filledButtonDisabledContent
    ),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    shortenText: String? = null,
    height: Dp = 40.dp
) =
    Button(
        modifier = modifier
            .height(height),
        onClick = {
            onClick()
        },

        enabled = enabled,
        interactionSource = interactionSource,
        elevation = elevation,
        border = border,
        shape = shape,
        colors = colors,
        contentPadding = contentPadding,
        content = {
            ButtonText(
                text = text?.let { stringResource(it) } ?: textStr,
                modifier = Modifier.align(Alignment.CenterVertically),
                color = AppTheme.colors.filledButtonContent,
                style = appTypography.button,
                maxLines = 1,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                shortenText = shortenText
            )
        }
    )

/**
 * Outlined button; the label is the string resource [text] if given, otherwise [textStr].
 */
@Composable
fun OutlinedButton(
    modifier: Modifier = Modifier,
    text: Int? = null,
    textStr: String = "",
    enabled: Boolean = true,
    onClick: () -> Unit,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    elevation: ButtonElevation = defaultButtonElevation(),
    shape: Shape = RectangleShape,
    border: BorderStroke? = BorderStroke(
        1.dp,
        if (enabled) AppTheme.colors.outlinedButtonBorder else AppTheme.colors.outlinedButtonDisabledBackground
    ),
    colors: ButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = AppTheme.colors.outlinedButtonBackground,
        contentColor = AppTheme.colors.outlinedButtonContent,
        disabledBackgroundColor = AppTheme.colors.outlinedButtonDisabledBackground,
        disabledContentColor = AppTheme.colors.outlinedButtonDisabledContent
    ),
    contentPadding: PaddingValues = PaddingValues(horizontal = 8.dp, vertical = 5.dp),
    shortenText: String? = null,
    height: Dp = 40.dp
) =
    Button(
        modifier = modifier
            .height(height),
        onClick = {
            onClick()
        },

        enabled = enabled,
        interactionSource = interactionSource,
        elevation = elevation,
        border = border,
        shape = shape,
        colors = colors,
        contentPadding = contentPadding,
        content = {
            ButtonText(
                text = text?.let { stringResource(it) } ?: textStr,
                shortenText = shortenText,
                color = if (enabled) AppTheme.colors.outlinedButtonContent else AppTheme.colors.outlinedButtonDisabledContent
            )
        }
    )

/**
 * Smaller outlined button; the label is the string resource [text] if given, otherwise [textStr].
 */
@Composable
fun SmallerButton(
    modifier: Modifier = Modifier,
    text: Int? = null,
    textStr: String = "",
    enabled: Boolean = true,
    onClick: () -> Unit,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    elevation: ButtonElevation = defaultButtonElevation(),
    shape: Shape = RectangleShape,
    border: BorderStroke? = BorderStroke(1.dp, AppTheme.colors.smallerButtonBorder),
    colors: ButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = AppTheme.colors.smallerButtonBackground,
        contentColor = AppTheme.colors.smallerButtonContent
    ),
    contentPadding: PaddingValues = PaddingValues(horizontal = 8.dp, vertical = 5.dp),
    shortenText: String? = null,
    height: Dp = 25.dp
) =
    Button(
        modifier = modifier
            .height(height),
        onClick = {
            onClick()
        },

        enabled = enabled,
        interactionSource = interactionSource,
        elevation = elevation,
        border = border,
        shape = shape,
        colors = colors,
        contentPadding = contentPadding,
        content = {
            ButtonText(
                text = text?.let { stringResource(it) } ?: textStr,
                shortenText = shortenText
            )
        }
    )
