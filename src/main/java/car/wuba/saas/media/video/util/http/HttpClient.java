package car.wuba.saas.media.video.util.http;

import com.dortefen.android.library.network.http.CacheStrategy;
import com.dortefen.android.library.network.http.callback.BaseCallBack;

import java.io.File;
import java.util.Map;

/**
 * Request contract. In CarHttpClient2 every implementation sends the cookie from buildCookie with
 * the request, and upload methods return without a callback when the file is null or missing.
 */
public interface HttpClient {
	/**
	 * @param url 请求路径
	 * @param params 参数map
	 * @param callback 返回回调
	 */
	void get(String url, Map<String, String> params, BaseCallBack callback);
	/**
	 * @param url 请求路径
	 * @param params 参数map
	 * @param cacheStrategy http缓存策略
	 * @param callback 回调
	 */
	void get(String url, Map<String, String> params,
			 CacheStrategy cacheStrategy, BaseCallBack callback);
	/**
	 * @param url 请求路径
	 * @param params 参数map
	 * @param callback 回调
	 */
	void post(String url, Map<String, String> params, BaseCallBack callback);

	/**
	 * @param url 请求路径
	 * @param params 参数map
	 * @param cacheStrategy http缓存策略
	 * @param callBack 回调
	 */
	void post(String url, Map<String, String> params,
			  CacheStrategy cacheStrategy, BaseCallBack callBack);


	/**
	 * @param url 路径
	 * @param file 将要上传的File对象
	 * @param callBack 回调接口
	 */
	void upload(String url, File file, BaseCallBack callBack);
	/**
	 * @param url 路径
	 * @param file 将要上传的File文件
	 * @param headers 请求头
	 * @param callBack  回调接口
	 */
	void upload(String url, File file, Map<String, String> headers,
				BaseCallBack callBack);

	/**
	 * @param url	路径
	 * @param file	文件
	 * @param tag	用于取消该请求
	 * @param headers 请求头
	 * @param callBack	回调接口
	 */
	void upload(String url, File file, Object tag, Map<String, String> params, Map<String, String> headers,
				BaseCallBack callBack);

	/**
	 * Multipart POST carrying both form params and the file. Unlike the other uploads, this
	 * variant sets a 40000 timeout.
	 */
	void uploadFileWithParams(String url, File file, Map<String, String> params, Map<String, String> headers,BaseCallBack callback);
	/**
	 *
	 * @param url	路径
	 * @param file 同步传递文件文件
	 * @param headers	添加请求头
	 * @param callback	回调接口
	 */
	void uploadFileSync(String url, File file, Map<String, String> headers,BaseCallBack callback);
}
