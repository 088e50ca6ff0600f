/*
 * Holds one shared a_2 instance, created once when this file's class initializes.
 */
package app.util

import dn.a_2

@JvmField
internal val SETTINGS = a_2()
