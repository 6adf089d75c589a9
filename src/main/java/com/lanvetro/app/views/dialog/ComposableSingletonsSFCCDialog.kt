package com.lanvetro.app.views.dialog

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.gpshopper.boohooman.R
import com.lanvetro.app.utils.compose.AppTheme

// Close icon drawn with the theme's icon tint
internal val closeIconContent: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_close),
        contentDescription = null,
        tint = AppTheme.colors.iconTint
    )
}

// Sample dialog content with placeholder texts and no-op actions
internal val sampleDialog: @Composable () -> Unit = {
    SFCCDialog(
        "Title",
        "Label",
        positiveButtonText = "Action 1",
        positiveOnClick = {},
        negativeOnClick = {},
        negativeButtonText = "Action 2",
        onCancelClicked = {}
    )
}
