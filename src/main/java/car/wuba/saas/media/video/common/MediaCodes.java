/*
 * Shared integer codes: request codes for picking and previewing, and type codes for photo, video,
 * mixed or all media.
 */
package car.wuba.saas.media.video.common;

public interface MediaCodes {
     public static  int REQUEST_PICK = 100;
     public static  int REQUEST_PREVIEW = 200;

     public static  final int TYPE_PHOTO = 1;
     public static  final int TYPE_VIDEO = 2;
     public static  final int TYPE_MIXED = 3;
     public static  final int TYPE_ALL   = 4;

}
