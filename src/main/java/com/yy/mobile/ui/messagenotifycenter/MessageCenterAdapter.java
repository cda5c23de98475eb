package com.yy.mobile.ui.messagenotifycenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.ui.messagecenter.MessageClassifyInfo;
import com.yy.mobile.ui.utils.NavigationUtils;
import com.yy.mobile.util.ObjectTimeslotTool;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.messagenotifycenter.templetmessage.TemplateMessage;
import com.garvato.core.statistic.IHiidoStatisticCore;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心内的系统消息列表.
 */
public class MessageCenterAdapter extends MessageBaseAdapter {

    public List<MessageClassifyInfo> items = new ArrayList<>();

    public ObjectTimeslotTool timeslotTool = new ObjectTimeslotTool();

    /**
     * 替换items.
     *
     * @param newItems 消息列表.
     */
    private void replaceItems(List<MessageClassifyInfo> newItems) {
        items.clear();
        items.addAll(newItems);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public MessageClassifyInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View v;
        final ClassifyViewHolder holder;

        final Context context = parent.getContext();
        final MessageClassifyInfo info = items.get(position);

        if (convertView == null) {
            v = LayoutInflater.from(context).inflate(R.layout.item_msg_center_title, null);
            holder = new ClassifyViewHolder();
            holder.icon = (RecycleImageView) v.findViewById(R.id.msg_category_icon);
            holder.text = (TextView) v.findViewById(R.id.msg_category_text);
            holder.count = (TextView) v.findViewById(R.id.msg_category_nums);
            holder.layout = v.findViewById(R.id.msg_category_layout);
            v.setTag(holder);

            bindHolder(holder, info, context);
        } else {
            v = convertView;

            holder = (ClassifyViewHolder) convertView.getTag();

            bindHolder(holder, info, context);
        }

        return v;
    }

    protected static class ClassifyViewHolder {
        public TextView text;
        public RecycleImageView icon;
        public TextView count;
        public View layout;

        public ClassifyViewHolder() {
        }
    }

    /**
     * 刷新消息列表.
     *
     * @param messageEntryInformations 系统消息列表.
     */
    public void setItems(List<MessageClassifyInfo> messageEntryInformations) {
        replaceItems(messageEntryInformations);
    }

    /**
     * 无具体处理.
     *
     * @param baseItems 消息模板实体.
     */
    @Override
    public void bindTemplateMessage(TemplateMessage baseItems) {

    }

    public List<MessageClassifyInfo> getItems() {
        return items;
    }

    private void bindHolder(ClassifyViewHolder holder, MessageClassifyInfo info, Context context) {

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (timeslotTool.tryProcess()) {
                    return;
                }
                Property property = new Property();
                property.putString(String.valueOf(info.getClassifyId()), "1");
                //点击通知，打点统计
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "1803", "0005", property);
                NavigationUtils.toMessageHistory(context, info.getClassifyName(), info.getClassifyId());
            }
        });
        holder.icon.setImageResource(info.getIcon());
        holder.text.setText(info.getClassifyName());
        setUnreadBadge(holder.count, info.getUnReadCount());

    }

    private void setUnreadBadge(TextView badgeView, int unReadCount) {
        if (badgeView != null && unReadCount <= 0) {
            badgeView.setVisibility(View.GONE);
            return;
        }
        if (badgeView != null) {
            badgeView.setVisibility(View.VISIBLE);
            if (unReadCount > 0) {
                if (unReadCount < 10) {
                    badgeView.setBackgroundResource(R.drawable.discovery_dot);
                    badgeView.setText(String.valueOf(unReadCount));
                } else {
                    if (unReadCount > 99) {
                        badgeView.setBackgroundResource(R.drawable.discovery_message_nums);
                        badgeView.setText(99 + "+");
                    } else {
                        badgeView.setBackgroundResource(R.drawable.discovery_message_nums);
                        badgeView.setText(String.valueOf(unReadCount));
                    }
                }
            }
        }
    }

}
