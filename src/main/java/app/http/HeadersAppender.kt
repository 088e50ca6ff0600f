/*
 * Forwards each header to handler, skipping Content-Length and Content-Type. Names in
 * MultiValueHeaders.names get one call per value; all other names get a single joined call.
 */
package app.http

import cl.b_2

internal class HeadersAppender(

    @JvmField val handler: b_2

) : (String, List<String>) -> Unit {
    override fun invoke(p1: String, p2: List<String>) {
        when {
            "Content-Length" == p1 -> Unit

            "Content-Type" == p1 -> Unit

            p1 in MultiValueHeaders.names -> {
                p2.forEach { value ->
                    handler.invoke(p1, value)
                }
            }
            else -> {
                // Cookie values are joined with "; " and all others with a comma, so ["a", "b"]
                // becomes "a; b" for Cookie and "a,b" otherwise.
                handler.invoke(
                    p1,
                    p2.joinToString(
                        if ("Cookie" == p1) "; " else ","
                    )
                )
            }
        }
    }
}
