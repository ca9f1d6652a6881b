package app.model

class NewsDetailResponse : BaseResponse() {
    @S1.c_2(value = "data") val data: NewsDetail = NewsDetail()

    /**
     * Ids and counters default to 0 and strings to "", so a default instance reads as empty; only
     * this class can change the var fields.
     */
    class NewsDetail {

        @S1.c_2(value = "news_id") var newsId: Int = 0
            private set
        @S1.c_2(value = "prev_news_id") private var prevNewsId: Int = 0
        @S1.c_2(value = "next_news_id") private var nextNewsId: Int = 0
        @S1.c_2(value = "title") val title: String = ""
        @S1.c_2(value = "lede") private val lede: String = ""
        @S1.c_2(value = "copyright") val copyright: String = ""
        @S1.c_2(value = "thumbnail") val thumbnail: String = ""
        @S1.c_2(value = "backcolor") private val backcolor: String = ""
        @S1.c_2(value = "fontcolor") private val fontcolor: String = ""
        @S1.c_2(value = "comment_num") var commentNum: Int = 0
            private set
        @S1.c_2(value = "nice_num") private var niceNum: Int = 0
        @S1.c_2(value = "start_datetime") val startDatetime: String = ""
        @S1.c_2(value = "thread_id") var threadId: Int = 0
            private set
        @S1.c_2(value = "share_url") val shareUrl: String = ""
        // Both lists start empty and are val, so the reference is fixed while callers can still
        // change their contents.
        @S1.c_2(value = "tag_list") val tagList: MutableList<TagItem> = mutableListOf()
        @S1.c_2(value = "body_block_list") val bodyBlockList: MutableList<BodyBlock> = mutableListOf()

    }

    class BodyBlock {
        @S1.c_2(value = "layout_type")
        var layoutType: Int = 0
            private set
        @S1.c_2(value = "content_type")
        var contentType: Int = 0
            private set
        @S1.c_2(value = "content_id")
        var contentId: Int = 0
            private set
        @S1.c_2(value = "block_type")
        val blockType = 0x11
        @S1.c_2(value = "body")
        val body: String = ""
        @S1.c_2(value = "name_question")
        val nameQuestion: String = ""
        @S1.c_2(value = "name_answer")
        val nameAnswer: String = ""
        @S1.c_2(value = "body_question")
        val bodyQuestion: String = ""
        @S1.c_2(value = "body_answer")
        val bodyAnswer: String = ""
        @S1.c_2(value = "link_url")
        val linkUrl: String = ""
        @S1.c_2(value = "image_url")
        val imageUrl: String = ""
        @S1.c_2(value = "image_url_list")
        val imageUrlList: MutableList<String> = mutableListOf()
        @S1.c_2(value = "video_info")
        private val videoInfo: VideoResponse2.VideoData = VideoResponse2.VideoData()
        @S1.c_2(value = "font_size")
        val fontSize: String = ""
        /**
         * Defaults to a single space, not "", so isEmpty() reports false for an unset value while
         * isBlank() reports true.
         */
        @S1.c_2(value = "font_color")
        val fontColor: String = " "
        @S1.c_2(value = "font_color_question")
        val fontColorQuestion: String = " "
        @S1.c_2(value = "font_align")
        val fontAlign: String = ""
    }
}
