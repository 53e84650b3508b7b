/*
 * Lets the user brush a mosaic over a picture. Two same-sized layers are kept: a pixelated copy
 * underneath and an editable copy of the picture on top. In draw mode each finger stroke is
 * painted onto the top copy with a transparent DST_IN paint, which clears those pixels so the
 * mosaic shows through. setSourceBitmap must come first, because it builds both layers and binds
 * bufferCanvas to the top one. Every frame refits the layers into the view with one matrix, whose
 * offsets and scale also map touches back to picture pixels, and getEditBitmap flattens the layers
 * at full resolution.
 */
package car.wuba.saas.media.video.view.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import car.wuba.saas.tools.DensityUtil;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

public class EditorView extends View {
    /**
     * Minimum move along either axis before a stroke is extended, measured in picture pixels
     * because touches are mapped before use; smaller jitter is dropped.
     */
    private final static float TOUCH_TOLERANCE = 4;
    /**
     * Static, so it is shared by every instance and reset to 12dp in pixels by each constructor
     * through initPaint; each stroke copies it when the stroke starts.
     */
    private static float brushWidth = 30;
    /**
     * Starts at -1, which matches neither mode, so nothing is drawn until setSourceBitmap or
     * setMosaicEnabled picks a mode.
     */
    private int mode = -1; //模式类型

    private Matrix drawMatrix = new Matrix(); //图片转化矩阵
    private Bitmap sourceBitmap;
    private Bitmap mosaicBitmap;
    /**
     * Points at whichever bitmap copyBitmap created last, which is the current sourceBitmap;
     * strokes are drawn through it.
     */
    private Canvas bufferCanvas;

    private float lastX;
    private float lastY;
    private int viewWidth;
    private int viewHeight;
    /**
     * Where the picture's top-left corner lands in the view, plus its scale. fitBitmapMatrix
     * writes these and onTouchEvent uses them to invert the mapping.
     */
    private float offsetX;
    private float offsetY;
    private float scale;

    private Paint mosaicPaint;
    private StrokePath currentStroke; //用于操作的path

    public EditorView(Context context) {
        this(context, null);
    }

    public EditorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    /**
     * 生成马赛克图片（按宽度的1/50分块取色）
     */
    private Bitmap createMosaic(Bitmap bitmap){
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Blocks are square, with a side of width/50 using integer division, so a 1000px-wide
        // picture gives 20px blocks. Below 50px wide the side is 0, row and col stay 0, and
        // nothing is drawn onto the mosaic.
        int splitLength = bitmap.getWidth()/50;
        Bitmap mosaic = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas mosaicCanvas = new Canvas(mosaic);
        int row = 0, col = 0;
        if (splitLength != 0) {
            // row counts blocks across the width and col counts them down the height, rounded up
            // so a partial last block is kept. Width 1000, height 730 and side 20 give 50 by 37
            // blocks, and the last one is clipped to 730 by the bottom check below.
            row = (int) Math.ceil((float) width / splitLength);
            col = (int) Math.ceil((float) height / splitLength);
        }

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        for (int i = 0; i < row; ++i) {
            for (int j = 0; j < col; ++j) {
                int left = i * splitLength;
                int top = j * splitLength;
                int right = left + splitLength;
                if (right > width) {
                    right = width;
                }

                int bottom = top + splitLength;
                if (bottom > height) {
                    bottom = height;
                }

                // Each block takes the colour of its top-left pixel, which lies inside the picture
                // because left < width and top < height for every block.
                int color = bitmap.getPixel(left, top);
                Rect rect = new Rect(left, top, right, bottom);

                paint.setColor(color);
                mosaicCanvas.drawRect(rect, paint);
            }
        }
        mosaicCanvas.save();
        return mosaic;
    }

    /**
     * 拷贝图片，并初始化工作画布
     */
    private Bitmap copyBitmap(Bitmap bitmap){
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // Returns a mutable copy and also points bufferCanvas at it. sourceBitmap has to come from
        // here so that strokes erase the copy shown on screen.
        bufferCanvas = new Canvas(newBitmap);
        bufferCanvas.drawBitmap(bitmap, 0, 0, null);
        return newBitmap;
    }

