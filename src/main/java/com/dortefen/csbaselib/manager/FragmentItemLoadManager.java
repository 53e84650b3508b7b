package com.dortefen.csbaselib.manager;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import car.wuba.saas.router.Router;

import com.bumptech.glide.Glide;
import com.dortefen.csbaselib.model.FragmentItemModel;
import com.dortefen.csbaselib.utils.MMKVUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Binds a FragmentItemModel to the views of a menu grid item: icon, badge, name and click.
 */
public class FragmentItemLoadManager {

    private FragmentItemLoadManager() {
    }

    /**
     * Sizes the icon to sizeDp x sizeDp and loads the model's image into it.
     */
    public static void showIcon(FragmentItemModel model, float sizeDp, ImageView imageView) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params != null) {
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeDp,
                    imageView.getResources().getDisplayMetrics());
            params.width = size;
            params.height = size;
            imageView.setLayoutParams(params);
        }
        Glide.with(imageView.getContext()).load(model.getImageUrl()).into(imageView);
    }

    /**
     * The badge shows the count text; an empty count or "0" hides it.
     */
    public static void showRedPoint(FragmentItemModel model, TextView textView) {
        String count = model.getRedPointCount();
        if (TextUtils.isEmpty(count) || "0".equals(count)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(count);
        }
    }

    public static void showName(FragmentItemModel model, TextView textView) {
        textView.setText(model.getTitle());
    }

    /**
     * A click opens the item's page through the router. Items without a page ignore clicks; a
     * logged-out user is asked to log in first (the "login" event MainActivity listens for).
     */
    public static void showClick(final FragmentItemModel model, View itemView) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(model.getJumpUrl())) {
                    return;
                }
                if (MMKVUtils.get().getBoolean("ISLOGIN", false)) {
                    Router.get().routeCommonPage(model.getJumpUrl());
                } else {
                    EventBus.getDefault().post("login");
                }
            }
        });
    }
}
