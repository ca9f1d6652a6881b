/*
 * Lists the kinds of cast content, each with its prefix string.
 */
package app.cast

enum class ContentType(val prefix: String) {
  Game("game-"),
  Event("event-"),
  Video("video-"),
  NbaTv("nbatv");

  val isGame: Boolean get() = this == Game
}
