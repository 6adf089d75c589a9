/*
 * Draws a full-width row with a text label followed by a 24 dp tappable checkbox icon, both driven
 * by a CheckboxState. Tapping the box flips state.value, and the icon is picked from state.value
 * each time the row composes: the filled drawable when true and the empty one when false. The
 * label uses the app's body text style.
 */
package com.lanvetro.app.utils.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color
import com.gpshopper.boohooman.R
import androidx.compose.material.Text

@Composable
fun SFCCCheckbox(
    modifier: Modifier = Modifier,
    state: CheckboxState,
    text: String,
    isError: Boolean = state.errorCode != null
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(bottom = 20.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            text = text, style = appTypography.body
        )
        // Only this icon box is clickable; tapping the label text does not toggle the value.
        Box(
            modifier = Modifier
                .clickable {
                    state.value = !state.value
                }
                .size(24.dp),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painterResource(
                    if (state.value) {
                        R.drawable.ic_checkbox
                    } else {
                        R.drawable.ic_checkbox_empty
                    }
                ),
                null,
                tint = Color.Unspecified,
            )
        }

    }
}
