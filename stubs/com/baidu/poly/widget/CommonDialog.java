// Stand-in for the Baidu poly cashier SDK's common dialog (com.baidu.poly.widget), which is outside code:
// a plain dialog with a title, a content text and two buttons side by side.
package com.baidu.poly.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CommonDialog extends Dialog {

    public interface OnButtonClinckListener {
        void onClick(Dialog dialog);
    }

    public interface ButtonViewEntity {
        OnButtonClinckListener getClickListener();

        String getButtonText();
    }

    private CommonDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private String titleText;
        private String contentText;
        private ButtonViewEntity[] buttonEntities = new ButtonViewEntity[0];

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setContentText(String contentText) {
            this.contentText = contentText;
            return this;
        }

        public Builder setButtonEntity(ButtonViewEntity first, ButtonViewEntity second) {
            this.buttonEntities = new ButtonViewEntity[]{first, second};
            return this;
        }

        public CommonDialog build(Context context) {
            final CommonDialog dialog = new CommonDialog(context);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            if (!TextUtils.isEmpty(titleText)) {
                TextView title = new TextView(context);
                title.setText(titleText);
                root.addView(title);
            }
            if (!TextUtils.isEmpty(contentText)) {
                TextView content = new TextView(context);
                content.setText(contentText);
                root.addView(content);
            }
            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            for (final ButtonViewEntity entity : buttonEntities) {
                if (entity == null) {
                    continue;
                }
                Button button = new Button(context);
                button.setText(entity.getButtonText());
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OnButtonClinckListener listener = entity.getClickListener();
                        if (listener != null) {
                            listener.onClick(dialog);
                        }
                    }
                });
                buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
            root.addView(buttons);
            dialog.setContentView(root);
            return dialog;
        }
    }
}
