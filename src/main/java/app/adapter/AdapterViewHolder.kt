/*
 * Base view holder that keeps a nullable adapter reference, settable through the field or
 * setAdapter.
 */
package app.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class AdapterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    @JvmField
    var adapter: RecyclerView.Adapter<*>? = null

    fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        this.adapter = adapter
    }
}
