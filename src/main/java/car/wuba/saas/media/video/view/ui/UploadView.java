/*
 * Shows one square upload tile made of a picture, a progress overlay, a failure message, a cover
 * label, a delete button and a centre image. Its visibility comes from the bound bean's upload
 * state whenever data is set or the view is attached. While attached, it listens on the event bus
 * for failure, completion and progress events, and acts only on those whose path matches the
 * bean's identify path. The bean must be set before the view is attached, because both the refresh
 * on attach and every event handler read it.
 */
package car.wuba.saas.media.video.view.ui;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import car.wuba.saas.eventbus.EventDispater;
import car.wuba.saas.media.R;
import car.wuba.saas.media.upload.model.UploadMediaBeanItem;
import car.wuba.saas.media.upload.model.UploadMediaItem;
import car.wuba.saas.media.upload.model.UploadTextItem;
import car.wuba.saas.media.video.bean.UploadMediaBean;
import car.wuba.saas.tools.DensityUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 上传自定义view
 */
public class UploadView extends FrameLayout {
    private ImageView progressImageView;
    private ImageView picImageView;
    private ImageView centerImageView;
    private TextView failTextView;
    private TextView coverTextView;
    private ImageView deleteImageView;
    /**
     * Clips the progress overlay: level 10000 shows all of it and level 0 shows none.
     */
    private ClipDrawable progressDrawable;
    private UploadMediaBean uploadMedia;

    public UploadView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public UploadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public UploadView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void setUploadData(UploadMediaBean uploadMediaBean) {
        this.uploadMedia = uploadMediaBean;
        refreshUploadState();
    }

    public UploadMediaBean getData(){
        return uploadMedia;
    }

    public ImageView getCenter_img_iv() {
        return this.centerImageView;
    }

    public ImageView getPicImageView() {
        return this.picImageView;
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated into this view with attachToRoot true, so rootView is this layout and the
        // children are found through it.
        View rootView = inflater.inflate(R.layout.medialib_custom_view_manager_item, this, true);
        picImageView = (ImageView) rootView.findViewById(R.id.iv_pic);
        centerImageView = (ImageView) rootView.findViewById(R.id.center_img_iv);
        progressImageView = (ImageView) rootView.findViewById(R.id.progress_iv);
        failTextView = (TextView) rootView.findViewById(R.id.tv_upload_fail);
        coverTextView = (TextView) rootView.findViewById(R.id.tv_cover);
        deleteImageView = (ImageView) rootView.findViewById(R.id.iv_delete);
        int padding = DensityUtil.dip2px(getContext(), 5);
        setPadding(padding, padding, padding, padding);
        progressDrawable = (ClipDrawable)progressImageView.getDrawable();
        // The overlay starts fully shown, and progress events shrink it.
        progressDrawable.setLevel(10000);
    }


    /**
     * Leaves the centre image as it is, unlike showFailState.
     */
    private void showFailText(String msg){
        failTextView.setVisibility(View.VISIBLE);
        failTextView.setText(msg);
        progressImageView.setVisibility(GONE);
    }

    private void showFailState(){
        failTextView.setVisibility(View.VISIBLE);
        progressImageView.setVisibility(View.GONE);
        centerImageView.setVisibility(View.GONE);
    }

    /**
     * Public, and gives the same visibility as showProgressState.
     */
    public void showProgress(){
        failTextView.setVisibility(GONE);
        progressImageView.setVisibility(VISIBLE);
        centerImageView.setVisibility(GONE);
    }

    private void showProgressKeepCenter(){
        failTextView.setVisibility(GONE);
        progressImageView.setVisibility(VISIBLE);
    }

    private void hideProgressAnimated(){
        failTextView.setVisibility(GONE);
        centerImageView.setVisibility(GONE);
        // Slides the overlay down by the tile's height over 300 ms and hides it only when the
        // animation ends, so it stays visible while it moves.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, getHeight());
        translateAnimation.setDuration(300);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                progressImageView.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        progressImageView.startAnimation(translateAnimation);
    }


