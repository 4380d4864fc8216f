/*
 * Static helpers covering login state stored in MyShare under two keys, turning server paths into
 * full addresses, loading pictures on a small thread pool with the result posted to the main
 * thread, and formatting second timestamps. login, loginOut and isLogin share the USER_TOKEN key,
 * so login makes isLogin true and loginOut makes it false again.
 */
package com.hl.stb.Util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.hl.stb.Bean.UserBean;
import com.hl.stb.R;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyShare;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Login state (kept in MyShare), server paths, picture loading and the app's date texts.
 */
public class ComUtil {
    private static final String USER_TOKEN = "USER_TOKEN";
    private static final String USER_PHONE = "USER_PHONE";
    /**
     * Three threads shared by every load call. Extra requests wait in the pool's queue, and this
     * class never shuts the pool down.
     */
    private static final ExecutorService IMAGE_LOADER = Executors.newFixedThreadPool(3);

    public static void login(Context context, UserBean bean) {
        MyShare share = new MyShare(context);
        // Both keys are written from the bean as given; a later login overwrites the earlier
        // values.
        share.putString(USER_TOKEN, bean.getToken());
        share.putString(USER_PHONE, bean.getPhoneNo());
    }

    /**
     * Removes the stored login, so isLogin (here and in BaseFragment/BaseActivity) turns false.
     */
    public static void loginOut(Context context) {
        MyShare share = new MyShare(context);
        share.remove(USER_TOKEN);
        share.remove(USER_PHONE);
    }

    public static boolean isLogin(Context context) {
        return new MyShare(context).getString(USER_TOKEN) != null;
    }

    /**
     * The stored token, or "" when nobody is logged in.
     */
    public static String getUserToken(Context context) {
        String token = new MyShare(context).getString(USER_TOKEN);
        return token == null ? "" : token;
    }

    public static String getUserPhone(Context context) {
        String phone = new MyShare(context).getString(USER_PHONE);
        return phone == null ? "" : phone;
    }

    /**
     * A path on the API host gets the host in front; an empty path and a full http(s) address
     * stay as they are.
     */
    public static String checkPath(Context context, String path) {
        if (HyUtil.isEmpty(path) || path.startsWith("http://") || path.startsWith("https://"))
            return path;
        // The host is joined with no separator added. So "img/a.png" needs API_HOST to end in "/",
        // and "/img/a.png" needs it not to.
        return context.getString(R.string.API_HOST) + path;
    }

    /**
     * A picture whose path may be on the API host.
     */
    public static void displayImage(Context context, ImageView img, String path) {
        load(img, checkPath(context, path));
    }

    /**
     * A seller's head picture that is already a full address.
     */
    public static void displayImageNohostHead(Context context, ImageView img, String url) {
        // Unlike displayHead, the url does not go through checkPath, so a relative path here would
        // not get the host.
        load(img, url);
    }

    /**
     * A head picture whose path may be on the API host.
     */
    public static void displayHead(Context context, ImageView img, String path) {
        load(img, checkPath(context, path));
    }

    /**
     * Shows the placeholder, then the picture once it is read on a background thread. The url is
     * kept as the view's tag, so a reused row only takes its own picture.
     */
    private static void load(final ImageView img, final String url) {
        // The tag is set first so that an older load still running for this view sees a different
        // tag and drops its bitmap.
        img.setTag(url);
        // The placeholder is set before the empty check, so an empty url leaves the grey colour
        // and clears any earlier picture.
        img.setImageDrawable(new ColorDrawable(0xFFCCCCCC));
        if (HyUtil.isEmpty(url))
            return;
        IMAGE_LOADER.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // This runs on a pool thread, because network reads must stay off the main
                    // thread. Any failure is only logged, and the placeholder stays.
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    InputStream in = conn.getInputStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    // Views may only be changed on the main thread, so the result is posted to its
                    // Looper.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // If the view was given another url meanwhile, as with a reused list
                            // row, this bitmap belongs to the old url and is dropped. A null
                            // bitmap means the data could not be decoded.
                            if (bitmap != null && url.equals(img.getTag()))
                                img.setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Second timestamp as text to yyyy-MM-dd HH:mm:ss.
     */
    public static String getDateToStringNo1000(String seconds) {
        // Seconds times 1000 gives the milliseconds that Date expects, so "90" gives Date(90000),
        // shown in the device's time zone. A null or non-numeric text throws
        // NumberFormatException.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(seconds) * 1000));
    }

    /**
     * Second timestamp as text to yyyy-MM-dd HH:mm.
     */
    public static String getDateToStringNo1000HAMN(String seconds) {
        // Same conversion and same exceptions, but the result leaves out the seconds.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(seconds) * 1000));
    }
}
