/*
 * Reads and writes a throwable's suppressed exceptions through Method objects that ReflectionCache
 * looks up once. When a lookup finds nothing, adding does nothing and reading returns an empty
 * list. The class is open, so both operations can be overridden.
 */
package app.util

import java.lang.reflect.Method

/**
 * can be used to interact with suppressed exceptions
 */
open class ThrowableSuppressionHelper {

    open fun addSuppressed(
        cause: Throwable,
        exception: Throwable
    ) {
        // Calls addSuppressed on cause with exception as the argument. Any exception from invoke
        // propagates to the caller.
        ReflectionCache
            .addSuppressedMethod
            ?.invoke(cause, exception)
    }

    open fun getSuppressed(exception: Throwable): List<Throwable> {
        val suppressionResult = ReflectionCache
            .getSuppressedMethod
            ?.invoke(exception)

        return if (suppressionResult != null) {
            // The returned array is wrapped by asList rather than copied element by element.
            suppressionResult as Array<Throwable>
            suppressionResult.asList()
        } else emptyList()
    }

    /**
     * Accelerates reflection operations by caching setup required to perform
     * them.
     */
    object ReflectionCache {
        /**
         * Looked up among Throwable's public methods when the object first initializes, and null
         * if the runtime has no match.
         */
        @JvmField
        val addSuppressedMethod: Method? =
            Throwable::class.java
                .methods.find { method ->
                    if (method.name == "addSuppressed") {
                        // Only an addSuppressed that takes exactly one Throwable parameter
                        // matches.
                        return@find method.parameterTypes?.singleOrNull() == Throwable::class.java
                    }
                    false
                }

        /**
         * Takes the first public method named getSuppressed, whatever its parameters.
         */
        @JvmField
        val getSuppressedMethod: Method? =
            Throwable::class.java
                .methods.find { method ->
                    method.name == "getSuppressed"
                }
    }
}
