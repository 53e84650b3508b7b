/*
 * Shows a selection sheet built from the page's options and answers the page with the pick.
 * onAction chooses the sheet type. A call with isfirstlevel false feeds the next level into the
 * linkage dialog kept in a field. Options containing any parent open a new linkage dialog, and
 * otherwise a letter list or a plain sheet is shown. Picks are sent as JSON arrays, and cancelling
 * any sheet sends nothing.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import car.wuba.saas.component.model.HbSelectDataBean;
import car.wuba.saas.component.view.sheet.ActionSheetDialog;
import car.wuba.saas.component.view.sheet.ActionSheetLetterListDialog;
import car.wuba.saas.component.view.sheet.ActionSheetLinkageListDialog;
import car.wuba.saas.component.view.sheet.MenuListener;
import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.dortefen.android.library.common.json.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * A choice sheet from the page's options (HbSelectDataBean): a plain sheet, a letter list
 * ("lettersort"), or linked levels (options with "isparent"; the page answers a parent pick with
 * the next level, sent again with "isfirstlevel":false). The choice answers the query's callback
 * as a JSON array of the chosen options (a parent pick answers the parent's callback).
 */
@Action(key = "/selectdata")
public class HbSelectDataAction extends HBAction {

    /**
     * The open linkage dialog, kept so that a later next-level call can reach it; each first-level
     * call with parents replaces it.
     */
    private ActionSheetLinkageListDialog linkageDialog;

    @Override
    public void onAction(final Context context, PageJumpBean bean) {
        // A sheet needs an Activity and options, so a non-Activity context, an empty or unparsable
        // query, or missing options return without any answer.
        if (!(context instanceof Activity) || TextUtils.isEmpty(bean.getQuery())) {
            return;
        }
        HbSelectDataBean selectBean;
        try {
            selectBean = JsonParser.parseToObj(bean.getQuery(), HbSelectDataBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (selectBean == null || selectBean.getData() == null || selectBean.getData().getOption() == null) {
            return;
        }
        // A next-level call reaches only a linkage dialog that is still showing; if it was closed
        // in the meantime, the level is dropped.
        if (!selectBean.isfirstlevel()) {
            if (linkageDialog != null && linkageDialog.isShowing()) {
                linkageDialog.showNextListView(selectBean);
            }
            return;
        }
        boolean hasChild = false;
        // One parent anywhere is enough: options [A, B with isparent] open the linkage dialog even
        // though A has no children.
        for (HbSelectDataBean.SelectDataBean item : selectBean.getData().getOption()) {
            if (item.isIsparent()) {
                hasChild = true;
                break;
            }
        }
        final String callback = selectBean.getCallback();
        if (hasChild) {
            linkageDialog = new ActionSheetLinkageListDialog(context, selectBean);
            linkageDialog.setMenuListener(new ActionSheetLinkageListDialog.MenuListener() {
                @Override
                public void onItemSelected(List<HbSelectDataBean.SelectDataBean> items) {
                    send(context, new HBResponse(callback, JsonParser.parseToJson(items)));
                }

                @Override
                public void loadNextLevel(HbSelectDataBean.SelectDataBean parent) {
                    List<HbSelectDataBean.SelectDataBean> list = new ArrayList<>();
                    list.add(parent);
                    send(context, new HBResponse(parent.getCallback(), JsonParser.parseToJson(list)));
                }

                @Override
                public void onCancel() {
                }
            });
            linkageDialog.show();
            return;
        }
        MenuListener listener = new MenuListener() {
            @Override
            public void onItemSelected(int position, HbSelectDataBean.SelectDataBean dataBean) {
                List<HbSelectDataBean.SelectDataBean> list = new ArrayList<>();
                list.add(dataBean);
                send(context, new HBResponse(callback, JsonParser.parseToJson(list)));
            }

            @Override
            public void onCancel() {
            }

            // Routes to onItemSelected, so this path also answers the query's callback with a
            // one-element array.
            @Override
            public void saveHybridBaseParamBean(HbSelectDataBean.SelectDataBean selectDatabean) {
                onItemSelected(0, selectDatabean);
            }
        };
        if (selectBean.getData().isLettersort()) {
            ActionSheetLetterListDialog dialog = new ActionSheetLetterListDialog(context, selectBean);
            dialog.setMenuListener(listener);
            dialog.show();
        } else {
            ActionSheetDialog dialog = new ActionSheetDialog(context, selectBean);
            dialog.setMenuListener(listener);
            dialog.show();
        }
    }
}
