/*
 * Scans the resource position list for the entry with sourceId "TV_TPFSR_YX". If that entry's URL
 * carries an md5= or MD5= part, it downloads the file with the text after that token as the
 * expected MD5. The scan stops at the first matching entry even when that entry has no usable URL.
 */
package com.hpplay.sdk.sink.cloud;

import android.text.TextUtils;

import com.hpplay.common2.asyncmanager.AsyncHttpParameter;
import com.hpplay.common2.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.sdk.sink.bean.cloud.ResPositionInfoBean;
import com.hpplay.sdk.sink.json.JsonUtil;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.BPIFileUtil;

class ResourceInfoListener implements AsyncHttpRequestListener {
    final AuthSDK sdk;

    ResourceInfoListener(AuthSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onRequestResult(AsyncHttpParameter parms) {
        // Null params or output, and any non-zero result type, are ignored.
        if (parms != null && parms.out != null && parms.out.resultType == 0) {
            SinkLog.i("AuthSDK", "requestResourcesInfo result: " + parms.out.result);
            ResPositionInfoBean positionInfoBean = JsonUtil.fromJson(parms.out.result, ResPositionInfoBean.class);
            if (positionInfoBean != null && positionInfoBean.data != null && positionInfoBean.data.size() > 0) {
                for (ResPositionInfoBean.DataEntity data : positionInfoBean.data) {
                    if ("TV_TPFSR_YX".equals(data.sourceId)) {
                        String downloadUrl = data.url;
                        if (!TextUtils.isEmpty(downloadUrl)) {
                            // An index of 0 is treated the same as not found; the upper-case token
                            // is tried only in that case.
                            int md5Index = downloadUrl.indexOf("md5=");
                            if (md5Index <= 0) {
                                md5Index = downloadUrl.indexOf("MD5=");
                            }
                            // At least one character must follow the token. Example: "h/f?md5=abc"
                            // gives "abc", but everything after the token is taken, so
                            // "md5=abc&x=1" gives "abc&x=1".
                            if (md5Index > 0 && md5Index + 4 < downloadUrl.length()) {
                                // "md5=" and "MD5=" have the same length, so this offset fits
                                // either token.
                                String fileMd5 = downloadUrl.substring(md5Index + "md5=".length());
                                SinkLog.i("AuthSDK", "requestResourcesInfo,fileMd5: " + fileMd5);
                                BPIFileUtil.downloadHarassSoundFile(downloadUrl, fileMd5);
                            }
                        }
                        // Ends the scan at the first matching sourceId, whether or not a download
                        // was started.
                        return;
                    }
                }
            }
        }
    }
}
