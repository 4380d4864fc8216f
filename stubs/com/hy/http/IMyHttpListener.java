// Stand-in for the hy framework (not served): receives the results of MyHttpClient on the main thread.
package com.hy.http;

import com.hy.frame.bean.ResultInfo;

public interface IMyHttpListener {
    void onRequestSuccess(ResultInfo result);

    void onRequestError(ResultInfo result);
}
