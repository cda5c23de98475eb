/*
 * Backs a list of users whose rows show avatar, nickname, fan count, a live indicator and an auth
 * badge. setUsers replaces the user list and addUsers appends to it, and both refresh the list.
 * Callers fill the three public maps, which getView looks up by user id, so changes to them appear
 * only when rows are next bound. Rows are recycled through a ViewHolder kept in the view tag.
 */
package com.yy.mobile.ui.profile.user;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.mobile.image.CircleImageView;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.ui.home.FaceHelperFactory;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.union.builtin.R;
import com.garvato.core.user.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonPointAdapter extends BaseAdapter {
	public List<UserInfo> users = new ArrayList<>();
	public Activity activity;
	/**
	 * Keyed by Uint32 rather than Long, so lookups must convert the user id with Uint32.toUInt, as
	 * getView does.
	 */
	public Map<Uint32, Uint32> fansCountMap = new HashMap<>();
	public Map<Long, Uint32> authVTypeMap = new HashMap<>();
	/**
	 * A value of 1 marks the user as live; any other value or a missing entry hides the live icon.
	 */
	public Map<Long, Integer> liveStatusMap = new HashMap<>();

	public CommonPointAdapter(Activity activity) {
		this.activity = activity;
	}


	/**
	 * Null or empty input appends nothing but still notifies the list.
	 */
	public void addUsers(List<UserInfo> list) {
		if (list != null && list.size() > 0) {
			users.addAll(list);
		}
		notifyDataSetChanged();
	}

	/**
	 * The list is cleared before adding, so a null or empty list leaves the adapter empty.
	 */
	public void setUsers(List<UserInfo> list) {
		users.clear();
		if (list != null && list.size() > 0) {
			users.addAll(list);
		}
		notifyDataSetChanged();
	}


	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public UserInfo getItem(int position) {
		return users.get(position);
	}

	public List<UserInfo> getUsers() {
		return users;
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so the same id can refer to a different user after setUsers.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder vh = null;
		View v = convertView;
		if (convertView == null) {
			vh = new ViewHolder();
			v = LayoutInflater.from(activity).inflate(R.layout.layout_user_commonpoint_item, parent, false);
			vh.headIcon = (CircleImageView) v.findViewById(R.id.iv_portrait_headIcon);
			vh.authVIcon = (CircleImageView)v.findViewById(R.id.iv_portrait_authVIcon);
			vh.nameText = (TextView) v.findViewById(R.id.tv_name);
			vh.fansText = (TextView) v.findViewById(R.id.fans_num_txt);
			vh.liveIcon = (ImageView) v.findViewById(R.id.iv_on_live);
			v.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		final UserInfo user = getItem(position);
		if (user != null) {
			if (!StringUtils.isEmpty(user.nickName)) {
				vh.nameText.setText(user.nickName);
			} else {
				// Recycled rows keep their previous contents, so each field is reset explicitly
				// when there is no data for it.
				vh.nameText.setText("");
			}

			FaceHelperFactory.loadFace(user.iconUrl, user.iconIndex, FaceHelperFactory.FaceType.FriendFace, vh.headIcon, ImageConfig
					.portraitConfig(), R.drawable.default_portrait);

			if (liveStatusMap.get(user.userId) != null && liveStatusMap.get(user.userId) == 1) {
				vh.liveIcon.setVisibility(View.VISIBLE);
			} else {
				vh.liveIcon.setVisibility(View.GONE);
			}

			Uint32 fansCount = fansCountMap.get(Uint32.toUInt(user.userId));
			if (fansCount != null) {
				vh.fansText.setText("粉丝数：" + fansCount);
			} else {
				vh.fansText.setText("");
			}

			Uint32 authVType = authVTypeMap.get(user.userId);
			if (authVType != null) {
				// Type 0 or a missing entry hides the badge, and types 1 and 2 choose different
				// drawables. Any other value leaves the badge exactly as the recycled row had it.
				if (authVType.intValue() == 0) {
					vh.authVIcon.setVisibility(View.GONE);
				} else {
					if (authVType.intValue() == 1) {
						vh.authVIcon.setBackgroundResource(R.drawable.common_portrait_auth_v_1);
						vh.authVIcon.setVisibility(View.VISIBLE);
					} else if (authVType.intValue() == 2) {
						vh.authVIcon.setBackgroundResource(R.drawable.common_portrait_auth_v_10);
						vh.authVIcon.setVisibility(View.VISIBLE);
					}
				}
			} else {
				vh.authVIcon.setVisibility(View.GONE);
			}

		}
		return v;
	}

	/**
	 * Caches a row's child views after one findViewById pass, so rebinding a recycled row needs no
	 * further lookups.
	 */
	private static class ViewHolder {
		public CircleImageView headIcon, authVIcon;
		public TextView nameText, fansText;
		public ImageView liveIcon;
	}
}
