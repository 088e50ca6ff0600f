/*
 * Returns true only when the latest layout result was built from the owner's current text.
 */
package app.ui2

import l2.y1_2

class SelectionCheck(val owner: TextLayoutOwner) : () -> Boolean {

    override fun invoke(): Boolean {
        return owner.text == (owner.layoutResult.value as y1_2?)?.a?.a
    }
}
