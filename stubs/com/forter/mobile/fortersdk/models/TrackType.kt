// Stand-in for the Forter SDK's action types (no registry serves it).
package com.forter.mobile.fortersdk.models

enum class TrackType { TAP }
