/*
 * Holds the upload and API endpoints and the per-user storage directory patterns. `randomPicHost`
 * spreads picture requests over eight hosts. `getUserDir` resolves a directory name to a location
 * in external storage, depending on the name and on whether a user name is known.
 */
package car.wuba.saas.media.upload;

import android.os.Environment;
import android.text.TextUtils;

import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.tools.disk.DiskUtil;

import com.dortefen.android.library.cache.FileConstantManager;

import java.io.File;

public class MediaPathConfig {

    public static String apiHost = "https://api.vendor.example";

    public static final String UPLOAD_HOST = "https://upload.cdn.example";
    public static final String UPLOAD_URL = "https://post.vendor.example/che/uploadpicnew?source=car";

    public static final String POST_URL = "https://post.vendor.example/ajax";

    /**
     * Built once when the class loads from `apiHost`'s initial value; assigning `apiHost` later
     * does not change it.
     */
    public static final String TOKEN_URL = apiHost + "/ershouche/properties/gettoken";

    /**
     * Placeholder that `getUserDir` fills with the user name through `String.format`.
     */
    private static final String USER_DIR_PATTERN = "%1$s";

    public static final String IMAGE_DIR = DiskUtil.DIR_ROOT_CST_CANDIDATE + File.separator + USER_DIR_PATTERN + File.separator + "image";
    public static final String AUDIO_DIR = DiskUtil.DIR_ROOT_CST_CANDIDATE + File.separator + USER_DIR_PATTERN + File.separator + "audio";

    public static final String randomPicHost() {
        String[] picHosts = {"https://pic1.cdn.example", "https://pic2.cdn.example", "https://pic3.cdn.example",
                "https://pic4.cdn.example", "https://pic5.cdn.example", "https://pic6.cdn.example",
                "https://pic7.cdn.example", "https://pic8.cdn.example"
        };
        // `Math.random()` lies in [0, 1), so the index is always 0 to 7.
        return picHosts[(int) (Math.random() * 8)];
    }

    public static File getUserDir(String childdir) {
        // These two names resolve to public external directories whether or not a user is logged
        // in.
        if (DiskUtil.DIR_ROOT_CST_CANDIDATE.equals(childdir) || FileConstantManager.DIR_CACHE.equals(childdir)) {
            return Environment.getExternalStoragePublicDirectory(childdir);
        }
        String userName = User.getInstance().getUserName();
        if (!TextUtils.isEmpty(userName)) {
            // Patterns such as `IMAGE_DIR` get the user name substituted and are resolved from the
            // external storage root.
            if (!TextUtils.isEmpty(childdir) && childdir.contains("%1$s")) {
                return new File(Environment.getExternalStorageDirectory(),
                        String.format(childdir, userName));
            }
            // Other names go under the public root directory, in a sub-folder named after the
            // user.
            return new File(Environment.getExternalStoragePublicDirectory(DiskUtil.DIR_ROOT_CST_CANDIDATE),
                    userName + File.separator + childdir);
        }
        // With no user name, everything falls back to a shared "Log" directory.
        return new File(Environment.getExternalStoragePublicDirectory(DiskUtil.DIR_ROOT_CST_CANDIDATE),
                "Log");
    }
}
