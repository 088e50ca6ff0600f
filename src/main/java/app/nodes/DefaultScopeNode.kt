/*
 * Node interface whose default scope source matches no key.
 */
package app.nodes

import tree.AttachableNode

interface DefaultScopeNode: AttachableNode{


    fun baseEmpty(): ReactiveSource {
        return EmptyState.EMPTY
    }
}
