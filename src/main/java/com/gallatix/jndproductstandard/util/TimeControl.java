/*
 * Decides whether a time value may be fetched again. It enforces a wait of degree hours after the
 * last fetch time, given as epoch milliseconds in a string. An opr of 1 allows the fetch at once,
 * and a missing last time refuses it. The wait is enforced only when Api.IP equals Api.IP6;
 * otherwise any time that parses is allowed.
 */
package com.gallatix.jndproductstandard.util;

import android.text.TextUtils;

import com.raltelin.asenbase.BaseApp;
import com.drarovia.api.Api;

import java.math.BigDecimal;

public class TimeControl {

    /**
     * 是否能获取时间
     *
     * @param degree          几小时
     * @param lastMinTimeTime 上次时间（毫秒）
     * @param opr             为1时直接允许获取
     * @return true:可以获取  false:不可以获取
     */

    public static boolean canGetTime(BigDecimal degree, String lastMinTimeTime, int opr) {
        if (opr == 1) {
            return true;
        }
        // Converts hours to milliseconds: 1.5 becomes 5,400,000. longValue drops any fraction of a
        // millisecond.
        long degreemillis = degree.multiply(new BigDecimal(60 * 60 * 1000)).longValue();
        long currentTimeMaxMillis = System.currentTimeMillis();
        if (TextUtils.isEmpty(lastMinTimeTime)) {
            return false;
        }
        // Long.parseLong throws NumberFormatException if the stored time is not a whole number.
        long min = Long.parseLong(lastMinTimeTime);
        long maxUseMillis = min + degreemillis;
        if (Api.IP.equals(Api.IP6)) {
            // The current time must be strictly later; at the exact deadline the fetch is still
            // refused.
            if (currentTimeMaxMillis > maxUseMillis) {
                return true;
            } else {
                // Whole seconds remaining, rounded down. With 45 s left, lt_minute is 0 and the
                // toast shows seconds. With 119 s left, it shows 1 minute.
                long less_time = (maxUseMillis - currentTimeMaxMillis) / 1000;
                long lt_minute = less_time / 60;
                if (lt_minute == 0) {
                    BaseApp.getInstance().toast("请在" + less_time + "秒后,再次获取");
                } else {
                    BaseApp.getInstance().toast("请在" + lt_minute + "分钟后,再次获取");
                }
                return false;
            }
        }
        return true;
    }

}
