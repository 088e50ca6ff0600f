/*
 * Pairs a nullable installation identifier with a nullable auth token as one value.
 */
package installation

data class FirebaseInstallationId(
    val fid: String?,
    val authToken: String?
)
