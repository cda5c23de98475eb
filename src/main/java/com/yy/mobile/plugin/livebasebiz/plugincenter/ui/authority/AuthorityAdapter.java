/*
 * Backs the authority user list. The adapter holds only user ids; each row's nick, portrait, role
 * and selection come from the AuthorityInfo that IPluginCenterCore's authority map holds for that
 * id. Clicking a row toggles that AuthorityInfo's select field in place, so selection lives in the
 * shared map and getSelectedUserIds reads it back from there. A select of -1 means not selectable,
 * 0 unselected and 1 selected. AddUserFragment feeds ids through setUserIds and reads the
 * selection when submitting.
 */
package com.yy.mobile.plugin.livebasebiz.plugincenter.ui.authority;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.mobile.image.CircleImageView;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.livebizwrapper.plugincenter.control.IPluginCenterCore;
import com.yy.mobile.livebizwrapper.plugincenter.data.PluginInfo;
import com.yy.mobile.plugin.livebasebiz.plugincenter.AuthorityUtil;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;

import java.util.ArrayList;
import java.util.List;

public class AuthorityAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    /**
     * Replaced wholesale by setUserIds; it starts as an empty list, so getCount is 0 before any
     * ids arrive.
     */
    public List<Long> userIds;

    public AuthorityAdapter(Context context) {
        super();
        inflater = LayoutInflater.from(context);
        userIds = new ArrayList<>();
    }

    public void setUserIds(List<Long> users) {
        // Keeps the caller's list itself rather than a copy, then redraws the rows.
        userIds = users;
        notifyDataSetChanged();
    }

    /**
     * Only select == 1 counts; for ids [10, 20, 30] with select 1, -1 and 0 the result is [10]. A
     * new list is returned on each call.
     */
    public List<Long> getSelectedUserIds() {
        List<Long> ownerIds = new ArrayList<>();
        for (int i = 0;i < userIds.size(); i++) {
            final PluginInfo.AuthorityInfo authorityInfo = CoreFactory.getCore(IPluginCenterCore.class).getAuthorityMap().get(userIds.get(i));
            if(authorityInfo.select == 1) {
                ownerIds.add(userIds.get(i));
            }
        }
        return ownerIds;
    }

    public List<Long> getUserIds() {
        return userIds;
    }

    public void setSelectState(int st) {
        // Writes st into every listed user's entry, including entries at -1, then redraws.
        for (int i = 0;i < userIds.size(); i++) {
            final PluginInfo.AuthorityInfo authorityInfo = CoreFactory.getCore(IPluginCenterCore.class).getAuthorityMap().get(userIds.get(i));
            authorityInfo.select = st;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return userIds.size();
    }

    @Override
    public Object getItem(int position) {
        return userIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler viewHodler = null;
        // Rows are inflated once and their views cached in the tag; a recycled convertView reuses
        // that holder.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.plugincenter_user_item, parent, false);
            viewHodler = new ViewHodler();
            viewHodler.portrait = (CircleImageView) convertView.findViewById(R.id.iv_portrait);
            viewHodler.roleIcon = (ImageView) convertView.findViewById(R.id.role);
            viewHodler.nickName = (TextView) convertView.findViewById(R.id.tv_nick_name);
            viewHodler.selectBox = (CheckBox) convertView.findViewById(R.id.cb_select);
            viewHodler.itemView = convertView.findViewById(R.id.item_view);
            convertView.setTag(viewHodler);
        }else{
            viewHodler = (ViewHodler) convertView.getTag();
        }
        // Looked up on every bind, so the row shows the map's current state; with no entry the row
        // is returned without rebinding.
        final PluginInfo.AuthorityInfo authorityInfo = CoreFactory.getCore(IPluginCenterCore.class).getAuthorityMap().get(userIds.get(position));
        if(authorityInfo != null) {
            ViewHodler finalViewHodler1 = viewHodler;
            // Portrait source order is the 100x100 url if set. Otherwise, with no url and a
            // non-positive iconIndex, the legacy loader runs with the default portrait; in every
            // other case displayFace uses iconUrl and iconIndex. For example, empty urls with
            // iconIndex 3 take the last branch.
            if (!TextUtils.isEmpty(authorityInfo.iconUrl100x100)) {
                FaceHelperFactory.displayFace(authorityInfo.iconUrl100x100, authorityInfo.iconIndex, FaceHelperFactory.FaceType.FriendFace, viewHodler.portrait, ImageConfig.portraitConfig(), R.drawable.default_portrait);
            } else if (TextUtils.isEmpty(authorityInfo.iconUrl) && authorityInfo.iconIndex <= 0) {
                ImageLoader.displayImageLegacy(authorityInfo.iconUrl, viewHodler.portrait, ImageConfig.portraitConfig(), R.drawable.default_portrait, R.drawable.default_portrait);
            } else {
                FaceHelperFactory.displayFace(authorityInfo.iconUrl, authorityInfo.iconIndex, FaceHelperFactory.FaceType.FriendFace, finalViewHodler1.portrait, ImageConfig.portraitConfig(), R.drawable.default_portrait);
            }
            //判断是否是房管，房管优先显示
            Drawable adminRoleDrawable = AuthorityUtil.getAdminRoleDrawable(userIds.get(position));
            // Every branch sets the visibility explicitly, so a recycled row never keeps the
            // previous user's role icon.
            if(adminRoleDrawable != null) {
                viewHodler.roleIcon.setVisibility(View.VISIBLE);
                viewHodler.roleIcon.setImageDrawable(adminRoleDrawable);
            }else {
                final Drawable roleDrawable = AuthorityUtil.getRoleDrawable(authorityInfo.role, authorityInfo.isValidSex());
                if (roleDrawable != null) {
                    viewHodler.roleIcon.setVisibility(View.VISIBLE);
                    viewHodler.roleIcon.setImageDrawable(roleDrawable);
                } else {
                    viewHodler.roleIcon.setVisibility(View.GONE);
                }
            }

            viewHodler.nickName.setText(authorityInfo.nick);

            // Any select value other than -1 and 0 is drawn as checked.
            if(authorityInfo.select == -1) {
                viewHodler.selectBox.setVisibility(View.INVISIBLE);
            }else if(authorityInfo.select == 0) {
                viewHodler.selectBox.setVisibility(View.VISIBLE);
                viewHodler.selectBox.setChecked(false);
            }else {
                viewHodler.selectBox.setVisibility(View.VISIBLE);
                viewHodler.selectBox.setChecked(true);
            }
            // An effectively final copy of the holder for the listener, since viewHodler itself is
            // reassigned above.
            ViewHodler b = viewHodler;
            // The listener is reset on every bind, so a recycled row toggles the AuthorityInfo of
            // its current position. The change goes straight into the shared map entry and only
            // this row's checkbox is updated.
            viewHodler.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // -1 表示不可选
                    if (authorityInfo.select == -1) {
                        return;
                    }
                    // Only 0 and 1 toggle; any other value leaves the entry unchanged.
                    if(authorityInfo.select == 0) {
                        authorityInfo.select = 1;
                        b.selectBox.setChecked(true);
                        b.selectBox.setVisibility(View.VISIBLE);
                    }else if(authorityInfo.select == 1) {
                        authorityInfo.select = 0;
                        b.selectBox.setChecked(false);
                        b.selectBox.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Caches a row's views so findViewById runs only when that row is inflated.
     */
    static class ViewHodler {
        public CircleImageView portrait;
        public ImageView roleIcon;
        public TextView nickName;
        public CheckBox selectBox;
        public View itemView;

        public ViewHodler() {}
    }
}
