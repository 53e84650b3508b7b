/*
 * Management screen for media already chosen or uploaded: a three-column grid you reorder by drag,
 * an upload button, and back routed to an abandon dialog, all run by a MediaManagerPresenter.
 * Three static entry points build the UploadMediaBean list the presenter reads from the Intent.
 * startWithMediaQuery and startWithJson convert query data, marking pictures as type "0" and
 * videos as type "1", and insert videos after the first picture when there are pictures, else at
 * the front. startWithPics takes a ready list. The two query-based starters launch for a result
 * and startWithPics does not.
 */
package car.wuba.saas.media.video.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.media.R;
import car.wuba.saas.media.presenter2.MediaManagerPresenter;
import car.wuba.saas.media.upload.view.IMediaTitleView;
import car.wuba.saas.media.video.bean.MediaQueryBean;
import car.wuba.saas.media.video.bean.UploadMediaBean;
import car.wuba.saas.media.video.common.MediaExtraKeys;
import car.wuba.saas.media.video.common.UploadState;
import car.wuba.saas.media.video.view.adapter.MediaManagerAdapter;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.alibaba.fastjson.JSON;
import com.dortefen.bangbang.uicomponents.IMHeadBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片管理界面
 */
public class MediaManagerActivity extends BaseActivity<MediaManagerPresenter, IMediaTitleView> implements IMediaTitleView, IMHeadBar.IOnBackClickListener {
    public static final int REQUEST_CODE_MANAGER = 111;
    private IMHeadBar headBar;
    private RecyclerView recyclerView;
    private Button uploadButton;

