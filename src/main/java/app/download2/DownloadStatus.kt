/*
 * Lists the lifecycle states a download can report, including error and deletion.
 */
package app.download2

enum class DownloadStatus {
    Queuing,
    Start,
    InProgress,
    Pause,
    Stop,
    Complete,
    Delete,
    Error,
    Completing,
}
