/*
 * Lists the agreement states in a fixed order, and fromPosition maps a position to one of them,
 * falling back to UnAgree when the position is out of range.
 */
package app.nba.model

enum class AgreementState {
    UnAgree,
    NewestAgreed,
    NeedAgree,
    NeedAgreeAndShowOptIn;

    companion object {
        fun fromPosition(position: Int): AgreementState = values().getOrElse(position) { UnAgree }
    }
}
