package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Request;

/**
 * The server stand-in's table: for each path, the records it touches, what it does and the answer's shape
 * (as the app's models read it). Paths are those of net/netobtain/NetApi.java and UpLoadApi.java.
 */
public class Routes {
    interface Handler {
        Object handle(StubServer server, Request request) throws Fail;
    }

    static class Route {
        final String does;
        final Handler handler;

        Route(String does, Handler handler) {
            this.does = does;
            this.handler = handler;
        }
    }

    private static final Map<String, Route> TABLE = new LinkedHashMap<>();
    private static final Random RANDOM = new Random();

    static Route find(String path) {
        return TABLE.get(path);
    }

    private static void route(String path, String does, Handler handler) {
        TABLE.put(path, new Route(does, handler));
    }

    static {
        // ---- A. Start and account
        route("/mmglpt/m/user/login", "users: checks userName + password -> UserObj", (s, r) -> {
            JsonObject user = s.store.first("users", "userName", r.need("userName", "请输入账号"));
            if (user == null || !Store.text(user, "password").equals(r.get("password"))) {
                throw new Fail(2, "账号或密码错误");
            }
            return userView(user);
        });
        route("/mmglpt/m/user/findbyUserId", "users: by userId (userName or loginId field) -> UserObj", (s, r) ->
                userView(s.store.first("users", "userId", r.get("loginId") != null ? r.get("loginId") : r.get("userName"))));
        route("/mmglpt/m/vendor/findVendorById", "vendors: by tid (modelId) -> VendorObj", (s, r) ->
                s.store.first("vendors", "tid", r.need("modelId", "缺少企业")));
        route("/mmglpt/m/user/findUserByOpenId", "users: the one bound to the WeChat account (openId) -> UserObj or null", (s, r) ->
                userView(s.store.first("users", "wxOpenid", r.need("openId", "微信授权失败"))));
        route("/mmglpt/m/user/binDingWeChat", "users: checks userName + password, binds openId -> UserObj", (s, r) -> {
            JsonObject user = s.store.first("users", "userName", r.need("userName", "请输入账号"));
            if (user == null || !Store.text(user, "password").equals(r.get("password"))) {
                throw new Fail(2, "账号或密码错误");
            }
            user.addProperty("wxOpenid", r.need("openId", "微信授权失败"));
            return userView(user);
        });
        route("/mmglpt/m/checkCode/getCheckCode", "apps + checkCodes: checks secret = MD5(appkey + timestamp + secret + last 5 of appkey),"
                + " keeps a new code for telphone + checkType (1 register, 3 password) -> SendMessage", (s, r) -> {
            JsonObject app = s.store.first("apps", "appkey", r.get("appkey"));
            String appkey = r.get("appkey");
            if (app == null || !StubServer.md5(appkey + r.get("timestamp") + Store.text(app, "secret")
                    + appkey.substring(appkey.length() - 5)).equals(r.get("secret"))) {
                throw new Fail(2, "短信接口校验失败");
            }
            String phone = r.need("telphone", "请输入手机号");
            boolean registered = s.store.first("users", "userName", phone) != null;
            if ("1".equals(r.get("checkType")) && registered) {
                throw new Fail(2, "该手机号已注册");
            }
            if (!"1".equals(r.get("checkType")) && !registered) {
                throw new Fail(2, "该手机号未注册");
            }
            JsonObject code = new JsonObject();
            code.addProperty("telphone", phone);
            code.addProperty("checkType", r.get("checkType"));
            code.addProperty("code", String.valueOf(100000 + RANDOM.nextInt(900000)));
            s.store.insert("checkCodes", code);
            return new JsonObject();
        });
        route("/mmglpt/m/user/checkCode", "checkCodes: the last code sent to userName for checkType", (s, r) -> {
            checkCode(s, r.get("userName"), r.get("checkCode"), r.get("checkType"));
            return "";
        });
        route("/mmglpt/m/user/saveUser", "checkCodes + users: a new boss account without company -> UserObj", (s, r) -> {
            String phone = r.need("userName", "请输入手机号");
            checkCode(s, phone, r.get("checkCode"), r.get("checkType"));
            if (s.store.first("users", "userName", phone) != null) {
                throw new Fail(2, "该手机号已注册");
            }
            JsonObject user = new JsonObject();
            user.addProperty("userName", phone);
            user.addProperty("mobile", phone);
            user.addProperty("password", r.need("password", "请输入密码"));
            user.addProperty("publicKey", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
            user.addProperty("uuid", UUID.randomUUID().toString());
            user.addProperty("status", 1);
            user.addProperty("isBoss", 1);
            s.store.insert("users", user);
            user.addProperty("userId", Store.text(user, "tid"));
            return userView(user);
        });
        route("/mmglpt/m/user/forgetPassword", "checkCodes + users: sets newPassword", (s, r) -> {
            checkCode(s, r.get("userName"), r.get("checkCode"), r.get("checkType"));
            s.store.first("users", "userName", r.get("userName")).addProperty("password", r.need("newPassword", "请输入密码"));
            return "";
        });
        route("/mmglpt/m/user/updatePassword", "users: checks oldPassword, sets newPassword (and gives a first-login account its uuid)", (s, r) -> {
            JsonObject user = s.store.first("users", "userId", r.get("userId"));
            if (user == null || !Store.text(user, "password").equals(r.get("oldPassword"))) {
                throw new Fail(2, "原密码错误");
            }
            user.addProperty("password", r.need("newPassword", "请输入新密码"));
            if (Store.text(user, "uuid") == null) {
                user.addProperty("uuid", UUID.randomUUID().toString());
            }
            return "";
        });
        route("/mmglpt/m/user/updateMobile", "checkCodes + users: sets mobile and userName -> UserObj", (s, r) -> {
            checkCode(s, r.get("mobile"), r.get("checkCode"), null);
            JsonObject user = s.store.first("users", "userId", r.get("userId"));
            user.addProperty("mobile", r.get("mobile"));
            user.addProperty("userName", r.get("mobile"));
            return userView(user);
        });
        route("/mmglpt/m/user/photoUpload", "uploads: keeps the file -> PhotoObj {picturePath}", Routes::upload);
        route("/mmglpt/m/vendor/photoUpload", "uploads: keeps the file -> PhotoObj {picturePath}", Routes::upload);
        route("/mmglpt/m/vendor/saveVendor", "vendors + users: a company under review (businesStatus 2) for the user -> VendorObj", (s, r) -> {
            JsonObject user = s.store.first("users", "userId", r.get("userId"));
            JsonObject vendor = new JsonObject();
            vendor.addProperty("name", r.need("name", "请输入企业名称"));
            vendor.addProperty("creditCode", r.need("creditCode", "请输入统一社会信用代码"));
            vendor.addProperty("licenseUrl", r.need("licenseUrl", "请上传营业执照"));
            vendor.addProperty("businesStatus", 2);
            s.store.insert("vendors", vendor);
            user.addProperty("vendorId", Store.text(vendor, "tid"));
            return vendor;
        });
        route("/mmpt/m/functionIntroduction/findFunctionIntroductionList", "introductions: all -> List<IntroduceVo>", (s, r) ->
                Store.array(s.store.table("introductions")));
        // ---- A. (more account routes)

        // ---- C1-C6. Home shell, tabs, popup, My tab

        // ---- C7-C11, C16. Notices, settings, about, feedback, business conditions, background

        // ---- C12. Web pages (the pages send userId + ismi + their fields unsigned; answers are plain)

        // ---- C13-C15. Native cart, demo screens, old home dashboard
    }

    /** The user as the app reads it: the record without its password. */
    static JsonObject userView(JsonObject user) {
        if (user == null) {
            return null;
        }
        JsonObject view = user.deepCopy();
        view.remove("password");
        return view;
    }

    private static void checkCode(StubServer s, String phone, String code, String type) throws Fail {
        JsonObject sent = null;
        for (JsonObject row : s.store.where("checkCodes", "telphone", phone)) {
            if (type == null || type.equals(Store.text(row, "checkType"))) {
                sent = row;
            }
        }
        if (sent == null || !Store.text(sent, "code").equals(code)) {
            throw new Fail(2, "验证码错误");
        }
    }

    private static Object upload(StubServer s, Request r) throws Fail {
        if (r.file == null) {
            throw new Fail(2, "没有文件");
        }
        String name = UUID.randomUUID() + "-" + new File(r.fileName).getName();
        try {
            Files.write(new File(s.uploads, name).toPath(), r.file);
        } catch (IOException e) {
            throw new Fail(2, "保存失败");
        }
        JsonObject photo = new JsonObject();
        photo.addProperty("picturePath", name);
        return photo;
    }
}
