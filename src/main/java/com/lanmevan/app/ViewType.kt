/*
 * Integer codes 0, 1 and 2 naming day, AI and user views.
 */
package com.lanmevan.app

object ViewType {
    const val DAY = 0
    const val AI = 1
    const val USER = 2
}