    private void showSuccessState(){
        failTextView.setVisibility(View.GONE);
        progressImageView.setVisibility(View.GONE);
        // The centre image is shown only for type "1".
        if ("1".equals(uploadMedia.getType())) {
            centerImageView.setVisibility(View.VISIBLE);
        } else {
            centerImageView.setVisibility(GONE);
        }
    }

    private void showProgressState(){
        failTextView.setVisibility(View.GONE);
        progressImageView.setVisibility(View.VISIBLE);
        centerImageView.setVisibility(View.GONE);
    }

    private void refreshUploadState(){
        // NOT_UPLOAD and UPLOADING produce the same look.
        switch(uploadMedia.getUploadSate()){
        case NOT_UPLOAD:
            showProgressState();
            break;
        case FAIL_UPLOAD:
            showFailState();
            break;
        case UPLOADING:
            showProgress();
            break;
        case SUCCESS_UPLOAD:
            showSuccessState();
            break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width comes from the parent's spec, or 0 when unspecified, and the same exact spec
        // is passed for both dimensions so the tile is square: a 300px width gives a 300x300 tile.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

        int childWidthSize = getMeasuredWidth();
        int smallWidthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        //高度和宽度一样
        super.onMeasure(smallWidthMeasureSpec, smallWidthMeasureSpec);
    }

    public void setCover(boolean isCover) {
        if (isCover) {
            coverTextView.setVisibility(VISIBLE);
        } else {
            coverTextView.setVisibility(GONE);
        }
    }

    public void setDeleteClickListener(OnClickListener listener) {
        // A null listener is ignored, so these setters cannot clear a listener already set.
        if (null != listener) {
            deleteImageView.setOnClickListener(listener);
        }
    }
    public void setFailClickListener(OnClickListener listener) {
        if (null != listener) {
            failTextView.setOnClickListener(listener);
        }
    }
    public void setImageClickListener(OnClickListener listener) {
        if (null != listener) {
            picImageView.setOnClickListener(listener);
        }
    }

    ///////////////////////////////事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadMediaItem uploadMediaItem){
        // Events for other tiles are ignored; each tile matches on its bean's identify path.
        if(!uploadMedia.getIdentifyPath().equals(uploadMediaItem.getPath())){
            return;
        }
        // A server message is shown only when the event bean has type "0" and a non-empty message;
        // otherwise the generic retry text is shown.
        if(uploadMediaItem.getBean() != null && "0".equals(uploadMediaItem.getBean().getType())) {
            if(!TextUtils.isEmpty(uploadMediaItem.getBean().getResponseMsg())){
                showFailText(uploadMediaItem.getBean().getResponseMsg());
            }else {
                showFailText("上传失败\n点击重试");
            }
        } else {
            showFailText("上传失败\n点击重试");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadTextItem uploadItem){
        if(!uploadMedia.getIdentifyPath().equals(uploadItem.getPath())){
            return;
        }
        // Type "1" switches straight to the success look with its centre image; other types slide
        // the overlay away.
        if("1".equals(uploadMedia.getType())) {
            showSuccessState();
        }else {
            hideProgressAnimated();
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadMediaBeanItem uploadEventBusItem) {
        if(!uploadMedia.getIdentifyPath().equals(uploadEventBusItem.getPath())){
            return;
        }
        // Any failure message is hidden and the overlay shown again, because a progress event
        // means the upload is running.
        failTextView.setVisibility(GONE);
        progressImageView.setVisibility(VISIBLE);
        int progress = uploadEventBusItem.getBean().getProgress();
        // For progress from 0 to 100, the level runs from 10000 down to 0: progress 30 gives 7000,
        // leaving 70% of the overlay visible.
        progressDrawable.setLevel(10000-progress*100);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Refreshing here redraws the bean's current state, and the isRegistered check avoids
        // registering twice.
        refreshUploadState();
        if (!EventDispater.getDefault().isRegistered(this)) {
            EventDispater.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach stops bus events from reaching a tile that is no longer
        // attached.
        if (EventDispater.getDefault().isRegistered(this)) {
            EventDispater.getDefault().unRegister(this);
        }
        super.onDetachedFromWindow();
    }
}
