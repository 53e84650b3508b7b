/*
 * Builds a hybrid page's native header and pull-to-refresh behaviour from a JSON query sent by the
 * web content. onAction parses the query, sets the title, then wires the left buttons and right
 * buttons into the header while building the bit mask elementShow, which it hands to
 * setHeaderElement. When a configured button is clicked, its callback name is reported to the page
 * through send, with the button serialized as JSON as the payload. The method then turns refresh
 * and load-more on or off on the fragment's refresh layout. Their listeners report the shared pull
 * callback name with "1" for refresh or "2" for load more. The named listener classes hold their
 * fragment, action and context only through weak references.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import car.wuba.saas.component.model.HbDefOptBaseNewBean;
import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.hybrid.business.HBActivity;
import car.wuba.saas.hybrid.business.fragment.HBBizFragment;
import car.wuba.saas.hybrid.business.view.HBHeaderView;
import car.wuba.saas.hybrid.core.webview.CrazyWebView;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.ui.headerview.ImageTextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dortefen.android.library.common.json.JsonParser;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 页面默认标头动作的action
 */

@Action(key = "/loaddefaultoptnew")
public class HbLoadDefaultOptNewAction extends HBAction {

    public static String TAG = "HbLoadDefaultOptNewAction";

    /**
     * Returns without touching the page when the query is empty, the context is not an HBActivity,
     * the parse yields null, or there are no elements. The HBActivity check must come before the
     * casts below.
     */
    @Override
    public void onAction(final Context context, PageJumpBean jumpBean) {
        String query = jumpBean.getQuery();
        if (TextUtils.isEmpty(query)) {
            return;
        }
        if (!(context instanceof HBActivity)) {
            return;
        }
        HbDefOptBaseNewBean defaultOptBase = JsonParser.parseToObj(query, HbDefOptBaseNewBean.class);
        if (defaultOptBase == null) {
            return;
        }
        if (defaultOptBase.getElements() == null) {
            return;
        }
        HbDefOptBaseNewBean.HbDefOptBean defaultOptBean = defaultOptBase.getElements();

        //设置标题和回调
        if (defaultOptBean.getTitle() != null) {
            HBBizFragment fragment = ((HBActivity) context).fragment;
            fragment.setTitleText(defaultOptBean.getTitle().getText());
        }
        // The fragment is read again outside the title branch, so the header is configured even
        // when no title is given.
        final HBBizFragment fragment = ((HBActivity) context).fragment;
        HBHeaderView headerView = (HBHeaderView) fragment.getHeaderView();
        //默认可以点击返回
        int elementShow = 1;
        if (defaultOptBean.getButton() != null && defaultOptBean.getButton().getLeftBtn() != null) {
            List<HbDefOptBaseNewBean.Button> leftBtns = defaultOptBean.getButton().getLeftBtn();
            int leftBtnsSize = leftBtns.size();
            if (leftBtnsSize > 0) {
                // Entry 0 with a callback drives the back button and entry 1 drives the single
                // left element. Entries from index 2 on with a callback change nothing. Any entry
                // without a callback resets the back button to plain go-back, and later calls win.
                // For example, [A with callback, B without] ends with the back button going back,
                // not calling A.
                for (int i = 0; i < leftBtnsSize; i++) {
                    final HbDefOptBaseNewBean.Button button = leftBtns.get(i);
                    if (!TextUtils.isEmpty(button.getCallback())) {
                        if (i == 0){
                            headerView.setBackClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    WmdaAgent.onViewClick(view);
                                    HBResponse response = new HBResponse(button.getCallback(), JsonParser.parseToJson(button));
                                    send(context, response);
                                }
                            });
                        }
                        // A picture URL takes priority over text for entry 1. If entry 1 has a
                        // callback but neither a picture nor text, no left element is shown.
                        if (i == 1 && !TextUtils.isEmpty(button.getPicUrl())){
                            //左侧网络图片
                            elementShow |= 2;
                            headerView.setLeftImageWebUrl(button.getPicUrl());
                            headerView.setLeftClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    WmdaAgent.onViewClick(view);
                                    HBResponse response = new HBResponse(button.getCallback(), JsonParser.parseToJson(button));
                                    send(context, response);
                                }
                            });
                        } else if (i == 1 && !TextUtils.isEmpty(button.getText())){
                            //左侧文字
                            elementShow |= 4;
                            headerView.setLeftText(button.getText());
                            headerView.setLeftClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    WmdaAgent.onViewClick(view);
                                    HBResponse response = new HBResponse(button.getCallback(), JsonParser.parseToJson(button));
                                    send(context, response);
                                }
                            });
                        }
                    } else {//没有callback,点击返回上一页
                        // Runs for any index, so a callback-less entry after entry 0 overrides
                        // entry 0's back listener.
                        headerView.setBackClickListener(new GoBackClick(fragment));
                    }
                }
            } else {
                // An empty left list behaves like an absent one: back just navigates.
                headerView.setBackClickListener(new GoBackClick(fragment));
            }
        } else {
            headerView.setBackClickListener(new GoBackClick(fragment));
        }
        // With no right list at all, the header shows the back button and any left elements
        // configured above.
        if (defaultOptBean.getButton() != null && defaultOptBean.getButton().getRightBtn() != null) {
            List<HbDefOptBaseNewBean.Button> rightBtns = defaultOptBean.getButton().getRightBtn();
            int rightBtnsSize = rightBtns.size();
            // Only the left bits are applied, and the right area is hidden explicitly.
            if (rightBtnsSize == 0) {//没有右边按钮
                headerView.setHeaderElement(elementShow);
                headerView.getRightMultiBtnRl().setVisibility(View.GONE);
            } else if (rightBtnsSize == 1) {//一个右边按钮
                //右侧多按钮区域
                elementShow |= 0x20;
                headerView.setHeaderElement(elementShow);
                RelativeLayout rl = headerView.getRightMultiBtnRl();
                rl.setVisibility(View.VISIBLE);
                final HbDefOptBaseNewBean.Button button = rightBtns.get(0);
                // The right area is expected to hold ImageTextView children at positions 0 and 1.
                // One button uses child 1 and hides child 0, so it sits in the second slot.
                View v = rl.getChildAt(0);
                v.setVisibility(View.GONE);
                if (button != null){
                    final ImageTextView imageTxt = (ImageTextView) rl.getChildAt(1);
                    imageTxt.setVisibility(View.VISIBLE);
                    // Text is shown at size 15 only when non-empty, and the icon only when a
                    // picture URL exists. A button with neither leaves an empty but visible view.
                    if (TextUtils.isEmpty(button.getText())){
                        imageTxt.getTv().setVisibility(View.GONE);
                    } else {
                        imageTxt.getTv().setVisibility(View.VISIBLE);
                        imageTxt.getTv().setTextSize(15);
                        imageTxt.setText(button.getText());
                    }
                    if (!TextUtils.isEmpty(button.getPicUrl())){
                        imageTxt.getIv().setVisibility(View.VISIBLE);
                        imageTxt.setWebImageView(button.getPicUrl());
                    } else {
                        imageTxt.getIv().setVisibility(View.GONE);
                    }
                    imageTxt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            WmdaAgent.onViewClick(view);
                            HBResponse response = new HBResponse(button.getCallback(), JsonParser.parseToJson(button));
                            send(context, response);
                        }
                    });
                }
            } else if (rightBtnsSize == 2) {//两个右边按钮
                elementShow |= 0x20;
                headerView.setHeaderElement(elementShow);
                RelativeLayout rl = headerView.getRightMultiBtnRl();
                rl.setVisibility(View.VISIBLE);
                for (int i = rightBtnsSize - 1; i >= 0; i--) {
                    final HbDefOptBaseNewBean.Button button = rightBtns.get(i);
                    if (button != null){
                        final ImageTextView imageTxt = (ImageTextView) rl.getChildAt(i);
                        imageTxt.setVisibility(View.VISIBLE);
                        if (TextUtils.isEmpty(button.getText())){
                            imageTxt.getTv().setVisibility(View.GONE);
                        } else {
                            imageTxt.getTv().setVisibility(View.VISIBLE);
                            imageTxt.getTv().setTextSize(15);
                            imageTxt.setText(button.getText());
                        }
                        if (!TextUtils.isEmpty(button.getPicUrl())){
                            imageTxt.getIv().setVisibility(View.VISIBLE);
                            imageTxt.setWebImageView(button.getPicUrl());
                        } else {
                            imageTxt.getIv().setVisibility(View.GONE);
                        }
                        imageTxt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                WmdaAgent.onViewClick(view);
                                HBResponse response = new HBResponse(button.getCallback(), JsonParser.parseToJson(button));
                                send(context, response);
                            }
                        });
                    }
                }
            }
        } else {
            headerView.setHeaderElement(elementShow);
        }

        // Each flag combination sets both enable switches explicitly. When both are on, both
        // listeners share one callback name and are told apart by the "1" or "2" payload.
        if (defaultOptBean.isPullRefresh() && !defaultOptBean.isPullUpLoad()) {
            String pullCallBackName = defaultOptBase.getElements().getPullCallBackName();
            fragment.getRefreshLayout().setEnableRefresh(true);
            fragment.getRefreshLayout().setEnableLoadMore(false);
            fragment.getRefreshLayout().setOnRefreshListener(new WebviewOnRefreshListener(context, pullCallBackName, this));
        } else if (!defaultOptBean.isPullRefresh() && defaultOptBean.isPullUpLoad()) {
            String pullCallBackName = defaultOptBase.getElements().getPullCallBackName();
            fragment.getRefreshLayout().setEnableRefresh(false);
            fragment.getRefreshLayout().setEnableLoadMore(true);
            fragment.getRefreshLayout().setOnLoadMoreListener(new WebviewLoadMoreListener(context, pullCallBackName, this));
        } else if (defaultOptBean.isPullRefresh() && defaultOptBean.isPullUpLoad()) {
            String pullCallBackName = defaultOptBase.getElements().getPullCallBackName();
            fragment.getRefreshLayout().setEnableRefresh(true);
            fragment.getRefreshLayout().setEnableLoadMore(true);
            fragment.getRefreshLayout().setOnRefreshListener(new WebviewOnRefreshListener(context, pullCallBackName, this));
            fragment.getRefreshLayout().setOnLoadMoreListener(new WebviewLoadMoreListener(context, pullCallBackName, this));
        } else {
            fragment.getRefreshLayout().setEnableRefresh(false);
            fragment.getRefreshLayout().setEnableLoadMore(false);
        }

    }

    /**
     * goBack's result decides the click outcome: false makes GoBackClick finish the activity.
     */
    public static boolean canGoBack(CrazyWebView webView) {
        return webView.goBack();
    }

    /**
     * Navigates back inside the web view when it can, and otherwise closes the hosting activity.
     */
    private static class GoBackClick implements View.OnClickListener {
        WeakReference<HBBizFragment> fragments;

        public GoBackClick(HBBizFragment fragment) {
            fragments = new WeakReference<>(fragment);
        }

        @Override
        public void onClick(View view) {
            WmdaAgent.onViewClick(view);
            // Once the fragment has been collected, a click does nothing.
            if(fragments != null && fragments.get() != null) {
                boolean isGoBack = false;
                isGoBack = canGoBack(fragments.get().mCrazyWebView);
                if (!isGoBack) {
                    fragments.get().getActivity().finish();
                }
            }
        }
    }

    /**
     * Reports a pull-down refresh to the page by sending "1" under the pull callback name. It does
     * nothing once the action has been collected.
     */
    public static class WebviewOnRefreshListener implements OnRefreshListener {
        String callBackName;
        WeakReference<HBAction> mAction;
        WeakReference<Context> mContext;

        public WebviewOnRefreshListener(Context context, String callBackName, HBAction action) {
            this.callBackName = callBackName;
            mAction = new WeakReference<>(action);
            mContext = new WeakReference<>(context);
        }

        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            if (mAction != null && mAction.get() != null) {
                HBResponse response = new HBResponse(callBackName, "1");
                mAction.get().send(mContext.get(), response);
            }
        }
    }

    /**
     * Reports a load-more pull to the page by sending "2" under the same kind of callback name. It
     * does nothing once the action has been collected.
     */
    private static class WebviewLoadMoreListener implements OnLoadMoreListener{
        String callBackName;
        WeakReference<HBAction> mAction;
        WeakReference<Context> mContext;

        public WebviewLoadMoreListener(Context context, String callBackName, HBAction action) {
            this.callBackName = callBackName;
            mAction = new WeakReference<>(action);
            mContext = new WeakReference<>(context);
        }

        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            HbSetPullRefreshAction.PullCallBackBean callBackBean = new HbSetPullRefreshAction.PullCallBackBean();
            callBackBean.result = 2;
            if (mAction != null && mAction.get() != null) {
                HBResponse response = new HBResponse(callBackName, "2");
                mAction.get().send(mContext.get(), response);
            }
        }
    }
}
