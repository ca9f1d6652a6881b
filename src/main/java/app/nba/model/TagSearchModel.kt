/*
 * Holds a mutable tag selection that can be filled from a full Tag or from a TagTitle. Equality
 * and hashing are value-based over all four fields.
 */
package app.nba.model

import app.model.Tag
import app.model.TagTitle

class TagSearchModel(
    var tagId: Int = 0,
    var tagName: String = "",
    var tagKey: String = "",
    var tagCategory: String = ""
) {

    fun applyTagDetail(res: Tag) {
        tagId = res.tagId
        tagName = res.tagName
        tagKey = res.tagKey
        tagCategory = res.tagCategory
    }

    /**
     * Updates only the id and name. After an earlier applyTagDetail, the model keeps that call's
     * tagKey and tagCategory.
     */
    fun applyTagInfo(res: TagTitle) {
        tagId = res.tagId
        tagName = res.tagTitle
    }

    override fun equals(other: Any?): Boolean {
        return if (other === this) true
        else if (other !is TagSearchModel) false
        else {
            when {
                tagId != other.tagId -> false
                tagName != other.tagName -> false
                tagKey != other.tagKey -> false
                tagCategory != other.tagCategory -> false
                else -> true
            }
        }
    }

    /**
     * Hashes the same four fields that equals compares, so equal models hash alike. Because every
     * field is a var, changing a model stored in a hash set or used as a map key changes its hash.
     */
    override fun hashCode(): Int {
        var result = tagId.hashCode()
        result = 31 * result + tagName.hashCode()
        result = 31 * result + tagKey.hashCode()
        result = 31 * result + tagCategory.hashCode()
        return result
    }

    override fun toString(): String {
        return "TagSearchModel(tagId=$tagId, tagName=$tagName, tagKey=$tagKey, tagCategory=$tagCategory)"
    }
}
