/*
 * Keeps a stack of the structures being decoded so that a path string such as $.items[0] can be
 * built. Each level holds a descriptor or a map key. indices gives each level's element index: -1
 * means none yet and -2 marks a key level.
 */
package json.stream

import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.SerialDescriptor

internal class PathTracker {

    private var values: Array<Any?> = arrayOfNulls(8)
    private var indices = IntArray(size = 8) { -1 }
    private var depth = -1

    private fun grow() {
        // Only called when depth equals the array size, so this doubles the capacity, for example
        // from 8 to 16.
        val newSize = depth * 2
        values = values.copyOf(newSize)
        indices = indices.copyOf(newSize)
    }

    private object NullMarker

    fun buildPath(): String {
        val sb = StringBuilder()
        sb.append('$')

        // Example: a class descriptor at index 2, whose element name is items, followed by a list
        // at index 0 gives $.items[0].
        for (i in 0..depth) {
            when (val value = values[i]) {
                is SerialDescriptor -> {
                    if (value.kind == StructureKind.LIST) {
                        if (indices[i] != -1) {
                            sb.append('[').append(indices[i]).append(']')
                        }
                    } else {
                        if (indices[i] >= 0) {
                            sb.append('.').append(value.getElementName(indices[i]))
                        }
                    }
                }
                is NullMarker -> continue // entries replaced by markNullValue are left out
                else -> {
                    // map key
                    sb.append('[')
                        .append('\'')
                        .append(value)
                        .append('\'')
                        .append(']')
                }
            }
        }

        return sb.toString()
    }

    fun popPath() {
        // A key level sits above its map's descriptor, so both are popped together.
        if (indices[depth] == -2) {
            indices[depth] = -1
            depth--
        }
        if (depth != -1) {
            depth--
        }
    }

    fun pushDescriptor(sd: SerialDescriptor) {
        depth++
        if (depth == values.size) {
            grow()
        }
        values[depth] = sd
    }

    fun updateIndex(index: Int) {
        indices[depth] = index
    }

    fun pushKey(key: Any?) {
        // A new key replaces the previous one at the same level instead of pushing again.
        if (indices[depth] != -2) {
            depth++
            if (depth == values.size) {
                grow()
            }
        }
        values[depth] = key
        indices[depth] = -2
    }

    /**
     * Only a key level is replaced, so buildPath then leaves that key out.
     */
    fun markNullValue() {
        if (indices[depth] == -2) {
            values[depth] = NullMarker
        }
    }


    override fun toString(): String {
        return buildPath()
    }
}
