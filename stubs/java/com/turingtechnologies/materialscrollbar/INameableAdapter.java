/*
 * Stand-in for the Material scrollbar library's INameableAdapter, which is not served: the player list
 * adapter (PlayerFragment) implements it to give the letter shown for an item. Written from the callers.
 */
package com.turingtechnologies.materialscrollbar;

public interface INameableAdapter {
    /** The character the scroll bar's indicator shows for the item at this position. */
    char getCharacterForElement(int element);
}
