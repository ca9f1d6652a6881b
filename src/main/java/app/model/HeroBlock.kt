/*
 * Describes one block in the hero list as Gson parses it, and derives the label to show from its
 * content type. Equality, hashing and toString all cover the same six fields.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonFieldName

class HeroBlock {

    @JsonFieldName("content_id")
    var contentId: Int = 0
        private set

    @JsonFieldName("content_type")
    var contentType: Int = 0
        private set

    /**
     * Has no default, so a block whose JSON lacks label makes getDisplayLabel, equals, hashCode
     * and toString throw UninitializedPropertyAccessException.
     */
    @JsonFieldName("label")
    private lateinit var label: String

    @JsonFieldName("thumbnail")
    var thumbnail: String? = null
        private set

    @JsonFieldName("title")
    var title: String? = null
        private set

    @JsonFieldName("url")
    var url: String? = null
        private set


    // Labels of static blocks are cut short when longer than 10 characters.
    fun getDisplayLabel(): String {
        return when (contentType) {

            // Only content type 0 is shortened. A 10-character label comes back whole, while an
            // 11-character label comes back as its first 9 characters.
            HeroBlockType.Static.id -> {
                if (label.length > 10) {
                    label.substring(startIndex = 0, endIndex = 9)
                } else {
                    label
                }
            }

            else -> label
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HeroBlock) return false

        if (contentId != other.contentId) return false
        if (contentType != other.contentType) return false
        if (label != other.label) return false
        if (thumbnail != other.thumbnail) return false
        if (title != other.title) return false
        if (url != other.url) return false

        return true
    }

    /**
     * Folds the fields in the same order equals compares them, with null strings counting as 0, so
     * equal blocks always hash alike.
     */
    override fun hashCode(): Int {
        var result = contentId.hashCode()
        result = 31 * result + contentType.hashCode()
        result = 31 * result + label.hashCode()
        result = 31 * result + (thumbnail?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "HeroBlock(contentId=$contentId, contentType=$contentType, label=$label, thumbnail=$thumbnail, title=$title, url=$url)"
    }


    /**
     * Maps each type to its numeric content_type value. A content_type of 1, or any other unlisted
     * number, matches none of these types.
     */
    enum class HeroBlockType(val id: Int) {
        Static(0),
        Video(2),
        Game(3),
        Event(4),
        News(5)
    }
}
