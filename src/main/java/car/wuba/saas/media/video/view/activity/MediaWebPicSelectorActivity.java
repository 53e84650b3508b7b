/*
 * Grid screen, three cells per row, for choosing from recommended web pictures described by a
 * MediaCarPicBean. It opens either with the bean passed directly or from a JSON PageJumpBean whose
 * query is itself JSON for the bean. onCreate builds the views and then passes the intent to the
 * presenter, which supplies the adapter and title through setAdapter and showTitle and then binds
 * the header's right-side action.
 */
package car.wuba.saas.media.video.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.media.R;
import car.wuba.saas.media.presenter2.MediaWebPicSelectorPresenter;
import car.wuba.saas.media.upload.view.IMediaMessageView;
import car.wuba.saas.media.video.bean.MediaCarPicBean;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.ui.headerview.HeaderView;

import com.alibaba.fastjson.JSON;

public class MediaWebPicSelectorActivity extends BaseActivity<MediaWebPicSelectorPresenter, IMediaMessageView> implements IMediaMessageView {

    /**
     * Public request code for callers; startFromPageJump does not use it and takes its code from
     * the PageJumpBean.
     */
    public static int REQUEST_CODE = 111;
    /**
     * Extra key under which both starters store the MediaCarPicBean.
     */
    public static String EXTRA_PIC_BEAN = "photo_web_pic_bean";

    public HeaderView headerView;
    public RecyclerView recyclerView;


    private void initView() {
        headerView = findViewById(R.id.headerView);
        recyclerView = findViewById(R.id.rv);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
    }

    /**
     * 列表推荐照片选择
     */
    @Deprecated
    public static void start(Context context, MediaCarPicBean picBean) {
        // A null context or bean silently launches nothing.
        if (context != null && picBean != null) {
            Intent intent = new Intent(context, MediaWebPicSelectorActivity.class);
            intent.putExtra(EXTRA_PIC_BEAN, picBean);
            context.startActivity(intent);
        }
    }

    /**
     * 列表推荐照片选择
     */
    public static void startFromPageJump(Context context, String pageJumpBeanJson) {
        // A null or empty JSON string returns without launching.
        if (TextUtils.isEmpty(pageJumpBeanJson)) {
            return;
        }
        PageJumpBean pageJumpBean = JSON.parseObject(pageJumpBeanJson, PageJumpBean.class);
        // The query field is parsed a second time into the bean, so it must itself be
        // MediaCarPicBean JSON.
        MediaCarPicBean picBean = JSON.parseObject(pageJumpBean.getQuery(), MediaCarPicBean.class);
        Intent intent = new Intent(context, MediaWebPicSelectorActivity.class);
        intent.putExtra(MediaWebPicSelectorActivity.EXTRA_PIC_BEAN, picBean);
        // The whole PageJumpBean also travels along; the launch below treats context as an
        // Activity and uses the request code carried in the bean.
        intent.putExtra("reqPageJumpBean", pageJumpBean);
        ((Activity) context).startActivityForResult(intent, pageJumpBean.getRequestCode());
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void showTitle(String title) {
        if (null == headerView) {
            return;
        }
        // An empty or null title keeps whatever text the header already shows.
        if (!TextUtils.isEmpty(title)) {
            headerView.setTitleText(title);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medialib_activity_webpic_manager);
        initView();

        // init runs before bindRightClick, so the presenter already has the intent data when the
        // right-side action is bound.
        mPresenter.init(getIntent());
        mPresenter.bindRightClick();
    }

    @Override
    public MediaWebPicSelectorPresenter createPresenter() {
        return new MediaWebPicSelectorPresenter(this);
    }

}
