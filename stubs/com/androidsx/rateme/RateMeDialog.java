// Stands in for the com.androidsx.rateme library's RateMeDialog: a dialog that asks for a rating
// in the caller's colours and opens the app's store page from its rate button.
package com.androidsx.rateme;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

public class RateMeDialog extends DialogFragment {
    private static final String PACKAGE_NAME = "package-name";
    private static final String APP_NAME = "app-name";
    private static final String DEFAULT_STARS = "default-stars";
    private static final String RATE_BUTTON_TEXT_COLOR = "rate-button-text-color";
    private static final String RATE_BUTTON_BACKGROUND_COLOR = "rate-button-background-color";
    private static final String RATE_BUTTON_PRESSED_BACKGROUND_COLOR = "rate-button-pressed-background-color";
    private static final String ICON_CLOSE_COLOR = "icon-close-color";
    private static final String HEADER_BACKGROUND_COLOR = "header-background-color";
    private static final String BODY_BACKGROUND_COLOR = "body-background-color";
    private static final String BODY_TEXT_COLOR = "body-text-color";
    private static final String APP_ICON = "app-icon";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);

        LinearLayout header = new LinearLayout(getActivity());
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setPadding(padding, padding, padding, padding);
        header.setBackgroundColor(args.getInt(HEADER_BACKGROUND_COLOR));
        if (args.getInt(APP_ICON) != 0) {
            ImageView icon = new ImageView(getActivity());
            icon.setImageResource(args.getInt(APP_ICON));
            header.addView(icon);
        }
        TextView title = new TextView(getActivity());
        title.setText(args.getString(APP_NAME));
        title.setTextColor(args.getInt(ICON_CLOSE_COLOR));
        title.setPadding(padding, 0, padding, 0);
        header.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        ImageView close = new ImageView(getActivity());
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setColorFilter(args.getInt(ICON_CLOSE_COLOR));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        header.addView(close);

        LinearLayout body = new LinearLayout(getActivity());
        body.setOrientation(LinearLayout.VERTICAL);
        body.setGravity(Gravity.CENTER_HORIZONTAL);
        body.setPadding(padding, padding, padding, padding);
        body.setBackgroundColor(args.getInt(BODY_BACKGROUND_COLOR));
        TextView question = new TextView(getActivity());
        question.setText("How do you like " + args.getString(APP_NAME) + "?");
        question.setTextColor(args.getInt(BODY_TEXT_COLOR));
        body.addView(question);
        RatingBar ratingBar = new RatingBar(getActivity());
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        ratingBar.setRating(args.getInt(DEFAULT_STARS));
        body.addView(ratingBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        Button rate = new Button(getActivity());
        rate.setText("Rate");
        rate.setTextColor(args.getInt(RATE_BUTTON_TEXT_COLOR));
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed},
                new ColorDrawable(args.getInt(RATE_BUTTON_PRESSED_BACKGROUND_COLOR)));
        background.addState(new int[]{}, new ColorDrawable(args.getInt(RATE_BUTTON_BACKGROUND_COLOR)));
        rate.setBackground(background);
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + args.getString(PACKAGE_NAME))));
                dismiss();
            }
        });
        body.addView(rate);

        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(header);
        content.addView(body);
        dialog.setContentView(content);
        return dialog;
    }

    public static class Builder {
        private final Bundle args = new Bundle();

        public Builder(String packageName, String appName) {
            args.putString(PACKAGE_NAME, packageName);
            args.putString(APP_NAME, appName);
        }

        public Builder setDefaultNumberOfStars(int stars) {
            args.putInt(DEFAULT_STARS, stars);
            return this;
        }

        public Builder setRateButtonTextColor(int color) {
            args.putInt(RATE_BUTTON_TEXT_COLOR, color);
            return this;
        }

        public Builder setRateButtonBackgroundColor(int color) {
            args.putInt(RATE_BUTTON_BACKGROUND_COLOR, color);
            return this;
        }

        public Builder setRateButtonPressedBackgroundColor(int color) {
            args.putInt(RATE_BUTTON_PRESSED_BACKGROUND_COLOR, color);
            return this;
        }

        public Builder setIconCloseColorFilter(int color) {
            args.putInt(ICON_CLOSE_COLOR, color);
            return this;
        }

        public Builder setHeaderBackgroundColor(int color) {
            args.putInt(HEADER_BACKGROUND_COLOR, color);
            return this;
        }

        public Builder setBodyBackgroundColor(int color) {
            args.putInt(BODY_BACKGROUND_COLOR, color);
            return this;
        }

        public Builder setBodyTextColor(int color) {
            args.putInt(BODY_TEXT_COLOR, color);
            return this;
        }

        public Builder showAppIcon(int iconResId) {
            args.putInt(APP_ICON, iconResId);
            return this;
        }

        public RateMeDialog build() {
            RateMeDialog dialog = new RateMeDialog();
            dialog.setArguments(args);
            return dialog;
        }
    }
}
