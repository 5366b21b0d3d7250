/*
 * Builds the bar entirely in code: a vertical LinearLayout holding a 48 dp RelativeLayout row and
 * a 1 px divider below it. The row holds a left text button, a centred title block and a right
 * text button that stays hidden until setListener shows it. The setters only restyle or rewire
 * these children. setImmersive adds top padding equal to the status bar height.
 */
package com.calderel.meeting.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calderel.meeting.util.DisplayUtil;

/**
 * The title bar of the BaseActivity screens (id title_bar): a back button on the left, the title
 * (with a subtitle line) in the middle, an optional text button on the right, and a divider
 * below. In immersive mode it reaches under the status bar.
 */
public class TitleBar extends LinearLayout {
    /**
     * All children are created in the constructor, so these fields are set before any setter can
     * run.
     */
    private TextView leftText;
    private TextView titleText;
    private TextView subTitleText;
    private TextView actionText;
    private View divider;

    /** The button on the right: its text, its kind (0 = a text button) and its click. */
    public interface TitleBarListener {
        String getButtonText();

        int getButtonType();

        void onButtonClick(View v);
    }

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Both side buttons get the same horizontal padding for their tap area; 12 dp is 36 px at
        // density 3.
        int padding = dp(12);

        RelativeLayout bar = new RelativeLayout(context);
        // The row height is fixed; padding from setImmersive is added above it, not taken out of
        // it.
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(48)));

        leftText = new TextView(context);
        leftText.setGravity(Gravity.CENTER_VERTICAL);
        leftText.setPadding(padding, 0, padding, 0);
        leftText.setTextColor(Color.BLACK);
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bar.addView(leftText, leftParams);

        LinearLayout center = new LinearLayout(context);
        center.setOrientation(VERTICAL);
        // CENTER puts the title, and the subtitle when shown, in the middle of the block both
        // ways.
        center.setGravity(Gravity.CENTER);
        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleText.setTextColor(Color.BLACK);
        // One line keeps the title inside the fixed 48 dp row.
        titleText.setSingleLine();
        center.addView(titleText);
        subTitleText = new TextView(context);
        subTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // GONE takes no space, so the title alone is centred vertically until the subtitle is
        // shown.
        subTitleText.setVisibility(GONE);
        center.addView(subTitleText);
        RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The block is centred on the whole row, independent of the widths of the two side
        // buttons.
        centerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bar.addView(center, centerParams);

        actionText = new TextView(context);
        actionText.setGravity(Gravity.CENTER_VERTICAL);
        actionText.setPadding(padding, 0, padding, 0);
        actionText.setTextColor(Color.BLACK);
        // A bar whose setListener is never called shows no right button.
        actionText.setVisibility(GONE);
        RelativeLayout.LayoutParams actionParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        actionParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bar.addView(actionText, actionParams);

        divider = new View(context);
        // The height is 1 pixel, not 1 dp, so the divider keeps that thickness on every density;
        // it has no colour until setDividerColor.
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 12 dp at density 2.625 is 31.5, and adding 0.5 before
        // truncation gives 32.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** With a translucent status bar the bar moves its content below the status bar. */
    public void setImmersive(boolean immersive) {
        // Non-Activity contexts get no padding even when immersive, and false resets the top
        // padding to 0.
        int top = immersive && getContext() instanceof android.app.Activity
                ? DisplayUtil.getStatusBarHeight((android.app.Activity) getContext()) : 0;
        // Left, right and bottom padding are set to 0 as well, replacing any padding given before.
        setPadding(0, top, 0, 0);
    }

    public void setLeftImageResource(int resId) {
        // The zeros mean no drawable on the other three sides.
        leftText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        leftText.setOnClickListener(listener);
    }

    public void setLeftTextColor(int color) {
        leftText.setTextColor(color);
    }

    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }

    public void setTitleColor(int color) {
        titleText.setTextColor(color);
    }

    public void setSubTitleColor(int color) {
        subTitleText.setTextColor(color);
    }

    public void setActionTextColor(int color) {
        actionText.setTextColor(color);
    }

    public void setDividerColor(int color) {
        divider.setBackgroundColor(color);
    }

    public void setListener(final TitleBarListener listener) {
        // The listener must not be null; its text and type are read once here, so later changes in
        // it show only after another setListener call.
        actionText.setText(listener.getButtonText());
        // Any type other than 0 hides the button, though the click handler below is still
        // attached.
        actionText.setVisibility(listener.getButtonType() == 0 ? VISIBLE : GONE);
        actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onButtonClick(v);
            }
        });
    }
}
