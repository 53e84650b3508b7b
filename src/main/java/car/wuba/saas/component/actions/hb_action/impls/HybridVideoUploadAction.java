/*
 * Connects an H5 page to native video and image capture and upload. onAction saves the caller's
 * context and the JS callback name, then opens the recorder screen. onActivityResult reads what
 * comes back and starts any of three uploads: the video file, a cover taken from it, or a
 * compressed image. All three write into the single shared uploadData object. Every progress,
 * success or failure serializes that whole object to JSON and sends it to the callback, so each
 * message shows the combined state of whichever uploads are running at that moment.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.media.upload.MediaPathConfig;
import car.wuba.saas.media.upload.ImageUploader;
import car.wuba.saas.media.upload.VideoUploader;
import car.wuba.saas.media.upload.VideoUtil;
import car.wuba.saas.media.video.bean.MediaQueryBean;
import car.wuba.saas.media.video.bean.UploadMediaBean;
import car.wuba.saas.media.video.bean.VideoBean;
import car.wuba.saas.media.video.view.activity.MediaLocalSelectorActivity;
import car.wuba.saas.media.video.zenvelor.CustomRecorderActivity;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.tools.CompressUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * @Description: HB端上传视频
 */
@Action(key = "/videoSelect", requestCode = HybridVideoUploadAction.requestCode)
public class HybridVideoUploadAction extends HBAction {
	
	/**
	 * Set by onAction. The video and image upload callbacks send through this field, not through
	 * the context passed to onActivityResult, so onAction must have run on this instance first.
	 */
	private Context context;
	/**
	 * Name of the H5 callback that every HBResponse is addressed to. It is empty when the query
	 * has no "callback" key or does not parse to an object.
	 */
	private String callback;
	//视频上传回传对象
	private VideoBean uploadData = new VideoBean();
	/**
	 * Used both by the Action annotation and by the recorder launch in onAction.
	 */
	public static final int requestCode = 121;
	
	@Override
	public void onAction(Context context, PageJumpBean bean) {
		this.context = context;
		// The query is parsed twice: here as a generic object to get the callback name, and below
		// into the MediaQueryBean handed to the recorder.
		JSONObject jsonObject = JSON.parseObject(bean.getQuery());
		callback = (jsonObject != null && jsonObject.containsKey("callback"))
				? jsonObject.getString("callback")
				: "";
		MediaQueryBean queryBean = JSON.parseObject(bean.getQuery(), MediaQueryBean.class);
		
		// The cast requires an Activity; any other Context throws ClassCastException here.
		CustomRecorderActivity.startWithQuery((Activity) context, requestCode, queryBean);
		
	}
	
