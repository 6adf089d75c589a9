package com.lanvetro.app.home.profile.help

import io.reactivex.Single
import java.io.InterruptedIOException

/** Runs [action] when the request fails by timing out. */
fun <T> Single<T>.doOnTimeout(action: () -> Unit): Single<T> = doOnError { if (it is InterruptedIOException) action() }
