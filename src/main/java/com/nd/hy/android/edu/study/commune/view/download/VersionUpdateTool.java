/*
 * Asks the version endpoint whether the installed version code is outdated and, if so, shows a
 * dialog that opens the new version's URL. VersionUpdatedialog sends the request through one
 * shared static HTTP client. The success callback parses the reply and then calls
 * updateDialogShow, shows an up-to-date toast, or shows a server error toast. A failed request
 * shows the failure's message instead.
 */
package com.nd.hy.android.edu.study.commune.view.download;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nd.hy.android.commune.data.model.VersionUpdate;
import com.nd.hy.android.commune.data.protocol.ApiUrl;
import com.nd.hy.android.edu.study.commune.view.study.firstlive.view.CustomDialog;
import com.nd.hy.android.edu.study.commune.view.util.HttpTool;
import com.nd.hy.android.edu.study.commune.view.util.UITOOL;

import org.apache.http.Header;

public class VersionUpdateTool {
    /**
     * Created lazily on the first check and reused by every later one, keeping its 20-second
     * timeout.
     */
    private static AsyncHttpClient client;

    /**
     * 版本检测
     * @param context
     * @param ifFromMain  判断从哪个过来调用，用来确定，最新版本是否显示  false是 当前是最新 true是不显示，不是最新显示
     */
    public static void VersionUpdatedialog(final Context context, final boolean ifFromMain) {

        if(client==null){
            client = new AsyncHttpClient();
            client.setTimeout(20000);
        }


        RequestParams params = new RequestParams();
        params.put("appType", 2);
        params.put("versionNum", UITOOL.getAppVersionCode(context));
        // Sends the app type and the installed version code as query parameters; the result
        // arrives in one of the two callbacks below, not before this method returns.
        client.get(ApiUrl.versionUpdate, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                final VersionUpdate versionUpdate = HttpTool.getVersionUpdateObject(new String(bytes));
                // A null parse result and a non-zero code both end in the same server error toast.
                if (versionUpdate != null) {
                    int code = versionUpdate.getCode();

                    if (code == 0) {//请求该接口，返回数据 是0时，会告知需要更新 或者不需要更新

                        boolean isNeedUpdate = versionUpdate.isNeedUpdate();
                        //版本判断
                        if (isNeedUpdate == true) {
                            //判断版本是否需要更新

                            updateDialogShow(context, versionUpdate);

                        } else {
                            // Only a caller passing false sees the up-to-date toast, so a check
                            // made with true stays silent when no update exists.
                            if(ifFromMain==false){

                                UITOOL.showToast(context, "当前已是最新版本");
                            }
                        }

                    } else {
                        UITOOL.showToast(context, "服务器出错");

                    }
                } else {
                    UITOOL.showToast(context, "服务器出错");
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // The toast text is whatever message the failure carries.
                UITOOL.showToast(context, throwable.getMessage());

            }
        });
    }



    private static void updateDialogShow(final Context context, final VersionUpdate versionUpdate) {
        final CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle("更新");
        builder.setVersionUpdate(versionUpdate);
        // The button labeled as cancel only dismisses the dialog and starts nothing.
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //先取消
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("下载安装", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Hands the version URL to whichever app handles ACTION_VIEW for it, rather than
                // to DownloadService, then dismisses the dialog.
                String downLoaderURL = versionUpdate.getVersionUrl();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(downLoaderURL);
                intent.setData(content_url);
                context.startActivity(intent);
                dialog.dismiss();
            }
        });
        CustomDialog dialog = builder.create(2);
        // Touching outside the dialog does not close it, so the user must choose a button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

}
