package com.braberix.api.paymentsdk.store.util

import android.graphics.Bitmap

import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.store.model.ImageCacheE
import com.braberix.api.shared.AsyncTaskWithResultCompletion
import com.braberix.api.shared.Logger
import com.braberix.api.shared.Util
import com.braberix.api.shared.networking.images.ImageUtils

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.util.regex.Pattern

object ImageCache {

    // todo revisar aqui
    @JvmStatic
    private var BASE_64_IMAGE_PREFIX = "^data:image(.*?);base64,\\s*(.+)"


    /**
     * Downloads and caches the images that are not cached yet
     * @param urls urls to download
     * @return completable
     */
    @JvmStatic
    fun downloadImagesToCacheAsync(urls: List<String>): Completable {
        val completables = mutableListOf<Completable>()
        // Already cached URLs create no work. An empty list merges to a Completable that completes
        // at once.
        val pendingUrls = urls.filter { aUrl -> !isImageCached(aUrl) }
        pendingUrls.forEach { pendingUrl ->
            val completable = Completable.create { completableEmitter ->
                val bmp = ImageUtils.getImage(pendingUrl)
                println("paso por aqui")
                if (bmp != null) save(pendingUrl, bmp)
                completableEmitter.onComplete()
            }
            completables.add(completable)
        }
        // merge runs all the downloads concurrently and completes when every one has completed.
        val mergedCompletable: Completable = Completable.merge(completables)
        return mergedCompletable
    }

    /**
     * Download the image, compress it and send it as base64
     * @param url url of the image to download
     * @return base64 compressed image or original URL
     */
    @JvmStatic
    @Throws(IOException::class)
    fun downloadImageToCacheSync(url: String?): String? {
        // download the image
        val bmp = ImageUtils.getImage(url) ?: return url // if not possible to download just return the url
        // When encoding gives null, the URL itself is stored as the value. isImageCached then
        // reports it cached, and later reads return the URL.
        val base64Image = ImageUtils.encodeToCompressedJPEGBase64(bmp)
        return if (base64Image != null) {
            save(ImageCacheE(url, base64Image))
            base64Image
        } else {
            Logger.error("Failed to cache image: $url")
            save(ImageCacheE(url, url))
            url
        }
    }


    /**
     * Download the image, compress it and send it as base64 in a thread
     */
    @JvmStatic
    @Throws(IOException::class)
    fun downloadImageToCacheAsync(url: String, completion: AsyncTaskWithResultCompletion<String>) {
        val maybe = ImageUtils.getImageAsync(url)
        // The success and error handlers, including the database write, run on the io scheduler.
        maybe
                .observeOn(Schedulers.io())
                .doOnSuccess { bmp ->
                    val imageBase64 = save(url, bmp)
                    when (imageBase64) {
                        // A null encoding reports failure with an empty message.
                        null -> completion.failed("")
                        else -> completion.completed(imageBase64)
                    }
                }
                .doOnError {
                    // if not possible to download just return the url
                    completion.completed(url)
                }
                .subscribe({ }, { })
    }

    /**
     * This returns the base64 string, or null if encoding gave null, which is also stored. On
     * IOException it stores and returns the URL.
     */
    @JvmStatic
    fun save(url: String, bmp: Bitmap): String? {
        return try {
            val imageBase64 = ImageUtils.encodeToCompressedJPEGBase64(bmp)
            save(ImageCacheE(url, imageBase64))
            // can be null to tell the attempt to convert failed
            imageBase64
        } catch (e: IOException) {
            Logger.error("Failed to cache image: $url")
            save(ImageCacheE(url, url))
            url
        }
    }

    @JvmStatic
    fun save(url: String?, content: String?) {
        save(ImageCacheE(url, content))
    }

    @JvmStatic
    fun save(image: ImageCacheE) {
        val repoManager = InstancesManager.getRepoManager()
        // This is an upsert keyed by URL. An existing row keeps its id, and only its value
        // changes.
        val existingImage = repoManager.findByUrl(image)
        if (existingImage == null) {
            repoManager.create(image)
        } else {
            existingImage.value = image.value
            repoManager.update(existingImage)
        }
    }

    /**
     * check if the image is in cache (base64 encoding)
     */
    @JvmStatic
    fun isImageCached(url: String): Boolean {
        val existingImage = InstancesManager.getRepoManager().findByUrl(url)
        return existingImage != null && Util.isNotBlank(existingImage.value)
    }

    /**
     * @param url - url of the image
     * @return base64 string representing the image
     */
    @JvmStatic
    fun getImageFromCache(url: String): String? {
        // check if we have it in cache
        if (isImageCached(url)) {
            val existingImage = InstancesManager.getRepoManager().findByUrl(url)
            return existingImage?.value
        }
        // check url is a base64 encoded
        val isBase64ExpressionMatched = url.matches(BASE_64_IMAGE_PREFIX.toRegex())
        if (!isBase64ExpressionMatched) return null
        // extract the base64 data and trim characters <= ' ' from both ends
        val pattern = Pattern.compile(BASE_64_IMAGE_PREFIX)
        val matcher = pattern.matcher(url)
        // group() fails unless a successful matches() call comes first.
        matcher.matches()
        val imageBase64 = matcher.group(2)
        val src = imageBase64
        // This trims chars up to ' ' from both ends, as String.trim does. For example, "QUJD\n "
        // becomes "QUJD".
        var end = src.length - 1
        var start = 0
        var leadingWhitespaceEnded = false
        while (start <= end) {
            var index:Int
            if (leadingWhitespaceEnded) {
                index = end
            } else {
                index = start
            }
            val isWhitespace = src[index].toInt() <= ' '.toInt()
            if (leadingWhitespaceEnded) {
                if (isWhitespace) {
                    end--
                } else {
                    break
                }
            } else {
                if (isWhitespace) {
                    start++
                } else {
                    leadingWhitespaceEnded = true
                }
            }
        }
        val trimmedImageBase64 = src.subSequence(start, end + 1)
        return trimmedImageBase64.toString()
    }

}
