/*
 * Shows a shopping entry: it inflates a layout holding a product-count text, starts hidden and,
 * when hosted in a FragmentActivity, takes a ShoppingEntryViewModel from that activity's provider.
 * setVisible stores the preview flag and asks the view model for entry config, while each
 * setVisibility call is passed on to one weakly held listener. Child views looked up by id are
 * kept in a lazily created map until cleared.
 */
package com.yy.mobile.ui.bottomviewbusiness.shopping

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

import com.yy.minlib.channel.audience.ViewModelProviders
import com.yy.mobile.livebizwrapper.guideview.shopping.ShoppingEntryViewModel
import com.yy.mobile.ui.shopping.IShoppingEntry
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

import java.lang.ref.WeakReference
import java.util.HashMap

 var logTag:String="ShoppingEntryTAG";
class ShoppingEntry : FrameLayout,IShoppingEntry {
    private var viewModel: ShoppingEntryViewModel?=null
    private var textView:TextView?=null
    /**
     * Weak, so this view does not keep the listener alive; once it is collected, notifications
     * silently stop.
     */
    private var visibilityListener:WeakReference<OnVisibilityChangedListener>?=null;
    private var previewPage:Boolean=false;


    override fun setOnClickListener5(listener: View.OnClickListener) {
        MLog.info(logTag,"addClickListener");
        setOnClickListener(listener);
    }

    private var viewCache: HashMap<Int, View?>?=null
    constructor(context: Context) : super(context) {
        initView();
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView();
    }
    private fun initView() {
        var root = LayoutInflater.from(context).inflate(R.layout.shopping_entry_layout,this);
        textView=root.findViewById(R.id.tv_product_count);
        // Goes through the overridden setVisibility, but no listener can be set yet, so nobody is
        // notified.
        visibility= View.GONE;
        // With any other context viewModel stays null, and setVisible then only logs and stores
        // the flag.
        if(context is FragmentActivity){
            var viewModelProvider = ViewModelProviders.getViewModelProvider(context);
            viewModel = viewModelProvider?.get(ShoppingEntryViewModel::class.java);
        }
    }
    override fun getTextView(): TextView {
        // Returns textView itself; throws if the layout had no tv_product_count view.
        return  WeakReference<TextView>(textView).get()!!;
    }

    override fun onCreate(lifeCycleOwner:LifecycleOwner) {
        MLog.info(logTag,"onCreate");
    }

    override fun onDestroy() {
        MLog.info(logTag,"onDestroy");
    }

    override fun setVisibility(visibility: Int) {
        // Listener runs after the change is applied and on every call, even when the value is
        // unchanged.
        super.setVisibility(visibility);
        val weakReference = visibilityListener?.get();
        weakReference?.onVisibilityChanged(visibility)
    }

    override fun setVisible(previewPage: Boolean) {
        MLog.info(logTag,"requestConfig isPreviewPage=$previewPage");
        this.previewPage=previewPage;
        viewModel?.requestShoppingEntryConfig(previewPage);
    }

    fun setVisibilityChangedListener(listener: OnVisibilityChangedListener) {
        visibilityListener= WeakReference(listener);
    }

   public  fun getCachedView(viewId: Int): View?{
        if(null==viewCache) {
            viewCache = HashMap<Int, View?>();
        }
        // A missing key and a stored null both give null, so ids not found are searched again on
        // each call.
        var cacheView:View?=viewCache!![viewId]
        if(null==cacheView){
            cacheView=this.findViewById(viewId);
            viewCache!![viewId]=cacheView;
        }
        return cacheView;
    }
    /**
     * Needed after children are replaced, or stale views keep being returned.
     */
    public  fun  clearViewCache(){
        viewCache?.clear();
    }
}
