/*
 * Handles a share request coming from a hybrid page. doEvent hands the JSON payload, the fragment
 * of the HBActivity context, the version string and the current listener to a ShareTask. The
 * task's background step parses the payload and, when it carries base64 image data, writes that
 * image to a fixed PNG on external storage. Back on the main thread, the task may replace that
 * file with a screenshot of the web view saved to the media store. It then fills the ShareInfo,
 * calls the listener's onStart and opens the share panel through ShareHelper.
 */
package car.wuba.saas.component.events.impls;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import car.wuba.saas.component.events.BasicEvent;
import car.wuba.saas.hybrid.business.HBActivity;
import car.wuba.saas.hybrid.business.fragment.HBBizFragment;
import car.wuba.saas.share.OnShareCallback;
import car.wuba.saas.share.ShareHelper;
import car.wuba.saas.share.model.ShareInfo;
import car.wuba.saas.tools.FileUtil;
import car.wuba.saas.tools.StringUtils;
import car.wuba.saas.tools.WebviewUtils;

import cn.sharesdk.framework.Platform;

import com.dortefen.android.library.common.json.JsonParser;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;

/**
 * Description:分享事件
 * <br>
 */
public class ShareEvent extends BasicEvent {

	/**
	 * Read each time doEvent runs and passed to that task, so a listener set later does not reach
	 * a task already started; the same object receives onStart and the ShareHelper callbacks.
	 */
	private HybridShareListener callBack;
	/**
	 * Compared with "new" in onPostExecute: exactly "new" opens the panel with openNew, and any
	 * other value, including null, uses open.
	 */
	private String shareVersion;

	public ShareEvent(String shareVersion) {
		this.shareVersion = shareVersion;
	}

	/**
	 * Serializable holder for a share result made of a code, a message and a platform name, filled
	 * through the constructor or the setters.
	 */
	public static class CallBackResult implements Serializable {
		private String code;
		private String msg;
		private String platform;

		public CallBackResult(String code, String msg, String platform) {
			super();
			this.code = code;
			this.msg = msg;
			this.platform = platform;
		}

		public String getCode() {
			return code;
		}

		public String getMsg() {
			return msg;
		}

		public String getPlatform() {
			return platform;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public void setMsg(String msg) {
			this.msg = msg;
		}

		public void setPlatform(String platform) {
			this.platform = platform;
		}

	}

	/**
	 * Null maps to an empty string rather than null, so callers can put the result straight into
	 * text; otherwise the platform's getName value is returned.
	 */
	public static String convertPlatform(Platform platform) {
		if (platform==null){
			return "";
		}
		return platform.getName();
	}

	/**
	 * Adds onStart and onException to OnShareCallback; ShareTask calls onStart just before the
	 * share panel opens.
	 */
	public abstract static class HybridShareListener implements OnShareCallback{

		public abstract void onStart();

		public abstract void onException();

	}
	/**
	 * Result of the background step: data is parsed from the event JSON, while file and
	 * handleSuccess are filled in by ShareTask when an image is written or captured.
	 */
	public static class HybridNewShareBean implements Serializable {
		private ShareInfo data;
		private File file;
		private boolean handleSuccess;

		public HybridNewShareBean() {
		}

		public ShareInfo getData() {
			return data;
		}

		public File getFile() {
			return file;
		}

		public boolean isHandleSuccess() {
			return handleSuccess;
		}

		public void setData(ShareInfo data) {
			this.data = data;
		}

		public void setFile(File file) {
			this.file = file;
		}

		public void setHandleSuccess(boolean handleSuccess) {
			this.handleSuccess = handleSuccess;
		}

	}

	/**
	 * Assumes the context is a FragmentActivity; any other context makes the cast throw
	 * ClassCastException.
	 */
	private FragmentManager getFragmentManager(Context context) {
		return ((FragmentActivity) context).getSupportFragmentManager();
	}

