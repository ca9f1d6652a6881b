package app.favorite

data class Orientation(
    val azimuth: Float,
    val pitch: Float,
    val roll: Float
)
