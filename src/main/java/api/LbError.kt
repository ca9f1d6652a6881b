/*
 * Describes a server busy or maintenance state by mapping the body's pageTag to a page and keeping
 * the body's title and message.
 */
package api

import app.model.BaseResponse

data class LbError(val page: LbError.LbErrorPage, val title: String, val message: String) {
    companion object {
        fun fromResponse(response: BaseResponse): LbError {
            return LbError(
                LbErrorPage.fromTag(response.pageTag),
                response.title,
                response.message
            )
        }

        fun isBusyOrMaintenance(response: BaseResponse): Boolean {
            return response.status == 503 && LbErrorPage.fromTag(response.pageTag) != LbErrorPage.None
        }
    }

    fun hasPage(): Boolean {
        return this.page != LbErrorPage.None
    }

    enum class LbErrorPage(val tag: String) {
        BusySorry("busy_sorry"),
        Maintenance("maintenance"),
        None("");

        companion object {
            /**
             * A null tag, or any tag other than the two listed, maps to None, so
             * isBusyOrMaintenance needs both status 503 and a recognised tag.
             */
            fun fromTag(tag: String?): LbErrorPage {
                return LbErrorPage.values().firstOrNull { it.tag == tag } ?: LbErrorPage.None
            }
        }
    }
}