    /**
     * 初始化画笔
     */
    private void initPaint(Context context) {
        brushWidth = DensityUtil.dip2px(context,12);
        mosaicPaint = new Paint();
        // With alpha 0 and DST_IN, the destination is kept only as opaque as the paint. Everything
        // under a stroke therefore becomes transparent on the picture copy, and the mosaic below
        // shows through.
        mosaicPaint.setAlpha(0);
        mosaicPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        mosaicPaint.setAntiAlias(true);
        mosaicPaint.setDither(true);
        mosaicPaint.setStyle(Paint.Style.STROKE);
        mosaicPaint.setStrokeJoin(Paint.Join.ROUND);
        mosaicPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * 将图片根据视图大小缩放，并居中
     */
    private void fitBitmapMatrix(Bitmap bitmap){
        // The matrix is reset first because the post calls accumulate. It is refitted on each
        // onDraw, so a rotated picture gets new offsets.
        drawMatrix.reset();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float s = 0;
        float tx = 0;
        float ty = 0;
        // A picture smaller than the view in both directions is enlarged by the smaller of the two
        // ratios. A 1080x1920 view and a 540x720 picture give ratios 2 and 2.67, so s = 2 and ty =
        // (1920 - 1440) / 2 = 240.
        if (width <= viewWidth && height <= viewHeight) {
            if (viewWidth * 1.0f / width > viewHeight * 1.0f / height) {
                s = viewHeight * 1.0f / height;
            } else {
                s = viewWidth * 1.0f / width;
            }
            drawMatrix.postScale(s,s);
            ty = (viewHeight - height * s) / 2;
            tx = (viewWidth - width * s) / 2;
            drawMatrix.postTranslate(tx, ty);
            offsetX = tx;
            offsetY = ty;
            scale = s;
        }else if(width * 1.0f / viewWidth > height * 1.0f / viewHeight){
            s = viewWidth * 1.0f / width;
            drawMatrix.postScale(s, s);
            ty = (viewHeight - height * s) / 2;
            drawMatrix.postTranslate(tx, ty);
            offsetX = tx;
            offsetY = ty;
            scale = s;
        } else {
            s = viewHeight * 1.0f / height;
            drawMatrix.postScale(s, s);
            tx = (viewWidth - width * s) / 2;
            drawMatrix.postTranslate(tx, ty);
            offsetX = tx;
            offsetY = ty;
            scale = s;
        }
    }

    /**
     * 带笔迹绘制
     */
    private void drawWithStroke(Canvas canvas){
        // The mosaic is drawn first and the picture copy over it, so erased pixels reveal the
        // mosaic.
        canvas.drawBitmap(mosaicBitmap, drawMatrix, null);
        canvas.drawBitmap(sourceBitmap, drawMatrix, null);
        // The stroke is applied to the picture copy after that copy has already been drawn, so its
        // newest segment shows on the next frame.
        if(currentStroke != null){
            mosaicPaint.setStrokeWidth(currentStroke.strokeWidth);
            bufferCanvas.drawPath(currentStroke.path, mosaicPaint);
        }
    }

    /**
     * 绘制位图layer
     */
    private void drawBitmaps(Canvas canvas){
        canvas.drawBitmap(mosaicBitmap, drawMatrix, null);
        canvas.drawBitmap(sourceBitmap, drawMatrix, null);
    }

    /**
     * 记录笔画Path初始位置
     */
    private void startStroke(float x ,float y){
        // The path is kept in picture pixels, because onTouchEvent maps the coordinates before
        // calling here, and it stores the current brush width.
        currentStroke = new StrokePath();
        currentStroke.path = new Path();
        currentStroke.path.moveTo(x, y);
        currentStroke.strokeWidth = brushWidth;
        lastX = x;
        lastY = y;

    }

    /**
     * 更新笔画Path
     */
    private void continueStroke(float x, float y){
        float dx = Math.abs(x - lastX);
        float dy = Math.abs(y - lastY);
        if(dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE){
            if(currentStroke != null){
                // Uses the previous point as the control point and the midpoint to the new point
                // as the end, which smooths the line. lastX and lastY only advance once the
                // tolerance is passed, so small moves add up until one crosses it.
                currentStroke.path.quadTo(lastX, lastY, (x + lastX) / 2 , (y + lastY) / 2);
            }
            lastX = x;
            lastY = y;
            invalidate();
        }
    }

    /**
     * 清空笔画Path
     */
    private void endStroke(){
        // Only the path is dropped; pixels already cleared in the picture copy stay cleared.
        currentStroke = null;
        lastX = 0;
        lastY = 0;
    }

    /**
     * 是否处于绘制模式
     */
    public boolean isDrawMode() {
        return mode == EditMode.MODE_DRAW;
    }

    /**
     * 获取经过操作后的Bitmap
     */
    public Bitmap getEditBitmap() {
        // There is nothing to export until setSourceBitmap runs, so the user is told to wait and
        // null is returned.
        if (sourceBitmap == null) {
            WBToast.make(((Activity)getContext()), "正在初始化图片，请稍等", Style.ALERT);
            return null;
        }
        // Flattens the layers at the picture's own size, mosaic under the edited copy, without the
        // view matrix; the caller receives a new bitmap.
        Bitmap bitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas editCanvas = new Canvas(bitmap);
        editCanvas.drawBitmap(mosaicBitmap, 0, 0, null);
        editCanvas.drawBitmap(sourceBitmap, 0,0, null);
        editCanvas.save();
        return bitmap;
    }

    /**
     * 资源回收
     */
    public void recycleBitmaps(){
        // The isRecycled checks let this run more than once without recycling a bitmap twice.
        if(sourceBitmap != null && !sourceBitmap.isRecycled()){
            sourceBitmap.recycle();
        }
        if(mosaicBitmap != null && !mosaicBitmap.isRecycled()){
            mosaicBitmap.recycle();
        }
        destroyDrawingCache();
    }

    /**
     * 旋转图片
     */
    public void rotateBitmaps(){
        if (sourceBitmap == null) {
            WBToast.make(((Activity)getContext()), "正在初始化图片，请稍等", Style.ALERT);
            return;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(90.0f);
        // Both layers get the same 90° rotation, so the mosaic stays under the matching picture
        // pixels, cleared areas included.
        Bitmap transBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
        // createBitmap can return the source itself, so the old bitmap is recycled only when a
        // different bitmap came back.
        if(!transBitmap.equals(sourceBitmap)){
            sourceBitmap.recycle();
        }
        // The rotated picture goes through copyBitmap so that bufferCanvas now draws on the new
        // top layer; the temporary bitmap is then freed.
        sourceBitmap = copyBitmap(transBitmap);
        transBitmap.recycle();
        // Nothing draws on the mosaic, so its rotated result is kept directly without a copy.
        transBitmap = Bitmap.createBitmap(mosaicBitmap, 0, 0, mosaicBitmap.getWidth(), mosaicBitmap.getHeight(), matrix, true);
        if(!transBitmap.equals(mosaicBitmap)){
            mosaicBitmap.recycle();
        }
        mosaicBitmap = transBitmap;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(sourceBitmap == null){
            return;
        }
        fitBitmapMatrix(sourceBitmap);
        // Both modes show the two layers; only draw mode also applies the current stroke.
        switch (mode) {
        case EditMode.MODE_DRAW:
            drawWithStroke(canvas);
            break;
        case EditMode.MODE_MOSAIC:
            drawBitmaps(canvas);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Size is cached only when the bounds changed; fitBitmapMatrix reads these values on every
        // frame.
        if(changed) {
            viewWidth = getWidth();
            viewHeight = getHeight();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Outside draw mode all touches are still consumed, so they go no further.
        if(mode != EditMode.MODE_DRAW){
            return true;
        }

        // Inverts the draw matrix. With the 4000x3000 example, s = 0.27 and offsetY = 555, so a
        // touch at (540, 960) maps to picture pixel (2000, 1500).
        float x = (event.getX() - offsetX) / scale;
        float y = (event.getY() - offsetY) / scale;

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            startStroke(x, y);
            break;
        case MotionEvent.ACTION_MOVE:
            continueStroke(x, y);
            break;
        case MotionEvent.ACTION_UP:
            endStroke();
            break;
        default:break;
        }

        return true;
    }

    /**
     * 设置马赛克
     */
    public void setMosaicEnabled(boolean enable) {
        if (sourceBitmap == null) {
            WBToast.make(((Activity)getContext()), "正在初始化图片，请稍等", Style.ALERT);
        }
        // true selects draw mode, where touches erase; false selects view-only mosaic mode. The
        // mode changes even when no picture is loaded yet, after the warning is shown.
        mode = enable ? EditMode.MODE_DRAW : EditMode.MODE_MOSAIC;
        invalidate();
    }

    public void setSourceBitmap(Bitmap sourceBitmap) {
        // Both layers are built from the caller's bitmap before it is recycled, so the caller must
        // not use that bitmap after this call. The mode starts as view-only.
        mode = EditMode.MODE_MOSAIC;
        this.sourceBitmap = copyBitmap(sourceBitmap);
        this.mosaicBitmap = createMosaic(sourceBitmap);
        sourceBitmap.recycle();
        invalidate();
    }

    /**
     * Plain int constants for mode; -1 is the unset value.
     */
    private interface EditMode {
        int MODE_DRAW = 0; //绘制模式
        int MODE_MOSAIC = 1;
    }

    /**
     * One stroke in picture pixels, together with the brush width it was started with.
     */
    private static class StrokePath {
        Path path;
        float strokeWidth;
    }
}
