/*
 * Wraps the system DownloadManager in a bound service that saves one APK into the app's external
 * downloads folder. A client binds and receives the DownloadBinder. It calls startDownload to
 * enqueue a URL and keeps the returned id. It then polls getProgress with that id and reads
 * getDownLoaderFile to learn where the file is written.
 */
package com.nd.hy.android.edu.study.commune.view.download;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;

import java.io.File;

public class DownloadService extends Service{
    private DownloadManager mDownloadManager;
    /**
     * One binder instance is returned from onBind to every client, so all clients share its
     * downLoaderFile.
     */
    private DownloadBinder mBinder=new DownloadBinder();

    @Override
    public void onCreate() {
        super.onCreate();
        // Fetched here, so binder calls rely on the service having been created, which binding
        // does first.
        mDownloadManager=(DownloadManager) getSystemService(DOWNLOAD_SERVICE);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {

        return mBinder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    public class DownloadBinder extends Binder {
         /**
          * Null until startDownload runs; each later call overwrites it with the same fixed path.
          */
         File downLoaderFile;

        /** 开始下载 */
        public long startDownload(String apkUrl) {
            
            DownloadManager.Request request=new DownloadManager.Request(Uri.parse(apkUrl));
   
             // Every download targets the same fixed file name inside the app's downloads folder.
             File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),"学习公社.apk");       //设置下载地址到应用的下载目录
            request.setDestinationUri(Uri.fromFile(file));                                             //设置文件存储渠道
            downLoaderFile=file.getAbsoluteFile();
            return mDownloadManager.enqueue(request);                   //拿到系统下载返回的ID
        }

        public File getDownLoaderFile(){
            return  downLoaderFile;
        }


        public int getProgress(long id){
            DownloadManager.Query query = new DownloadManager.Query().setFilterById(id);    //通过下载返回的id值，query出下载信息
            Cursor cursor=null;
            int progress=0;                                                                 //记录下载百分比
            try{
                cursor = mDownloadManager.query(query);
                // Returns 0 when the query finds no row for the id.
                if (cursor != null && cursor.moveToFirst()){
                    long now=cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    long sum=cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

                    // Floats avoid integer division. Example: 512 of 2048 bytes gives 512 / 2048 *
                    // 100 = 25.
                    progress=(int)((float) now / (float) sum *100);
                }
            }finally {
                // The cursor is closed even when a column lookup throws.
                if (cursor !=null){
                    cursor.close();
                }
            }
            return progress;
        }

    }
}
