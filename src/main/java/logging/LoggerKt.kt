package logging

import logger.Logger
import logger.LoggerFactory

/**
 * Wrapper that returns a named Logger from LoggerFactory in one call.
 */
fun getLogger2(name: String): Logger = LoggerFactory.getLogger(name)
