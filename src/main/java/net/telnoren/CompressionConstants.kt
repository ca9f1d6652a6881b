/*
 * Holds the byte suffix that DeflateCompressor looks for and trims.
 */
package net.telnoren

import okio.ByteString.Companion.decodeHex

internal val tailBytes = "000000ffff".decodeHex()
