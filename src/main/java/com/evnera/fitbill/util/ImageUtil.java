/*
 * Static bitmap helpers: rotation, cropping to a circle, and scaling plus JPEG compression into
 * bytes or a file, along with showing images through Universal Image Loader. saveBitmapToFile
 * hands the bitmap to compressPhotoByte, writes the bytes out, then closes the stream through
 * FileUtil. compressPhotoByte recycles the bitmap it is given on every path that reaches its
 * finally block, so callers must not use that bitmap afterwards. isLocalImage decides between
 * decoding a file directly and a cached network load through getImageCache.
 */
package com.evnera.fitbill.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;

import com.evnera.fitbill.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片处理类
 */
public class ImageUtil {
    private static final String TAG = ImageUtil.class.getSimpleName();
    public static String imageUri;//原图地址

    /**
     * 旋转 图片
     *
     * @param b
     * @param rotateDegree
     *
     * @return
     */
    public static Bitmap getRotateBitmap(Bitmap b, float rotateDegree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotateDegree);
        // createBitmap applies the matrix to the whole source, so a 90° turn of a 400x300 bitmap
        // gives 300x400.
        return Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, false);
    }

    /**
     * 传入bitmap 返回圆角bitmap
     *
     * @param bitmap
     *
     * @return
     */
    public Bitmap toRoundBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float roundPx;
        float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
        // Taller-than-wide images keep the top square. For example, 100x300 takes rows 0 to 100.
        if (width <= height) {
            roundPx = width / 2;
            top = 0;
            bottom = width;
            left = 0;
            right = width;
            height = width;
            dst_left = 0;
            dst_top = 0;
            dst_right = width;
            dst_bottom = width;
        } else {
            roundPx = height / 2;
            // Wider images keep the centre square. For example, 200x100 gives clip = 50, so source
            // columns 50 to 150 become a 100x100 output.
            float clip = (width - height) / 2;
            left = clip;
            right = width - clip;
            top = 0;
            bottom = height;
            width = height;
            dst_left = 0;
            dst_top = 0;
            dst_right = height;
            dst_bottom = height;
        }

        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
        final Rect dst = new Rect((int) dst_left, (int) dst_top, (int) dst_right, (int) dst_bottom);
        final RectF rectF = new RectF(dst);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);

        // A rounded rectangle whose corner radius is half its side is a circle; it serves as the
        // mask.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN keeps the bitmap's pixels only where the circle was painted, leaving the corners
        // transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);
        return output;
    }

    /**
     * 裁剪bitmap至指定大小并保存到文件
     * 图像原始尺寸若小于指定的宽度与高度则不进行缩放处理
     *
     * @param bitmap     源Bitmap
     * @param targetPath 图片存放地址
     * @param saveW      缩放目标宽度
     * @param saveH      缩放目标高度
     * @param quality    压缩质量(1-100>0)
     *
     * @return 保存成功的文件，失败时为null
     */
    public static File saveBitmapToFile(Bitmap bitmap, String targetPath, int saveW, int saveH, int quality) {
        // Throws instead of returning null when external storage is not mounted; every other
        // failure returns null.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            throw new RuntimeException("没有存储卡");
        }
        byte[] tempData = compressPhotoByte(bitmap, saveW, saveH, quality, 0);

        File bFile = new File(targetPath);
        FileOutputStream gFos = null;
        try {
            gFos = new FileOutputStream(bFile);

            gFos.write(tempData);
            gFos.flush();

            // A missing or zero-length file after writing counts as failure.
            if (bFile.exists() && bFile.length() > 0) {
                return bFile;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            FileUtil.close(gFos);
        }
    }


    /**
     * 防止压缩图片后出现oom
     * 裁剪bitmap至指定大小并转化为byte数组
     * 图像原始尺寸若小于指定的宽度与高度则不进行缩放处理
     *
     * @param bitmap
     * @param saveWidth  缩放目标宽度
     * @param saveHeight 缩放目标高度
     * @param quality    压缩质量(1-100>0)
     * @param degree
     *
     * @return 缩放后的byte数组
     */
    public static byte[] compressPhotoByte(Bitmap bitmap, int saveWidth, int saveHeight, int quality, int degree) {
        int bitmapW = bitmap.getWidth();
        int bitmapH = bitmap.getHeight();
        // 缩放到设定的最大尺寸(并未放大，原尺寸小于指定尺寸后不变)
        int maxSize = getMaxSize();
        // A width or height of 0 or less means the larger screen dimension; a quality outside 1 to
        // 100 becomes 100.
        if (saveWidth <= 0)
            saveWidth = maxSize;
        if (saveHeight <= 0)
            saveHeight = maxSize;
        if (quality > 100 || quality <= 0)
            quality = 100;
        Matrix matrix = new Matrix();// 创建矩阵，准备用于bitmap处理
        boolean lIsAction = false;// 是否进行处理
        float scale = 1;// 初始大小

        // 设置图片旋转角度
        if (degree != 0) {
            matrix.setRotate(degree, (float) bitmapW / 2, (float) bitmapH / 2);
            lIsAction = true;
        }

        // 图片长宽超过指定大小时进行缩放操作
        if (Math.abs(degree) / 90 % 2 != 0) {// 旋转90度的奇数倍时宽高互换
            float sx = (float) saveWidth / bitmapH;
            float sy = (float) saveHeight / bitmapW;
            scale = sx < sy ? sx : sy;// 算缩放倍数
            if (scale > 1) {// 取1为最大
                scale = 1;
            }
        } else {
            // Takes the tighter ratio, capped at 1 so images are never enlarged. For example,
            // 4000x3000 into 1920x1920 gives min(0.48, 0.64) = 0.48, so the result is 1920x1440.
            float sx = (float) saveWidth / bitmapW;
            float sy = (float) saveHeight / bitmapH;
            scale = sx < sy ? sx : sy;// 算缩放倍数
            if (scale > 1) {// 取1为最大
                scale = 1;
            }
        }
        Log.i(TAG, "compressPhotoByte:bitmap[" + bitmapW + "," + bitmapH + "],saveWidth=" + saveWidth + ",saveHeight="
                + saveHeight + ",scale=" + scale + ",quality=" + quality);
        // An exact compare is enough here, because scale is set to exactly 1 whenever no shrinking
        // is needed.
        if (1 != scale) {// 进行缩放
            // postScale runs after setRotate, so the image is rotated about its centre first and
            // then scaled.
            matrix.postScale(scale, scale);
            lIsAction = true;
        }

        Bitmap newB;
        if (lIsAction) {
            // 创建一个不大于原图的画布
            newB = Bitmap.createBitmap(bitmap, 0, 0, bitmapW, bitmapH, matrix, false);
            Log.i(TAG, "保存Bitmap[" + newB.getWidth() + "," + newB.getHeight() + "]");

            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                System.gc(); // 通知系统回收
            }
        } else {
            newB = bitmap;
        }

        ByteArrayOutputStream bos = null;
        byte[] b = null;
        try {
            bos = new ByteArrayOutputStream();
            // 将图片转换为byte数组进行保存
            newB.compress(Bitmap.CompressFormat.JPEG, quality, bos);// 质量压缩方法，把压缩后的数据存放到bos中
            Log.i(TAG, "压缩后的图片大小：" + bos.size() / 1024 + "k");
            b = bos.toByteArray();
        } finally {
            try {
                bos.close();
            } catch (IOException e) {
            }
            // When nothing was changed, newB is the caller's bitmap, so it is recycled here as
            // well.
            if (newB != null && !newB.isRecycled()) {
                newB.recycle();
                System.gc(); // 通知系统回收
            }
        }
        return b;
    }

    /**
     * 获得加载时的最大尺寸
     *
     * @return
     */
    public static int getMaxSize() {
        // Larger of the two screen dimensions held by DeviceUtil.
        return DeviceUtil.SCREEN_HEIGHT > DeviceUtil.SCREEN_WIDTH ? DeviceUtil.SCREEN_HEIGHT : DeviceUtil.SCREEN_WIDTH;
    }

    /**
     * 获取图片缓存
     */
    public void getImageCache(int loadingDrawable, String uri, ImageView ivIcon) {

        // Caches in memory and on disk; RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4
        // and drops alpha.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(loadingDrawable)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        ImageLoader.getInstance().displayImage(uri, ivIcon, options);
    }

    //判断是本地地址
    public void isLocalImage(String imageUrl, ImageView ivIcon) {
        String path = Environment.getExternalStorageDirectory().getPath();
        Log.i("UserUtils", "path=" + path);
        // A path containing the external storage root is decoded straight from disk; anything else
        // is treated as relative to the server base and loaded with the tx2 placeholder.
        if (imageUrl.indexOf(path) >= 0) {
            ivIcon.setImageDrawable(Drawable.createFromPath(imageUrl));
        } else {
            getImageCache(R.drawable.tx2, "http://www.sport-host.example:8181/sport/" + imageUrl, ivIcon);
        }
    }
}
