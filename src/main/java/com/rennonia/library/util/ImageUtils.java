/*
 * Image helpers for shared Universal Image Loader display options, fetching a bitmap or file from
 * the network, and shrinking a local photo for upload. compressImage first reads only the image
 * bounds and picks target dimensions that fit within 720x1280. It then decodes a smaller bitmap
 * using calculateSampleSize, scales it onto a canvas of exactly that size and rotates it by its
 * EXIF orientation. Finally it writes a JPEG to a new path from createCacheFilePath. downloadFile
 * hands work to DownloadThread, which writes through copyStreamToFile.
 */
package com.rennonia.library.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.os.Environment;
import android.util.Log;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.rennonia.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片加载工具</br>
 */
public class ImageUtils {

    /**********************
     * 常量
     **********************/
    /**
     * 默认加载时的长方形图
     */
    public static DisplayImageOptions loadingLongOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.app_loading_long) // 设置图片下载期间显示的图片
            .showImageForEmptyUri(R.drawable.app_loading_long) // 设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.drawable.app_loading_long) // 设置图片加载或解码过程中发生错误显示的图片
            .displayer(new SimpleBitmapDisplayer()).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY)
            .build();

    /**
     * 默认加载时的正方形图
     */
    public static DisplayImageOptions loadingRectOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.app_loading_rect) // 设置图片下载期间显示的图片
            .showImageForEmptyUri(R.drawable.app_loading_rect) // 设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.drawable.app_loading_rect) // 设置图片加载或解码过程中发生错误显示的图片
            .displayer(new SimpleBitmapDisplayer()).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY)
            .build();
    /**
     * Same placeholder drawable and settings as loadingLongOptions.
     */
    public static DisplayImageOptions loadingLongOptions2 = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.app_loading_long) // 设置图片下载期间显示的图片
            .showImageForEmptyUri(R.drawable.app_loading_long) // 设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.drawable.app_loading_long) // 设置图片加载或解码过程中发生错误显示的图片
            .displayer(new SimpleBitmapDisplayer()).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY)
            .build();

    /**
     * Shows the home banner drawable while loading, for an empty URI and on failure; like the
     * other placeholder sets, it sets no caching flags.
     */
    public static DisplayImageOptions loadingBannerOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.loading_home_banner) // 设置图片下载期间显示的图片
            .showImageForEmptyUri(R.drawable.loading_home_banner) // 设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.drawable.loading_home_banner) // 设置图片加载或解码过程中发生错误显示的图片
            .displayer(new SimpleBitmapDisplayer()).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY)
            .build();

    /**
     * Same placeholder drawable and settings as loadingLongOptions.
     */
    public static DisplayImageOptions loadingLongOptions3 = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.app_loading_long) // 设置图片下载期间显示的图片
            .showImageForEmptyUri(R.drawable.app_loading_long) // 设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.drawable.app_loading_long) // 设置图片加载或解码过程中发生错误显示的图片
            .displayer(new SimpleBitmapDisplayer()).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY)
            .build();

    /**
     * Uses the app_loading_sli drawable for the loading, empty-URI and failure states.
     */
    public static DisplayImageOptions loadingSliOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.app_loading_sli) // 设置图片下载期间显示的图片
            .showImageForEmptyUri(R.drawable.app_loading_sli) // 设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.drawable.app_loading_sli) // 设置图片加载或解码过程中发生错误显示的图片
            .displayer(new SimpleBitmapDisplayer()).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY)
            .build();
    /**
     * 通用的加载图片方式
     */
    public static DisplayImageOptions cacheOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
            .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
            .displayer(new SimpleBitmapDisplayer())
            .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY)
            .build();
    /**
     * 通用的加载图片方式
     */
    public static DisplayImageOptions cacheOptions2 = new DisplayImageOptions.Builder()
            .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
            .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
            .displayer(new SimpleBitmapDisplayer())
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();

    /**********************
     * 加载网络图片
     **********************/

    /**
     * 下载url对应的图片
     *
     * @param url
     * @return
     */
    public static Bitmap downloadBitmap(String url) {
        // Stays null if opening, connecting or reading throws IOException; it is also null when
        // decodeStream cannot decode the bytes, so callers must check for null.
        Bitmap bm = null;
        try {
            URL iconUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) iconUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bm = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bm;
    }


    /**
     * 下载文件
     *
     * @param url
     * @param filePath
     */
    public static void downloadFile(String url, String filePath) {
        // Returns at once; the download runs on its own thread, and no result or error is reported
        // back.
        new DownloadThread(url, filePath).start();
    }

    /**
     * Copies in 1 KB chunks until read returns -1, replacing any existing file content. Both
     * streams are closed, also when the copy fails.
     */
    public static void copyStreamToFile(InputStream is, File file) throws Exception {
        FileOutputStream os = new FileOutputStream(file);
        try {
            byte data[] = new byte[1024];
            int count = 0;
            while ((count = is.read(data)) != -1) {
                os.write(data, 0, count);
            }
        } finally {
            try {
                os.close();
            } finally {
                is.close();
            }
        }
    }


    /***************************
     * 压缩本地图片
     ****************************/

    /**
     * 从filePath对应的文件中加载图片，对其压缩并按EXIF方向旋转，保存到缓存目录
     *
     * @return 压缩后图片的路径
     */
    public static String compressImage(String filePath) throws Exception {
        // The output must fit within 720 wide by 1280 tall, a width/height ratio of 0.5625.
        final int MAX_HEIGHT = 1280;
        final int MAX_WIDTH = 720;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the header: bm is null here, and only options.outWidth and
        // outHeight get filled.
        options.inJustDecodeBounds = true;
        Bitmap bm = BitmapFactory.decodeFile(filePath, options);

        // 获取源图片的宽高
        int srcHeight = options.outHeight;
        int srcWidth = options.outWidth;
        // 压缩后图片的宽、高度
        int destHeight = srcHeight;
        int destWidth = srcWidth;

        // 求出源图片的宽高比、压缩图片的宽高比
        float fXY = (float) srcWidth / srcHeight;
        float fWH = (float) MAX_WIDTH / MAX_HEIGHT;

        // Only shrinks, never enlarges. A 3000x4000 source has ratio 0.75 > 0.5625, so its width
        // is pinned to 720 and its height becomes 4000*0.24 = 960. A 1000x4000 source (0.25) is
        // pinned to height 1280 with width 320.
        if (srcHeight > MAX_HEIGHT || srcWidth > MAX_WIDTH) {
            if (fXY < fWH) {
                destHeight = MAX_HEIGHT;
                destWidth = (int) ((MAX_HEIGHT / (float) srcHeight) * srcWidth);
            } else if (fXY > fWH) {
                destWidth = MAX_WIDTH;
                destHeight = (int) (srcHeight * (MAX_WIDTH / (float) srcWidth));
            } else {
                destHeight = MAX_HEIGHT;
                destWidth = MAX_WIDTH;
            }
        }

        // 计算inSample值
        options.inSampleSize = calculateSampleSize(options, destWidth, destHeight);
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16 * 1024];
        // 按求出的inSampleSize值加载图片
        bm = BitmapFactory.decodeFile(filePath, options);
        // 创建指定宽高的空Bitmap对象
        Bitmap compressedBitmap = Bitmap.createBitmap(destWidth, destHeight, Bitmap.Config.ARGB_8888);

        // After the sampled decode, outWidth and outHeight hold the sampled size, so these factors
        // map it onto the target size, e.g. 720/750 = 0.96.
        float scaleWidth = (float) destWidth / options.outWidth;
        float scaleHeight = (float) destHeight / options.outHeight;
        // Scaling about the canvas centre and drawing the bitmap centred on that point makes the
        // result cover the target exactly. A 750x1000 bitmap is drawn at (-15,-20), and scaling by
        // 0.96 about (360,480) maps it to 0..720 by 0..960.
        float px = destWidth / 2.0f;
        float py = destHeight / 2.0f;
        // 用于存储矩阵运算结果的Matrix/矩阵类
        Matrix transform = new Matrix();
        // 设置Matrix的缩放参数（X方向缩放、Y方向缩放，缩放轴心X，缩放轴心Y）
        transform.setScale(scaleWidth, scaleHeight, px, py);

        Canvas canvas = new Canvas(compressedBitmap);
        // 对Canvas设置Matrix变换
        canvas.setMatrix(transform);
        // 将图片按压缩比例绘制到空Bitmap上，实际上没有变换原始的未压缩的图片
        canvas.drawBitmap(bm, px - bm.getWidth() / 2, py - bm.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));


        ExifInterface exif = new ExifInterface(filePath);
        // Defaults to 0 when the file has no orientation tag, which leaves the image unrotated.
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);

        Log.e("EXIF", "Exif: " + orientation);
        Matrix matrix = new Matrix();
        // EXIF codes 6, 3 and 8 are the standard 90, 180 and 270 degree clockwise rotations; any
        // other value, including the mirrored codes, keeps the identity matrix.
        if (orientation == 6) {
            matrix.postRotate(90);
            Log.e("EXIF", "Exif: " + orientation);
        } else if (orientation == 3) {
            matrix.postRotate(180);
            Log.e("EXIF", "Exif: " + orientation);
        } else if (orientation == 8) {
            matrix.postRotate(270);
            Log.e("EXIF", "Exif: " + orientation);
        }
        // A 90 or 270 degree rotation swaps the output dimensions, e.g. 720x960 becomes 960x720.
        Bitmap mb = Bitmap.createBitmap(compressedBitmap, 0, 0, compressedBitmap.getWidth(), compressedBitmap.getHeight(),
                matrix, true);

        String outFile = createCacheFilePath();
        FileOutputStream out = new FileOutputStream(outFile);
        try {
            // JPEG at quality 50 out of 100; the stream is closed even if compress throws.
            mb.compress(Bitmap.CompressFormat.JPEG, 50, out);
        } finally {
            out.close();
        }
        return outFile;
    }

    /**
     * 创建存储图片的目录（如果不存在），返回新的图片文件路径
     *
     * @return
     */
    public static String createCacheFilePath() {
        // The directory sits under the external storage root and is created, with any missing
        // parents, on first use.
        File file = new File(Environment.getExternalStorageDirectory().getPath(), "sampleapp/upcache");
        if (!file.exists()) {
            file.mkdirs();
        }
        // The name is the current time in milliseconds, so two calls within the same millisecond
        // return the same path.
        String outFile = file.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
        return outFile;
    }

    /**
     * 计算用于加载位图的inSampleSize：先取宽、高缩放比中较小的一个，
     * 再增大直到像素数不超过期望像素数的两倍
     *
     * @param options   包含图片的原始宽高信息的BitmapFactory.Options对象
     * @param reqWidth  压缩后期望的宽度
     * @param reqHeight 压缩后期望的高度
     * @return
     */
    public static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int srcHeight = options.outHeight;
        int srcWidth = options.outWidth;
        int sampleSize = 1;
        // The sample size stays 1 when the source already fits within the requested size.
        if (srcHeight > reqHeight || srcWidth > reqWidth) {
            sampleSize = Math.round((float) srcHeight / reqHeight);
            int widthRatio = Math.round((float) srcWidth / reqWidth);
            // Keeps the smaller of the two rounded ratios, so the decoded image stays roughly at
            // or above the target on both sides.
            if (sampleSize >= widthRatio) {
                sampleSize = widthRatio;
            }
        }
        float totalPixels = srcWidth * srcHeight;
        float maxPixels = reqWidth * reqHeight * 2;
        // Raises the sample size until the sampled pixel count is at most twice the requested
        // count. For example, a 1450x1450 source with a 1000x1000 request rounds to 1. Its
        // 2,102,500 pixels exceed 2,000,000, so the loop stops at 2, which gives 525,625.
        for (; totalPixels / (sampleSize * sampleSize) > maxPixels; sampleSize++) {}
        return sampleSize;
    }
}
