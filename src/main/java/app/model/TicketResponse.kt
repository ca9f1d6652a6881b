/*
 * Parses one page of tickets along with the next grant date and description, both of which default
 * to empty strings. Each Ticket keeps its strings as lateinit fields, so keys absent from the JSON
 * leave those fields uninitialized. The OrNull helpers turn three of them into nulls, so equality,
 * hashing and toString still work on tickets that lack those keys.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonFieldName

class TicketResponse : PaginatedResponse() {

    @JsonFieldName("data")
    val data: TicketData = TicketData()

    class TicketData {

        @JsonFieldName("tickets")
        val tickets: MutableList<Ticket> = mutableListOf()

        @JsonFieldName("next_grant_date")
        val nextGrantDate: String = ""

        @JsonFieldName("next_grant_description")
        val nextGrantDescription: String = ""
    }

    class Ticket {

        @JsonFieldName("id")
        var id: Int = 0
            private set

        /**
         * Like name, issuedAt and expiredAt, this field is read in equals, hashCode and toString
         * without an isInitialized check. A ticket missing any of these four keys throws
         * UninitializedPropertyAccessException there.
         */
        @JsonFieldName("status")
        private lateinit var status: String

        @JsonFieldName("name")
        lateinit var name: String
            private set

        @JsonFieldName("issued_at")
        lateinit var issuedAt: String
            private set

        @JsonFieldName("expired_at")
        lateinit var expiredAt: String
            private set

        @JsonFieldName("used_at")
        lateinit var usedAt: String
            private set

        @JsonFieldName("used_for")
        lateinit var usedFor: String
            private set

        @JsonFieldName("note")
        lateinit var note: String
            private set

        /**
         * Checks the backing field first, so an absent used_at yields null instead of throwing.
         * usedForOrNull and noteOrNull follow the same pattern.
         */
        private fun usedAtOrNull(): String? = if (::usedAt.isInitialized) usedAt else null

        private fun usedForOrNull(): String? = if (::usedFor.isInitialized) usedFor else null

        private fun noteOrNull(): String? = if (::note.isInitialized) note else null


        /**
         * Compares the four required strings directly and the three optional ones through their
         * helpers, so two tickets that both lack a note match on that field.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Ticket) return false

            if (id != other.id) return false
            if (status != other.status) return false
            if (name != other.name) return false
            if (issuedAt != other.issuedAt) return false
            if (expiredAt != other.expiredAt) return false
            if (usedAtOrNull() != other.usedAtOrNull()) return false
            if (usedForOrNull() != other.usedForOrNull()) return false
            if (noteOrNull() != other.noteOrNull()) return false

            return true
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + status.hashCode()
            result = 31 * result + name.hashCode()
            result = 31 * result + issuedAt.hashCode()
            result = 31 * result + expiredAt.hashCode()
            // Calling hashCode on a null String? returns 0 through Kotlin's nullable extension, so
            // missing optional fields each contribute 0.
            result = 31 * result + usedAtOrNull().hashCode()
            result = 31 * result + usedForOrNull().hashCode()
            result = 31 * result + noteOrNull().hashCode()
            return result
        }

        /**
         * Prints missing optional fields as null rather than throwing.
         */
        override fun toString(): String {
            return "Ticket(id=$id, status=$status, name=$name, issuedAt=$issuedAt, expiredAt=$expiredAt, usedAt=${usedAtOrNull()}, usedFor=${usedForOrNull()}, note=${noteOrNull()})"
        }
    }
}
