/*
 * Four cache modes combining database and memory storage, or neither.
 */
package channel.cache

enum class CacheMode {
    NONE,
    DB_ONLY,
    MEMORY_ONLY,
    DB_AND_MEMORY
}