    /**
     * Items can be dragged in four directions but never swiped, since swipe flags are 0.
     */
    private void initRecyclerView() {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // ItemTouchHelper calls clearView when the drag ends and the item settles, so the
                // presenter's startDrag hook runs on drop, not on pick-up.
                mPresenter.startDrag(recyclerView, viewHolder);
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Only RealDataViewHolder items can be dragged; any other holder type gets no
                // movement flags and stays fixed.
                if (viewHolder instanceof MediaManagerAdapter.RealDataViewHolder) {
                    int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    return makeMovementFlags(dragFlags, 0);
                } else {
                    return makeMovementFlags(0, 0);
                }
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // The presenter gets the from and to adapter positions; returning true tells
                // ItemTouchHelper the move was accepted, so it keeps issuing moves as the drag
                // goes on.
                mPresenter.moveItem(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }
        });
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * initRecyclerView runs last because it needs the RecyclerView found just above.
     */
    private void initView() {
        headBar = (IMHeadBar) findViewById(R.id.headbar);
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        uploadButton = (Button) findViewById(R.id.bt_upload);
        initRecyclerView();
    }

    @Deprecated
    public static void startWithMediaQuery(Context context, MediaQueryBean mediaQueryBean) {
        if (context == null || mediaQueryBean == null) {
            return;
        }
        ArrayList<UploadMediaBean> picList = new ArrayList<>();
        List<MediaQueryBean.MediaData> imgarr = mediaQueryBean.getData().getImgarr();
        List<MediaQueryBean.MediaData> videoArr = mediaQueryBean.getData().getVideoArr();
        int maxNum;
        int videoNum;
        if (imgarr != null) {
            for (MediaQueryBean.MediaData data : imgarr) {
                UploadMediaBean uploadMediaBean = new UploadMediaBean();
                uploadMediaBean.setUploadSate(UploadState.SUCCESS_UPLOAD);
                uploadMediaBean.setLocalPath(data.getLocalPath());
                uploadMediaBean.setNetworkPath(data.getNetworkPath());
                uploadMediaBean.setType(0 + "");
                picList.add(uploadMediaBean);
            }
        }
        // Checked after the picture loop, so picList.size() here counts pictures only; videos are
        // added later and do not count toward maxNum.
        maxNum = mediaQueryBean.getMaxNum();
        if (maxNum < 1) {
            throw new IllegalArgumentException("最大图片数量不能小于1");
        }
        if (picList.size() > maxNum) {
            throw new IllegalArgumentException("数据量不能大于最大可选图片数");
        }

        videoNum = mediaQueryBean.getVideoNum();
        if (videoNum > 1) {
            throw new IllegalArgumentException("最多上传一个视频");
        }

        // Example: pictures [p0, p1] and videos [v0, v1] give [p0, v0, v1, p1]; with no pictures
        // the videos go first in order as [v0, v1].
        if (videoArr != null && videoArr.size() > 0) {
            for (int index = 0; index < videoArr.size(); index++) {
                MediaQueryBean.MediaData data = videoArr.get(index);
                UploadMediaBean uploadMediaBean = new UploadMediaBean();
                uploadMediaBean.setUploadSate(UploadState.SUCCESS_UPLOAD);
                uploadMediaBean.setLocalPath(data.getLocalPath());
                uploadMediaBean.setNetworkPath(data.getNetworkPath());
                uploadMediaBean.setType(1 + "");
                if (imgarr != null && imgarr.size() > 0) {
                    picList.add(index + 1, uploadMediaBean);
                } else {
                    picList.add(index, uploadMediaBean);
                }
            }
        }

        Intent intent = new Intent(context, MediaManagerActivity.class);
        intent.putExtra(MediaExtraKeys.KEY_MAX_PIC_NUM, maxNum);
        intent.putExtra(MediaExtraKeys.KEY_MAX_VIDEO_NUM, videoNum);
        intent.putParcelableArrayListExtra(MediaExtraKeys.KEY_SELECTED_PIC_DATA, picList);
        intent.putExtra(MediaExtraKeys.KEY_MEDIA_HYBRID_VO, mediaQueryBean);
        ((Activity) context).startActivityForResult(intent, 100);
    }

    /**
     * Unlike startWithMediaQuery, no limits are checked here; an empty jsonStr returns without
     * launching.
     */
    public static void startWithJson(Context context, String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        PageJumpBean pageJumpBean = JSON.parseObject(jsonStr, PageJumpBean.class);
        // The page jump's query is itself a JSON string, parsed a second time into the media query
        // bean.
        MediaQueryBean mediaQueryBean = JSON.parseObject(pageJumpBean.getQuery(), MediaQueryBean.class);

        ArrayList<UploadMediaBean> picList = new ArrayList<>();
        List<MediaQueryBean.MediaData> imgarr = mediaQueryBean.getData().getImgarr();
        List<MediaQueryBean.MediaData> videoArr = mediaQueryBean.getData().getVideoArr();
        int maxNum;
        int videoNum;
        if (imgarr != null) {
            for (MediaQueryBean.MediaData data : imgarr) {
                UploadMediaBean uploadMediaBean = new UploadMediaBean();
                // An empty or null network path marks the item FAIL_UPLOAD, otherwise
                // SUCCESS_UPLOAD; videos below follow the same rule.
                if (TextUtils.isEmpty(data.getNetworkPath())) {
                    uploadMediaBean.setUploadSate(UploadState.FAIL_UPLOAD);
                } else {
                    uploadMediaBean.setUploadSate(UploadState.SUCCESS_UPLOAD);
                }
                uploadMediaBean.setLocalPath(data.getLocalPath());
                uploadMediaBean.setNetworkPath(data.getNetworkPath());
                uploadMediaBean.setType(0 + "");
                picList.add(uploadMediaBean);
            }
        }
        maxNum = mediaQueryBean.getMaxNum();

        videoNum = mediaQueryBean.getVideoNum();

        if (videoArr != null && videoArr.size() > 0) {
            for (int index = 0; index < videoArr.size(); index++) {
                MediaQueryBean.MediaData data = videoArr.get(index);
                UploadMediaBean uploadMediaBean = new UploadMediaBean();
                if (TextUtils.isEmpty(data.getNetworkPath())) {
                    uploadMediaBean.setUploadSate(UploadState.FAIL_UPLOAD);
                } else {
                    uploadMediaBean.setUploadSate(UploadState.SUCCESS_UPLOAD);
                }
                uploadMediaBean.setLocalPath(data.getLocalPath());
                uploadMediaBean.setNetworkPath(data.getNetworkPath());
                uploadMediaBean.setType(1 + "");
                if (imgarr != null && imgarr.size() > 0) {
                    picList.add(index + 1, uploadMediaBean);
                } else {
                    picList.add(index, uploadMediaBean);
                }
            }
        }

        Intent intent = new Intent(context, MediaManagerActivity.class);
        intent.putExtra(MediaExtraKeys.KEY_MAX_PIC_NUM, maxNum);
        intent.putExtra(MediaExtraKeys.KEY_MAX_VIDEO_NUM, videoNum);
        intent.putParcelableArrayListExtra(MediaExtraKeys.KEY_SELECTED_PIC_DATA, picList);
        intent.putExtra(MediaExtraKeys.KEY_MEDIA_HYBRID_VO, mediaQueryBean);
        // The parsed page jump travels with the Intent, and its own request code is used for the
        // launch.
        intent.putExtra("reqPageJumpBean", pageJumpBean);
        ((Activity) context).startActivityForResult(intent,pageJumpBean.getRequestCode());
    }

    private void setListener() {
        // Both the head bar's back and the system back lead to showAbandonDialog.
        headBar.setOnBackClickListener(this);
        uploadButton.setOnClickListener(mPresenter.getClickListener());
    }

    @Override
    public MediaManagerPresenter createPresenter() {
        return new MediaManagerPresenter(this);
    }

    /**
     * Checks maxPicNum is at least 1 and that a non-null list fits within it; a null list is
     * allowed. It uses startActivity, so no result comes back to the caller.
     */
    public static void startWithPics(Context context, int maxPicNum, ArrayList<UploadMediaBean> picList) {
        if (maxPicNum < 1) {
            throw new IllegalArgumentException("最大图片数量不能小于1");
        }

        if (picList != null && picList.size() > maxPicNum) {
            throw new IllegalArgumentException("数据量不能大于最大可选图片数");
        }
        Intent intent = new Intent(context, MediaManagerActivity.class);
        intent.putExtra(MediaExtraKeys.KEY_MAX_PIC_NUM, maxPicNum);
        intent.putParcelableArrayListExtra(MediaExtraKeys.KEY_SELECTED_PIC_DATA, picList);
        context.startActivity(intent);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void showTitle(String title) {
        if (headBar != null) {
            headBar.setTitle(title);
        }
    }

    @Override
    public void onBackClick(View view) {
        mPresenter.showAbandonDialog();
    }

    /**
     * Super is not called, so closing the screen is left to the presenter's dialog.
     */
    @Override
    public void onBackPressed() {
        mPresenter.showAbandonDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views and listeners are set up before presenter init, which reads the launch Intent.
        getWindow().setBackgroundDrawableResource(R.color.color_F5F5F5);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medialib_activity_manager);
        initView();
        setListener();
        mPresenter.init(getIntent());
    }
}
