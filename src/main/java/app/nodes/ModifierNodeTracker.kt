/*
 * Batches key changes on node chains and applies them in one pass. Each pending node vector is
 * read in step with the key vector at the same index. scheduleUpdate hands one processing block to
 * owner.g until that block starts. The block walks below every still-attached pending node with
 * visitSubtreeIf, gathering element nodes whose element is an InvalidatableNode and whose readKeys
 * hold the key, then calls updateConsumer once per gathered node.
 */
package app.nodes

import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.collection.mutableVectorOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AndroidComposeView

import errors.Errors

import tree.CompositeNode
import tree.ElementNode
import tree.NodeTraversal
import tree.TreeNode

import java.util.HashSet

 class ModifierNodeTracker(
    val owner: AndroidComposeView
) {
    /**
     * Entry i here is processed with entry i of pendingKeys, so both vectors must grow together.
     */
    val pendingNodes = mutableVectorOf<ElementNode>()
    val pendingKeys = mutableVectorOf<StateProvider<*>>()
    /**
     * Set while a block is queued and not yet started, so repeated scheduleUpdate calls queue only
     * one block.
     */
    var dirty = false
    /**
     * Entry i pairs with entry i of pendingKeysAfterUpdate; for these the walk starts from the
     * head of the node's chain.
     */
    val pendingDrawNodes = mutableVectorOf<TreeNode>()
    val pendingKeysAfterUpdate = mutableVectorOf<StateProvider<*>>()

    fun scheduleUpdate() {
        if (!dirty) {
            dirty = true
            owner.g {
                val keys = pendingKeys
                val keysAfterUpdate = pendingKeysAfterUpdate
                // Reset first, so a scheduleUpdate made during this pass, such as from
                // updateConsumer, queues a new block.
                dirty = false

                // A set, so a node reached through several pending entries is updated once.
                val nodesToInvalidate = HashSet<ElementNode>()

                // visit the subtrees below the pending tree nodes
                val drawNodes = pendingDrawNodes
                val drawNodeSize = pendingDrawNodes.size
                for (i in 0 until drawNodeSize) {
                    val drawNode = drawNodes[i]
                    val key = keysAfterUpdate[i]
                    val head = drawNode.nodes.head
                    // Detached chains are skipped because visitSubtreeIf rejects unattached nodes.
                    if (head.isAttached) {
                        visitSubtreeIf(head, key, nodesToInvalidate)
                    }
                }
                drawNodes.clear()
                keysAfterUpdate.clear()

                // visit the subtrees below the pending element nodes
                val layoutNodes = pendingNodes
                val layoutNodeSize = pendingNodes.size
                for (i in 0 until layoutNodeSize) {
                    val layoutNode = layoutNodes[i]
                    val key = keys[i]
                    if (layoutNode.isAttached) {
                        visitSubtreeIf(layoutNode, key, nodesToInvalidate)
                    }
                }
                pendingNodes.clear()
                pendingKeys.clear()

                // Updates run only after every walk has finished, so no consumer changes while a
                // traversal is in progress.
                for (node in nodesToInvalidate) {
                    node.updateConsumer()
                }
            }
        }
    }
    companion object {
        /**
         * Depth-first walk below node for one key. An element node is collected when it reads the
         * key. Nothing below a node whose baseEmpty source matches the key is visited.
         */
        fun visitSubtreeIf(
            node: Modifier.Node,
            key: StateProvider<*>,
            nodesToInvalidate: HashSet<ElementNode>
        ) {
            if (!node.node.isAttached) {
                Errors.illegalState("visitSubtreeIf called on an unattached node")
            }
            val stack =  mutableVectorOf<Modifier.Node>()
            val self = node.node
            val child = self.child
            // With no next node in its chain, the walk starts from node's children; otherwise it
            // starts from that next node.
            if (child == null) {
                NodeTraversal.addChildren(stack, self)
            } else {
                stack.add(child)
            }
            traverse@
            while (stack.size != 0) {
                val next = stack.removeAt(stack.size - 1)
                // 0x20 is the node kind this traversal looks for
                if ((next.aggregateChildKindSet and 0x20) != 0) {
                    var current: Modifier.Node? = next
                    while (current != null) {
                        if ((current.kindSet and 0x20) != 0) {
                            var delegate: Modifier.Node? = current
                            var sideEffect: MutableVector<Modifier.Node>? = null
                            while (delegate != null) {
                                if (delegate is DefaultScopeNode) {
                                    val source = delegate as DefaultScopeNode
                                    if (source is ElementNode) {
                                        if (source.element is InvalidatableNode && source.readKeys.contains(key)) {
                                            nodesToInvalidate.add(source)
                                        }
                                    }
                                    // Jumping to traverse skips addChildren for next, so neither
                                    // the rest of this chain nor anything beneath it is visited
                                    // for this key.
                                    if (source.baseEmpty().matchesKey(key)) {
                                        continue@traverse
                                    }
                                } else if ((delegate.kindSet and 0x20) != 0 &&
                                    delegate is CompositeNode)
                                {

                                    // A single matching delegate becomes the next delegate
                                    // directly; with more, all are gathered. With matches A, B, C:
                                    // A is held, at B both move to sideEffect and delegate becomes
                                    // null, then C is added.
                                    var count = 0
                                    var sub = delegate.firstDelegate
                                    while (sub != null) {
                                        if ((sub.kindSet and 0x20) != 0) {
                                            count++
                                            if (count == 1) {
                                                delegate = sub
                                            } else {
                                                if (sideEffect == null) {
                                                    sideEffect = mutableVectorOf()
                                                }
                                                if (delegate != null) {
                                                    sideEffect.add(delegate)
                                                    delegate = null
                                                }
                                                sideEffect.add(sub)
                                            }
                                        }
                                        sub = sub.child
                                    }
                                    if (count == 1) {
                                        continue
                                    }
                                }
                                // The next gathered delegate; the loop ends when this gives null.
                                delegate = NodeTraversal.pop(sideEffect)
                            }
                        }
                        current = current.child
                    }
                }
                NodeTraversal.addChildren(stack, next)
            }
        }
    }
}
