package app.image.source

import app.io.ImageSource
import coil.decode.DataSource

/**
 * A result that holds the image data as a source.
 *
 * @param source The wrapped data.
 * @param mimeType The MIME type of the data in [source], if known.
 * @param dataSource Where the data in [source] was loaded from.
 */
class SourceResult(
    val source: ImageSource,
    val mimeType: String?,
    val dataSource: DataSource
) : DecodeResult() {

    /**
     * Two results are equal only when source, MIME type and data source all match.
     */
    override fun equals(other: Any?) = this === other ||
        (other is SourceResult &&
            source == other.source &&
            mimeType == other.mimeType &&
            dataSource == other.dataSource)

    /**
     * Hashes the same three fields that equals compares, so equal results share a hash. A null
     * mimeType adds 0.
     */
    override fun hashCode(): Int {
        var result = source.hashCode()
        result = 31 * result + (mimeType?.hashCode() ?: 0)
        result = 31 * result + dataSource.hashCode()
        return result
    }

    override fun toString() =
        "SourceResult(source=$source, mimeType=$mimeType, dataSource=$dataSource)"
}
