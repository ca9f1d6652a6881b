package app.binding

/**
 * Text of a status label given by its string resource id (the game cards' status label: GameStatus.messageResId).
 * Id 0 (no status) gives an empty label.
 */
object LabelFormatter {
    @JvmStatic
    fun format(labelId: Int): String = if (labelId == 0) "" else labelId.getStringFromResource()
}
