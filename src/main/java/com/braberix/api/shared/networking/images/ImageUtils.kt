/*
 * Loads images through Picasso, either blocking, wrapped in an RxJava Single, or from a local file
 * with a callback, and turns bitmaps into Base64 JPEG text. One upload API instance is created on
 * first use and then reused.
 */
package com.braberix.api.shared.networking.images

import android.graphics.Bitmap
import android.util.Base64
import com.braberix.api.shared.AsyncTaskWithResultCompletion
import com.braberix.api.shared.networking.files.FileUploadInterface
import com.squareup.picasso.Picasso
import io.reactivex.Single
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException

object ImageUtils {
    // region Properties

    private var imageUploaderApi: FileUploadInterface? = null

    // Strong references to targets still loading, since Picasso keeps targets only weakly.
    private val pendingTargets = mutableSetOf<BitmapTarget>()

    // endregion
    // region Public Methods

    @Throws(IOException::class)
    fun getImage(url: String?): Bitmap? {
        // Picasso's get() loads synchronously, so the calling thread waits for the download.
        return Picasso.get()
            .load(url)
            .get()
    }

    @Throws(IOException::class)
    fun getImageAsync(url: String): Single<Bitmap> {
        // The blocking load runs on whichever scheduler subscribes, and RxJava delivers an
        // exception thrown inside create as onError.
        return Single.create<Bitmap> { it.onSuccess(Picasso.get().load(url).get()) }
    }

    fun encodeToCompressedJPEGBase64(image: Bitmap): String? {
        val baos = ByteArrayOutputStream()
        // Quality 5 on Android's 0–100 JPEG scale gives small, heavily lossy output.
        image.compress(Bitmap.CompressFormat.JPEG, 5, baos)
        val b: ByteArray = baos.toByteArray()
        return Base64.encodeToString(b, 0)
    }

    /**
     * The first call builds the interface from ImageUploaderClient, and later calls return that
     * cached instance.
     */
    fun getImageUploader(): FileUploadInterface {
        if (imageUploaderApi == null) {
            imageUploaderApi = ImageUploaderClient.client.create(FileUploadInterface::class.java)
        }
        return imageUploaderApi !!
    }

    fun getImageFromPath(path: String?, completion: AsyncTaskWithResultCompletion<String>) {
        if (path.isNullOrBlank()) {
            // A null or blank path fails at once without starting a load.
            completion.failed("")
        }
        else {
            // lateinit lets both callbacks refer to the target they belong to, so each can drop it
            // from pendingTargets.
            lateinit var target: BitmapTarget
            target = BitmapTarget({ bitmap ->
                pendingTargets.remove(target)
                val image = encodeToCompressedJPEGBase64(bitmap)
                completion.completed(image ?: "")
            }, { e ->
                pendingTargets.remove(target)
                completion.failed(e?.message ?: "")
            })
            // The target is registered before the load starts, so it is held until either callback
            // removes it.
            pendingTargets.add(target)
            Picasso.get()
                .load(File(path))
                .into(target)
        }
    }

    // endregion
}
