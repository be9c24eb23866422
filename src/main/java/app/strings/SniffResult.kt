/*
 * Four media kinds, passed with a WaitParseBean to SnifferListener.onEvent.
 */
package app.strings

/**
 * The content types the sniffer tells apart by a response's Content-Type.
 */
enum class SniffResult {
    M3U8,
    MP4,
    FLV,
    MPEG
}
