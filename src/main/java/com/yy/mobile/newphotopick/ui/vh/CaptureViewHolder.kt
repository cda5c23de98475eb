/*
 * Holder for the capture item, carrying no data or behaviour.
 */
package com.yy.mobile.newphotopick.ui.vh

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class CaptureViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
