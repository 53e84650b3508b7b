/*
 * Static helpers that adjust Camera.Parameters for video capture: white balance, focus mode, the
 * vendor cam-mode keys, stabilization and an early video-size, plus picking a CamcorderProfile and
 * flash or size overrides by Build.MODEL. Most helpers only edit the Parameters object, and the
 * caller must still apply it. autoFocusMode and videoFocusMode also push it with
 * Camera.setParameters and swallow any exception. setFocusModeForCamera records its final choice
 * in the static focusMode field.
 */
package com.zenvelor.capture;

import android.annotation.SuppressLint;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.os.Build;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Util for camcorder
 */
public class CamcorderUtil {
    private static final String TAG = "CamcorderUtil";

    /**
     * Last mode picked by the fallback chain in setFocusModeForCamera; null until one of its
     * branches matches. Shared by every caller.
     */
    public static String focusMode;



    private static boolean isSupported(String value, List<String> supported) {
        // A null list counts as "not supported".
        return supported == null ? false : supported.indexOf(value) >= 0;
    }



    public static boolean isLitePhone(){
    	
    	return false;
    }

    public static void setWhiteBalance(Camera.Parameters parameters) {
        if (parameters == null) {
            return;
        }
        List<String> supportList = parameters.getSupportedWhiteBalance();
        // If auto is not listed, the current white balance is left as it is.
        if (isSupported(Camera.Parameters.WHITE_BALANCE_AUTO, supportList)) {
            parameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
        }

    }


    /**
     * 自动模式
     * @param mCamera
     * @param cameraParams
     */
    public static void autoFocusMode(Camera mCamera,Camera.Parameters cameraParams){
        if (mCamera == null || cameraParams == null){
            return;
        }
        // Any exception is printed, not rethrown, so the caller cannot tell whether the parameters
        // were applied.
        cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
        cameraParams.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        try {
            mCamera.setParameters(cameraParams);
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    /**
     * 连续视频对焦模式
     * @param mCamera
     * @param cameraParams
     */
    public static void videoFocusMode(Camera mCamera,Camera.Parameters cameraParams){
        if (mCamera == null || cameraParams == null){
            return;
        }
        cameraParams.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        try {
            mCamera.setParameters(cameraParams);
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    

    /**
     * Needs an exact width and height match; a null list gives false.
     */
    public static boolean isSizeSupported(int width, int height, List<Camera.Size> list) {
    	if (list != null) {
    		for (Camera.Size size : list) {
    			if (size.width == width && size.height == height) {
    				return true;
    			}
    		}
    	}

    	return false;
    }


    /**
     * MT887 机型使用 480P 配置，其余使用 QUALITY_HIGH
     */
    public static CamcorderProfile getSupportCamcorderProfile(){
    	if(Build.MODEL.contains("MT887")){
    		return CamcorderProfile.get(CamcorderProfile.QUALITY_480P);
    		
    	}else{
    		return CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
    	}
    }


    public static void setFocusModeForCamera(Camera.Parameters parameters){
        // The list may be null, which isSupported treats as unsupported. Continuous-picture is set
        // first, then the chain below may replace it: a model outside the list that supports both
        // continuous modes ends with continuous-video.
        List<String> focusModes=parameters.getSupportedFocusModes();
        if(isSupported(
                Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE,
                focusModes)){
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }

        // These models keep continuous-picture focus.
        if((Build.MODEL.startsWith("GT-I950")
                || Build.MODEL.endsWith("SCH-I959")
                || Build.MODEL.endsWith("MEIZU MX3"))
                && isSupported(
                Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE,
                focusModes)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            focusMode=Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
        } else if (isSupported(
                Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO,
                focusModes)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            focusMode=Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
        } else if (isSupported(
                Camera.Parameters.FOCUS_MODE_AUTO,
                focusModes)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            focusMode=Camera.Parameters.FOCUS_MODE_AUTO;
        }

    }

    /**
     * @param params
     * @param video 视频模式，否则拍照模式
     */
    public static void setVideoMode(Camera.Parameters params, boolean video) {
        // The two vendor keys are checked on their own, so a device may get both; "1" selects
        // video and "0" picture.
        if(params!=null && DeviceFeatures.getInstance().hasCamUnderscoreMode()){
            params.set("cam_mode", video ? "1" : "0");
        }
        if(params!=null && DeviceFeatures.getInstance().hasCamDashMode()){
            params.set("cam-mode", video ? "1" : "0");
        }
    }


    public static boolean supportFlash(){
    	
    	// flash is disabled on GT-I9100G
    	return !( "GT-I9100G".equals(Build.MODEL) );
    }

    public static int[] getSupportVideoSizeManual(){
    	if(Build.MODEL.equals("M030")){
    		return new int[]{640,480};
    	}
    	// Null means no size override; only the one listed model gets 640x480.
    	return null;
    }

    
    /**
     * 按设备特性提前设置 video-size
     */
    public static void setEarlyVideoSize(Camera.Parameters videoParams, CamcorderProfile camcorderProfile) {
    	if(videoParams == null || camcorderProfile == null){
    		return;
    	}
    	if(DeviceFeatures.getInstance().needsEarlyVideoSize()){
            // Writes the profile size as "WIDTHxHEIGHT", for example "1280x720".
            videoParams.set("video-size", camcorderProfile.videoFrameWidth + "x" + camcorderProfile.videoFrameHeight);
        }
	}

    
    
    @SuppressLint("NewApi")
	public static void setVideoStabilization(Camera.Parameters params) {
    	if (params == null) {
            return;
        }
    	
        // Enabled only when the camera reports the exact string "true".
        if("true".equals(params.get("video-stabilization-supported"))){
        	params.set("video-stabilization", "true");
        }

	}

    public static void dumpParameters(Camera.Parameters params) {
    	if(params==null)
    		return;

    	Set<String> sorted = new TreeSet<String>();
    	// flatten() yields "key=value" entries joined by ';'. The TreeSet sorts them and drops
    	// duplicates.
    	sorted.addAll(Arrays.asList((params.flatten().split(";"))));
    	StringBuilder builder = new StringBuilder();
    	builder.append("[");
    	for (Iterator<String> it = sorted.iterator(); it.hasNext();) {
    		String key = it.next();
    		// When the next entry would push the text past 2044 characters, the builder starts
    		// again empty.
    		if (builder.length() + key.length() > 2044) {
    			builder = new StringBuilder();

    		}
    		builder.append(key);
    		if (it.hasNext()) {
    			builder.append(", ");
    		}
    	}
    	builder.append("]");

    }
}
