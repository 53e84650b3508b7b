/*
 * Sets up the left side of the hybrid page's header. The header is first reset to the back button
 * alone. Then either an image or a text element is added, and the picture wins when both are
 * given. The tap listener holds the whole parsed query, so the answer echoes every key the page
 * sent, callback included.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;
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
 * Adds a button left of the title, beside back: query {"text":"..."} or {"picUrl":"..."} with
 * {"callback":"cb"}; a tap answers the callback with the query. An empty text and picture remove
 * it.
 */
@Action(key = "/extendLeftBtn")
public class HbSetLeftBtnAction extends HBAction {

    @Override
    public void onAction(final Context context, PageJumpBean bean) {
        final HBHeaderView header = HbPage.header(context);
        if (header == null) {
            return;
        }
        final JSONObject query = HbQuery.of(bean.getQuery());
        String picUrl = query.getString("picUrl");
        String text = query.getString("text");
        // Resetting to back-only before choosing drops any earlier left image or text, so the
        // empty case below leaves just the back button and repeated calls do not pile up elements.
        header.setHeaderElement(HeaderView.Element.LEFT_BACK_BTN);
        // picUrl is checked first: {"picUrl":"a.png","text":"Edit"} shows the image and ignores
        // the text.
        if (!TextUtils.isEmpty(picUrl)) {
            header.addHeaderElement(HeaderView.Element.LEFT_IMAGE);
            header.setLeftImageWebUrl(picUrl);
        } else if (!TextUtils.isEmpty(text)) {
            header.addHeaderElement(HeaderView.Element.LEFT_TEXT);
            header.setLeftText(text);
        } else {
            return;
        }
        header.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback name is read at tap time from the same captured query that forms
                // the answer body.
                send(context, new HBResponse(query.getString("callback"), query.toJSONString()));
            }
        });
    }
}
