/*
 * Exception whose fixed message reports an unsupported device brand.
 */
package com.valvilio.gssd.androidexoplayer.exception

class NotSupportedDeviceBrandException() : Exception("Your device brand is not supported.")
