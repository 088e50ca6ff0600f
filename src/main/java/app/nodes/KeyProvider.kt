/*
 * Concrete StateProvider that only forwards its factory to the base.
 */
package app.nodes

class KeyProvider<T>(factory: () -> T) : StateProvider<T>(factory) {

}
