/*
 * Downloads an archive video for a camera through ApiVideo, saves it to shared storage and reports
 * progress to the UI through LiveData. downloadArchiveVideo fetches the response body on IO and
 * collects the Flow that saveFile builds. It maps each DownloadState to a FileDownloadScreenState
 * and sets it on the main thread. saveFile streams the body in 8 KB chunks into a MediaStore entry
 * on Android Q and later, or into a File in the public Movies directory on older versions. The UI
 * stops the copy loop only through needCanceled, and onIdleRequested resets the screen state.
 */
package com.lanvaria.intelpark3867145.ui.activities.video.download

import android.content.ContentResolver
import android.content.ContentValues
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanvaria.intelpark3867145.data.remote.ApiVideo
import com.lanvaria.intelpark3867145.helpers.SharedPreferencesHelper
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.ResponseBody
import timber.log.Timber

class DownloadVideoViewModel @Inject constructor(
    private val apiVideo: ApiVideo,
    val shPrefs: SharedPreferencesHelper,
) : ViewModel() {

    /**
     * Errors thrown outside the flow, such as from the API call itself, reach this handler; it
     * switches to Main because LiveData.value may only be set on the main thread.
     */
    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        viewModelScope.launch(Dispatchers.Main) {
            _stateDownload.value = FileDownloadScreenState.Failed(error = throwable)
        }
    }

    /** Set on the main thread and read by the copy loop on IO. */
    @Volatile
    var needCanceled = false

    /**
     * Starting at Idle gives observers a value before any download begins.
     */
    private val _stateDownload = MutableLiveData<FileDownloadScreenState>(FileDownloadScreenState.Idle)

    val stateDownload: LiveData<FileDownloadScreenState> = _stateDownload

    /**
     * Each call starts its own coroutine; the resolver is passed in because the ViewModel holds no
     * Context.
     */
    fun downloadArchiveVideo(cameraId: String, token: String, startTime: String, duration: String, resolver: ContentResolver) {
        viewModelScope.launch(Dispatchers.IO + coroutineExceptionHandler) {
            val body = apiVideo.downloadArchiveVideo(cameraId, startTime, duration, token)
            saveFile(body, resolver).catch { err ->
                emit(
                    DownloadState.Failed(err),
                )
            }.collect {
                // The collector runs on IO, so each state is handed to a new Main coroutine to set
                // the LiveData value.
                viewModelScope.launch(Dispatchers.Main) {
                    _stateDownload.value = when (it) {
                        is DownloadState.Downloading -> FileDownloadScreenState.Downloading(it.progress, it.allSize)
                        is DownloadState.Failed -> FileDownloadScreenState.Failed(it.error)
                        is DownloadState.Finished -> FileDownloadScreenState.Downloaded(it.path)
                        // Canceled is an object, so it is matched by equality rather than with is.
                        DownloadState.Canceled -> FileDownloadScreenState.Canceled
                    }
                }
            }
        }
    }

    private fun saveFile(body: ResponseBody, contentResolver: ContentResolver): Flow<DownloadState> {
        return flow {
            // The first 0/0 state lets the UI enter the downloading state before any byte arrives.
            emit(DownloadState.Downloading(0, 0))

            try {
                val contentCollection = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
                } else {
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                }

                val buffer = ByteArray(8 * 1024)

                var totalBytes = 0L
                // OkHttp returns -1 when the length is unknown; it is passed on unchanged as
                // allSize.
                val contentLength = body.contentLength()
                Timber.e("totalBytes: $contentLength")

                // The millisecond timestamp keeps names distinct between calls.
                val name = "intelpark_video_${System.currentTimeMillis()}.mp4"
                var file: File? = null
                var mediaUri: Uri? = null

                val contentValues = ContentValues()
                val outputStream = when {
                    android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q -> {
                        contentValues.apply {
                            put(MediaStore.Video.Media.TITLE, name)
                            put(MediaStore.Video.Media.DISPLAY_NAME, name)
                            put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
                            // DATE_ADDED is in seconds, hence the division by 1000.
                            put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
                            put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/IntelPark")
                            // A pending entry stays hidden from other apps until IS_PENDING is
                            // cleared after writing.
                            put(MediaStore.Video.Media.IS_PENDING, 1)
                        }

                        // A null insert becomes an exception, which the catch below turns into
                        // Failed.
                        val uri =
                            contentResolver.insert(contentCollection, contentValues)
                                ?: throw RuntimeException("MediaStore failed for some reason")
                        mediaUri = uri

                        contentResolver.openOutputStream(uri)
                    }
                    else -> {
                        file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), name)
                        file?.outputStream()
                    }
                }

                // A null stream skips the copy entirely, and the steps below still run.
                outputStream?.use { fos ->
                    body.byteStream().use { inputStream ->
                        @Suppress("BlockingMethodInNonBlockingContext")
                        var read: Int = inputStream.read(buffer)
                        // The loop ends at end of stream (-1) or when needCanceled is seen, so a
                        // cancel takes effect only between chunks.
                        while (true) {
                            if (read < 0) break

                            if (needCanceled) break

                            fos.write(buffer, 0, read)
                            totalBytes += read
                            // the next chunk is read before the progress of the current one is reported
                            read = inputStream.read(buffer)
                            // For example, after three full chunks totalBytes is 24576;
                            // distinctUntilChanged drops identical consecutive states.
                            emit(DownloadState.Downloading(totalBytes, contentLength))
                        }
                    }
                }

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q && !needCanceled) {
                    // publish the MediaStore entry once writing is done; a cancelled one stays
                    // pending until it is deleted below
                    contentValues.clear()
                    contentValues.put(MediaStore.Video.Media.IS_PENDING, 0)
                    // mediaUri is non-null here because the Q branch above either set it or threw.
                    contentResolver.update(mediaUri!!, contentValues, null, null)
                }

                if (needCanceled) {
                    // Only one of file and mediaUri is set, depending on which branch opened the
                    // stream.
                    file?.delete()
                    // on Q and later the partial video is the MediaStore row
                    mediaUri?.let { contentResolver.delete(it, null, null) }
                    emit(DownloadState.Canceled)
                } else {
                    // On Q and later there is no File: Finished carries the video's content URI.
                    emit(DownloadState.Finished(file?.absolutePath ?: mediaUri.toString()))
                }
            } catch (e: Exception) {
                // Exceptions inside the body become Failed instead of propagating; finally closes
                // the response body in every case.
                emit(DownloadState.Failed(e))
            } finally {
                body.close()
            }
        }.catch {
            // This catches what escapes the inner try, such as an exception from body.close in the
            // finally block.
            emit(DownloadState.Failed(it))
        }.flowOn(
            Dispatchers.IO,
        ).distinctUntilChanged()
    }

    /**
     * States passed from saveFile to the collector; Downloading carries byte counts written so far
     * and in total.
     */
    sealed class DownloadState {
        data class Downloading(val progress: Long, val allSize: Long) : DownloadState()
        data class Finished(val path: String) : DownloadState()
        data class Failed(val error: Throwable? = null) : DownloadState()
        object Canceled : DownloadState()
    }

    /**
     * Lets the screen leave a finished, failed or canceled state.
     */
    fun onIdleRequested() {
        _stateDownload.value = FileDownloadScreenState.Idle
    }
}
