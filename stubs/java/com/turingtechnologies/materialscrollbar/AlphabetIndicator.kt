// Stand-in for the material scroll bar library's alphabet indicator (not served): the members the
// app calls. Would show the first letter of the row under the scroll handle (the adapter gives it
// through INameableAdapter).
package com.turingtechnologies.materialscrollbar

import android.content.Context

class AlphabetIndicator(val context: Context)
