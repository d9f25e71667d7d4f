/*
 * Shared logging for the call adapters. log gathers the URL, a masked copy of the stored token and
 * the parameters, then hands them with the response body to ResultLogger.writeFile.
 */
package com.drarovia.jndhttp.rx.adapter;

import com.base.tools.common.SPUtil;
import com.drarovia.jndhttp.JndHttpHelper;
import com.drarovia.jndhttp.rx.ResultLogger;
import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.model.Response;

public class BaseCallAdapter<T> {

    private String param;

    public BaseCallAdapter(String param) {
        this.param = param;
    }


    public void log(Call<String> call, Response<String> response) {
        String url = call.getRequest().getUrl();
        String token = SPUtil.getString(JndHttpHelper.application, "token");
        // 日志文件中不写入完整token
        String maskedToken = (token == null || token.length() <= 8) ? "***" : token.substring(0, 4) + "***";
        ResultLogger.writeFile(url, (param != null) ? param : call.getRequest().getParams().toString(), maskedToken, response.body());
    }

}
