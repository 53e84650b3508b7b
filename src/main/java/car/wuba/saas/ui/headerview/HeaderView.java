/*
 * A title bar built on RelativeLayout. It inflates a back arrow, a left image and left text, a
 * title, a right image and right text, a right container and a bottom line. Six of these are shown
 * or hidden from a bit mask of Element constants: Element.apply turns the mask into six binary
 * digits, and changeViews sets one view per digit. setHeaderElement replaces the mask and
 * addHeaderElement ORs bits into it. Most setters skip empty text, null drawables and -1 ids,
 * leaving the previous content in place.
 */
package car.wuba.saas.ui.headerview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import car.wuba.saas.image.GlideLoader;
import car.wuba.saas.ui.R;

import com.dortefen.wmda.autobury.WmdaAgent;

public class HeaderView extends RelativeLayout {
    /**
     * 49 is 32 + 16 + 1, which combines RIGHT_MULTI_BTN_RL, RIGHT_TEXT and LEFT_BACK_BTN.
     */
    public static final int DATA_FLAG = 49;//0000000000000000000000000110001
    /**
     * Current visibility mask built from Element bits. The field is public, but writing it
     * directly changes nothing on screen until setHeaderElement or addHeaderElement applies a
     * mask.
     */
    public int mElements = Element.NO_ELEMENT;
    public TextView mTitleText;
    public TextView mLeftText;
    public TextView mRightText;
    private View bottomLine;
    private ImageView mBackView;
    private PotImageView mLeftImage;
    private PotImageView mRightImage;
    private RelativeLayout right_multi_btn_rl;

    public HeaderView(Context context) {
        // This constructor skips initAttrs, so the elements keep the visibility the inflated
        // layout gives them until a mask is set.
        super(context);
        initView();
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initView must run first because initAttrs writes into the views that initView looks up.
        initView();
        initAttrs(attrs);
    }

