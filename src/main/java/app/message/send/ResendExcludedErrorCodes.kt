package app.message.send

// Error codes for which a failed resend is handled as if the channel was deleted.
internal val resendExcludedCodes = setOf(
    900_020,
    900_500,
)
