package com.lanvetro.mobile.service.retro.model.inbox

/**
 * What opening a message does: open the app or open its url.
 */
enum class InboxActions { OPEN_APP, URL }
