/*
 * Writes a title, and optionally its colour, into the hybrid page's header; a missing header or
 * title key does nothing.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.hybrid.business.view.HBHeaderView;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.alibaba.fastjson.JSONObject;

/**
 * Sets the page header's title: query {"title":"...","color":"#333333"} (color optional).
 */
@Action(key = "/setWebTitle")
public class HbSetTitleAction extends HBAction {

    @Override
    public void onAction(Context context, PageJumpBean bean) {
        HBHeaderView header = HbPage.header(context);
        JSONObject query = HbQuery.of(bean.getQuery());
        String title = query.getString("title");
        // Only a null title is skipped; an empty string is still set and clears the shown title.
        if (header == null || title == null) {
            return;
        }
        header.setTitleText(title);
        String color = query.getString("color");
        if (!TextUtils.isEmpty(color)) {
            // An unreadable colour makes parseColor throw; the catch keeps the title that was
            // already set, in its old colour.
            try {
                header.getTitleView().setTextColor(Color.parseColor(color.trim()));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }
}
