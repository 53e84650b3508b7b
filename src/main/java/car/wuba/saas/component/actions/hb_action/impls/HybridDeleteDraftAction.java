package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;

import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.alibaba.fastjson.JSONObject;

import java.io.File;

/**
 * Deletes a saved draft of the signed-in dealer (query {"draftId":"...","callback":"cb"}):
 * answers {"code":0} when it was deleted, {"code":1} when there was none.
 */
@Action(key = "/CSTDeleteDraft")
public class HybridDeleteDraftAction extends HBAction {

    @Override
    public void onAction(Context context, PageJumpBean bean) {
        JSONObject query = HbQuery.of(bean.getQuery());
        File draft = HBGetDraftDetailAction.draftFile(query.getString("draftId"));
        boolean deleted = draft != null && draft.isFile() && draft.delete();
        send(context, new HBResponse(query.getString("callback"), HbQuery.code(deleted ? 0 : 1)));
    }
}
