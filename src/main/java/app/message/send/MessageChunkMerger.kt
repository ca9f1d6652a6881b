package app.message.send

// Merges newChunk into this chunk, or returns newChunk when there is no chunk yet.
internal fun MessageChunk?.merge(newChunk: MessageChunk?): MessageChunk? {
    // Mutates the receiver. If the chunks do not intersect, newChunk is silently dropped and the
    // receiver is returned unchanged.
    return this?.apply { mergeWith(newChunk) } ?: newChunk
}