	@Override
	public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
		super.onActivityResult(context, requestCode, resultCode, data);
		// A cancelled result or a missing Intent does nothing, and nothing is sent to H5.
		if (resultCode == Activity.RESULT_OK && data != null) {
			boolean flag = data.getBooleanExtra("FLAG", false);
			if (flag) {
				// When FLAG is true, FROM_DATA must hold a MediaQueryBean; if it is absent,
				// getState below throws NullPointerException.
				MediaQueryBean queryBean = (MediaQueryBean) data.getSerializableExtra("FROM_DATA");
				String state = queryBean.getState();
				// Uploads start only when state is exactly "-1"; any other state ends handling
				// without sending a message.
				if (!TextUtils.isEmpty(state) && state.equals("-1")) {
					String firstFrame = queryBean.getFirstFrame();
					if (queryBean.getData() != null) {
						List<MediaQueryBean.MediaData> videoArr = queryBean.getData().getVideoArr();
						List<MediaQueryBean.MediaData> imgarr = queryBean.getData().getImgarr();
						// A fresh bean for each pick keeps sucNum, firstFrame and the arrays from
						// an earlier pick out of these messages.
						uploadData = new VideoBean(); //先重置数据
						// Only the first element of each list is used.
						if (videoArr != null && videoArr.size() > 0) {
							String localPath = videoArr.get(0).getLocalPath();
							String networkPath = videoArr.get(0).getNetworkPath();
							
							if (!TextUtils.isEmpty(localPath)) {
								if (TextUtils.isEmpty(networkPath)) {
									uploadVideo(localPath);
								}
								
								// This check is independent of the networkPath check above. A
								// video that already has a networkPath is not uploaded again, but
								// it still gets a cover upload when firstFrame is empty.
								if (TextUtils.isEmpty(firstFrame)) {
									uploadVideoFirstFrame(context, localPath);
								}
							}
						}
						if (imgarr != null && imgarr.size() > 0) {
							String imaLocalPath = imgarr.get(0).getLocalPath();
							String imgNetworkPath = imgarr.get(0).getNetworkPath();
							// An image is uploaded only when it has a local path and no network
							// path yet.
							if (!TextUtils.isEmpty(imaLocalPath) && TextUtils.isEmpty(
									imgNetworkPath))
								uploadImage(imaLocalPath);
						}
					}
				}
			} else {
				//重置数据
				uploadData = new VideoBean();
				// TYPE defaults to 0 when absent, which takes the video branch. Any other value
				// sends the same path through the image upload.
				int type = data.getIntExtra("TYPE",0);
				String videoPath = data.getStringExtra(MediaLocalSelectorActivity.VIDEO_RESULT_KEY);
				if(type == 0){
					uploadVideo(videoPath);
					uploadVideoFirstFrame(context, videoPath);
				}else{
					uploadImage(videoPath);
				}
			}
		}
	}
	
	
	/**
	 * The local path is recorded in videoArr before the upload starts, so progress messages
	 * already carry it. This same mediaData object receives the networkPath on success.
	 */
	private void uploadVideo(String videoPath) {
		final MediaQueryBean.MediaData mediaData = new MediaQueryBean.MediaData();
		mediaData.setLocalPath(videoPath);
		uploadData.setVideoArr(Arrays.asList(mediaData)); //把选取的本地对象填充进
		UploadMediaBean mediaBean = new UploadMediaBean();
		// Type "1" marks a video; uploadImage uses "0".
		mediaBean.setType("1");
		mediaBean.setLocalPath(videoPath);
		//上传视频
		VideoUploader videoUploader = new VideoUploader();
		videoUploader.setCallback(new JsonCallback<String>() {
			@Override
			public void inProgress(float progress) {
				super.inProgress(progress);
				// Only the exact values 10, 20, 30, 40, 60, 80, 90 and 100 are forwarded; others,
				// such as 50, 70 or 35.5, are dropped. The value is divided by 100, so 30.0f goes
				// out as uploadPercent 0.3.
				if (progress == 10.0f || progress == 20.0f || progress == 30.0f || progress == 40.0f || progress == 60.0f || progress == 80.0f || progress == 90.0f || progress == 100.0f) {
					uploadData.setState(0);
					uploadData.setUploadPercent(progress / 100);   //把上传进度填写
					send(context, new HBResponse(callback, JSON.toJSONString(uploadData)));
				}
			}
			@Override
			public void onError(int taskid, Exception ex) {
				uploadData.setState(-1);   //上传失败
				send(context, new HBResponse(callback, JSON.toJSONString(uploadData)));
			}

			@Override
			public void onResponse(String result) {
				uploadData.setState(1);   //上传成功
				// sucNum is shared with the image upload, so a pick where both the video and the
				// image succeed ends with sucNum 2.
				uploadData.setSucNum(uploadData.getSucNum() + 1);  //上传成功加1
				uploadData.setUploadPercent(1.0f); //上传完成
				mediaData.setNetworkPath(result);
				uploadData.setVideoArr(Arrays.asList(mediaData));

				//如果视频有封面或者视频首张封面 state已经发送完成
				if (uploadData.getFirstFrame() == null || !TextUtils.isEmpty(uploadData.getFirstFrame())) {
					if (TextUtils.isEmpty(uploadData.getFirstFrame())){
						uploadData.setFirstFrame("");
					}
					send(context, new HBResponse(callback, JSON.toJSONString(uploadData)));
				}
			}
		});
		videoUploader.upload(mediaBean);
	}
	
	/**
	 * The cover is reported independently of the video upload, so H5 may get the cover URL before
	 * or after the video finishes.
	 */
	private void uploadVideoFirstFrame(Context context, String videoPath){
		VideoUtil.uploadVideoCover(context, videoPath, new JsonCallback<String>() {
			@Override
			public void inProgress(float progress) {
				super.inProgress(progress);
			}
			@Override
			public void onError(int taskid, Exception ex) {
				// A failed cover sets firstFrame to null and sends, without changing state.
				uploadData.setFirstFrame(null);
				
				send(context, new HBResponse(callback, JSON.toJSONString(uploadData)));
			}
			@Override
			public void onResponse(String result) {
				// The uploader returns a name. Prefixing a host from MediaPathConfig and
				// "/p1/big/" turns it into a full URL, e.g. "x.jpg" becomes host +
				// "/p1/big/x.jpg".
				result = MediaPathConfig.randomPicHost() + "/p1/big/" + result;
				uploadData.setFirstFrame(result);

				send(context, new HBResponse(callback, JSON.toJSONString(uploadData)));
			}
		});
		
	}
	
	private void uploadImage(String imagePath) {
		final MediaQueryBean.MediaData imageData = new MediaQueryBean.MediaData();
		imageData.setLocalPath(imagePath);
		// Setting imgarr first means the message sent just below already carries the local path,
		// together with whatever state and percent uploadData holds at that moment.
		uploadData.setImgarr(Arrays.asList(imageData));
		
		UploadMediaBean mediaBean = new UploadMediaBean();
		mediaBean.setType("0");
		mediaBean.setLocalPath(imagePath);
		
		//先把本地对象传给h5
		send(context, new HBResponse(callback, JSON.toJSONString(uploadData)));
		
		// subscribeOn runs the compression on an io thread, and observeOn delivers the file or the
		// error on the main thread.
		Observable.just(imagePath)
		//compress
				.map(new Func1<String, File>() {
					@Override
					public File call(String imagePath) {
						return CompressUtils.syncCompressLocalImage(imagePath, 2048, 2048, 100);
					}
				})
				//上传图片
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<File>() {
					// An exception during compression lands here and is reported as state -1.
					@Override
					public void onError(Throwable e) {
						//上传失败的逻辑
						uploadData.setState(-1);
						send(context, new HBResponse(callback, JSON.toJSONString(uploadData)));
					}
					
					@Override
					public void onNext(final File file) {
						// A null result from compression is treated as a failed upload.
						if (file != null) {
							ImageUploader.getInstance().uploadCompressed(file, mediaBean, new JsonCallback<String>() {
								
								@Override
								public void inProgress(float progress) {
									super.inProgress(progress);
									uploadData.setState(0);
									// Image progress is forwarded on every tick as received,
									// without the division by 100 used for video.
									uploadData.setUploadPercent(progress);
									send(context, new HBResponse(callback, JSON.toJSONString(uploadData)));
								}
								
								@Override
								public void onError(int taskid, Exception ex) {
									uploadData.setState(-1);
									send(context, new HBResponse(callback, JSON.toJSONString(uploadData)));
								}
								
								@Override
								public void onResponse(String result) {
									result = MediaPathConfig.randomPicHost() + "/p1/big/" + result;
									uploadData.setState(1);
									uploadData.setSucNum(uploadData.getSucNum() + 1);
									uploadData.setUploadPercent(1.0f);
									
									MediaQueryBean.MediaData imageData = new MediaQueryBean.MediaData();
									// The reported localPath is the compressed file's path, not
									// the original imagePath, and this new list replaces the one
									// set before the upload.
									imageData.setLocalPath(file.getAbsolutePath());
									imageData.setNetworkPath(result);
									uploadData.setImgarr(Arrays.asList(imageData));
									send(context, new HBResponse(callback, JSON.toJSONString(uploadData)));
								}
							});
						} else {
							//上传失败的逻辑
							uploadData.setState(-1);
							send(context, new HBResponse(callback, JSON.toJSONString(uploadData)));
						}
					}
					
					@Override
					public void onCompleted() {
					}
				});
	}
	
}
