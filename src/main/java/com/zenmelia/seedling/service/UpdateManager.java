/*
 * Prompts for an update and, on confirmation, downloads the package on a worker thread into the
 * app's external files directory while a progress dialog tracks bytes. The result returns to the
 * UI thread: the dialog closes, a failure shows a toast and a finished file goes to installApk.
 * The context must be an Activity, since the result is posted through runOnUiThread.
 */
package com.zenmelia.seedling.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.view.Listener.CallBack;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新：提示有新版本（强制更新时不能取消），确定后下载安装包并显示进度，下载好的文件交给调用页（CallBack）安装。
 */
public class UpdateManager {

    private Context mContext;

    public UpdateManager(Context context) {
        this.mContext = context;
    }

    public void showDialogUpdate(final String apkUrl, boolean forced) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle("版本升级")
                .setIcon(R.mipmap.ic_launcher)
                .setMessage(forced ? "发现新版本！此版本需更新后才能继续使用" : "发现新版本！请及时更新")
                .setCancelable(!forced)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downloadApk(apkUrl);
                    }
                });
        // In forced mode there is no cancel button and setCancelable(false) blocks back and
        // outside taps, so the positive button is the only way out.
        if (!forced) {
            builder.setNegativeButton("取消", null);
        }
        builder.show();
    }

    private void downloadApk(final String apkUrl) {
        final ProgressDialog pd = new ProgressDialog(mContext);
        pd.setCanceledOnTouchOutside(false);
        pd.setCancelable(false);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("正在下载更新");
        pd.show();
        new Thread() {
            @Override
            public void run() {
                File file = null;
                HttpURLConnection conn = null;
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    conn = (HttpURLConnection) new URL(apkUrl).openConnection();
                    conn.setConnectTimeout(5000);
                    // Sets the bar maximum from Content-Length: for a 3,000,000-byte body the bar
                    // fills as total reaches 3,000,000; a missing header gives -1.
                    pd.setMax(conn.getContentLength());
                    is = conn.getInputStream();
                    file = new File(mContext.getExternalFilesDir(null), System.currentTimeMillis() + "updata.apk");
                    fos = new FileOutputStream(file);
                    // read may return fewer than 1024 bytes, so only len bytes are written and
                    // added to total.
                    byte[] buffer = new byte[1024];
                    int len;
                    int total = 0;
                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                        total += len;
                        pd.setProgress(total);
                    }
                    // Closing inside the try lets a failure while closing reach the catch and
                    // discard the file.
                    fos.close();
                    is.close();
                    conn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception deletes the partial file and nulls it, which the UI step reads
                    // as failure.
                    if (file != null) {
                        file.delete();
                    }
                    file = null;
                } finally {
                    // Covers paths where an exception skipped the closes above; closeQuietly
                    // swallows IOException so cleanup cannot replace the outcome.
                    closeQuietly(fos);
                    closeQuietly(is);
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                final File apk = file;
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.dismiss();
                        // A null apk means the catch ran; otherwise the file goes to installApk
                        // only when the context implements CallBack, and stays on disk if it does
                        // not.
                        if (apk == null) {
                            Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
                        } else if (mContext instanceof CallBack) {
                            ((CallBack) mContext).installApk(apk);
                        }
                    }
                });
            }
        }.start();
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
