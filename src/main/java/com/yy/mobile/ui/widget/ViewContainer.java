/*
 * A plain controller object, not a View, that owns one content view, either inflated from a layout
 * or handed in, and keeps a reference to its Activity. It forwards view lookups, string and
 * drawable access, and listener wiring to that view or activity. Containers can form a tree
 * through childContainers, and show and hide walk that tree, setting the visible flag on each
 * node. The callback methods return no-op defaults for subclasses to override.
 */
package com.yy.mobile.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import java.util.ArrayList;

public class ViewContainer {

    public ViewGroup parentGroup;
	
	public ArrayList<ViewContainer> childContainers;
	public Activity activity;
	public View contentView;
	public LayoutInflater layoutInflater;
	public Object host;
	public ViewContainer parentContainer;
	public boolean visible;
	
	/**
	 * Sets up the inflater and uses the activity as host; the layout constructors chain through
	 * here so inflateInto has an inflater.
	 */
	public ViewContainer(Activity activity) {
		childContainers=new ArrayList<ViewContainer>();
		parentContainer=null;
		this.activity=activity;
		layoutInflater=LayoutInflater.from(activity);
		host=activity;
	}
	
	/**
	 * Returns the activity of the given container.
	 */
	public static Activity getActivityOf(ViewContainer container) {
		return container.activity;
	}
	
	public Context getContext11(){
		return activity;
	}
	
	public ViewContainer(Activity activity,int layoutId) {
		this(activity,layoutId,null);
	}
	
	public ViewContainer(Activity activity,int layoutId,ViewGroup parentGroup) {
		this(activity);
        this.parentGroup = parentGroup;
		// With a null parentGroup the content view is inflated but attached nowhere.
		inflateInto(layoutId,parentGroup);
	}
	
	public ViewContainer getParentContainer() {
		return parentContainer;
	}
	
	public View inflate(int layoutId) {
        return inflateInto(layoutId, parentGroup);
	}

    public Activity getActivityOrNull() {
        // activity is already typed Activity, so this returns it, or null when it is null.
        return activity instanceof Activity ? activity : null;
    }
	
	/**
	 * Leaves layoutInflater and host null, so inflate and inflateInto cannot be used on containers
	 * built this way, and getHost returns null.
	 */
	public ViewContainer(Activity parentActivity,View view) {
		childContainers=new ArrayList<ViewContainer>();
		parentContainer=null;
		this.activity=parentActivity;
		contentView=view;
	}

    public final View findViewById(int id) {
        return contentView.findViewById(id);
    }
	
	public View getContentView() {
		return contentView;
	}
	
	public final View findViewWithTag(String tag){
		return contentView.findViewWithTag(tag);
	}
	
	public boolean isVisible() {
		return visible;
	}
	
	/**
	 * Recurses through the child tree; this method changes no view's visibility.
	 */
	public void hide() {
		visible=false;
		for (ViewContainer childContainer : childContainers) {
			childContainer.hide();
		}
	}
	
	public void show() {
		visible=true;
		for (ViewContainer childContainer : childContainers) {
			childContainer.show();
		}
	}
	
	public void detachFromParent() {
		// Removes this node from the parent's list only; parentContainer and the content view's
		// place in its ViewGroup stay as they are.
		if (parentContainer==null) return;
		parentContainer.childContainers.remove(this);
	}
	
	public View inflateInto(int layoutId, ViewGroup parentView){
		// Inflated with a null root, so the XML root's layout_ attributes are dropped and addView
		// gives default params; each call replaces contentView without removing the earlier one
		// from its parent.
		contentView=layoutInflater.inflate(layoutId, null);
		if (contentView==null) throw new RuntimeException();
        if(parentView != null){
	        parentView.addView(contentView);
        }
        return contentView;
	}

    public Drawable getDrawable2(int resId){
        return activity.getResources().getDrawable(resId);
    }

	public String getString(int id){
		return activity.getString(id);
	}
	
	public Activity getActivity(){
		return getActivityOrNull();
	}
	
	public void setContentView(View view) {
		this.contentView = view;
	}
	
	public String getFormattedString(int id, Object... formatArgs) {
		return activity.getString(id, formatArgs);
	}
	
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
	}
	
	public boolean onContextItemSelected(MenuItem item) {
		return false;
	}
	public boolean onBackPressed(){
		return false;
	}
   public  void onActivityResult(int requestCode, int resultCode, Intent data){

   }
	public void setClickListenerById(int viewId, View.OnClickListener listener){
		// The id must exist in contentView, otherwise the lookup returns null and the call throws
		// a NullPointerException.
		contentView.findViewById(viewId).setOnClickListener(listener);
	}
	
	public void setKeyListenerById(int viewId, View.OnKeyListener listener){
		contentView.findViewById(viewId).setOnKeyListener(listener);
	}
	
	public void setCheckedChangeListenerById(int viewId, CompoundButton.OnCheckedChangeListener listener) {
		((CompoundButton)contentView.findViewById(viewId)).setOnCheckedChangeListener(listener);
	}
	
	public void setItemClickListener(AdapterView<?> adapterView, AdapterView.OnItemClickListener listener) {
		adapterView.setOnItemClickListener(listener);
	}
	
	public Object getHost() {
		return host;
	}
	
	public abstract class RunOnUI implements Runnable {
		public RunOnUI() {
			// Constructing an instance posts it to the UI thread; if already on that thread, run()
			// executes inside this constructor, before fields declared in the subclass are
			// initialized.
			getActivityOf(ViewContainer.this).runOnUiThread(this);
		}
	}
	
}
