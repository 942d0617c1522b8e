/*
 * Measures and clears the app's internal cache directory, plus its external cache when external
 * storage is mounted. Sizes are summed recursively over file lengths. The total is shown in the
 * largest unit it reaches, rounded to two decimals.
 */
package com.prirelix.lemai.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public final class CacheUtils {
    private CacheUtils() {

    }

    /**
     * 获取系统缓存目录大小
     */
    public static String getTotalCacheSize(Context context) {
        // Example: 1,572,864 internal bytes with no mounted external storage returns "1.50M".
        long cacheSize = getFolderSize(context.getCacheDir());
        // 先获取内部存储的cache大小
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 如果外部存储，则计算外部存储的缓存大小
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return formatSize(cacheSize);
    }

    /**
     * 清除系统缓存
     */
    public static void clearCache(Context context){
        deleteDir(context.getCacheDir());
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * 删除目录下文件
     *
     * @param dir 将要删除的文件目录
     * @return boolean
     */
    private static boolean deleteDir(File dir)
    {
        // Children are deleted depth first because File.delete fails on a non-empty directory. The
        // first failure stops the walk and returns false, leaving the remaining entries in place.
        if (dir != null && dir.isDirectory())
        {
            String[] children = dir.list();
            for (String child : children)
            {
                boolean success = deleteDir(new File(dir, child));
                if (!success)
                {
                    return false;
                }
            }
        }
        assert dir != null;
        // Deletes dir itself too, so the cache directory goes along with its contents.
        return dir.delete();
    }

    /**
     * 获取文件夹大小
     *
     * @param file File实例
     * @return long
     */
    private static long getFolderSize(File file)
    {
        long size = 0;
        // Any exception while listing or walking is caught, and the size summed up to that point
        // is returned.
        try
        {
            File[] fileList = file.listFiles();
            for (File aFileList : fileList)
            {
                // 如果下面还有文件
                if (aFileList.isDirectory())
                {
                    size = size + getFolderSize(aFileList);
                } else
                {
                    // Directory entries add nothing themselves; only file lengths are counted.
                    size = size + aFileList.length();
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 格式化单位
     *
     * @param size double
     * @return String
     */
    private static String formatSize(double size){
        // Example: 1,572,864 bytes is 1536 K, then 1.5 M, and 1.5 / 1024 is below 1, so the result
        // is "1.50M". Anything under 1024 bytes shows as "0K".
        double kiloByte = size / 1024;
        if(kiloByte < 1){
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if(megaByte < 1){
            // Double.toString gives BigDecimal the shortest decimal form, so HALF_UP rounds the
            // printed value rather than its binary expansion.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "K";
        }
        double gigaByte = megaByte / 1024;
        if(gigaByte < 1){
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
        }
        double teraBytes = gigaByte / 1024;
        if(teraBytes < 1){
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "G";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "T";
    }
}
