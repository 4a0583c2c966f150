// Stand-in for Ahoy Onboarder (com.codemybrainsout.onboarder): shows one card at a time with Back/Next buttons and,
// on the last card, a finish button that calls onFinishButtonPressed(). The screen is built in code.
package com.codemybrainsout.onboarder;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public abstract class AhoyOnboarderActivity extends AppCompatActivity {
    private List<AhoyOnboarderCard> pages = new ArrayList<>();
    private int page;
    private boolean navigation;
    private ImageView image;
    private LinearLayout card;
    private TextView title, description;
    private Button back, next, finish;

    public abstract void onFinishButtonPressed();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(48, 48, 48, 48);
        image = new ImageView(this);
        card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setPadding(32, 32, 32, 32);
        title = new TextView(this);
        title.setTextSize(22);
        description = new TextView(this);
        card.addView(title);
        card.addView(description);
        LinearLayout buttons = new LinearLayout(this);
        buttons.setGravity(Gravity.CENTER);
        back = new Button(this);
        back.setText("Back");
        back.setOnClickListener(v -> showPage(page - 1));
        next = new Button(this);
        next.setText("Next");
        next.setOnClickListener(v -> showPage(page + 1));
        finish = new Button(this);
        finish.setText("Finish");
        finish.setTextColor(Color.BLACK);
        finish.setOnClickListener(v -> onFinishButtonPressed());
        buttons.addView(back);
        buttons.addView(next);
        buttons.addView(finish);
        root.addView(image);
        root.addView(card);
        root.addView(buttons);
        setContentView(root);
        showPage(0);
    }

    public void setOnboardPages(List<AhoyOnboarderCard> pages) {
        this.pages = pages;
        showPage(0);
    }

    public void showNavigationControls(boolean navigation) {
        this.navigation = navigation;
        showPage(page);
    }

    public void setFont(Typeface typeface) {
        title.setTypeface(typeface);
        description.setTypeface(typeface);
    }

    public void setFinishButtonTitle(CharSequence finishButtonTitle) {
        finish.setText(finishButtonTitle);
    }

    public void setFinishButtonDrawableStyle(Drawable drawable) {
        finish.setBackground(drawable);
    }

    public void setGradientBackground() {
        getWindow().setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0xFFB3E5FC, 0xFF3F51B5}));
    }

    private void showPage(int index) {
        page = index;
        boolean last = page >= pages.size() - 1;
        back.setVisibility(navigation && page > 0 ? View.VISIBLE : View.GONE);
        next.setVisibility(navigation && !last ? View.VISIBLE : View.GONE);
        finish.setVisibility(last ? View.VISIBLE : View.GONE);
        if (pages.isEmpty()) {
            return;
        }
        AhoyOnboarderCard current = pages.get(page);
        title.setText(current.title);
        description.setText(current.description);
        image.setImageResource(current.imageResourceId);
        card.setBackgroundColor(color(current.backgroundColor, Color.TRANSPARENT));
        title.setTextColor(color(current.titleColor, Color.BLACK));
        description.setTextColor(color(current.descriptionColor, Color.DKGRAY));
    }

    private int color(int colorRes, int fallback) {
        return colorRes == 0 ? fallback : ContextCompat.getColor(this, colorRes);
    }
}
