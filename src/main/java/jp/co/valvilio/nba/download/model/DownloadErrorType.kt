/*
 * Lists the kinds of download failure, with NONE for no failure.
 */
package jp.co.valvilio.nba.download.model

enum class DownloadErrorType {
    NONE,
    NETWORK_ERROR,
    WIFI_CONNECT_ERROR
}
