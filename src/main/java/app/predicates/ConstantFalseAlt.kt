/*
 * Function object returning false on every invocation, with inferred return type.
 */
package app.predicates

object ConstantFalseAlt : Function0<Boolean?> {
    override fun invoke() = false
}
