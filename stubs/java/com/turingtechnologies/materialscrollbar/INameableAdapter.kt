// Stand-in for the material scroll bar library's adapter interface (not served): the members the
// app calls. An adapter gives the letter shown by AlphabetIndicator for a row.
package com.turingtechnologies.materialscrollbar

interface INameableAdapter {
    fun getCharacterForElement(element: Int): Char
}
