// Stand-in for Tiny (com.zxy.tiny, not on Maven Central), only what the app calls: compresses an image file
// for real on a worker thread (decode, scale down so the longer side is at most 1280 px, re-encode as JPEG into
// a new file in the app's cache, JPEG quality 76) and hands the output path to the callback on the main thread.
package com.zxy.tiny;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import io.reactivex.schedulers.Schedulers;

public class Tiny {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 76;
    private static final Tiny INSTANCE = new Tiny();

    private Application mApplication;

    public static Tiny getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        mApplication = application;
    }

    public FileSource source(String path) {
        return new FileSource(path);
    }

    /** The compression options; the app keeps the defaults. */
    public static class FileCompressOptions {
    }

    public class FileSource {
        private final String mPath;

        FileSource(String path) {
            mPath = path;
        }

        public FileCompressEngine asFile() {
            return new FileCompressEngine(mPath);
        }
    }

    public class FileCompressEngine {
        private final String mPath;

        FileCompressEngine(String path) {
            mPath = path;
        }

        public FileCompressEngine withOptions(FileCompressOptions options) {
            return this;
        }

        public void compress(final FileCallback callback) {
            final Handler main = new Handler(Looper.getMainLooper());
            Schedulers.io().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    final String outfile = compressFile(mPath);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.callback(outfile != null, outfile);
                        }
                    });
                }
            });
        }
    }

    /** Returns the path of the compressed copy, or null when the source can't be read or written. */
    private String compressFile(String path) {
        if (mApplication == null || path == null) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = 1;
        while (longer / (decode.inSampleSize * 2) >= MAX_SIDE) {
            decode.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, decode);
        if (bitmap == null) {
            return null;
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side > MAX_SIDE) {
            float scale = (float) MAX_SIDE / side;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        File dir = new File(mApplication.getCacheDir(), "tiny");
        File out = new File(dir, "tiny-" + System.nanoTime() + ".jpg");
        OutputStream os = null;
        try {
            dir.mkdirs();
            os = new FileOutputStream(out);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os)) {
                return null;
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            return null;
        } finally {
            bitmap.recycle();
            if (os != null) {
                try {
                    os.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
