package com.lanvetro.app.zalmelin.models

/** Which videos of a playlist start by themselves; the asset sends the lowercased name. */
enum class PlaylistAutoPlay { FIRST_ONLY, ALL, PLAYLIST_ONLY, NONE }
