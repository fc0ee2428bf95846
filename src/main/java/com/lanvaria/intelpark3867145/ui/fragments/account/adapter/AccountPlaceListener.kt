/*
 * Empty callback interface that AccountPlacesAdapter passes to each AccountPlaceVH; it declares no
 * methods yet.
 */
package com.lanvaria.intelpark3867145.ui.fragments.account.adapter

interface AccountPlaceListener {

}
