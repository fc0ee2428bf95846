/*
 * Lists the download screen's five states: Idle, Downloading with progress out of allSize,
 * Downloaded with a path, Failed with an optional cause, and Canceled.
 */
package com.lanvaria.intelpark3867145.ui.activities.video.download

sealed class FileDownloadScreenState {
    object Idle : FileDownloadScreenState()
    data class Downloading(val progress: Long, val allSize: Long) : FileDownloadScreenState()
    data class Downloaded(val path: String) : FileDownloadScreenState()
    data class Failed(val error: Throwable? = null) : FileDownloadScreenState()
    object Canceled : FileDownloadScreenState()
}
