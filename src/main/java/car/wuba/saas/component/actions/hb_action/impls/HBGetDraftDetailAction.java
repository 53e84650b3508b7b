/*
 * Returns a saved draft to a page. The query's draftId is resolved by draftFile to a file inside
 * the signed-in user's draft folder, and read loads that file whole as UTF-8 text, which is sent
 * back as "data" with code 0. If either step yields null, the answer is code 1.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;
import android.text.TextUtils;

import car.wuba.saas.baseRes.account.AccountManager;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.io.ByteArrayOutputStream;

/**
 * Reads a saved draft of the signed-in dealer (the file named by the query's "draftId" in the
 * account's draft folder): answers {"code":0,"data":"<draft>"}, or {"code":1} when there is none.
 */
@Action(key = "/getDraftDetail")
public class HBGetDraftDetailAction extends HBAction {

    @Override
    public void onAction(Context context, PageJumpBean bean) {
        JSONObject query = HbQuery.of(bean.getQuery());
        File draft = draftFile(query.getString("draftId"));
        JSONObject answer = new JSONObject();
        // A null file skips reading, so an empty id, an id that leads out of the folder, a missing
        // file or a failed read all end in code 1.
        String content = draft == null ? null : read(draft);
        answer.put("code", content == null ? 1 : 0);
        if (content != null) {
            answer.put("data", content);
        }
        send(context, new HBResponse(query.getString("callback"), answer.toJSONString()));
    }

    /**
     * The draft file of the signed-in dealer; null for an empty id.
     */
    public static File draftFile(String draftId) {
        if (TextUtils.isEmpty(draftId)) {
            return null;
        }
        File file = new File(AccountManager.FileDirs.getUserDraftPath(User.getInstance().getUid()), draftId);
        try {
            // This is the canonical form of the folder itself, and adding a separator to it keeps
            // only files strictly inside the folder. For example, "a/../b" resolves to the
            // folder's b and is kept. "../x" gives null, and so does ".", which resolves to the
            // folder itself.
            String dir = new File(AccountManager.FileDirs.getUserDraftPath(User.getInstance().getUid()), ".").getCanonicalPath();
            if (!file.getCanonicalPath().startsWith(dir + File.separator)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return file;
    }

    private static String read(File file) {
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at the end of the file, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
