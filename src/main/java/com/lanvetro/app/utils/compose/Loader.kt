/*
 * Shows a looping Lottie animation from a raw resource inside a Compose Box by hosting a
 * caller-supplied LottieAnimationView through AndroidView. SFCCLoader keeps one view across
 * recompositions with remember. When its flavor check passes, it hands that view to Loader with a
 * 24 by 127 dp view size in a centered, full-size box.
 */
package com.lanvetro.app.utils.compose

import android.content.Context
import androidx.annotation.RawRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.gpshopper.boohooman.R

@Composable
fun Loader(
    @RawRes animationRes: Int,
    modifier: Modifier,
    viewModifier: Modifier,
    lottieAnimationView: LottieAnimationView,
    contentAlignment: Alignment
) {
    Box(modifier = modifier, contentAlignment = contentAlignment) {
        // The factory returns the passed-in view instead of creating one, so the caller owns it.
        // The update block loads the resource, starts playback and sets endless restart-from-start
        // looping.
        AndroidView(
            factory = { lottieAnimationView },
            modifier = viewModifier,
            update = {
                it.setAnimation(animationRes)
                it.playAnimation()
                it.repeatCount = LottieDrawable.INFINITE
                it.repeatMode = LottieDrawable.RESTART
            })
    }
}

@Composable
fun SFCCLoader(context: Context) {
    val view = remember { LottieAnimationView(context) }
    // Build flavor check: the loader is shown only for the matching flavor.
    if ("brandtwo" == "brandone")
        Loader(
            animationRes = R.raw.lottie_anim_loading,
            modifier = Modifier.fillMaxSize(),
            viewModifier = Modifier.height(24.dp).width(127.dp),
            view,
            contentAlignment = Alignment.Center
        )
}
