package app.sendbird.util

import log.Logger

// A changed A value wins over a changed B value; when nothing changed, A is kept if both are set.
fun <A, B> mergeValues(originalValA: A?, manualValA: A?, originalValB: B?, manualValB: B?) : Pair<A?, B?> {
    var valA: A? = originalValA
    var valB: B? = originalValB

    if (originalValA != manualValA && originalValB != manualValB) {
        Logger.warn("Ignoring value: $manualValB; overwritten by $manualValA.")
        valA = manualValA
        valB = null
    } else if (originalValA != manualValA) {
        valA = manualValA
        valB = null
    } else if (originalValB != manualValB) {
        valA = null
        valB = manualValB
    } else {
        // Nothing changed but both are set: B is cleared so at most one value survives; if either
        // is null, both pass through as they are.
        if (originalValA != null && originalValB != null) {
            valA = originalValA
            valB = null
        }
    }

    return valA to valB
}
