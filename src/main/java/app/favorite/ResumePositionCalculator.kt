package app.favorite

object ResumePositionCalculator {
    // Restart from the beginning once at least 99% of the duration has been played.
    fun clampResumePosition(resumePosition: Int, duration: Int): Int {
        // Duration 1000 with position 990 gives 99000 <= 99000, so it returns 0. Position 989 is
        // kept. A zero duration returns 0 for any non-negative position.
        return if (duration * 99.0f <= resumePosition * 100) 0 else resumePosition
    }
}
