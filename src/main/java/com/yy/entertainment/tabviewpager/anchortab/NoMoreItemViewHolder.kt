/*
 * Plain holder for the footer row; it adds no fields beyond the view.
 */
package com.yy.entertainment.tabviewpager.anchortab

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class NoMoreItemViewHolder(v: View) : RecyclerView.ViewHolder(v)
