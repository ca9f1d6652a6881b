package app.cast

/**
 * Where a cast load starts: at the beginning of the seekable range, at the receiver's default
 * (live edge or start, ScaleType), or at a position in milliseconds.
 */
abstract class StartPlayType {
    object BeginSeekableStart : StartPlayType()
    object ScaleType : StartPlayType()
    data class StartPosition(val position: Int) : StartPlayType()
}
