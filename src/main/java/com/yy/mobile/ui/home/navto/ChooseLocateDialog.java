/*
 * Shows a two-column picker: the left list holds the group names from the live core's category
 * map, after a default "附近" group, and the right list holds the entries of the chosen group. The
 * current choice lives in selectedLeft and selectedRight. When a list stops scrolling, its
 * listener snaps it to a whole row and reads the item at first visible position plus two, since
 * both adapters pad their data with two blank rows at each end. The choice is pushed to the core
 * with putStringTriple, and the confirm button writes it again with putStringPair. Confirm, the
 * shadow and the title bar all post the same fragment-change event. setTabKey and setNavData must
 * be called before the view is created, because initViews reads tabKey and the event carries the
 * nav data.
 */
package com.yy.mobile.ui.home.navto;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.homeapi.events.ChangeFragmentInMultiLineDirectionEventArgs;
import com.yy.mobile.plugin.homepage.core.live.livecore.IHomepageLiveCore;
import com.yy.mobile.util.DimenConverter;
import com.yy.mobile.util.FP;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.live.livedata.NearTabInfo;
import com.garvato.core.live.livenav.LiveNavInfo;
import com.garvato.core.live.livenav.SubLiveNavItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ChooseLocateDialog extends Fragment {
   public static ChooseLocateDialog newInstance() {
      return new ChooseLocateDialog();
   }

   public View shadowView;
   public TextView leftTitleView;
   public TextView rightTitleView;
   public ListView leftListView;
   public ListView rightListView;
   public TextView confirmButton;
   public RelativeLayout titleLayout;

   public LeftListAdapter leftAdapter;
   public RightListAdapter rightAdapter;

   public List<String> leftItems = new ArrayList<>();
   /**
    * Starting values only: initViews replaces them with the saved labels from NearTabInfo when
    * those labels are non-null.
    */
   public String selectedLeft = "附近";             // 根据先前默认选中的分类
   public String selectedRight = "附近";             // 根据先前默认选中的分类
   public String tabKey;                           // 设置当前导航标签的标示
   /**
    * Pixel distance a row may scroll past the top before snapping moves to the next row; it is
    * half of what dipToPx returns for 35dp.
    */
   public int thresholdOffset;
   /**
    * Insertion order is kept, so the left column follows map order with "附近" first. A category-map
    * key equal to "附近" would replace that group's list but keep it first.
    */
   public LinkedHashMap<String, List<String>> groupedItems = new LinkedHashMap<>();

   public LiveNavInfo navInfom;
   public SubLiveNavItem subNavItem;

   public void setTabKey(String tabKey) {
      this.tabKey = tabKey;
   }

   public void setNavData(LiveNavInfo navInfo, SubLiveNavItem subNavItem) {
      this.navInfom = navInfo;
      this.subNavItem = subNavItem;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View v = LayoutInflater.from(getActivity()).inflate(R.layout.choose_locate_dialog, container, false);
      initViews(v);
      return v;
   }

   public void initViews(View v){
      shadowView = v.findViewById(R.id.near_locate_dialog_shadow);
      confirmButton = v.findViewById(R.id.near_locate_dialog_confirm);
      leftTitleView = v.findViewById(R.id.txt_above_near_locate_dialog_left);
      rightTitleView = v.findViewById(R.id.txt_above_near_locate_dialog_right);
      leftListView = v.findViewById(R.id.near_locate_dialog_left_list);
      rightListView = v.findViewById(R.id.near_locate_dialog_right_list);
      titleLayout = v.findViewById(R.id.rl_near_locate_dialog_title);

      leftAdapter = new LeftListAdapter(getActivity());
      leftListView.setAdapter(leftAdapter);
      rightAdapter = new RightListAdapter(getActivity());
      rightListView.setAdapter(rightAdapter);

      leftListView.setSelected(true);
      rightListView.setSelected(true);


      // Must be set before any scroll listener runs, because both listeners compare against it.
      thresholdOffset = DimenConverter.dipToPx(getContext(), 35.0F) / 2;

      groupedItems = new LinkedHashMap<>();
      List<String> defaultRightItems = new ArrayList<>();
      defaultRightItems.add("附近");
      groupedItems.put("附近", defaultRightItems);
      // A null category map leaves only the "附近" group with its single "附近" entry.
      if (CoreFactory.getCore(IHomepageLiveCore.class).getCategoryMap() != null) {
         groupedItems.putAll(CoreFactory.getCore(IHomepageLiveCore.class).getCategoryMap());
      }

      // info can be null for a tab with no saved choice, and the defaults then remain.
      NearTabInfo info = CoreFactory.getCore(IHomepageLiveCore.class).getNearTabInfo(tabKey);
      if (info != null) {
         if (info.tertiaryLabel != null) {
            selectedLeft = info.tertiaryLabel;
         }
         if (info.quaternaryLabel != null) {
            selectedRight = info.quaternaryLabel;
         }
      }

      // Two blank rows on each side let the first and last real groups reach the third row. For
      // groups "附近" and "A" the list becomes "", "", "附近", "A", "", "", and "A" at index 3 is
      // reached with setSelection(1).
      leftItems.add("");
      leftItems.add("");
      for (Map.Entry<String,List<String>> entry: groupedItems.entrySet()){
         leftItems.add(entry.getKey().toString());
      }
      leftItems.add("");
      leftItems.add("");
      leftAdapter.updateItems(leftItems, info);
      // Passing false keeps the saved right label instead of jumping to the group's first entry.
      rightAdapter.reloadItems(false);

      if (info != null) {
         // Moves the saved group to the third row. If the label is missing, indexOf gives -1, so
         // max(-3, 0) keeps the list at the top.
         leftListView.setSelection(Math.max(leftItems.indexOf(info.tertiaryLabel) - 2, 0));
      }

      shadowView.setOnClickListener(clickListener);
      titleLayout.setOnClickListener(clickListener);
      confirmButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            if( leftListView == null || rightListView == null)
               return ;

            // The page is hidden only when both columns are on "附近". Any other pair shows it.
            if ("附近".equals(selectedLeft) && "附近".equals(selectedRight)){
               CoreFactory.getCore(IHomepageLiveCore.class).setPageVisible(false, tabKey);
            } else {
               CoreFactory.getCore(IHomepageLiveCore.class).setPageVisible(true, tabKey);
            }
            //重新设置导航标签的分类数据
            CoreFactory.getCore(IHomepageLiveCore.class).putStringPair(selectedLeft, selectedRight, tabKey);
            dispatchFragmentChange();
         }
      });

      leftListView.setOnScrollListener(new AbsListView.OnScrollListener() {
         @Override
         public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
               //计算现在最顶部的item，先获取第一个可见的item的索引
               int firstVisiblePosIndex = leftListView.getFirstVisiblePosition();
               //第一个可见的item的view
               View itemView = leftListView.getChildAt(0);
               if (itemView == null)
                  return ;

               // Y is how many pixels the first visible row has scrolled above the list's top.
               // With a threshold of 35, Y = 40 snaps to the next row and Y = 20 snaps back to
               // this one.
               int Y = -itemView.getTop();
               leftTitleView.setVisibility(View.VISIBLE);
               //如果越过了阈值，则索引+1
               if (Y != 0) {
                  if (Y > thresholdOffset) {//如果要变到下一个
                     firstVisiblePosIndex += 1;
                  }
                  leftListView.setSelection(firstVisiblePosIndex);
               }

               // If the first visible position is 1 after snapping, index 3 is read, which is the
               // row drawn third.
               selectedLeft = leftAdapter.getItem(2 + firstVisiblePosIndex);//滑动后，第一个可见位置加上2,为第3个位置
               leftTitleView.setText(selectedLeft);

               // The new group's first entry becomes the right choice. It is stored only when the
               // group is non-empty.
               List<String> items = groupedItems.get(leftAdapter.getItem(2 + firstVisiblePosIndex));
               if (!FP.isNullOrEmpty((items))) {
                  selectedRight = items.get(0);
                  CoreFactory.getCore(IHomepageLiveCore.class).putStringTriple(selectedLeft, selectedRight,  tabKey);
               }
               // reloadItems finds the group through the core's NearTabInfo for tabKey, not
               // through selectedLeft, so the store above runs first.
               rightAdapter.reloadItems(true);
            } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL){
               // The title is hidden while the user drags and shown again once the list settles.
               leftTitleView.setVisibility(View.INVISIBLE );
            }
         }

         @Override
         public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

         }
      });

      rightListView.setOnScrollListener(new AbsListView.OnScrollListener() {
         @Override
         public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
               //计算现在最顶部的item，先获取第一个可见的item的索引
               int firstVisiblePosIndex = rightListView.getFirstVisiblePosition();
               //第一个可见的item的view
               View itemView = rightListView.getChildAt(0);
               if (itemView == null)
                  return ;

               int Y = -itemView.getTop();
               rightTitleView.setVisibility(View.VISIBLE);
               //如果越过了阈值，则索引+1
               if (Y != 0) {
                  if (Y > thresholdOffset) {//如果要变到下一个
                     firstVisiblePosIndex += 1;
                  }
                  rightListView.setSelection(firstVisiblePosIndex);
               }

               // Uses the same plus-two offset as the left list, over the right adapter's padded
               // items.
               selectedRight = rightAdapter.getItem(2 + firstVisiblePosIndex);//滑动后，第一个可见位置加上2,为第3个位置
               rightTitleView.setText(selectedRight);

               // Each settled scroll stores the pair, even before confirm is pressed.
               CoreFactory.getCore(IHomepageLiveCore.class).putStringTriple(selectedLeft, selectedRight,  tabKey);

            } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL){
               rightTitleView.setVisibility(View.INVISIBLE );
            }
         }

         @Override
         public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

         }
      });
   }

   /**
    * Closes the picker by posting the same event as confirm, without calling putStringPair or
    * setPageVisible.
    */
   public View.OnClickListener clickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
         dispatchFragmentChange();
      }
   };

   public void dispatchFragmentChange(){
      // The event carries the nav data from setNavData, this fragment and the container id, so
      // both must be set before any click.
      RxBus.getDefault().post(new ChangeFragmentInMultiLineDirectionEventArgs(navInfom, subNavItem, this, R.id.rl_living_near_locate_container, 5, false, "LivingSubNavFragment"));
   }

   /**
    * Holds its own copy of the padded group names, filled by updateItems.
    */
   private class LeftListAdapter extends BaseAdapter {

      public Context context;
      public List<String> items = new ArrayList<>();
      public LeftListAdapter(Context context) {
         this.context = context;
      }

      @Override
      public int getCount() {
         return items.size();
      }

      @Override
      public String getItem(int position) {
         return  items.get(position);
      }

      /**
       * Every row reports id 0, so ids cannot tell rows apart.
       */
      @Override
      public long getItemId(int i) {
         return 0;
      }

      @Override
      public View getView(final int position, View convertView, ViewGroup parent) {
         TextView tv = null;
         // A new row keeps its TextView in the view tag, and recycled rows read it back instead of
         // searching again.
         if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.near_dialog_left_list_item, parent, false);
            tv = convertView.findViewById(R.id.txt_left_list_item);
            convertView.setTag(tv);
         } else {
            tv = (TextView) convertView.getTag();
         }
         if (tv != null) {
            tv.setText(getItem(position));
         }
         return convertView;
      }

      /**
       * A null list leaves the old contents untouched. Otherwise the items are replaced and the
       * left title is set from the saved label, or "附近" when there is no saved info.
       */
      public void updateItems(List<String> items, NearTabInfo selectInfo) {
         if (items == null) {
            return;
         }

         this.items.clear();
         this.items.addAll(items);
         notifyDataSetChanged();

         if(selectInfo != null) {
            leftTitleView.setText(selectInfo.tertiaryLabel);
         }else {
            leftTitleView.setText("附近");
         }
      }
   }

   /**
    * Holds the padded entries of one group, rebuilt by reloadItems.
    */
   private class RightListAdapter extends BaseAdapter {
      public Context context ;
      public List<String> items = new ArrayList<>();

      public RightListAdapter(Context context) {
         this.context = context;
      }

      @Override
      public int getCount() {
         return items.size();
      }

      @Override
      public String getItem(int position) {
         return items.get(position);
      }

      @Override
      public long getItemId(int i) {
         return 0;
      }

      @Override
      public View getView(final int position, View convertView, ViewGroup parent) {
         TextView tv = null;
         if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.near_dialog_right_list_item, parent, false);
            tv = convertView.findViewById(R.id.txt_right_list_item);
            convertView.setTag(tv);
         } else {
            tv = (TextView) convertView.getTag();
         }
         if (tv != null) {
            tv.setText(getItem(position));
         }
         return convertView;
      }

      /**
       * showFirst 显示第一个item
       */
      public void reloadItems(boolean showFirst) {
         // The group is chosen from the core's saved tertiaryLabel, or "附近" when nothing is saved.
         NearTabInfo selectInfo = CoreFactory.getCore(IHomepageLiveCore.class).getNearTabInfo(tabKey);
         List<String> items;
         if (selectInfo == null) {
            items = groupedItems.get("附近");
         } else {
            items = groupedItems.get(selectInfo.tertiaryLabel);
         }
         // An unknown group leaves the old rows, selectedRight and the title unchanged, and
         // nothing is stored.
         if (items == null) {
            return;
         }


         this.items.clear();
         // The same two-blank padding as the left list keeps the plus-two reads in the scroll
         // listener lined up.
         this.items.add("");
         this.items.add("");
         this.items.addAll(items);
         this.items.add("");
         this.items.add("");
         notifyDataSetChanged();

         // setSelection(0) puts padding rows 0 and 1 on top, so index 2, the group's first entry,
         // is the third row and becomes the choice.
         if (showFirst) {
            rightListView.setSelection(0);
            selectedRight = this.items.get(2);
         } else {

            if (selectInfo != null) {
               selectedRight = selectInfo.quaternaryLabel;
            }
            else {
               selectedRight = "附近";
            }


            //展开和收起，定位位置
            if (selectInfo != null) {
               // A saved label not in the group gives indexOf -1, and the list then stays at the
               // top while selectedRight keeps that label.
               rightListView.setSelection(Math.max(this.items.indexOf(selectedRight) - 2, 0));
            }
         }

         rightTitleView.setText(selectedRight);
         // Stores the pair in every branch that gets this far, so the core matches the columns
         // after each reload.
         CoreFactory.getCore(IHomepageLiveCore.class).putStringTriple(selectedLeft, selectedRight, tabKey);
      }
   }
}
