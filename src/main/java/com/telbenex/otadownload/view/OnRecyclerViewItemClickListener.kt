/*
 * Listener for a click on a list item, given its view and position.
 */
package com.telbenex.otadownload.view

import android.view.View

interface OnRecyclerViewItemClickListener {
    fun onItemClick(view: View, postion: Int)
}
