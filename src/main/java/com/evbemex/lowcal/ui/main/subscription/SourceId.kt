/*
 * Holds three destination id constants with the values one to three.
 */
package com.evbemex.lowcal.ui.main.subscription

object SourceId {
    val DESTINATION_ID_1 = 1
    val DESTINATION_ID_2 = 2
    val DESTINATION_ID_3 = 3
}
