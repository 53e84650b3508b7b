/*
 * A compound view that inflates a layout holding a label and an image into itself and exposes
 * setters for the text, image and text style. Only the two-argument constructor, used when
 * inflating from XML, reads the show_text, src_res and text_color attributes before building the
 * view.
 */
package car.wuba.saas.clue.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.dortefen.bangbang.uicomponents.IMImageView;
import com.dortefen.bangbang.uicomponents.IMLinearLayout;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.R;

public class CarQuickBusinessItemButton extends IMLinearLayout {

	private Context context;
	private String showText;
	private Drawable src;
	private int srcID;
	private int textColor;

	/**
	 * Inflates nothing, so mLabel and img stay null and the setters cannot be used on a view built
	 * this way.
	 */
	public CarQuickBusinessItemButton(final Context context, AttributeSet attrs, int defStyles) {
		super(context, attrs, defStyles);
		this.context = context;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	public String getShowText() {
		return showText;
	}

	public void setShowText(String showText) {
		this.showText = showText;
		mLabel.setText(showText);
	}

	public Drawable getSrc() {
		return src;
	}

	public void setSrc(Drawable src) {
		img.setImageDrawable(src);
	}

	public void setSrcById(int id) {
		srcID = id;
		// Sets the image view's background rather than its drawable, so it sits behind any image
		// given through setSrc.
		img.setBackgroundResource(id);
	}

	private IMTextView mLabel;
	private IMImageView img;

	public CarQuickBusinessItemButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.quick_item_button);

		showText = a.getString(R.styleable.quick_item_button_show_text);
		src = a.getDrawable(R.styleable.quick_item_button_src_res);
		textColor = a.getColor(R.styleable.quick_item_button_text_color, 0);

		// The attribute values are copied into fields first so the TypedArray can be recycled
		// before the view is built.
		a.recycle();
		initView(context);
	}

	private View initView(Context context) {
		// With this as root, inflate attaches the layout's children to the button and returns the
		// button itself.
		View view = View.inflate(context, R.layout.car_quickbusiness_item_button, this);

		mLabel = view.findViewById(R.id.car_quickbusiness_item_button_text);
		mLabel.setText(showText);
		mLabel.setTextSize(13);
		img = view.findViewById(R.id.car_quickbusiness_item_button_image);
		img.setImageDrawable(src);
		// A color of 0 is the default for a missing text_color attribute and leaves the layout's
		// own color in place.
		if (textColor != 0) {
			mLabel.setTextColor(textColor);
		}
		return view;
	}

	public CarQuickBusinessItemButton(Context context) {
		super(context);
		this.context = context;
		View view = View.inflate(context, R.layout.car_quickbusiness_item_button, this);
		mLabel = view.findViewById(R.id.car_quickbusiness_item_button_text);
		mLabel.setTextSize(13);
		img = view.findViewById(R.id.car_quickbusiness_item_button_image);
	}

	public void setTextStyle(int id) {
		mLabel.setTextAppearance(context, id);
	}
}
