package app.playback

/**
 * Settings of the QoS product-analytics (Infinity) module; PlayerAnalytics keeps them with its
 * options. It has no settings of its own yet: the module runs with the defaults of
 * app.analytics3.TrackerSettings.
 */
class InfinityConfig
