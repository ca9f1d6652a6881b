/*
 * Callback receiving one Boolean whenever the observed visibility changes.
 */
package app.favorite

interface VisibilityListener {
    fun onVisibilityChanged(isVisible: Boolean)
}
