/*
 * Returns a named Logger from LoggerFactory for the given name.
 */
package logging

import log.Logger
import log.LoggerFactory

fun getLogger(name: String): Logger = LoggerFactory.getLogger(name)
