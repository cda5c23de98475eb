/*
 * Shows the config entries for one key as a list, lets the user select or clear them all, saves
 * the choice and reports back taps to its host. newInstance writes the title, key and back
 * callback straight into the new instance's fields. onViewCreated then attaches the adapter, loads
 * its config for that key and wires the title, save, back and select controls. The adapter reports
 * its selection state through updateSelectText so the toggle label stays in step.
 */
package com.yy.live.basic.settings.component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yy.union.builtin.R

class ComponentConfigFragment: Fragment() {

    /**
     * Built on first use in initViews; its callback gets a Boolean that updateSelectText turns
     * into the toggle label.
     */
    private val adapter by lazy {
        ComponentConfigAdapter { updateSelectText(it) }
    }

    private var gobackListener: (() -> Unit)? = null

    private var title: String = ""
    private var key: String = ""


    companion object {
        /**
         * Title, key and callback go into plain fields rather than arguments, so they are only
         * present on an instance made here.
         */
        fun newInstance(title: String, key: String, gobackListener: () -> Unit): ComponentConfigFragment {
            return ComponentConfigFragment().also {
                it.title = title
                it.key = key
                it.gobackListener = gobackListener
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_component_config, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        view?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter = adapter

        view?.findViewById<RecyclerView>(R.id.recycler_view)?.layoutManager = LinearLayoutManager(activity)

        // Runs after the adapter is attached, using the key given to newInstance.
        adapter.loadConfig(key)

        view?.findViewById<TextView>(R.id.tv_title)?.text = title

        // Saving finishes the whole hosting activity, not just this fragment.
        view?.findViewById<TextView>(R.id.tv_save)?.setOnClickListener {
            adapter.saveSelection()
            activity?.finish()
        }

        // Back only invokes the host's callback; if none was set, the tap does nothing.
        view?.findViewById<ImageView>(R.id.iv_goback)?.setOnClickListener {
            gobackListener?.invoke()
        }

        view?.findViewById<TextView>(R.id.tv_select)?.setOnClickListener {
            adapter.toggleSelectAll()
        }

    }

    /**
     * true shows the deselect-all label and false the select-all label; nothing changes once the
     * view is gone.
     */
    fun updateSelectText(selected: Boolean) {
        if (selected) {
            view?.findViewById<TextView>(R.id.tv_select)?.text = "取消全选"
        } else {
            view?.findViewById<TextView>(R.id.tv_select)?.text = "全选"
        }
    }
}
