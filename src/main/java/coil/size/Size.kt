package coil.size

import android.os.Parcelable

/**
 * Base type of the sizes a [SizeResolver] can return.
 */
sealed class Size : Parcelable
