// Stand-in for the maker's cloud-office library: a plain dialog with a message or a view and a
// negative and positive button. The builder may still be changed after create(): the dialog shows
// what the builder holds when it is shown. The negative button closes the dialog.
package com.nd.cloudoffice.library.ui.window;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BaseDialog extends Dialog {
    private final Builder builder;

    BaseDialog(Context context, Builder builder) {
        super(context);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        if (builder.message != null) {
            TextView message = new TextView(getContext());
            message.setText(builder.message);
            root.addView(message);
        }
        if (builder.view != null) {
            if (builder.view.getParent() instanceof ViewGroup) {
                ((ViewGroup) builder.view.getParent()).removeView(builder.view);
            }
            root.addView(builder.view);
        }
        LinearLayout buttons = new LinearLayout(getContext());
        if (builder.negativeText != null) {
            Button negative = new Button(getContext());
            negative.setText(builder.negativeText);
            if (builder.negativeColor != 0) {
                negative.setTextColor(builder.negativeColor);
            }
            negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (builder.negativeListener != null) {
                        builder.negativeListener.onClick(v);
                    }
                    dismiss();
                }
            });
            buttons.addView(negative, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        if (builder.positiveText != null) {
            Button positive = new Button(getContext());
            positive.setText(builder.positiveText);
            if (builder.positiveColor != 0) {
                positive.setTextColor(builder.positiveColor);
            }
            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (builder.positiveListener != null) {
                        builder.positiveListener.onClick(v);
                    } else {
                        dismiss();
                    }
                }
            });
            buttons.addView(positive, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(buttons);
        setContentView(root);
    }

    public static class Builder {
        private final Context context;
        private String message;
        private View view;
        private String negativeText;
        private int negativeColor;
        private String positiveText;
        private int positiveColor;
        private View.OnClickListener negativeListener;
        private View.OnClickListener positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        /** color 0 keeps the default text colour. */
        public Builder setNegativeButton(String text, int color) {
            this.negativeText = text;
            this.negativeColor = color;
            return this;
        }

        public Builder setPositiveButton(String text, int color) {
            this.positiveText = text;
            this.positiveColor = color;
            return this;
        }

        public Builder setNegativeListener(View.OnClickListener listener) {
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositiveListener(View.OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public BaseDialog create() {
            return new BaseDialog(context, this);
        }
    }
}
