package com.yy.mobile.ui.widget.emoticons;

import android.content.Context;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.mobile.richtext.EmoticonFilter;

/**
 * The emoticon panel under a chat input: a grid of the app's emoticons (the codes EmoticonFilter
 * knows, drawn as their pictures) and a send button. Tapping an emoticon writes its code into the
 * input at the cursor; the send button hands the input's text to the listener. The panel is built
 * inside the container view the screen gives, and starts hidden.
 */
public class EmoticonsView {

    /** Told when the send button under the panel is pressed, with the input's current text. */
    public interface IEmoticonsMessageListener {
        void onSendMessage(String body);
    }

    public static final int COLUMNS = 7;

    public final View panel;
    public final EditText input;
    public final IEmoticonsMessageListener listener;
    public final String[] codes;

    public EmoticonsView(Context context, View container, IEmoticonsMessageListener listener, EditText input) {
        this.input = input;
        this.listener = listener;
        this.codes = EmoticonFilter.getEmoticonCodes();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        GridView grid = new GridView(context);
        grid.setNumColumns(COLUMNS);
        grid.setAdapter(new CodeAdapter(context));
        grid.setOnItemClickListener((parent, view, position, id) -> insert(codes[position]));
        layout.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(v -> send());
        LinearLayout.LayoutParams sendParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        sendParams.gravity = Gravity.END;
        layout.addView(send, sendParams);
        if (container instanceof ViewGroup) {
            ((ViewGroup) container).addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            panel = container;
        } else {
            panel = layout;
        }
        panel.setVisibility(View.GONE);
    }

    /** Writes the code over the input's selection, or at its end when it has none. */
    public void insert(String code) {
        if (input == null) {
            return;
        }
        int start = Math.max(input.getSelectionStart(), 0);
        int end = Math.max(input.getSelectionEnd(), 0);
        input.getText().replace(Math.min(start, end), Math.max(start, end), code);
    }

    public void send() {
        if (listener != null && input != null) {
            listener.onSendMessage(input.getText().toString());
        }
    }

    public void setPanelVisibility(int visibility) {
        panel.setVisibility(visibility);
    }

    public int getPanelVisibility() {
        return panel.getVisibility();
    }

    private final class CodeAdapter extends BaseAdapter {
        private final Context context;
        private final EmoticonFilter filter = new EmoticonFilter();

        CodeAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return codes.length;
        }

        @Override
        public Object getItem(int position) {
            return codes[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            view.setGravity(Gravity.CENTER);
            SpannableString text = new SpannableString(codes[position]);
            filter.applyFilter(context, text, 1);
            view.setText(text);
            return view;
        }
    }
}
