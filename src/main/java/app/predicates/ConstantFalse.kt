/*
 * Function object that always returns false when invoked.
 */
package app.predicates

object ConstantFalse : Function0<Boolean?> {
    override fun invoke(): Boolean = false
}
