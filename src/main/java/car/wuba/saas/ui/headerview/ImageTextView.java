/*
 * A LinearLayout that inflates an image and a text view and fills them from the imgSrc and
 * downText XML attributes. The attributes are read into fields before inflation and then applied
 * by initView, so the constructors must keep that order. After construction, the setters change
 * the image and text, or swap the stored view references.
 */
package car.wuba.saas.ui.headerview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import car.wuba.saas.image.GlideLoader;
import car.wuba.saas.ui.R;

public class ImageTextView extends LinearLayout {
    private ImageView iv;
    private TextView tv;
    private String downText;
    private Drawable drawable;

    public ImageTextView(Context context) {
        // Without attributes, downText and drawable stay null, so the text starts empty and no
        // image is set.
        super(context);
        initView(context);
    }

    public ImageTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttr(attrs);
        initView(context);
    }

    public ImageTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(attrs);
        initView(context);
    }

    private void initAttr(AttributeSet attrs) {
        // Null attrs leave both fields null. The TypedArray is recycled only after both values
        // have been copied out.
        if (attrs == null) return;
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ImageTextView);
        downText = ta.getString(R.styleable.ImageTextView_downText);
        drawable = ta.getDrawable(R.styleable.ImageTextView_imgSrc);
        ta.recycle();
    }

    private View initView(Context context) {
        // View.inflate with this view as the root attaches the layout and returns this view, so
        // the lookups search its own children.
        View view = View.inflate(context, R.layout.ui_image_text_view, this);
        iv = view.findViewById(R.id.imageView);
        tv = view.findViewById(R.id.down_text);
        tv.setText(downText);
        iv.setImageDrawable(drawable);
        return view;
    }


    public ImageView getIv() {
        return iv;
    }

    public String getText() {
        // Reads whatever text the current tv reference holds, converted to a String.
        return tv.getText().toString();
    }

    public TextView getTv() {
        return tv;
    }

    public void setIv(ImageView iv) {
        // Only the field is replaced. The inflated image stays in the layout, and the later image
        // setters act on the new reference.
        this.iv = iv;
    }

    public void setLocalImageView(int res) {
        iv.setImageResource(res);
    }

    public void setText(String text) {
        tv.setText(text);
    }

    public void setTv(TextView tv) {
        // Only the field is replaced. The inflated text view stays in the layout, while setText
        // and getText then use the new reference.
        this.tv = tv;
    }

    public void setWebImageView(String url) {
        // The context must be an Activity because of the cast. The url goes through Uri.parse to
        // the loader without an emptiness check.
        GlideLoader.getInstance().displayImage((Activity) getContext(), iv, Uri.parse(url));
    }
}
