/*
 * Gives CarHttpClient2 instances only through create(), a new one per call.
 */
package car.wuba.saas.media.video.util.http;

/**
 * 调用入口，每次调用create()都创建新的实例
 */

public class DefaultHttpClient extends CarHttpClient2 {

	private DefaultHttpClient() {
	}

	public static DefaultHttpClient create() {
		return new DefaultHttpClient();
	}
}
