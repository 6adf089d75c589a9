/*
 * Shows a full-width modal dialog with an uppercased title, a body label and one or two action
 * buttons, themed by the isDarkMode flag. A dismiss request and the optional close icon both call
 * onCancelClicked, and each button calls its own callback. Compose keeps a Dialog on screen while
 * it stays in composition, so the caller must stop composing this function to close it.
 */
package com.lanvetro.app.views.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.lanvetro.app.utils.compose.FilledButton
import com.lanvetro.app.utils.compose.OutlinedButton
import com.lanvetro.app.utils.compose.sfccTheme
import androidx.compose.material.Text
import com.lanvetro.app.views.SFCCVerticalSpacer
import com.lanvetro.app.views.SFCCSurface
import java.util.Locale
import com.lanvetro.app.utils.compose.AppTheme
import com.lanvetro.app.utils.compose.appTypography

@Composable
fun SFCCDialog(
    title: String,
    label: String,
    displayCloseIcon: Boolean = false,
    positiveButtonText: String,
    positiveOnClick: () -> Unit,
    onCancelClicked: (() -> Unit)? = null,
    negativeButtonText: String? = null,
    isDarkMode: Boolean = false,
    negativeOnClick: (() -> Unit)? = null,
) {
    sfccTheme(isDarkMode) {
        // Because usePlatformDefaultWidth is false, the platform's default dialog width does not
        // apply, so the surface below spans the window minus 20dp on each side.
        Dialog(
            onDismissRequest = { onCancelClicked?.invoke() },
            properties = DialogProperties(usePlatformDefaultWidth = false),
        ) {
            SFCCSurface(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                color = AppTheme.colors.surface,
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(20.dp),
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(0.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Uppercasing uses the device's default locale, so results vary by
                        // language; for example, a Turkish locale turns "i" into a dotted capital
                        // "İ".
                        Text(
                            text = title.uppercase(Locale.getDefault()),
                            modifier = Modifier.padding(vertical = 10.dp),
                            style = appTypography.title,
                        )

                        // The close icon exists only when displayCloseIcon is true, and it calls
                        // the same callback as a dismiss request.
                        if (displayCloseIcon) {
                            IconButton(
                                onClick = { onCancelClicked?.invoke() },
                                modifier = Modifier.size(24.dp),
                                content = { closeIconContent() },
                            )
                        }
                    }

                    Text(
                        text = label,
                        style = appTypography.body,
                        fontSize = 20.sp,
                    )

                    SFCCVerticalSpacer()

                    Row(modifier = Modifier.fillMaxWidth()) {
                        // The negative button appears only when negativeButtonText is not null. It
                        // takes half of the row's width. Its click does nothing if negativeOnClick
                        // is null.
                        negativeButtonText?.let {
                            OutlinedButton(
                                modifier = Modifier.fillMaxWidth(0.5f),
                                textStr = it.uppercase(Locale.getDefault()),
                                shape = RectangleShape,
                                onClick = { negativeOnClick?.invoke() },
                            )
                        }

                        // A Row gives each child the width left after the earlier ones, so this
                        // button fills the other half when a negative button is shown and the
                        // whole row when it is not.
                        FilledButton(
                            modifier = Modifier.fillMaxWidth(),
                            shape = RectangleShape,
                            textStr = positiveButtonText.uppercase(Locale.getDefault()),
                            onClick = { positiveOnClick.invoke() },
                        )
                    }
                }
            }
        }
    }
}