	@Override
	public void doEvent(Context context, String data) {
		try {
			// The cast requires an HBActivity; any other context throws ClassCastException here,
			// which the catch below prints, so no task starts and no callback fires.
			ShareTask shareTask = new ShareTask(shareVersion,((HBActivity)context).fragment,data,callBack);
			shareTask.execute();
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * Static, and holding the fragment only through a WeakReference, so a pending task does not
	 * keep the fragment alive; onPostExecute gives up if the fragment has been collected.
	 */
	static class ShareTask extends AsyncTask<Void,Void,HybridNewShareBean>{

		private WeakReference<HBBizFragment> wr;
		private String mData;
		private HybridShareListener mCallBack;
		private String mShareVersion;

		public ShareTask(String shareVersion,HBBizFragment fragment, String data, HybridShareListener callBack) {
			wr = new WeakReference<>(fragment);
			mData = data;
			mCallBack = callBack;
			mShareVersion = shareVersion;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected HybridNewShareBean doInBackground(Void... voids) {
			// Stays null if parsing throws, and onPostExecute treats a null bean as nothing to
			// share.
			HybridNewShareBean hbShareBase = null;
			try {
				long time = System.currentTimeMillis();
                hbShareBase = JsonParser.parseToObj(mData,HybridNewShareBean.class);
				Log.d("ShareNewAction","耗时1:"+(System.currentTimeMillis() - time));
				// A payload without data makes getData() return null and this line throw; the
				// catch keeps the parsed bean, whose null data then stops onPostExecute.
				String shareIcon= hbShareBase.getData().getImageBase64();
				if(!TextUtils.isEmpty(shareIcon)){
					// The name is fixed, so each share overwrites the same cstshare.png under
					// external storage.
					String outFilePath = Environment.getExternalStorageDirectory() + "/58cheshangtong/images"
							+ File.separator + "cstshare.png";
					File file = new File(outFilePath);

					// handleSuccess records whether the bytes were written, but the file is
					// attached either way, so onPostExecute still passes its path on as the local
					// image.
					boolean written = FileUtil.writeBytesToFile(file, StringUtils.getDecodeBase64ByteArr(shareIcon));
					Log.d("ShareNewAction","耗时2："+(System.currentTimeMillis() - time));
					hbShareBase.setHandleSuccess(written);
					hbShareBase.setFile(file);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally {
				// Returning from finally hands back whatever was built before a failure: null if
				// parsing failed, or the parsed bean without a file if decoding or writing failed.
				return hbShareBase;

			}
		}

		@Override
		protected void onPostExecute(HybridNewShareBean hbShareBase) {
			// The fragment was collected while the task ran; the result is dropped without calling
			// the listener.
			if(wr.get()==null){
				return;
			}
			// nothing to share when the event data could not be parsed
			if(hbShareBase==null||hbShareBase.getData()==null){
				return;
			}
            // Image type 1 shares a screenshot of the web view instead; the captured file replaces
            // any file decoded from base64 in the background step.
            if(1 == hbShareBase.getData().getImageType()){
                Bitmap bitmap = WebviewUtils.captureScreen1(wr.get().getActivity(), wr.get().getCrazyWebView().getRealWebView());
                // insertImage returns a content URI string; it is turned back into a file path so
                // the media scanner broadcast can name the file, and that file becomes the image
                // to share.
                String path = MediaStore.Images.Media.insertImage(wr.get().getActivity().getContentResolver(),bitmap, "","");
                Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                String filePath = WebviewUtils.getFilePathByContentResolver(wr.get().getActivity(),Uri.parse(path));
                Log.d("HybridCommonPresenter","filePath:"+filePath);
                File file = new File(filePath);
                Uri contentUri = Uri.fromFile(file);
                scannerIntent.setData(contentUri);
                wr.get().getActivity().sendBroadcast(scannerIntent);
                hbShareBase.setHandleSuccess(true);
                hbShareBase.setFile(file);
            }
			// Called after the image is ready and before the panel opens, so the listener sees the
			// start before any share result.
			mCallBack.onStart();

			ShareInfo shareInfo = hbShareBase.getData();
			// A non-empty shareUrl overrides url; for example shareUrl "u2" with url "u1" shares
			// "u2".
			if(!TextUtils.isEmpty(shareInfo.getShareUrl())){
				shareInfo.setUrl(shareInfo.getShareUrl());
			}
			shareInfo.setNotNeedTittlePrex(true);
			if(hbShareBase.getFile()!=null){
				// The file path goes in as the local image, whether it came from the decoded
				// base64 or from the screenshot.
				shareInfo.setLocalImageUrl(hbShareBase.getFile().getPath());
			}
			// "new".equals(...) also handles a null version, which falls to open.
			if("new".equals(mShareVersion)){
				ShareHelper.newInstance().openNew(wr.get().getActivity(),shareInfo,mCallBack);
			}else{
				ShareHelper.newInstance().open(wr.get().getActivity(),shareInfo,mCallBack);
			}

		}
	}

	public void setOnShareCallback(HybridShareListener callBack){
		this.callBack = callBack;
	}
}
