// Stand-in for the Material scrollbar library's adapter interface (not served): the character the
// alphabet indicator shows for an element.
package com.turingtechnologies.materialscrollbar;

public interface INameableAdapter {
    Character getCharacterForElement(int element);
}
