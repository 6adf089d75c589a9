package app.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.gpshopper.boohooman.R
import java.io.File
import java.io.FileDescriptor
import java.io.FileOutputStream
import java.io.IOException

class ImageFiles
{
    // All helpers live on the companion, so callers use ImageFiles.createImageFile and the like
    // without an instance.
    companion object ImageHelper
    {
        /** Creates a temporary image file in the app cache, suitable for use with an `ACTION_IMAGE_CAPTURE`
         *  intent.
         */
        @Throws(IOException::class)
        fun createImageFile(context: Context): File
            = File(context.cacheDir, "images").also { it.mkdirs() }
                .let { File.createTempFile("ImageSearchPhoto", ".jpg", it) }

        /** Shrinks a 480 pixel wide target, keeping the aspect ratio, until it holds no more than a quarter
         *  megapixel, and sets the sample size to match.
         *
         *  @return a BitmapFactory options with the value of #inSampleSize compensated for the target resolution.
         */
        private fun computeSampleOptions(options: BitmapFactory.Options): BitmapFactory.Options
        {
            // Example: a 3000x4000 portrait starts at 480x640 (307200 px), steps down by 10 to
            // 440x586.7 (258133 px), and gets a sample size of 6.
            val origWidth: Int = options.outWidth
            val origHeight: Int = options.outHeight
            // This is a pixel count, 262144, not a width.
            val destWidth: Float = (1024 * 1024) / 4f
            var width = 480f
            // scale is the target height for the current width, keeping the original aspect ratio.
            var scale = (width * origHeight) / origWidth
            while (width * scale > destWidth)
            {
                width -= 10f
                scale = width * origHeight / origWidth
            }

            // A 4000x3000 landscape already fits at 480x360 and gets 8. An image smaller than the
            // target gives 0, which the decoder treats as 1. The decoder rounds other values down
            // to a power of two.
            val inSampleSize: Int = Math.min(origWidth / width, origHeight / scale).toInt()
            // The same options object is reused for the real decode, so bounds-only mode must be
            // switched off or no bitmap comes back.
            options.inJustDecodeBounds = false // turn off image size reading mode
            options.inSampleSize = inSampleSize

            return options
        }

        /**
         * @return `BitmapFactory.Options` to decode the image from the file path supplied, as a
         * reduced-sized version of the file.
         */
        private fun readOptionsFromPath(path: String): BitmapFactory.Options
        {
            val options = BitmapFactory.Options()
            // In bounds-only mode decodeFile returns null and only fills outWidth and outHeight.
            options.inJustDecodeBounds = true

            // Read in only the image bounds:
            BitmapFactory.decodeFile(path, options)

            return computeSampleOptions(options)
        }

        /**
         * @return `BitmapFactory.Options` to decode the image from the supplied file descriptor, as a
         * reduced-sized version of the file.
         */
        private fun readOptionsFromDescriptor(descriptor: FileDescriptor): BitmapFactory.Options
        {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true

            // Only the bounds are read here; the caller then decodes the pixels from the same
            // descriptor.
            BitmapFactory.decodeFileDescriptor(descriptor, null, options)

            return computeSampleOptions(options)
        }

        /**
         *  Use to rotate a bitmap using a Matrix.
         *
         *  @param source Bitmap to be rotated.
         *  @param angle Angle to rotate the Bitmap by.
         *  @return Bitmap Rotated bitmap image.
         */
        private fun rotateBitmap(source: Bitmap, angle: Float): Bitmap
            = Matrix().also { it.postRotate(angle) }.let {
                    // A 90 or 270 degree turn swaps width and height, and filtering smooths the
                    // resampled pixels.
                    Bitmap.createBitmap(source, 0, 0, source.width, source.height, it, true)
                }

        /**
         *  Some phones take pictures with the image upside down or on its side.  This method
         *  reads the orientation from the metadata in the file and rotates the image to match.
         *  The corrected file is always written in PNG format over the original path.
         *
         *  @param path that points to a bitmap image file.
         *  @throws IOException if the file can't be read or written.
         */
        fun fixImageOrientation(path: String) : File
        {
            // The orientation must be read before the file is overwritten below.
            val ei = ExifInterface(path)
            val orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                                                 ExifInterface.ORIENTATION_UNDEFINED)

            val decoded = BitmapFactory.decodeFile(path, readOptionsFromPath(path))
            // Only plain rotations are corrected; mirrored or transposed orientations stay as
            // decoded.
            val rotated = when(orientation)
            {
                ExifInterface.ORIENTATION_ROTATE_90 -> rotateBitmap(decoded, 90f)
                ExifInterface.ORIENTATION_ROTATE_180 -> rotateBitmap(decoded, 180f)
                ExifInterface.ORIENTATION_ROTATE_270 -> rotateBitmap(decoded, 270f)
                else -> decoded
            }

            // Bitmap.compress writes no EXIF, so the rewritten file has no orientation tag to
            // apply a second time.
            val outStream = FileOutputStream(path)
            rotated.compress(Bitmap.CompressFormat.PNG, 100, outStream)
            outStream.close()
            rotated.recycle()

            return File(path)
        }

        /** Copy the supplied image `Uri` to a cache file at a reduced size.
         *
         * @throws IOException if the image can't be opened or decoded.
         */
        @Throws(IOException::class)
        fun copyUriToCache(context: Context, uri: Uri): File
            = context.contentResolver.openFileDescriptor(uri, "r")
                ?.let { descriptor ->
                    descriptor.fileDescriptor.let { fd ->
                        BitmapFactory.decodeFileDescriptor(fd, null, readOptionsFromDescriptor(fd)).also { descriptor.close() }
                    }
                  }
                ?.let { bitmap ->
                        createImageFile(context).also { file ->
                            FileOutputStream(file).let { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it); it.close() }
                            // The bitmap is not used after it is written, so its pixel memory is
                            // freed at once.
                            bitmap.recycle()
                        }
                  }
                ?: throw IOException()

        /**
         *  Call to launch the stock camera app.
         *
         *  @param activity used to find the camera app and to create the photo file.
         *  @param fragment the fragment that owns the startActivityForResult() request code.
         *  @param onError failure notification point.
         *  @return the absolute path to the photo to set as a model property, or NULL on failure.
         */
        fun launchCamera(activity: Activity, fragment: Fragment, onError: (String) -> Unit): String?
        {
            val target = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // resolveActivity returns null when no installed app handles image capture.
            val info = target.resolveActivity(activity.packageManager)
            if (info == null)
            {
                onError.invoke(activity.getString(R.string.no_camera))
                return null
            }

            // A failure to create the file goes to onError instead of being thrown.
            val file = try { createImageFile(activity) } catch (ioe: IOException) { onError.invoke(ioe.toString()); return null }
            val path = file.absolutePath

            // The authority must match a FileProvider declared in the manifest whose paths cover
            // the cache images folder, or getUriForFile throws.
            target.putExtra(MediaStore.EXTRA_OUTPUT,
                            FileProvider.getUriForFile(activity, "com.gpshopper.boohooman.fileprovider", file))
            // request code 6 identifies the capture result
            fragment.startActivityForResult(target, 6)

            // The camera writes into the file later, so the caller keeps this path until the
            // capture result arrives.
            return path
        }
    }
}
