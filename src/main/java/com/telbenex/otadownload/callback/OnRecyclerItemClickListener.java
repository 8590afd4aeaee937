/*
 * Callback for a list item click that passes the item and its position.
 */
package com.telbenex.otadownload.callback;

public interface OnRecyclerItemClickListener<T> {
    void onRecyclerItemClick(T data, int position);
}
