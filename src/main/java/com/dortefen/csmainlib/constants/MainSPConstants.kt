/*
 * `SharedPreferences` keys; the downloader appends the version code to the APK path and size keys,
 * so each version gets its own entries.
 */
package com.dortefen.csmainlib.constants

object MainSPConstants {

    /**
     * APK本地更新地址
     */
    const val UPDATE_APK_FILE_PATH = "update_apk_file_path"

    /**
     * APK文件大小
     */
    const val UPDATE_APK_FILE_SIZE = "update_apk_file_size"

    /**
     * 版本最后弹窗时间
     */
    const val UPDATE_LAST_TIME = "update_last_time"

    /**
     * 记录是否为第一次检查权限
     */
    const val MAIN_FIRST_CHECK_PERMISSIONS = "main_first_check_permissions"

}
