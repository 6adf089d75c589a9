/*
 * Declares an internal class with no members, state or behaviour.
 */
package com.selviren.mobile.sdk.internal.util.android

internal class EmptyHolder
