package tag

import logging.TagProvider

/**
 * Get logging tag.
 */
val tag: String = TagProvider.getTag()
