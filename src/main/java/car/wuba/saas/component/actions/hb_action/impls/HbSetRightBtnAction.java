/*
 * Adds a right-hand text element to the hybrid page's header, can recolour it, and makes a tap
 * answer the page with the full parsed query. An empty text instead resets the header to
 * back-only, which also drops any left image or text that /extendLeftBtn added.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.hybrid.business.view.HBHeaderView;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.ui.headerview.HeaderView;

import com.alibaba.fastjson.JSONObject;

/**
 * Puts a text button at the right of the page header: query {"text":"保存","color":"#FF552E",
 * "callback":"cb"}; a tap answers the callback with the query. An empty text hides the button.
 */
@Action(key = "/extendBtn")
public class HbSetRightBtnAction extends HBAction {

    @Override
    public void onAction(final Context context, PageJumpBean bean) {
        final HBHeaderView header = HbPage.header(context);
        if (header == null) {
            return;
        }
        final JSONObject query = HbQuery.of(bean.getQuery());
        String text = query.getString("text");
        if (TextUtils.isEmpty(text)) {
            // setHeaderElement replaces the element set rather than adding to it, so this removes
            // the right text along with any other extra element.
            header.setHeaderElement(HeaderView.Element.LEFT_BACK_BTN);
            return;
        }
        // Adding keeps the elements already present, such as a left button, which is the same
        // pattern the left-button action uses.
        header.addHeaderElement(HeaderView.Element.RIGHT_TEXT);
        header.setRightText(text);
        String color = query.getString("color");
        if (!TextUtils.isEmpty(color)) {
            // Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB, and the trim lets "
            // #FF552E " pass. An unreadable colour throws IllegalArgumentException; it is caught
            // here, so the text still shows in its existing colour.
            try {
                header.setRightTextColor(Color.parseColor(color.trim()));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        header.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send(context, new HBResponse(query.getString("callback"), query.toJSONString()));
            }
        });
    }
}
