/*
 * Tests how BaseTask passes server answers on to a ResponseListener, and the encrypted, signed
 * request format. Heard records which callback fired as one string. The send helper wraps a
 * Retrofit call in BaseTask, gives it a Heard, and waits until some callback fires. Calls go to
 * the stub server through the app's RetrofitFactory. They also go to a local JDK HttpServer that
 * answers code 8 for login and HTTP 500 for findVendorById.
 */
package com.zenmelia.seedling.net.netmodle;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.net.RetrofitFactory;
import com.zenmelia.seedling.net.netobtain.NetApi;
import com.zenmelia.seedling.utils.AES128Util;
import com.zenmelia.seedling.utils.MD5Util;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import stubserver.AppHost;
import stubserver.Store;

import static org.junit.Assert.assertEquals;

/** The rules every call rests on: how BaseTask hands on the answer codes, and the signed calls' encryption. */
public class BaseTaskTest extends AppTest {

    /** What the listener was told, as one line. */
    private static class Heard implements BaseTask.ResponseListener<Object> {
        /**
         * said stays null until onSuccess, onFail or loginFail runs, and send waits on exactly
         * that; onStart leaves it untouched.
         */
        String said;
        Object value;

        public void onStart(int todo) {
        }

        public void onSuccess(Object value, int todo) {
            this.value = value;
            said = "success";
        }

        public void onFail(int todo, String msg) {
            said = "fail " + msg;
        }

        public void loginFail(int code) {
            said = "login " + code;
        }
    }

    private static Heard send(Call<?> call) {
        Heard heard = new Heard();
        new BaseTask<Object>(call).handleResponse(heard, 0, RuntimeEnvironment.getApplication());
        AppHost.waitFor(() -> heard.said != null);
        return heard;
    }

    private static NetApi api(String baseUrl) {
        // Callbacks are posted to a Handler on the main looper, so listener methods run on the
        // main thread.
        return new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post).build().create(NetApi.class);
    }

    @Test
    public void answerCodesReachTheirCallbacks() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        NetApi stand = RetrofitFactory.getBaseRetrofit(app).create(NetApi.class);
        Heard ok = send(stand.login(BOSS, PASSWORD));
        assertEquals("success", ok.said);
        assertEquals("1", ((UserObj) ok.value).getUserId());
        assertEquals("fail 账号或密码错误", send(stand.login(BOSS, "wrong123")).said);
        // An answer code 9 goes to loginFail with the code rather than to onFail.
        assertEquals("login 9", send(stand.saveOpinion("999", "x", "y")).said);

        // A server that answers "account disabled" (8) and one that fails with HTTP 500.
        HttpServer other = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        other.createContext("/mmglpt/m/user/login", exchange -> {
            byte[] body = "{\"code\":8,\"message\":\"帐号已禁用\",\"object\":null}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        other.createContext("/mmglpt/m/vendor/findVendorById", exchange -> {
            // A length of -1 in sendResponseHeaders sends no body, so BaseTask sees only the HTTP
            // 500 status. Such an answer goes to onFail with a fixed message rather than
            // loginFail.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        other.start();
        try {
            NetApi broken = api("http://localhost:" + other.getAddress().getPort() + "/");
            assertEquals("login 8", send(broken.login(BOSS, PASSWORD)).said);
            assertEquals("fail 服务器内部错误", send(broken.findVendorById("1")).said);
        } finally {
            // stop(0) shuts the server down without waiting for open exchanges, in the finally
            // block so a failed assertion still frees the port.
            other.stop(0);
        }
    }

    @Test
    public void signedCallIsOpenedByTheServerAndAWrongSignIsRefused() {
        NetApi stand = RetrofitFactory.getBaseRetrofit(RuntimeEnvironment.getApplication()).create(NetApi.class);
        UserObj boss = (UserObj) send(stand.login(BOSS, PASSWORD)).value;
        // The AES key is the 16-character MD5 of the user id, used with the public key from the
        // login answer. The sign is the MD5 of the public key, the content and the key, joined in
        // that order.
        String key = MD5Util.getMD5String16(boss.getUserId());
        Map<String, Object> parms = new HashMap<>();
        parms.put("feedback", "希望增加夜间模式");
        parms.put("employeeId", boss.getEmployeeId());
        String content = AES128Util.Encrypt(AES128Util.MapToJson(parms), key, boss.getPublicKey());
        String sign = MD5Util.getMD5String(boss.getPublicKey() + content + key);

        // Reversing the sign leaves the content valid but breaks the signature; the empty opinions
        // table shows the refused call saved nothing.
        assertEquals("fail 签名错误", send(stand.saveOpinion(boss.getUserId(), content, new StringBuilder(sign).reverse().toString())).said);
        assertEquals(0, server.store.table("opinions").size());

        Heard heard = send(stand.saveOpinion(boss.getUserId(), content, sign));
        assertEquals("success", heard.said);
        // The success payload comes back encrypted with the same key and public key, and here it
        // decrypts to an empty JSON string.
        assertEquals("\"\"", AES128Util.Decrypt((String) heard.value, key, boss.getPublicKey()));
        // The stored employeeId shows the server decrypted the content and saved its fields.
        assertEquals("1", Store.text(server.store.first("opinions", "feedback", "希望增加夜间模式"), "employeeId"));
    }
}
