package app.analytics

// Additional keys for ScreenName analytics (used with ScreenName.keyPath())
enum class ScreenAdditionalKey { VideoCategoryId, VideoSubCategoryId }
