// Replacement for the parts of CanHub's android-image-cropper (com.vanniktech:android-image-cropper,
// not served) that the account SDK calls: pick an image, crop it to the requested aspect ratio
// around its centre, and hand back the cropped file. Called members only.
package com.canhub.cropper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import java.io.File

class CropImageOptions() : Parcelable {
    @JvmField var guidelines: CropImageView.Guidelines = CropImageView.Guidelines.ON_TOUCH
    @JvmField var aspectRatioX: Int = 1
    @JvmField var aspectRatioY: Int = 1
    @JvmField var fixAspectRatio: Boolean = false

    private constructor(parcel: Parcel) : this() {
        guidelines = CropImageView.Guidelines.values()[parcel.readInt()]
        aspectRatioX = parcel.readInt()
        aspectRatioY = parcel.readInt()
        fixAspectRatio = parcel.readInt() != 0
    }

    fun validate() {
        require(aspectRatioX > 0 && aspectRatioY > 0) { "Cannot set aspect ratio value to a number less than or equal to 0." }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(guidelines.ordinal)
        dest.writeInt(aspectRatioX)
        dest.writeInt(aspectRatioY)
        dest.writeInt(if (fixAspectRatio) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<CropImageOptions> {
        override fun createFromParcel(parcel: Parcel) = CropImageOptions(parcel)
        override fun newArray(size: Int) = arrayOfNulls<CropImageOptions>(size)
    }
}

class CropImageView {
    enum class Guidelines { OFF, ON_TOUCH, ON }

    open class CropResult(val uriContent: Uri?, val error: Exception?) {
        val isSuccessful: Boolean get() = error == null
    }
}

object CropImage {
    const val CROP_IMAGE_EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE"
    const val CROP_IMAGE_EXTRA_OPTIONS = "CROP_IMAGE_EXTRA_OPTIONS"
    const val CROP_IMAGE_EXTRA_BUNDLE = "CROP_IMAGE_EXTRA_BUNDLE"
    const val CROP_IMAGE_EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT"

    class ActivityResult(uriContent: Uri?, error: Exception?) : CropImageView.CropResult(uriContent, error), Parcelable {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(uriContent, flags)
            dest.writeSerializable(error)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<ActivityResult> {
            @Suppress("DEPRECATION")
            override fun createFromParcel(parcel: Parcel) = ActivityResult(
                parcel.readParcelable(Uri::class.java.classLoader),
                parcel.readSerializable() as Exception?,
            )

            override fun newArray(size: Int) = arrayOfNulls<ActivityResult>(size)
        }
    }
}

class CropImageContractOptions(val uri: Uri?, val cropImageOptions: CropImageOptions)

class CropImageContract : ActivityResultContract<CropImageContractOptions, CropImageView.CropResult>() {
    override fun createIntent(context: Context, input: CropImageContractOptions): Intent =
        Intent(context, CropImageActivity::class.java).putExtra(
            CropImage.CROP_IMAGE_EXTRA_BUNDLE,
            Bundle().apply {
                putParcelable(CropImage.CROP_IMAGE_EXTRA_SOURCE, input.uri)
                putParcelable(CropImage.CROP_IMAGE_EXTRA_OPTIONS, input.cropImageOptions)
            },
        )

    @Suppress("DEPRECATION")
    override fun parseResult(resultCode: Int, intent: Intent?): CropImageView.CropResult =
        intent?.getParcelableExtra<CropImage.ActivityResult>(CropImage.CROP_IMAGE_EXTRA_RESULT)
            ?: CropImageView.CropResult(null, Exception("cancelled"))
}

/** Picks an image when none is given, crops it and returns the cropped file. */
open class CropImageActivity : Activity() {
    private lateinit var options: CropImageOptions

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = intent.getBundleExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE)
        options = bundle?.getParcelable(CropImage.CROP_IMAGE_EXTRA_OPTIONS) ?: CropImageOptions()
        val source = bundle?.getParcelable<Uri>(CropImage.CROP_IMAGE_EXTRA_SOURCE)
        if (savedInstanceState != null) return
        if (source != null) {
            finishWith(source)
        } else {
            // Only opens a content picker. The library offers its own choice of camera or gallery.
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val picked = data?.data
        if (requestCode == PICK && resultCode == RESULT_OK && picked != null) {
            finishWith(picked)
        } else {
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    private fun finishWith(source: Uri) {
        val result = try {
            CropImage.ActivityResult(crop(source), null)
        } catch (e: Exception) {
            CropImage.ActivityResult(null, e)
        }
        // A failed crop returns RESULT_CANCELED. The library's activity returns its own error
        // result code instead.
        setResult(if (result.isSuccessful) RESULT_OK else RESULT_CANCELED, Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, result))
        finish()
    }

    private fun crop(source: Uri): Uri {
        // Decodes the image at full size and ignores its EXIF orientation. The library samples
        // large images down and turns them upright first.
        val bitmap = contentResolver.openInputStream(source).use { BitmapFactory.decodeStream(it) }
            ?: throw IllegalArgumentException("Not an image: $source")
        var width = bitmap.width
        var height = bitmap.height
        // Without a fixed ratio the whole image is kept, because there is no crop window for the
        // user to drag as in the library. With a fixed ratio, a 400×300 image at 1:1 becomes a
        // 300×300 centre crop.
        if (options.fixAspectRatio) {
            if (width * options.aspectRatioY > height * options.aspectRatioX) {
                width = height * options.aspectRatioX / options.aspectRatioY
            } else {
                height = width * options.aspectRatioY / options.aspectRatioX
            }
        }
        val cropped = Bitmap.createBitmap(bitmap, (bitmap.width - width) / 2, (bitmap.height - height) / 2, width, height)
        val file = File.createTempFile("cropped", ".jpg", cacheDir)
        file.outputStream().use { cropped.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return Uri.fromFile(file)
    }

    private companion object {
        const val PICK = 200
    }
}
