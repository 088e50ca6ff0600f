/*
 * Base for key providers, each holding the factory given at construction.
 */
package app.nodes

abstract class StateProvider<T>(
    val factory: () -> T,
) {
    constructor() : this(throw NullPointerException())
}
