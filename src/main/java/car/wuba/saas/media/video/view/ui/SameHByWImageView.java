package car.wuba.saas.media.video.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A square ImageView: its height follows its width, for the tiles of the media grids.
 */
public class SameHByWImageView extends ImageView {

    public SameHByWImageView(Context context) {
        super(context);
    }

    public SameHByWImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
