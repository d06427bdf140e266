/*
 * Runs HttpRespon.parse on fixed bodies and records what reaches its callbacks as one string. A
 * JSON body becomes a bean, and with String as the type the body is passed on as it is. An empty,
 * null, truncated or non-JSON body calls onError with one fixed message instead.
 */
package com.torrilin.pro7pr.jobs;

import com.torrilin.pro7pr.Pro7TestBase;
import com.torrilin.pro7pr.bean.Service_Data;
import com.torrilin.pro7pr.http.HttpRespon;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** A response body parsed to a bean, an empty or bad body reported as an error. */
public class HttpResponTest extends Pro7TestBase {

    private static <T> String parse(Class<T> type, String body) {
        final StringBuilder got = new StringBuilder();
        new HttpRespon<T>(type) {
            @Override
            public void onSuccess(T data) {
                // Service_Data is written as its id and name, so the check does not depend on its
                // toString. Any other type is appended as it is.
                got.append(data instanceof Service_Data
                        ? ((Service_Data) data).getSer_id() + " " + ((Service_Data) data).getSer_name() : data);
            }

            @Override
            public void onError(String errorMsg) {
                got.append("error ").append(errorMsg);
            }
        }.parse(body);
        // The string is returned right after parse, so these checks expect the callbacks to run
        // before parse returns.
        return got.toString();
    }

    @Test
    public void bodyToBeanOrError() {
        assertEquals("7 Switch User", parse(Service_Data.class, "{\"ser_id\":7,\"ser_name\":\"Switch User\"}"));
        assertEquals("{\"a\":1}", parse(String.class, "{\"a\":1}"));
        String error = "error 网络不给力，请稍后再试";
        assertEquals(error, parse(Service_Data.class, ""));
        assertEquals(error, parse(Service_Data.class, null));
        assertEquals(error, parse(Service_Data.class, "{\"ser_id\":"));
        assertEquals(error, parse(Service_Data.class, "<html>502</html>"));
    }
}
