/*
 * Static helpers that report sizes in bytes: free external-storage space, computed from StatFs
 * block counts, and available system memory from ActivityManager.
 */
package car.wuba.saas.cache.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class CalculateUtils {

    /**
     * 获取剩余sd卡容量
     *
     * @param context 上下文
     */
    @SuppressWarnings({"unused", "deprecation"})
    public static long getSDAvailableSize(Context context) {
        // Only the volume returned by getExternalStorageDirectory is measured.
        File path = Environment.getExternalStorageDirectory();
        // 取得sdcard文件路径
        StatFs stat = new StatFs(path.getPath());
        // 获取单个数据块的大小(Byte)
        long blockSize = stat.getBlockSize();
        // 空闲的数据块的数量
        long availableBlocks = stat.getAvailableBlocks();
        // 返回Byte大小
        return availableBlocks * blockSize;
    }

    /**
     * 获取手机内部可用内存
     *
     * @param context 上下文
     */
    @SuppressWarnings({"unused", "deprecation"})
    public static long getSystemAvaialbeMemorySize(Context context) {
        // 获得ActivityManager服务的对象
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // 获得MemoryInfo对象
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // 获得系统可用内存，保存在MemoryInfo对象上
        activityManager.getMemoryInfo(memoryInfo);
        // 返回Byte大小内存
        return memoryInfo.availMem;
    }
}
