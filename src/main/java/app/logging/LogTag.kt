/*
 * Holds a package-level tag, read once from TagProvider on first access.
 */
package app.logging

import app.tags.TagProvider

val tag: String = TagProvider.getTag()
