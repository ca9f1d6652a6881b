/*
 * Enumerates content kinds, each with its numeric type id from 1 to 6.
 */
package app.nba.model

enum class ContentType(val typeId: Int) {
    Team(1),
    Video(2),
    Game(3),
    Event(4),
    News(5),
    NbaTv(6)
}
