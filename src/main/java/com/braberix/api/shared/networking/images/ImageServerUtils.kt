/*
 * Downloads images into ImageCache and hands out the upload API. downloadImagesToCacheAsync
 * launches downloadImagesToCache on an IO scope; that skips URLs already cached, fetches each
 * remaining one through getImage and saves each bitmap that decodes. getImageUploader builds the
 * upload interface from FileUploaderClient when none is held yet and then reuses it.
 */
package com.braberix.api.shared.networking.images

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.braberix.api.shared.ExceptionHandlerFactory
import com.braberix.api.shared.networking.crapi.NetworkResponse
import com.braberix.api.shared.networking.files.FileUploadInterface
import com.braberix.api.shared.networking.files.FileUploaderClient
import com.braberix.api.paymentsdk.store.util.ImageCache
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object ImageServerUtils {

  private var fileUploaderApi: FileUploadInterface? = null

  private val service = ImageDownloaderFactory.service()

  private val exceptionHandler = ExceptionHandlerFactory.generateInstance()

  /**
   * SupervisorJob keeps one failed launch from cancelling the scope for later calls, and uncaught
   * failures go to the shared exception handler.
   */
  var uploadImageScope = CoroutineScope(Dispatchers.IO + SupervisorJob() + exceptionHandler)

  @JvmStatic
  fun downloadImagesToCacheAsync(urls: List<String>){
    uploadImageScope.launch {
      downloadImagesToCache(urls)
    }
  }

  suspend fun downloadImagesToCache(urls: List<String>){
    val urlsToDownload = urls.filter { url ->
      !ImageCache.isImageCached(url)
    }

    // URLs are fetched one after another; a null from getImage leaves that URL uncached, so a
    // later call tries it again.
    for(url in urlsToDownload){
      val bmpImage = getImage(url)
      bmpImage?.let{
        ImageCache.save(url, it)
      }

    }
  }

  suspend fun getImage(url: String): Bitmap? {
    var res: Bitmap? = null
    val result = service.download(url)

    if(result is NetworkResponse.Success<ByteArray>){
      // decodeByteArray gives null when the bytes are not a decodable image, and any response
      // other than Success also leaves the result null.
      res = BitmapFactory.decodeByteArray(result.body,0,result.body.size)
    }

    return res
  }

  fun getImageUploader(): FileUploadInterface{
    if(fileUploaderApi == null){
      val retrofit = FileUploaderClient.getClient()
      fileUploaderApi = retrofit.create(FileUploadInterface::class.java)
    }

    return fileUploaderApi!!
  }


}