    public HeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initAttrs(attrs);
    }

    /**
     * flags must come from Element.apply. Character 0 is the highest bit (32) and character 5 the
     * lowest (1). A '1' shows the view and any other character hides it with GONE. Characters
     * after index 5 are ignored.
     */
    private void changeViews(String flags) {
        int length = flags.length();
        for (int i = 0; i < length; i++) {
            char flag = flags.charAt(i);

            if (i == 0) {//right_multi_btn_rl
                right_multi_btn_rl.setVisibility(flag == '1' ? VISIBLE : GONE);
            } else if (i == 1) {//Right text
                mRightText.setVisibility(flag == '1' ? VISIBLE : GONE);
            } else if (i == 2) {//Right Image
                mRightImage.setVisibility(flag == '1' ? VISIBLE : GONE);
            } else if (i == 3) {//Left text
                mLeftText.setVisibility(flag == '1' ? VISIBLE : GONE);
            } else if (i == 4) {//left drawable
                mLeftImage.setVisibility(flag == '1' ? VISIBLE : GONE);
            } else if (i == 5) {//back Arrow
                mBackView.setVisibility(flag == '1' ? VISIBLE : GONE);
            }
        }
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.HeaderViewStyle);
        if (typedArray != null) {
            // When showElements is absent, the mask is NO_ELEMENT. That applies "000000", which
            // hides all six elements.
            int elements = typedArray.getInt(R.styleable.HeaderViewStyle_showElements, Element.NO_ELEMENT);
            setHeaderElement(elements);

            String headerTitle = typedArray.getString(R.styleable.HeaderViewStyle_header_title);
            if (!TextUtils.isEmpty(headerTitle)) {
                mTitleText.setText(headerTitle);
            }

            Drawable leftDrawable = typedArray.getDrawable(R.styleable.HeaderViewStyle_leftDrawable);
            if (leftDrawable != null) {
                mLeftImage.setImageDrawable(leftDrawable);
            }

            Drawable rightDrawable = typedArray.getDrawable(R.styleable.HeaderViewStyle_rightDrawable);
            if (rightDrawable != null) {
                mRightImage.setImageDrawable(rightDrawable);
            }

            String leftText = typedArray.getString(R.styleable.HeaderViewStyle_leftText);
            if (!TextUtils.isEmpty(leftText)) {
                mLeftText.setText(leftText);
            }

            String rightText = typedArray.getString(R.styleable.HeaderViewStyle_rightText);
            if (!TextUtils.isEmpty(rightText)) {
                mRightText.setText(rightText);
            }
        }
        typedArray.recycle();

    }

    private void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.ui_common_headerview_layout, this, true);
        mBackView = rootView.findViewById(R.id.header_back_button);
        mLeftImage = rootView.findViewById(R.id.header_left_image);
        mLeftText = rootView.findViewById(R.id.header_left_text);
        mRightImage = rootView.findViewById(R.id.header_right_image);
        mRightText = rootView.findViewById(R.id.header_right_text);
        mTitleText = rootView.findViewById(R.id.header_title_text);
        bottomLine = rootView.findViewById(R.id.view_bottom_line);
        // The back arrow starts with a listener that finishes the hosting Activity, until
        // setBackClickListener replaces it.
        mBackView.setOnClickListener(new DefaultBackClickListener());
        right_multi_btn_rl = rootView.findViewById(R.id.right_multi_widget_rl);
        setBackgroundColor(Color.parseColor("#FEFEFE"));
    }

    /**
     * ORs the bits into the mask, so elements already shown stay shown. For example, a mask of 1
     * plus RIGHT_TEXT gives 17, which is "010001" and shows the right text and the back arrow.
     */
    public void addHeaderElement(int element) {
        this.mElements |= element;
        String result = Element.apply(this.mElements);
        changeViews(result);
    }

    /**
     * @return right_multi_btn_rl according current {@link HeaderView}
     */
    public RelativeLayout getRightMultiBtnRl() {
        return right_multi_btn_rl;
    }

    /**
     * 隐藏/显示 导航栏底部线
     *
     * @param hide true 显示线条 false 隐藏
     */
    public void hideBottomLine(boolean hide) {
        // true makes the line visible, and false removes it with GONE.
        bottomLine.setVisibility(hide ? View.VISIBLE : View.GONE);
    }

    public void setBackClickListener(OnClickListener onClickListener) {
        // A null listener is ignored, so the previous one stays, which is the finishing listener
        // by default.
        if (onClickListener != null) {
            mBackView.setOnClickListener(onClickListener);
        }
    }

    public void setBackImageRes(int resId) {
        mBackView.setImageResource(resId);
    }

    /**
     * Replaces the whole mask, so any element not in elements is hidden. For example,
     * LEFT_BACK_BTN | LEFT_TEXT is 5, which is "000101" and shows only the left text and the back
     * arrow.
     */
    public void setHeaderElement(int elements) {
        this.mElements = elements;
        String result = Element.apply(this.mElements);
        changeViews(result);
    }

    public void setLeftClickListener(OnClickListener onClickListener) {
        // One listener serves both the left image and the left text.
        if (onClickListener != null) {
            mLeftImage.setOnClickListener(onClickListener);
            mLeftText.setOnClickListener(onClickListener);
        }
    }

    public void setLeftDrawable(Drawable drawable) {
        if (drawable != null) {
            mLeftImage.setImageDrawable(drawable);
        }
    }

    public void setLeftDrawable(int resId) {
        // -1 is treated as no resource and skipped. Any other id goes straight to
        // setImageResource.
        if (resId != -1) {
            mLeftImage.setImageResource(resId);
        }
    }

    public void setLeftImageWebUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            // The context must be an Activity, because it is cast before being passed to the image
            // loader. Null or empty urls are skipped.
            GlideLoader.getInstance().displayImage((Activity) getContext(), mLeftImage, Uri.parse(url));
        }
    }

    public void setLeftText(String text) {
        if (!TextUtils.isEmpty(text)) {
            mLeftText.setText(text);
        }
    }

    public void setLeftText(int resId) {
        if (resId != -1) {
            mLeftText.setText(resId);
        }
    }

    public void setRightBtnEnable(boolean enable) {
        mRightText.setEnabled(enable);
    }

    public void setRightClickListener(OnClickListener onClickListener) {
        // One listener serves both the right text and the right image.
        if (onClickListener != null) {
            mRightText.setOnClickListener(onClickListener);
            mRightImage.setOnClickListener(onClickListener);
        }
    }

    public void setRightDrawable(Drawable drawable) {
        if (drawable != null) {
            mRightImage.setImageDrawable(drawable);
        }
    }

    public void setRightDrawable(int resId) {
        if (resId != -1) {
            mRightImage.setImageResource(resId);
        }
    }

    public void setRightText(String text) {
        if (!TextUtils.isEmpty(text)) {
            mRightText.setText(text);
        }
    }

    public void setRightText(int resId) {
        if (resId != -1) {
            mRightText.setText(resId);
        }
    }

    public void setRightTextColor(int color){
        // -1 is skipped. As an ARGB int, -1 is opaque white (0xFFFFFFFF), so that colour cannot be
        // set through this method.
        if (color!=-1){
            mRightText.setTextColor(color);
        }
    }

    public void setTitleText(String text) {
        if (!TextUtils.isEmpty(text)) {
            mTitleText.setText(text);
        }
    }

    public void setTitleText(int resId) {
        if (resId != -1) {
            mTitleText.setText(resId);
        }
    }

    public static class Element {
        public static final int NO_ELEMENT = 0;
        public static final int LEFT_BACK_BTN = 1;
        public static final int LEFT_IMAGE = 2;
        public static final int LEFT_TEXT = 4;
        public static final int RIGHT_IMAGE = 8;
        public static final int RIGHT_TEXT = 16;
        public static final int RIGHT_MULTI_BTN_RL = 32;

        /**
         * Reads the binary string as a decimal number and zero-pads it to six digits. For example,
         * 5 becomes "101", then 101, then "000101". Only masks from 0 to 63 give exactly six
         * digits. A negative mask gives 32 digits, which Long.valueOf cannot parse, so it throws
         * NumberFormatException.
         */
        public static String apply(int element) {
            String binaryString = Integer.toBinaryString(element);

            return String.format("%06d", Long.valueOf(binaryString));
        }
    }

    private class DefaultBackClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // Reports the click to WmdaAgent before finishing. The cast requires the header's
            // context to be an Activity.
            WmdaAgent.onViewClick(v);
            ((Activity) getContext()).finish();
        }

    }
}
