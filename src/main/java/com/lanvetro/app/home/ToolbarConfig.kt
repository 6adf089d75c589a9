package com.lanvetro.app.home

/** Toolbar settings a HomeNav may carry; no request sets one yet. */
class ToolbarConfig
