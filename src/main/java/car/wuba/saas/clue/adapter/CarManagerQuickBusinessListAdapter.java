/*
 * Binds a list of quick-business items to rows showing city, time in brackets, content, an
 * optional picture and a state label. The share, delete and update buttons and the picture all
 * send clicks to one listener given by the caller, and each carries its row position as a tag. The
 * list is shared with the caller by reference. appendListData adds to it in place, while
 * clearListData and setListData swap in another list, and each then calls notifyDataSetChanged.
 */
package car.wuba.saas.clue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import car.wuba.saas.clue.R;
import car.wuba.saas.clue.bean.CarQuickBusinessItemVO;
import car.wuba.saas.clue.common.ConfigUrl;
import car.wuba.saas.clue.view.CarQuickBusinessItemButton;
import car.wuba.saas.image.GlideDisplayer;
import car.wuba.saas.image.GlideLoader;

import com.dortefen.bangbang.uicomponents.IMImageView;
import com.dortefen.bangbang.uicomponents.IMTextView;

import java.util.ArrayList;

public class CarManagerQuickBusinessListAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<CarQuickBusinessItemVO> mArrayList;
	private View.OnClickListener mOnClickListener;
	/**
	 * Built once with the same drawable for placeholder and error, and reused for every row's
	 * picture load.
	 */
	private GlideDisplayer mGlideDisplayer;

	/**
	 * The list is kept by reference, not copied, and must not be null because getCount reads its
	 * size.
	 */
	public CarManagerQuickBusinessListAdapter(Context context, ArrayList<CarQuickBusinessItemVO> list, View.OnClickListener listener) {
		mContext = context;
		mArrayList = list;
		mOnClickListener = listener;
		mGlideDisplayer = new GlideDisplayer.Builder().setErrorRes(R.drawable.default_picture).setPlaceHolder(R.drawable.default_picture).build();
	}

	/**
	 * Adds in place, so a list passed to the constructor or setListData grows too.
	 */
	public void appendListData(ArrayList<CarQuickBusinessItemVO> list) {
		mArrayList.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Swaps in a fresh empty list rather than emptying the old one, so a list handed in earlier or
	 * returned by getmArrayList keeps its items.
	 */
	public void clearListData() {
		mArrayList = new ArrayList<>();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return mArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they shift whenever the list changes.
		return position;
	}

	/**
	 * Caches the row's child views so findViewById runs only when a row is first inflated.
	 */
	private static class Holder {
		public IMTextView city;
		public IMTextView time;
		public IMTextView content;
		public IMImageView img;
		public IMTextView state;
		public CarQuickBusinessItemButton shareBtn;
		public CarQuickBusinessItemButton deleteBtn;
		public CarQuickBusinessItemButton updateBtn;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		View vi = convertView;
		if (convertView == null) {
			holder = new Holder();
			vi = LayoutInflater.from(mContext).inflate(R.layout.clue_car_manager_quickbusiness_item, null);
			holder.city = (IMTextView) vi.findViewById(R.id.car_manager_quickbusiness_item_city);
			holder.time = (IMTextView) vi.findViewById(R.id.car_manager_quickbusiness_item_time);
			holder.content = (IMTextView) vi.findViewById(R.id.car_manager_quickbusiness_item_content);
			holder.img = (IMImageView) vi.findViewById(R.id.car_manager_quickbusiness_item_img);
			holder.state = (IMTextView) vi.findViewById(R.id.car_manager_quickbusiness_item_state);
			holder.shareBtn = (CarQuickBusinessItemButton) vi.findViewById(R.id.car_manager_quickbusiness_item_menu_sharebtn);
			holder.deleteBtn = (CarQuickBusinessItemButton) vi.findViewById(R.id.car_manager_quickbusiness_item_menu_deletebtn);
			holder.updateBtn = (CarQuickBusinessItemButton) vi.findViewById(R.id.car_manager_quickbusiness_item_menu_updatebtn);

			// Listeners are attached only when a row is created; recycled rows keep them, and only
			// their position tags change below.
			holder.shareBtn.setOnClickListener(mOnClickListener);
			holder.deleteBtn.setOnClickListener(mOnClickListener);
			holder.updateBtn.setOnClickListener(mOnClickListener);
			holder.img.setOnClickListener(mOnClickListener);

		} else {
			// Recycled rows get their holder from the tag set at the end of an earlier getView
			// call.
			holder = (Holder) vi.getTag();
		}
		CarQuickBusinessItemVO vo = mArrayList.get(position);
		holder.city.setText(vo.getCity());
		holder.time.setText("(" + vo.getShowTime() + ")");
		holder.content.setText(vo.getContent());
		// Tags are reset on every bind because a recycled row may now show a different position.
		holder.shareBtn.setTag(position);
		holder.deleteBtn.setTag(position);
		holder.updateBtn.setTag(position);
		// The picture keeps its position under a keyed tag rather than the plain tag, so it must
		// be read back with getTag(R.id.clue_glide_image_tag_id).
		holder.img.setTag(R.id.clue_glide_image_tag_id, position);
		/*** 状态为2、3、4时显示状态文字 ***/
		if (vo.getState() == 2 || vo.getState() == 3 || vo.getState() == 4) {
			holder.state.setText(vo.getStateTxt());
		} else {
			// Cleared explicitly so a recycled row does not keep the previous item's state text.
			holder.state.setText("");
		}

		// An empty picture path hides the image; any other path p is loaded from
		// DOWNLOAD_SERVER_URL() + p.
		if (!vo.getShowPic().equals("")) {

			GlideLoader.getInstance().buildDisplayer(mGlideDisplayer).displayImage(holder.img, ConfigUrl.DOWNLOAD_SERVER_URL() + vo.getShowPic());

			holder.img.setVisibility(View.VISIBLE);
		} else {
			holder.img.setVisibility(View.GONE);
		}
		/***状态为1或4时显示修改按钮**/
		if (vo.getState() == 1 || vo.getState() == 4) {
			holder.updateBtn.setVisibility(View.VISIBLE);
		} else {
			holder.updateBtn.setVisibility(View.GONE);
		}

		// For recycled rows this tag already holds the same holder.
		vi.setTag(holder);
		return vi;
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public ArrayList<CarQuickBusinessItemVO> getmArrayList() {
		return mArrayList;
	}

	public void setListData(ArrayList<CarQuickBusinessItemVO> list) {
		mArrayList = list;
		notifyDataSetChanged();
	}
}
