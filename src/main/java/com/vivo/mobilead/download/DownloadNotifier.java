/*
 * Shows a single download-progress notification under the fixed id 11, for one owner at a time.
 * init stores the Context and fetches the NotificationManager, and until it has run showProgress
 * does nothing. On first use showProgress creates the notification channel (Android O and later)
 * and the builder, then keeps them. Each call loads and caches a large icon and rewrites the title
 * and the progress bar. reset cancels notification 11 and clears the owner, so a different owner
 * can show its progress next.
 */
package com.vivo.mobilead.download;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.jh.gddrmj.vivo.R;
import com.vivo.mobilead.cache2.CacheManager;
import com.vivo.mobilead.util.BitmapUtils;

public class DownloadNotifier {

    private NotificationManager notificationManager;
    private Notification.Builder builder;
    private Context context;
    private NotificationChannel channel;
    /**
     * Owner whose progress is being shown. An empty value means no owner has claimed the
     * notification yet, so the next caller of showProgress takes it.
     */
    private String ownerId = "";

    private DownloadNotifier() {
    }

    private static volatile DownloadNotifier instance;
    /**
     * Double-checked locking on a volatile field: after the first call, callers skip the lock, and
     * the first locked check stops two threads from each creating an instance.
     */
    public static DownloadNotifier getInstance(){
        if (instance == null) {
            synchronized (DownloadNotifier.class) {
                if (instance == null) {
                    instance = new DownloadNotifier();
                }
            }
        }
        return instance;
    }

    /**
     * Last icon URL loaded, so the bitmap is fetched from CacheManager again only when the URL
     * changes.
     */
    private String iconUrl;
    private Bitmap icon;

    public void init(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(
                XorDecoder.decryptString(new byte[]{}, 101));
        this.context = context;
    }

    /**
     * progress is read as a percentage and cut to an int for both the title and the bar, so 45.7
     * shows as 45.
     */
    public void showProgress(float progress, String iconUrl, String ownerId) {
        if (notificationManager != null && context != null) {
            // 只显示同一个下载任务的进度
            if (!TextUtils.isEmpty(this.ownerId) && !this.ownerId.equals(ownerId)) {
                return;
            }
            // This line is reached only when no owner is set or the caller is the owner. Calls
            // from any other owner are dropped until reset empties ownerId.
            this.ownerId = ownerId;

            // The channel is created only once per instance; on O and later, a builder made with a
            // channel id needs that channel to be registered.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                    channel == null) {
                String id = XorDecoder.decryptString(new byte[]{}, 169);
                CharSequence name = StringDecoder.decryptString(new byte[]{}, 7);
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                channel = new NotificationChannel(id, name, importance);
                channel.setDescription(StringDecoder.decryptString(new byte[]{}, 91));
                channel.enableLights(false);
                channel.enableVibration(false);
                channel.setSound(null, null);
                notificationManager.createNotificationChannel(channel);
            }

            if(builder == null) {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    builder = new Notification.Builder(context, XorDecoder.decryptString(new byte[]{}, 132));
                } else {
                    builder = new Notification.Builder(context);
                }
                builder.setAutoCancel(false)
                        .setOngoing(false)
                        .setSmallIcon(R.drawable.vivo_module_ad_download)
                        .setPriority(Notification.PRIORITY_DEFAULT);
            }

            // An empty iconUrl keeps the previous URL and bitmap, so a later call without a URL
            // still has an icon.
            if(!TextUtils.isEmpty(iconUrl) && !iconUrl.equals(this.iconUrl)) {
                this.iconUrl = iconUrl;
                icon = CacheManager.getInstance().getBitmap(this.iconUrl);
            }

            // If the cache has no bitmap, a bundled bitmap is used instead. setLargeIcon runs only
            // on this path, when no icon was held at this point.
            if (icon == null) {
                icon = CacheManager.getInstance().getBitmap(this.iconUrl);
                if(icon == null) {
                    icon = BitmapUtils.getBitmapByName(context, XorDecoder.decryptString(new byte[]{}, 70));
                }
                builder.setLargeIcon(icon);
            }


            if(null != builder && null != notificationManager) {
                builder.setContentTitle(XorDecoder.decryptString(new byte[]{}, 115) + (int) progress
                        + StringDecoder.decryptString(new byte[]{}, 67));
                // The maximum is 100, so the int progress fills the bar directly, and false keeps
                // the bar determinate.
                builder.setProgress(100, (int) progress, false);
                // Reusing id 11 replaces the earlier notification instead of adding a new one, and
                // it is the same id that reset cancels.
                notificationManager.notify(11, builder.build());
            }
        }
    }

    public void reset() {
        if(null != notificationManager) {
            notificationManager.cancel(11);
        }
        // Clearing the owner after cancelling lets the next download claim the notification.
        ownerId = "";
    }

}
