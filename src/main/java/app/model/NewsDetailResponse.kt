/*
 * Gson model of a news article response whose data holds one NewsDetail with its metadata, tags
 * and an ordered list of BodyBlock items. Each BodyBlock carries the fields of every content
 * variant at once: plain text, a question and answer pair, a link, images, video and font styling.
 * Its layout, content and block type fields are left to decide which of these apply.
 */
package app.model

import com.google.gson.annotations.SerializedName

class NewsDetailResponse : BaseResponse() {
    @SerializedName(value = "data") val data: NewsDetail = NewsDetail()

    /**
     * Article metadata, also used as the item type of NewsListResponse's news list.
     */
    class NewsDetail {

        @SerializedName(value = "news_id") var newsId: Int = 0
            private set
        @SerializedName(value = "prev_news_id") private var prevNewsId: Int = 0
        @SerializedName(value = "next_news_id") private var nextNewsId: Int = 0
        @SerializedName(value = "title") val title: String = ""
        @SerializedName(value = "lede") private val lede: String = ""
        @SerializedName(value = "copyright") val copyright: String = ""
        @SerializedName(value = "thumbnail") val thumbnail: String = ""
        @SerializedName(value = "backcolor") private val backcolor: String = ""
        @SerializedName(value = "fontcolor") private val fontcolor: String = ""
        @SerializedName(value = "comment_num") var commentNum: Int = 0
            private set
        @SerializedName(value = "nice_num") private var niceNum: Int = 0
        @SerializedName(value = "start_datetime") val startDatetime: String = ""
        @SerializedName(value = "thread_id") var threadId: Int = 0
            private set
        @SerializedName(value = "share_url") val shareUrl: String = ""
        // Both lists start empty, so when the keys are absent an article yields empty lists rather
        // than null.
        @SerializedName(value = "tag_list") val tagList: MutableList<TagItem> = mutableListOf()
        @SerializedName(value = "body_block_list") val bodyBlockList: MutableList<BodyBlock> = mutableListOf()

    }

    /**
     * One piece of the article body. Fields that the block's kind does not use stay at their
     * defaults.
     */
    class BodyBlock {
        @SerializedName(value = "layout_type")
        var layoutType: Int = 0
            private set
        @SerializedName(value = "content_type")
        var contentType: Int = 0
            private set
        @SerializedName(value = "content_id")
        var contentId: Int = 0
            private set
        /**
         * Defaults to 0x11 when the key is missing, unlike the other numeric fields here, which
         * default to 0.
         */
        @SerializedName(value = "block_type")
        val blockType = 0x11
        @SerializedName(value = "body")
        val body: String = ""
        @SerializedName(value = "name_question")
        val nameQuestion: String = ""
        @SerializedName(value = "name_answer")
        val nameAnswer: String = ""
        @SerializedName(value = "body_question")
        val bodyQuestion: String = ""
        @SerializedName(value = "body_answer")
        val bodyAnswer: String = ""
        @SerializedName(value = "link_url")
        val linkUrl: String = ""
        @SerializedName(value = "image_url")
        val imageUrl: String = ""
        @SerializedName(value = "image_url_list")
        val imageUrlList: MutableList<String> = mutableListOf()
        @SerializedName(value = "video_info")
        private val videoInfo: VideoResponse2.VideoData = VideoResponse2.VideoData()
        @SerializedName(value = "font_size")
        val fontSize: String = ""
        /**
         * Both font colors default to a single space rather than an empty string, so an emptiness
         * check on a missing color returns false.
         */
        @SerializedName(value = "font_color")
        val fontColor: String = " "
        @SerializedName(value = "font_color_question")
        val fontColorQuestion: String = " "
        @SerializedName(value = "font_align")
        val fontAlign: String = ""
    }
}
