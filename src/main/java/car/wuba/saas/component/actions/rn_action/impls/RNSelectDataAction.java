/*
 * Shows a native selection sheet for a React Native page and returns what the user picks. The
 * query JSON is parsed into HbSelectDataBean. Whether any option is a parent, the first-level flag
 * and the letter-sort flag pick one of three dialogs: a plain sheet, a letter-indexed list or a
 * linkage list. Each dialog gets a listener that holds the action and context weakly. On a choice,
 * the listener serializes the chosen items as a JSON list and sends them back through the action.
 */
package car.wuba.saas.component.actions.rn_action.impls;

import android.content.Context;

import car.wuba.saas.component.model.HbSelectDataBean;
import car.wuba.saas.component.view.sheet.ActionSheetDialog;
import car.wuba.saas.component.view.sheet.ActionSheetLetterListDialog;
import car.wuba.saas.component.view.sheet.ActionSheetLinkageListDialog;
import car.wuba.saas.component.view.sheet.MenuListener;
import car.wuba.saas.middleware.actions.BasicAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.rn.CSTReact1Activity;

import com.dortefen.android.library.common.json.JsonParser;
import com.dortefen.rncore.response.RNResponse;
import com.dortefen.rncore.rn_action.RNAction;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@Action(key = "CSTShowSelecter")
public class RNSelectDataAction extends RNAction {

    private void showSelectDataDialog(Context activity, String json, PageJumpBean pageJumpBean ) {
        // Only a CSTReact1Activity gets a dialog; any other context gets no dialog and no reply.
        if(activity instanceof CSTReact1Activity) {
            HbSelectDataBean hbSelectBean = JsonParser.parseToObj(json, HbSelectDataBean.class);
            List<HbSelectDataBean.SelectDataBean> dataList = hbSelectBean.getData().getOption();
            // Becomes true as soon as any option reports isIsparent, i.e. has a further level.
            boolean haschild = false;
            for (HbSelectDataBean.SelectDataBean item : dataList){
                if (item.isIsparent()){
                    haschild = true;
                    break;
                }
            }
            // No parents, first level, no letter sort gives the plain sheet. No parents, first
            // level, letter sort gives the letter list. Parents, first level, letter sort gives
            // the linkage list. Parents with first level and no letter sort, and any request that
            // is not first level, show nothing.
            if (!haschild && hbSelectBean.isfirstlevel() && !hbSelectBean.getData().isLettersort()) {
                ActionSheetDialog actionSheetDialog = new ActionSheetDialog(activity, hbSelectBean);
                actionSheetDialog.setMenuListener(new DialogMenuListener(this, activity, pageJumpBean));
                actionSheetDialog.show();
            }else if (!haschild && hbSelectBean.isfirstlevel() && true == hbSelectBean.getData().isLettersort()){
                ActionSheetLetterListDialog cityListDialog = new ActionSheetLetterListDialog(activity, hbSelectBean);
                cityListDialog.setMenuListener(new CityDialogMenuListener(this, activity, pageJumpBean));
                cityListDialog.show();
            } else if(haschild && hbSelectBean.isfirstlevel() && true == hbSelectBean.getData().isLettersort()){
                ActionSheetLinkageListDialog cityListDialog = new ActionSheetLinkageListDialog(activity, hbSelectBean);
                cityListDialog.setMenuListener(new LinkageListDialogMenuListener(this, activity, pageJumpBean));
                cityListDialog.show();
            } else if(!hbSelectBean.isfirstlevel()){

            }
        }
    }

    @Override
    public void onAction(Context activity, PageJumpBean pageJumpBean) {
        String json = pageJumpBean.getQuery();
        // A null query is ignored; an empty string still goes to the parser.
        if (null != json){
            showSelectDataDialog(activity, json, pageJumpBean);
        }
    }

    /**
     * Listener for the plain sheet; unlike the other two, it replies with an HBResponse.
     */
    private static class DialogMenuListener implements MenuListener {
        WeakReference<Context> mContext;
        WeakReference<BasicAction> basicAction;
        PageJumpBean bean;

        public DialogMenuListener(BasicAction action, Context activity, PageJumpBean pageJumpBean){
            mContext = new WeakReference(activity);
            basicAction = new WeakReference(action);
            bean = pageJumpBean;
        }

        @Override
        public void saveHybridBaseParamBean(HbSelectDataBean.SelectDataBean selectDatabean) {

        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onItemSelected(int position, HbSelectDataBean.SelectDataBean dataBean) {
            // A single choice is wrapped in a one-element list, so every dialog replies with a
            // JSON array.
            List<HbSelectDataBean.SelectDataBean> dataList = new ArrayList<HbSelectDataBean.SelectDataBean>();
            dataList.add(dataBean);
            String json = JsonParser.parseToJson(dataList);
            // If the action has been collected, no reply is sent. The context reference is passed
            // on even if it has been cleared.
            if(basicAction != null && basicAction.get() != null) {
                HBResponse response = new HBResponse(bean.getProtocol(), json);
                basicAction.get().send(mContext.get(), response);
            }
        }
    }

    private static class CityDialogMenuListener implements MenuListener {

        WeakReference<Context> mContext;
        WeakReference<BasicAction> basicAction;
        PageJumpBean bean;

        public CityDialogMenuListener(BasicAction action, Context activity, PageJumpBean pageJumpBean){
            mContext = new WeakReference(activity);
            basicAction = new WeakReference(action);
            bean = pageJumpBean;
        }

        @Override
        public void saveHybridBaseParamBean(HbSelectDataBean.SelectDataBean selectDatabean) {
            // Forwards with position 0, so both callbacks send the same one-item reply.
            onItemSelected(0, selectDatabean);
        }


        @Override
        public void onCancel() {

        }

        @Override
        public void onItemSelected(int position, HbSelectDataBean.SelectDataBean dataBean) {
            List<HbSelectDataBean.SelectDataBean> dataList = new ArrayList<HbSelectDataBean.SelectDataBean>();
            dataList.add(dataBean);
            String json = JsonParser.parseToJson(dataList);
            if(basicAction.get() != null) {
                RNResponse response = new RNResponse(bean.getProtocol(), json);
                basicAction.get().send(mContext.get(), response);
            }
        }
    }


    /**
     * Linkage replies go to the callback carried by the item itself, not to the request's
     * protocol.
     */
    private static class LinkageListDialogMenuListener implements ActionSheetLinkageListDialog.MenuListener {

        WeakReference<Context> mContext;
        WeakReference<BasicAction> basicAction;
        PageJumpBean bean;

        public LinkageListDialogMenuListener(BasicAction action, Context activity, PageJumpBean pageJumpBean){
            mContext = new WeakReference(activity);
            basicAction = new WeakReference(action);
            bean = pageJumpBean;
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onItemSelected(List<HbSelectDataBean.SelectDataBean> dataBeanList) {
            String json = JsonParser.parseToJson(dataBeanList);
            if(basicAction.get() != null) {
                // The first item's callback is the reply target, so the list must be non-empty.
                RNResponse response = new RNResponse(dataBeanList.get(0).getCallback(), json);
                basicAction.get().send(mContext.get(), response);
            }
        }

        @Override
        public void loadNextLevel(HbSelectDataBean.SelectDataBean parent) {
            List<HbSelectDataBean.SelectDataBean> dataList = new ArrayList<HbSelectDataBean.SelectDataBean>();
            dataList.add(parent);
            String json = JsonParser.parseToJson(dataList);
            if(basicAction.get() != null) {
                RNResponse response = new RNResponse(parent.getCallback(), json);
                basicAction.get().send(mContext.get(), response);
            }
        }
    }
}
