/*
 * Maps request paths to Routes, each a short description plus a Handler, all registered by the
 * static initializer and the per-area methods it calls; registering a path twice throws
 * IllegalStateException. find gives the Route of a path, and its handler takes the server and the
 * Request. Handlers read and change the JSON rows of s.store's tables in place, and answer a Gson
 * tree or a string. They refuse a call by throwing Fail, with code 9 when the calling user is not
 * found and 2 for most other cases. Several handlers run another route's handler through find,
 * first overwriting the request's nextPage and pageSize.
 */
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
        if (TABLE.put(path, new Route(does, handler)) != null) {
            throw new IllegalStateException("registered twice: " + path);
        }
    }

    static {
        // ---- Start and account
        route("/mmglpt/m/user/login", "users: checks userName + password -> UserObj", (s, r) -> {
            JsonObject user = s.store.first("users", "userName", r.need("userName", "请输入账号"));
            if (user == null || !Store.text(user, "password").equals(r.get("password"))) {
                throw new Fail(2, "账号或密码错误");
            }
            return userView(s.store, user);
        });
        route("/mmglpt/m/user/findbyUserId", "users: by userId (userName or loginId field) -> UserObj with employee and vendor", (s, r) ->
                userView(s.store, s.store.first("users", "userId", r.get("loginId") != null ? r.get("loginId") : r.get("userName"))));
        route("/mmglpt/m/vendor/findVendorById", "vendors: by tid (modelId) -> VendorObj", (s, r) ->
                s.store.first("vendors", "tid", r.need("modelId", "缺少企业")));
        route("/mmglpt/m/user/findUserByOpenId", "users: the one bound to the WeChat account (openId) -> UserObj or null", (s, r) ->
                userView(s.store, s.store.first("users", "wxOpenid", r.need("openId", "微信授权失败"))));
        route("/mmglpt/m/user/binDingWeChat", "users: checks userName + password, binds openId -> UserObj", (s, r) -> {
            JsonObject user = s.store.first("users", "userName", r.need("userName", "请输入账号"));
            if (user == null || !Store.text(user, "password").equals(r.get("password"))) {
                throw new Fail(2, "账号或密码错误");
            }
            user.addProperty("wxOpenid", r.need("openId", "微信授权失败"));
            return userView(s.store, user);
        });
        route("/mmglpt/m/checkCode/getCheckCode", "apps + checkCodes: checks secret = MD5(appkey + timestamp + secret + last 5 of appkey),"
                + " keeps a new code for telphone + checkType (1 register, 2 phone change: a phone not yet registered;"
                + " 3 password: a registered one) -> SendMessage", (s, r) -> {
            JsonObject app = s.store.first("apps", "appkey", r.get("appkey"));
            String appkey = r.get("appkey");
            if (app == null || !StubServer.md5(appkey + r.get("timestamp") + Store.text(app, "secret")
                    + appkey.substring(appkey.length() - 5)).equals(r.get("secret"))) {
                throw new Fail(2, "短信接口校验失败");
            }
            String phone = r.need("telphone", "请输入手机号");
            boolean registered = s.store.first("users", "userName", phone) != null;
            if (!"3".equals(r.get("checkType")) && registered) {
                throw new Fail(2, "该手机号已注册");
            }
            if ("3".equals(r.get("checkType")) && !registered) {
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
        route("/mmglpt/m/user/saveUser", "checkCodes + users: a new boss account without company, with the menus a boss has -> UserObj", (s, r) -> {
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
            JsonObject boss = s.store.first("users", "isBoss", "1");
            for (String menu : new String[]{"sjResourceVoList", "xaCmsAPPResourceList", "xaCmsAPPReportResourceList"}) {
                user.add(menu, boss.get(menu).deepCopy());
            }
            s.store.insert("users", user);
            user.addProperty("userId", Store.text(user, "tid"));
            return userView(s.store, user);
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
        route("/mmglpt/m/user/updateMobile", "checkCodes + users: checks the phone-change code (checkType 2), sets mobile and userName -> UserObj", (s, r) -> {
            checkCode(s, r.get("mobile"), r.get("checkCode"), "2");
            JsonObject user = s.store.first("users", "userId", r.get("userId"));
            user.addProperty("mobile", r.get("mobile"));
            user.addProperty("userName", r.get("mobile"));
            return userView(s.store, user);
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
        // ---- (more account routes)

        // ---- Home shell, tabs, popup, My tab
        route("/mmglpt/m/user/updatePhotourl", "users: sets the photourl of userId -> UserObj", (s, r) -> {
            JsonObject user = s.store.first("users", "userId", r.need("userId", "缺少用户"));
            if (user == null) {
                throw new Fail(9, "登录已失效");
            }
            user.addProperty("photourl", r.need("photourl", "请上传头像"));
            return userView(s.store, user);
        });
        route("/mmglpt/m/checkforupdate/findByMaxVendorId", "versions: the newest record (highest versions) -> UpdateVo", (s, r) -> {
            JsonObject newest = null;
            for (JsonObject version : s.store.table("versions")) {
                if (newest == null || version.get("versions").getAsInt() > newest.get("versions").getAsInt()) {
                    newest = version;
                }
            }
            return newest;
        });
        route("/mmpt/m/advertisement/findEnableAdvertisement", "adverts: the enabled one (enable 1) -> AdvertisingVo, or null (signed)", (s, r) -> {
            JsonObject advert = s.store.first("adverts", "enable", "1");
            return advert != null ? advert : com.google.gson.JsonNull.INSTANCE;
        });
        route("/mmglpt/m/homePage/findHomePageByEmployeeId", "sales, conserves, visitdetails, teamWorks: how many of each are dated"
                + " today (time) for employeeId (employeeId, author or one of employeeIds) -> List<MessageVo> {type 1 sale, 2 curing,"
                + " 3 inspection, 4 team work; num; title} (signed)", (s, r) -> {
            String employeeId = r.need("employeeId", "缺少员工");
            String today = java.time.LocalDate.now().toString();
            String[][] kinds = {{"1", "sales", "销售任务"}, {"2", "conserves", "养护任务"}, {"3", "visitdetails", "巡检任务"}, {"4", "teamWorks", "协同消息"}};
            JsonArray messages = new JsonArray();
            for (String[] kind : kinds) {
                int num = 0;
                for (JsonObject row : s.store.table(kind[1])) {
                    String time = Store.text(row, "time");
                    String others = "," + Store.text(row, "employeeIds") + ",";
                    if (time != null && time.startsWith(today) && (employeeId.equals(Store.text(row, "employeeId"))
                            || employeeId.equals(Store.text(row, "author")) || others.contains("," + employeeId + ","))) {
                        num++;
                    }
                }
                JsonObject message = new JsonObject();
                message.addProperty("type", Integer.parseInt(kind[0]));
                message.addProperty("num", num);
                message.addProperty("title", kind[2]);
                messages.add(message);
            }
            return messages;
        });
        route("/mmglpt/m/employee/getEmployeeAll", "employees: all of vendorId -> List<EmployeeObj>", (s, r) ->
                Store.array(s.store.where("employees", "vendorId", r.need("vendorId", "缺少企业"))));
        route("/mmglpt/m/customer/findCustomerNEStatusPage2", "customers + employees + users: customers of the employee's vendor (all for"
                + " a boss or leader, else those the employee serves: employeeId, saleEmpId, conserveEmpId or visitEmpId), with state"
                + " and empName (employeeName contains) when sent, newest createTime first, page nextPage (from 0) of pageSize"
                + " -> ListObj<CustomerVo>", (s, r) -> {
            String employeeId = r.need("employeeId", "缺少员工");
            JsonObject employee = s.store.first("employees", "tid", employeeId);
            if (employee == null) {
                throw new Fail(2, "员工不存在");
            }
            JsonObject user = s.store.first("users", "employeeId", employeeId);
            boolean all = user != null && ("1".equals(Store.text(user, "isBoss")) || "true".equals(Store.text(user, "leader")));
            java.util.List<JsonObject> rows = new java.util.ArrayList<>();
            for (JsonObject customer : s.store.where("customers", "vendorId", Store.text(employee, "vendorId"))) {
                boolean served = all || employeeId.equals(Store.text(customer, "employeeId")) || employeeId.equals(Store.text(customer, "saleEmpId"))
                        || employeeId.equals(Store.text(customer, "conserveEmpId")) || employeeId.equals(Store.text(customer, "visitEmpId"));
                String empName = Store.text(customer, "employeeName");
                if (served && (r.get("state") == null || r.get("state").equals(Store.text(customer, "state")))
                        && (r.get("empName") == null || (empName != null && empName.contains(r.get("empName"))))) {
                    rows.add(customer);
                }
            }
            rows.sort((a, b) -> String.valueOf(Store.text(b, "createTime")).compareTo(String.valueOf(Store.text(a, "createTime"))));
            return listObj(rows, r);
        });

        // ---- Notices, settings, about, feedback, business conditions, background
        {
            // Notices: "notices" go to every user, "vendorNotices" to the users of their vendorId; "noticeReads" keeps
            // who has read which (table, noticeId, userId), so each user has his own read state.
            java.util.function.Function<String, Handler> noticePage = table -> (s, r) -> {
                String userId = r.need("userId", "缺少用户");
                JsonObject user = s.store.first("users", "userId", userId);
                if (user == null) {
                    throw new Fail(9, "登录已失效");
                }
                java.util.List<JsonObject> rows = new java.util.ArrayList<>();
                for (JsonObject notice : "vendorNotices".equals(table) ? s.store.where(table, "vendorId", Store.text(user, "vendorId")) : s.store.table(table)) {
                    JsonObject row = notice.deepCopy();
                    boolean read = false;
                    for (JsonObject mark : s.store.where("noticeReads", "userId", userId)) {
                        read |= table.equals(Store.text(mark, "table")) && Store.text(notice, "tid").equals(Store.text(mark, "noticeId"));
                    }
                    row.addProperty("readStauts", read ? 1 : 0);
                    String wanted = r.get("readStatus");
                    if (wanted == null || wanted.isEmpty() || wanted.equals(String.valueOf(read ? 1 : 0))) {
                        rows.add(row);
                    }
                }
                rows.sort((a, b) -> String.valueOf(Store.text(b, "createTime")).compareTo(String.valueOf(Store.text(a, "createTime"))));
                return listObj(rows, r);
            };
            java.util.function.Function<String, Handler> noticeRead = table -> (s, r) -> {
                String userId = r.need("userId", "缺少用户");
                JsonObject notice = s.store.first(table, "tid", r.need("noticeId", "缺少通知"));
                if (notice == null) {
                    throw new Fail(2, "通知不存在");
                }
                boolean read = false;
                for (JsonObject mark : s.store.where("noticeReads", "userId", userId)) {
                    read |= table.equals(Store.text(mark, "table")) && Store.text(notice, "tid").equals(Store.text(mark, "noticeId"));
                }
                if (!read) {
                    JsonObject mark = new JsonObject();
                    mark.addProperty("table", table);
                    mark.addProperty("noticeId", Store.text(notice, "tid"));
                    mark.addProperty("userId", userId);
                    s.store.insert("noticeReads", mark);
                }
                JsonObject row = notice.deepCopy();
                row.addProperty("readStauts", 1);
                return row;
            };
            route("/mmglpt/m/notice/findNotice", "notices + noticeReads: all notices, newest createTime first, each with readStauts"
                    + " (1 once userId read it; readStatus 0/1 when sent selects by it), page nextPage (from 0) of pageSize"
                    + " -> NoticeObj {content: List<NoticeList>, totalPages}", noticePage.apply("notices"));
            route("/mmglpt/m/vendorNotice/findNotice", "vendorNotices + noticeReads: as notice/findNotice, for the notices of the"
                    + " user's vendorId -> NoticeObj", noticePage.apply("vendorNotices"));
            route("/mmglpt/m/notice/noticeHasRead", "notices + noticeReads: marks noticeId read by userId -> NoticeList (readStauts 1)",
                    noticeRead.apply("notices"));
            route("/mmglpt/m/vendorNotice/noticeHasRead", "vendorNotices + noticeReads: marks noticeId read by userId -> NoticeList"
                    + " (readStauts 1)", noticeRead.apply("vendorNotices"));
        }
        route("/mmglpt/m/opinion/saveOpinion", "opinions: a new record {feedback, employeeId, userId, ismi, createTime} -> \"\" (signed)", (s, r) -> {
            JsonObject opinion = new JsonObject();
            opinion.addProperty("feedback", r.need("feedback", "请输入反馈内容"));
            opinion.addProperty("employeeId", r.get("employeeId"));
            opinion.addProperty("userId", r.get("userId"));
            opinion.addProperty("ismi", r.get("ismi"));
            opinion.addProperty("createTime", now());
            s.store.insert("opinions", opinion);
            return "";
        });
        route("/mmglpt/m/quickSignIn/signoutForAll", "quickSignIns (+ the plan of type 2, 3 or 4 and tid when sent): the open"
                + " sign-ins (signout 0) of employeeId, at customerId when sent, are signed out (signout 1, signoutTime,"
                + " signoutlat/signoutlon, signoutType, signMold, signoutImsi, signoutRemark, signoutPhoto) -> \"\" (signed)", (s, r) -> {
            String time = now();
            java.util.List<JsonObject> signs = s.store.where("quickSignIns", "employeeId", r.need("employeeId", "缺少员工"));
            JsonObject plan = Attendance.plan(s.store, r.get("type"), r.get("tid"));
            if (plan != null) {
                signs.add(plan);
            }
            for (JsonObject sign : signs) {
                if (!"1".equals(Store.text(sign, "signout")) && (r.get("customerId") == null || r.get("customerId").equals(Store.text(sign, "customerId")))) {
                    sign.addProperty("signout", 1);
                    sign.addProperty("signoutTime", time);
                    sign.addProperty("signoutlat", r.get("signoutlat"));
                    sign.addProperty("signoutlon", r.get("signoutlon"));
                    sign.addProperty("signoutType", r.get("signoutType"));
                    sign.addProperty("signMold", r.get("signMold"));
                    sign.addProperty("signoutImsi", r.get("ismi"));
                    sign.addProperty("signoutRemark", r.get("signoutRemark"));
                    sign.addProperty("signoutPhoto", r.get("signoutPhotourl"));
                }
            }
            return "";
        });
        route("/mmglpt/m/quickSignIn/quickSignOut", "quickSignIns: the sign-in tid of employeeId, if still open, is signed out (signout 1,"
                + " signoutTime, signoutlat/signoutlon from singoutlat/signoutlng, signoutType, signoutRemark from remark, signoutPhoto"
                + " from signoutPicture) -> QuickSignIn", (s, r) -> {
            JsonObject sign = s.store.first("quickSignIns", "tid", r.need("tid", "缺少签到"));
            if (sign == null || !r.need("employeeId", "缺少员工").equals(Store.text(sign, "employeeId"))) {
                throw new Fail(2, "签到记录不存在");
            }
            if (!"1".equals(Store.text(sign, "signout"))) {
                sign.addProperty("signout", 1);
                sign.addProperty("signoutTime", now());
                sign.addProperty("signoutlat", r.get("singoutlat"));
                sign.addProperty("signoutlon", r.get("signoutlng"));
                sign.addProperty("signoutType", r.get("signoutType"));
                sign.addProperty("signoutRemark", r.get("remark"));
                sign.addProperty("signoutPhoto", r.get("signoutPicture"));
            }
            return sign;
        });
        route("/mmpt/m/businessCondition/findBusinessConditionList", "businessConditions: newest time first, page nextPage (from 0)"
                + " of pageSize -> List<InformationVo> (signed)", (s, r) -> {
            java.util.List<JsonObject> rows = new java.util.ArrayList<>(s.store.table("businessConditions"));
            rows.sort((a, b) -> String.valueOf(Store.text(b, "time")).compareTo(String.valueOf(Store.text(a, "time"))));
            return page(rows, r);
        });

        // ---- Web pages (the pages send userId + ismi + their fields unsigned; answers are plain)
        route("/mmglpt/m/receipt/findReceiptByAgreementId", "bills: a contract's (agreementId) or, for the statement page"
                + " kehuduizhang.html, a customer's (customerId) -> List<ContractBillVo>", (s, r) -> {
            login(s, r);
            return Store.array(r.get("agreementId") != null ? s.store.where("bills", "agreementId", r.get("agreementId"))
                    : s.store.where("bills", "customerId", r.need("customerId", "缺少客户")));
        });
        route("/mmglpt/m/cartPosition/findCartPositionByCustomerIdForAPP", "cartItems: the customer's (customerId), grouped by"
                + " ridgepole + tower + position -> List<QuotaionPositionVo> whose itemList holds the rows (tid is the itemId)", (s, r) -> {
            login(s, r);
            Map<String, JsonObject> positions = new LinkedHashMap<>();
            for (JsonObject item : s.store.where("cartItems", "customerId", r.need("customerId", "缺少客户"))) {
                String key = Store.text(item, "ridgepole") + "/" + Store.text(item, "tower") + "/" + Store.text(item, "position");
                if (!positions.containsKey(key)) {
                    JsonObject position = new JsonObject();
                    for (String field : new String[]{"customerId", "ridgepole", "tower", "position"}) {
                        position.add(field, item.get(field));
                    }
                    position.add("itemList", new JsonArray());
                    positions.put(key, position);
                }
                positions.get(key).getAsJsonArray("itemList").add(item);
            }
            return Store.array(new java.util.ArrayList<>(positions.values()));
        });
        route("/mmglpt/m/cartPosition/deleteCartGoodsByItemId", "cartItems: removes the item (itemId) -> \"\"", (s, r) -> {
            login(s, r);
            JsonObject item = s.store.first("cartItems", "tid", r.need("itemId", "缺少商品"));
            if (item == null) {
                throw new Fail(2, "商品不在购物车中");
            }
            s.store.table("cartItems").remove(item);
            return "";
        });
        route("/mmglpt/m/quotationOfPrices/saveQuotationOfPricesForAPPCart", "cartItems + quotations/orders + customers: from the"
                + " quotation form (a businessType sent) a new draft quotation, from the cart page a new order, with the fields sent"
                + " (customerId, employeeId, positionList as the cart answers it, ...), the customer's name, its time and the price"
                + " (itemPrice x itemNum); its items leave the cart -> the new record's tid", (s, r) -> {
            login(s, r);
            JsonObject customer = s.store.first("customers", "tid", r.need("customerId", "缺少客户"));
            JsonArray positions = new com.google.gson.JsonParser().parse(r.need("positionList", "购物车是空的")).getAsJsonArray();
            if (positions.size() == 0) {
                throw new Fail(2, "购物车是空的");
            }
            JsonObject order = new JsonObject();
            fill(order, r);
            double price = 0;
            for (JsonElement position : positions) {
                for (JsonElement element : position.getAsJsonObject().getAsJsonArray("itemList")) {
                    JsonObject item = element.getAsJsonObject();
                    price += item.get("itemPrice").getAsDouble() * item.get("itemNum").getAsDouble();
                    s.store.table("cartItems").remove(s.store.first("cartItems", "tid", Store.text(item, "tid")));
                }
            }
            order.addProperty("customerName", customer == null ? null : Store.text(customer, "name"));
            order.addProperty("createTime", now());
            order.addProperty("muluPrice", String.valueOf(price));
            order.addProperty("finalPrice", String.valueOf(price));
            if (r.get("businessType") != null) { // the draft that saveQuotationOfPrices makes, holding the cart's positions
                JsonObject quotation = (JsonObject) find("/mmglpt/m/quotationOfPrices/saveQuotationOfPrices").handler.handle(s, r);
                quotation.add("positionList", positions);
                quotation.addProperty("havePosition", 1);
                quotation.add("muluPrice", order.get("muluPrice"));
                quotation.add("finalPrice", order.get("finalPrice"));
                return Store.text(quotation, "tid");
            }
            return Store.text(s.store.insert("orders", order), "tid");
        });
        route("/mmglpt/m/order/findOrderList", "orders: the employee's (employeeId), of the customer (customerId) when sent, created"
                + " from startTime to endTime (dates) when both are sent, for orderStatus 41 (the receipt list) those not yet all"
                + " received (orderStatus other than 41) -> List<OrderVo>", (s, r) -> {
            login(s, r);
            java.util.List<JsonObject> rows = new java.util.ArrayList<>();
            for (JsonObject order : s.store.where("orders", "employeeId", r.get("employeeId"))) {
                String day = Store.text(order, "createTime").substring(0, 10);
                if ((r.get("customerId") == null || r.get("customerId").equals(Store.text(order, "customerId")))
                        && !("41".equals(r.get("orderStatus")) && "41".equals(Store.text(order, "orderStatus")))
                        && (r.get("startTime") == null || day.compareTo(r.get("startTime")) >= 0 && day.compareTo(r.get("endTime")) <= 0)) {
                    rows.add(order);
                }
            }
            return Store.array(rows);
        });
        route("/mmglpt/m/order/findOrderByTid", "orders: by tid -> OrderVo with positionList", (s, r) -> {
            login(s, r);
            JsonObject order = s.store.first("orders", "tid", r.need("tid", "缺少订单"));
            if (order == null) {
                throw new Fail(2, "订单不存在");
            }
            return order;
        });
        route("/mmglpt/m/order/updateOrder", "orders: by tid, sets the fields sent (JSON values such as positionList as JSON) -> \"\"", (s, r) -> {
            login(s, r);
            JsonObject order = s.store.first("orders", "tid", r.need("tid", "缺少订单"));
            if (order == null) {
                throw new Fail(2, "订单不存在");
            }
            fill(order, r);
            return "";
        });

        // ---- Native cart, demo screens, old home dashboard
        {
            // The old home dashboard (HomeFragment): banner, notice counts, today's lists, team-work lists.
            route("/mmglpt/m/rollNotice/findRollNoticeList", "rollNotices: of status (when sent), in sortData's order (newest"
                    + " createTime first), page nextPage (from 0) of pageSize -> List<BannerVo> {image}", (s, r) ->
                    page(sorted(s.store.where("rollNotices", "status", r.get("status")), r.need("sortData", "缺少排序")), r));
            String[][] counts = {{"/mmglpt/m/notice/noticeReadCount", "/mmglpt/m/notice/findNotice"},
                    {"/mmglpt/m/vendorNotice/noticeReadCount", "/mmglpt/m/vendorNotice/findNotice"}};
            for (String[] count : counts) {
                route(count[0], "notices or vendorNotices + noticeReads: how many of the notices that " + count[1] + " gives userId"
                        + " have readStauts readStatus (0 unread) -> String", (s, r) -> {
                    r.need("readStatus", "缺少阅读状态");
                    r.fields.put("nextPage", "0");
                    r.fields.put("pageSize", "10000");
                    JsonObject all = (JsonObject) find(count[1]).handler.handle(s, r);
                    return String.valueOf(all.getAsJsonArray("content").size());
                });
            }
            String[][] days = {{"/mmglpt/m/sale/findSaleList", "sales", "SaleVo"}, {"/mmglpt/m/conserve/findConserveList", "conserves", "CuringVo"},
                    {"/mmglpt/m/visitdetail/findVisitdetailList", "visitdetails", "Visitdetail"}};
            for (String[] day : days) {
                route(day[0], day[1] + ": employeeId's rows dated time (yyyy-MM-dd), of status when the row has one,"
                        + " in sortData's order, page nextPage (from 0) of pageSize -> List<" + day[2] + ">", (s, r) -> {
                    String time = r.need("time", "缺少日期");
                    java.util.List<JsonObject> rows = new java.util.ArrayList<>();
                    for (JsonObject row : s.store.where(day[1], "employeeId", r.need("employeeId", "缺少员工"))) {
                        String status = Store.text(row, "status");
                        if (String.valueOf(Store.text(row, "time")).startsWith(time)
                                && (status == null || r.get("status") == null || status.equals(r.get("status")))) {
                            rows.add(row);
                        }
                    }
                    return page(sorted(rows, r.need("sortData", "缺少排序")), r);
                });
            }
            String[][] teams = {{"/mmglpt/m/teamwork/findTeamworkList", "teamWorks"}, {"/mmglpt/m/report/findTeamworkList", "teamReports"},
                    {"/mmglpt/m/feedback/findTeamworkList", "teamFeedbacks"}};
            for (String[] team : teams) {
                route(team[0], team[1] + ": those employeeId wrote (author) or takes part in"
                        + " (employeeIds), whose title holds title when sent, newest time first, page nextPage (from 0) of pageSize"
                        + " -> List<SynergismObj>", (s, r) -> {
                    String employeeId = r.need("employeeId", "缺少员工");
                    String title = r.get("title");
                    java.util.List<JsonObject> rows = new java.util.ArrayList<>();
                    for (JsonObject row : s.store.table(team[1])) {
                        if ((employeeId.equals(Store.text(row, "author")) || ("," + Store.text(row, "employeeIds") + ",").contains("," + employeeId + ","))
                                && (title == null || String.valueOf(Store.text(row, "title")).contains(title))) {
                            rows.add(row);
                        }
                    }
                    return page(sorted(rows, "[{property:'time',direction:'DESC'}]"), r);
                });
            }
        }
        customerRoutes();
        quotationRoutes();
        contractRoutes();
        orderRoutes();
        plantChangeRoutes();
        warehouseRoutes();
        fieldWorkRoutes();
        fieldManagementRoutes();
        attendanceRoutes();
        teamWorkRoutes();
        reportRoutes();
    }

    // ---- Customers, evaluations, approvals, the plant handbook
    private static void customerRoutes() {
        route("/mmglpt/m/customer/findCustomerById", "customers: by tid (modelId) -> CustomerVo", (s, r) -> {
            JsonObject customer = s.store.first("customers", "tid", r.need("modelId", "缺少客户"));
            if (customer == null) {
                throw new Fail(2, "客户不存在");
            }
            return customer;
        });
        route("/mmglpt/m/customer/deteleCustomerById", "customers: removes the customer (tid) -> CustomerVo (the one removed)", (s, r) -> {
            login(s, r);
            JsonObject customer = s.store.first("customers", "tid", r.need("tid", "缺少客户"));
            if (customer == null) {
                throw new Fail(2, "客户不存在");
            }
            s.store.table("customers").remove(customer);
            return customer;
        });
        route("/mmglpt/m/customer/photoUpload", "uploads: keeps the file -> UpImageResult {picturePath}", Routes::upload);
        route("/mmglpt/m/customer/saveCustomer", "customers + employees: a new customer with the fields sent (name, cellNumber,"
                + " address, photourl, contactperson, telephone, floor, longitude, latitude, employeeId, vendorId, ownername, state"
                + " = the category's configkey), the employee as its sales person, createTime -> CustomerVo", (s, r) -> {
            r.need("name", "请输入客户名称！");
            JsonObject employee = s.store.first("employees", "tid", r.need("employeeId", "缺少员工"));
            if (employee == null) {
                throw new Fail(2, "员工不存在");
            }
            JsonObject customer = fill(new JsonObject(), r);
            customer.addProperty("employeeName", Store.text(employee, "name"));
            customer.addProperty("saleEmpId", Store.text(employee, "tid"));
            customer.addProperty("saleEmpIdName", Store.text(employee, "name"));
            customer.addProperty("createTime", now());
            return s.store.insert("customers", customer);
        });
        route("/mmglpt/m/customer/updateCustomer", "customers: by tid, sets the fields sent (as saveCustomer, and isBonsai) -> CustomerVo", (s, r) -> {
            JsonObject customer = s.store.first("customers", "tid", r.need("tid", "缺少客户"));
            if (customer == null) {
                throw new Fail(2, "客户不存在");
            }
            r.need("ownername", "请输入客户名称！");
            return fill(customer, r);
        });
        route("/mmglpt/m/cofig/getBusinessByType", "businessConfigs: of type (4 the customer categories), of vendorId when sent"
                + " -> List<ConfigInformationVo> {tid, configkey, configValue}", (s, r) -> {
            java.util.List<JsonObject> rows = s.store.where("businessConfigs", "type", r.need("type", "缺少类型"));
            rows.removeIf(row -> r.get("vendorId") != null && !r.get("vendorId").equals(Store.text(row, "vendorId")));
            return Store.array(rows);
        });

        // Customer evaluations: one row per service (CustomerEvaluateVo); grading sets isEvaluate, grade and content.
        route("/mmglpt/m/customerEvaluate/findCustomerEvaluateList", "customerEvaluates: employeeId's, serviceTime from startTime"
                + " to endTime (dates) when both are sent, newest first, page nextPage (from 0) of pageSize -> List<CustomerEvaluateVo>"
                + " (signed)", (s, r) -> {
            java.util.List<JsonObject> rows = s.store.where("customerEvaluates", "employeeId", r.need("employeeId", "缺少员工"));
            rows.removeIf(row -> r.get("startTime") != null && r.get("endTime") != null && (Store.text(row, "serviceTime").substring(0, 10).compareTo(r.get("startTime")) < 0
                    || Store.text(row, "serviceTime").substring(0, 10).compareTo(r.get("endTime")) > 0));
            return page(sorted(rows, "[{property:'serviceTime',direction:'DESC'}]"), r);
        });
        route("/mmglpt/m/customerEvaluate/commitCustomerEvaluate", "customerEvaluates: grades the service (tid) once: grade,"
                + " content, isEvaluate 1 -> \"\" (signed)", (s, r) -> {
            JsonObject evaluate = s.store.first("customerEvaluates", "tid", r.need("tid", "缺少评价"));
            if (evaluate == null || "1".equals(Store.text(evaluate, "isEvaluate"))) {
                throw new Fail(2, evaluate == null ? "评价不存在" : "已评价");
            }
            evaluate.addProperty("grade", Integer.parseInt(r.need("grade", "请选择评价")));
            evaluate.addProperty("content", r.get("content"));
            evaluate.addProperty("isEvaluate", 1);
            return "";
        });

        // The approval inbox over "processes" (rows that startProcess adds: kind, recordId, starter, vendorId, createTime;
        // state none or 0 open, 1 approved, 2 rejected). A boss or leader approves his vendor's records.
        String[][] kinds = {{"quotation", "1", "quotations", "quotationOfPrices", "报价单", "isCommit", "1", "0"},
                {"plantChange", "2", "plantChanges", "plantChange", "植物更换", "auditStatus", "1", "2"},
                {"agreement", "3", "agreements", "agreement", "合同", "agreementStatus", "2", "3"}};
        route("/mmglpt/m/workflowtype/getProcessList", "processes + the records they name + users: for the employee userno,"
                + " selectStus 1 the vendor's open ones and 2 its decided ones (to a boss or leader), 3 those he started; newest"
                + " first -> List<ApprovalInfoVo> {acitivitiStus 1 quotation, 2 plant change, 3 contract; taskId and"
                + " getProcessInstanceId the process's tid; state; tiems; quname; visname; customerName; the record under"
                + " quotationOfPrices, plantChange or agreement}", (s, r) -> {
            JsonObject user = s.store.first("users", "employeeId", r.need("userno", "缺少员工"));
            if (user == null) {
                throw new Fail(9, "登录已失效");
            }
            boolean approver = "1".equals(Store.text(user, "isBoss")) || "true".equals(Store.text(user, "leader"));
            String select = r.need("selectStus", "缺少类型");
            JsonArray list = new JsonArray();
            for (JsonObject process : sorted(s.store.where("processes", "vendorId", Store.text(user, "vendorId")), "[{property:'createTime',direction:'DESC'}]")) {
                String state = Store.text(process, "state") == null ? "0" : Store.text(process, "state");
                boolean open = "0".equals(state);
                if ("3".equals(select) ? !Store.text(user, "userId").equals(Store.text(process, "starter"))
                        : !approver || open != "1".equals(select)) {
                    continue;
                }
                for (String[] kind : kinds) {
                    if (kind[0].equals(Store.text(process, "kind"))) {
                        JsonObject record = s.store.first(kind[2], "tid", Store.text(process, "recordId"));
                        JsonObject starter = s.store.first("users", "userId", Store.text(process, "starter"));
                        JsonObject view = new JsonObject();
                        view.addProperty("acitivitiStus", kind[1]);
                        view.addProperty("taskId", Store.text(process, "tid"));
                        view.addProperty("getProcessInstanceId", Store.text(process, "tid"));
                        view.addProperty("state", state);
                        view.addProperty("tiems", Store.text(process, "createTime"));
                        view.addProperty("customerName", record == null ? null : Store.text(record, "customerName"));
                        view.addProperty("quname", kind[4] + "：" + Store.text(view, "customerName"));
                        view.addProperty("visname", starter == null ? null : Store.text(starter, "name"));
                        view.add(kind[3], record);
                        list.add(view);
                    }
                }
            }
            return list;
        });
        route("/mmglpt/m/workflowtype/Processliable", "processes + the record: decides the open task (taskId): stus 1 rejects,"
                + " else approves, text kept as its remark; the record's status field follows (quotations isCommit 1/0,"
                + " plantChanges auditStatus 1/2, agreements agreementStatus 2/3) -> null", (s, r) -> {
            JsonObject process = s.store.first("processes", "tid", r.need("taskId", "缺少任务"));
            if (process == null || Store.text(process, "state") != null && !"0".equals(Store.text(process, "state"))) {
                throw new Fail(2, process == null ? "任务不存在" : "该任务已审批");
            }
            boolean reject = "1".equals(r.get("stus"));
            process.addProperty("state", reject ? "2" : "1");
            process.addProperty("remark", r.get("text"));
            process.addProperty("decideTime", now());
            for (String[] kind : kinds) {
                JsonObject record = kind[0].equals(Store.text(process, "kind")) ? s.store.first(kind[2], "tid", Store.text(process, "recordId")) : null;
                if (record != null) {
                    record.addProperty(kind[5], reject ? kind[7] : kind[6]);
                }
            }
            return null;
        });

        // The plant handbook: plantIntroductions (PlantIntroductionInfo) and the care manual's entries, workingManuals
        // (PlantIntroductionVo {title, contentUrl}, a page under stubs/data/www).
        route("/mmpt/m/plantIntroduction/findPlantIntroductionBySearchCondition", "plantIntroductions: whose name, code or category"
                + " holds condition, page nextPage (from 0) of pageSize -> List<PlantIntroductionInfo> (signed)", (s, r) -> {
            String condition = r.need("condition", "请输入植物名称");
            java.util.List<JsonObject> rows = new java.util.ArrayList<>();
            for (JsonObject plant : s.store.table("plantIntroductions")) {
                if ((Store.text(plant, "name") + Store.text(plant, "code") + Store.text(plant, "category")).contains(condition)) {
                    rows.add(plant);
                }
            }
            return page(rows, r);
        });
        route("/mmpt/m/plantIntroduction/findPlantIntroductionByTid", "plantIntroductions: by tid -> PlantIntroductionInfo (signed)", (s, r) -> {
            JsonObject plant = s.store.first("plantIntroductions", "tid", r.need("tid", "缺少植物"));
            if (plant == null) {
                throw new Fail(2, "植物不存在");
            }
            return plant;
        });
        route("/mmpt/m/plantIntroduction/findPlantIntroductionList", "plantIntroductions: page nextPage (from 0) of pageSize"
                + " -> List<PlantIntroductionInfo> (signed)", (s, r) -> page(s.store.table("plantIntroductions"), r));
        route("/mmpt/m/wokingInTheManual/findWorkingInTheManualList", "workingManuals: page nextPage (from 0) of pageSize"
                + " -> List<PlantIntroductionVo> (signed)", (s, r) -> page(s.store.table("workingManuals"), r));
    }
    // ---- end of customers

    // ---- Quotations and the goods catalogue
    private static void quotationRoutes() {
        // The goods catalogue (goodsCategories, goods, prestoreBonsais); the parents' tids are the app's fixed ids:
        // 0 bonsai, 1 green plants (picked with a pot), 2 pots (the carts and plant changes read 2), 3 seasonal flowers.
        route("/mmglpt/m/goodsCategory/findGoodsCategoryParent", "goodsCategories: those without parentId, by tid"
                + " -> List<GoodsCategoryVo> {tid, name} (signed)", (s, r) -> {
            java.util.List<JsonObject> rows = new java.util.ArrayList<>();
            for (JsonObject category : s.store.table("goodsCategories")) {
                if (Store.text(category, "parentId") == null) {
                    rows.add(category);
                }
            }
            return Store.array(rows);
        });
        route("/mmglpt/m/goodsCategory/findGoodsCategoryByParentId", "goodsCategories: the children of parentId"
                + " -> List<GoodsCategoryVo> (signed)", (s, r) ->
                Store.array(s.store.where("goodsCategories", "parentId", r.need("parentId", "缺少分类"))));
        route("/mmglpt/m/vendorPrestoreBonsai/findVendorPrestoreBonsaiByFilter", "prestoreBonsais: vendorId's, of categoryId and"
                + " twoCategoryId when sent, whose bonsaiName or goodsName holds goodsName when sent, grouped by their goods"
                + " (goodsId) -> List<List<PrestoreBonsaiVo>> (signed)", (s, r) -> {
            Map<String, JsonArray> groups = new LinkedHashMap<>();
            for (JsonObject bonsai : s.store.where("prestoreBonsais", "vendorId", r.need("vendorId", "缺少企业"))) {
                if (Quotations.matches(bonsai, r, "categoryId", "twoCategoryId") && (Quotations.blank(r.get("goodsName"))
                        || Store.text(bonsai, "bonsaiName").contains(r.get("goodsName")) || Store.text(bonsai, "goodsName").contains(r.get("goodsName")))) {
                    groups.computeIfAbsent(Store.text(bonsai, "goodsId"), k -> new JsonArray()).add(bonsai);
                }
            }
            JsonArray answer = new JsonArray();
            groups.values().forEach(answer::add);
            return answer;
        });
        route("/mmglpt/m/vendorGoods/findGoodsByFilter", "goods: vendorId's, of categoryId and twoCategoryId when sent, whose"
                + " name holds name when sent, by tid, page nextPage (from 0) of pageSize -> List<GoodsVo> (signed)", (s, r) -> {
            java.util.List<JsonObject> rows = new java.util.ArrayList<>();
            for (JsonObject goods : s.store.where("goods", "vendorId", r.need("vendorId", "缺少企业"))) {
                if (Quotations.matches(goods, r, "categoryId", "twoCategoryId") && (Quotations.blank(r.get("name")) || Store.text(goods, "name").contains(r.get("name")))) {
                    rows.add(goods);
                }
            }
            return page(rows, r);
        });
        route("/mmglpt/m/vendorGoods/findBasinByVendorId", "goods: vendorId's pots (categoryId 2), by tid, page nextPage (from 0)"
                + " of pageSize -> List<GoodsVo> (signed)", (s, r) -> {
            java.util.List<JsonObject> rows = new java.util.ArrayList<>();
            for (JsonObject goods : s.store.where("goods", "vendorId", r.need("vendorId", "缺少企业"))) {
                if ("2".equals(Store.text(goods, "categoryId"))) {
                    rows.add(goods);
                }
            }
            return page(rows, r);
        });
        route("/mmglpt/m/vendorPrestoreBonsai/findGoodsByPrestoreBonsaiId", "prestoreBonsais + goods: the goods the bonsai"
                + " (prestoreBonsaiId) is made of (goodsIds) -> List<GoodsVo> (signed)", (s, r) -> {
            JsonObject bonsai = s.store.first("prestoreBonsais", "tid", r.need("prestoreBonsaiId", "缺少盆景"));
            if (bonsai == null) {
                throw new Fail(2, "盆景不存在");
            }
            java.util.List<JsonObject> rows = new java.util.ArrayList<>();
            for (String goodsId : Store.text(bonsai, "goodsIds").split(",")) {
                rows.add(s.store.first("goods", "tid", goodsId));
            }
            return Store.array(rows);
        });

        // A customer's floors (customerFloors) and positions (customerPositions), picked by the goods screens of E, G, H and K.
        route("/mmglpt/m/customerFloor/findCustomerFloorByCustomerId", "customerFloors: the customer's (customerId), by tid"
                + " -> List<FloorVo> {ridgepole, tower} (signed)", (s, r) ->
                Store.array(s.store.where("customerFloors", "customerId", r.need("customerId", "缺少客户"))));
        route("/mmglpt/m/customerFloor/saveCustomerFloor", "customerFloors: a new floor {customerId, ridgepole, tower, vendorId}"
                + " -> \"\" (signed)", (s, r) -> {
            JsonObject floor = new JsonObject();
            floor.addProperty("customerId", r.need("customerId", "缺少客户"));
            floor.addProperty("ridgepole", r.need("ridgepole", "请输入楼层信息"));
            floor.addProperty("tower", r.need("tower", "请输入楼层信息"));
            floor.addProperty("vendorId", r.get("vendorId"));
            s.store.insert("customerFloors", floor);
            return "";
        });
        route("/mmglpt/m/customerposition/findCustomerpositionBycustomerId", "customerPositions: the customer's (customerId), by"
                + " tid -> List<PositionVo> {position} (signed)", (s, r) ->
                Store.array(s.store.where("customerPositions", "customerId", r.need("customerId", "缺少客户"))));
        route("/mmglpt/m/customerposition/saveCustomerPosition", "customerPositions: a new position {customerId, position,"
                + " vendorId} -> \"\" (signed)", (s, r) -> {
            JsonObject position = new JsonObject();
            position.addProperty("customerId", r.need("customerId", "缺少客户"));
            position.addProperty("position", r.need("position", "请输入位置信息"));
            position.addProperty("vendorId", r.get("vendorId"));
            s.store.insert("customerPositions", position);
            return "";
        });
        route("/mmglpt/m/visitdetail/photoUpload", "uploads: keeps the file -> UpImageResult {picturePath}", Routes::upload);

        // Quotations: a row is the QuotaionVo itself, its positionList (positions, their itemList and each item's
        // subItemList, or their typeList) nested in it.
        route("/mmglpt/m/quotationOfPrices/findQuotationOfPricesByTid", "quotations: by tid -> QuotaionVo; an itemised one"
                + " (pattern 0) with typeList and categoryNumList {title, num} summed by its goods' categories (signed)", (s, r) -> {
            JsonObject quotation = s.store.first("quotations", "tid", r.need("tid", "缺少报价单"));
            if (quotation == null) {
                throw new Fail(2, "报价单不存在");
            }
            return Quotations.summed(s, quotation.deepCopy());
        });
        route("/mmglpt/m/quotationOfPrices/deleteQuotationOfPricesById", "quotations: removes those of tids (comma-separated)"
                + " -> \"\" (signed)", (s, r) -> {
            for (String tid : r.need("tids", "缺少报价单").split(",")) {
                s.store.table("quotations").remove(s.store.first("quotations", "tid", tid));
            }
            return "";
        });
        route("/mmglpt/m/quotationOfPrices/findQuotationOfPricesList", "quotations: employeeId's, of customerId when sent, bjTime"
                + " from startTime to endTime (dates) when both are sent, for linkedAgreement 0 those not bound to a contract"
                + " (2 all), newest first, page nextPage (from 0) of pageSize -> List<QuotationlistVo> with invoiceInfo (signed)", (s, r) -> {
            java.util.List<JsonObject> rows = new java.util.ArrayList<>();
            for (JsonObject quotation : sorted(s.store.where("quotations", "employeeId", r.need("employeeId", "缺少员工")), "[{property:'bjTime',direction:'DESC'}]")) {
                String day = Store.text(quotation, "bjTime").substring(0, 10);
                if (Quotations.matches(quotation, r, "customerId") && !("0".equals(r.get("linkedAgreement")) && "1".equals(Store.text(quotation, "linkedAgreement")))
                        && (Quotations.blank(r.get("startTime")) || day.compareTo(r.get("startTime")) >= 0 && day.compareTo(r.get("endTime")) <= 0)) {
                    if (!quotation.has("invoiceInfo")) { // the invoice of its business at its rate, as a new contract shows it
                        JsonObject invoice = new JsonObject();
                        invoice.add("businessType", quotation.get("businessType"));
                        invoice.add("taxRate", quotation.get("rate"));
                        quotation.add("invoiceInfo", invoice);
                    }
                    rows.add(quotation);
                }
            }
            return page(rows, r);
        });
        route("/mmglpt/m/quotationOfPrices/saveQuotationOfPrices", "quotations + customers + businessConfigs: a new draft with the"
                + " fields sent (customerId, businessType, bussType, feeMethod, pattern, bjLimitDt, employeeId, vendorId), the"
                + " customer's name, the business type's name (config type 2), rate 6, bjTime now, no positions -> QuotaionVo (signed)", (s, r) -> {
            JsonObject customer = s.store.first("customers", "tid", r.need("customerId", "请选择客户"));
            String business = r.need("businessType", "请选择业务类型");
            JsonObject type = null;
            for (JsonObject config : s.store.where("businessConfigs", "type", "2")) {
                type = Store.text(config, "configkey").equals(business) ? config : type;
            }
            JsonObject quotation = fill(new JsonObject(), r);
            quotation.addProperty("customerName", Store.text(customer, "name"));
            quotation.addProperty("name", Store.text(customer, "name"));
            quotation.addProperty("businessTypeName", type == null ? null : Store.text(type, "configValue"));
            quotation.addProperty("rate", "6");
            quotation.addProperty("isCommit", "0");
            quotation.addProperty("linkedOrder", "0");
            quotation.addProperty("linkedAgreement", "0");
            quotation.addProperty("havePosition", 0);
            quotation.addProperty("bjTime", now());
            quotation.add("positionList", new JsonArray());
            return s.store.insert("quotations", quotation);
        });
        route("/mmglpt/m/quotationOfPrices/goodsJoinCart", "quotations + goods + prestoreBonsais: adds to quotation bjId, at the"
                + " position (ridgepole, tower, position; a new one when not there), itemNum of: for categoryId 0 each bonsai of"
                + " goodsIds (or, with a pot, the goods and pot), for 1 each plant with the pot (the last id), else each goods; each"
                + " sub-item priced by the quotation's businessType (1 standard hire, 2 temporary hire, else sale) -> \"\" (signed)", (s, r) -> {
            JsonObject quotation = s.store.first("quotations", "tid", r.need("bjId", "缺少报价单"));
            if (quotation == null) {
                throw new Fail(2, "报价单不存在");
            }
            String[] ids = r.need("goodsIds", "请选择植物").split(",");
            String category = r.need("categoryId", "缺少分类");
            java.util.List<java.util.List<JsonObject>> items = new java.util.ArrayList<>();
            java.util.List<String> names = new java.util.ArrayList<>();
            for (int i = 0; i < ids.length; i++) {
                JsonObject bonsai = "0".equals(category) ? s.store.first("prestoreBonsais", "tid", ids[i]) : null;
                java.util.List<JsonObject> goods = new java.util.ArrayList<>();
                if (bonsai != null) {
                    for (String id : Store.text(bonsai, "goodsIds").split(",")) {
                        goods.add(s.store.first("goods", "tid", id));
                    }
                    names.add(Store.text(bonsai, "bonsaiName"));
                } else if ("0".equals(category) || "1".equals(category)) {
                    if (i == ids.length - 1) {
                        break;
                    }
                    goods.add(s.store.first("goods", "tid", ids[i]));
                    goods.add(s.store.first("goods", "tid", ids[ids.length - 1]));
                    names.add(Store.text(goods.get(0), "name"));
                } else {
                    goods.add(s.store.first("goods", "tid", ids[i]));
                    names.add(Store.text(goods.get(0), "name"));
                }
                items.add(goods);
            }
            JsonObject position = null;
            for (JsonElement each : quotation.getAsJsonArray("positionList")) {
                JsonObject one = each.getAsJsonObject();
                if (Quotations.matches(one, r, "ridgepole", "tower", "position")) {
                    position = one;
                }
            }
            if (position == null) {
                position = new JsonObject();
                position.addProperty("bjId", Store.text(quotation, "tid"));
                position.addProperty("customerId", Store.text(quotation, "customerId"));
                for (String field : new String[]{"ridgepole", "tower", "position"}) {
                    position.addProperty(field, r.get(field));
                }
                position.add("itemList", new JsonArray());
                quotation.getAsJsonArray("positionList").add(position);
            }
            String business = Store.text(quotation, "businessType");
            String priceField = "1".equals(business) ? "standardHireprice" : "2".equals(business) ? "temphirePrice" : "standardSalePrice";
            for (int i = 0; i < items.size(); i++) {
                JsonObject item = new JsonObject();
                item.addProperty("tid", Quotations.newTid(s));
                item.addProperty("name", names.get(i));
                item.addProperty("photourl", Store.text(items.get(i).get(0), "photourl"));
                item.addProperty("itemType", category);
                item.addProperty("itemNum", r.need("itemNum", "请输入数量"));
                item.addProperty("actZhekou", r.get("actZhekou"));
                item.add("subItemList", Quotations.subItems(s, items.get(i), priceField));
                double price = 0;
                for (JsonElement sub : item.getAsJsonArray("subItemList")) {
                    price += Double.parseDouble(Store.text(sub.getAsJsonObject(), "price"));
                }
                item.addProperty("itemPrice", String.valueOf(price));
                item.addProperty("zhekouPrice", String.format("%.2f", price * Double.parseDouble(r.get("actZhekou")) / 100));
                position.getAsJsonArray("itemList").add(item);
            }
            return "";
        });
        route("/mmglpt/m/quotationOfPrices/commitQuotationOfPrices", "quotations + processes: the quotation tid takes the fields"
                + " sent (the QuotaionVo with its positionList and totals as the cart computed them); isCommit 1 submits it to"
                + " the approval inbox, 0 keeps it a draft -> \"\" (signed)", Quotations::commit);
        route("/mmglpt/m/quotationOfPrices/commitTypeQuotationOfPrices", "quotations + processes: as commitQuotationOfPrices, for a"
                + " by-type quotation (typeList, positionList of typeLists); havePosition 1 when its positions have places -> \"\" (signed)", Quotations::commit);
        route("/mmglpt/m/quotationOfPrices/deleteQuotationOfPricesItemById", "quotations: removes the items of tids (comma-separated)"
                + " from their positions, and positions left empty -> \"\" (signed)", (s, r) -> {
            for (String tid : r.need("tids", "缺少商品").split(",")) {
                for (JsonObject quotation : s.store.table("quotations")) {
                    for (JsonElement position : Quotations.list(quotation, "positionList")) {
                        JsonArray items = Quotations.list(position.getAsJsonObject(), "itemList");
                        if (items.remove(Quotations.byTid(items, tid)) && items.size() == 0) {
                            quotation.getAsJsonArray("positionList").remove(position);
                            break;
                        }
                    }
                }
            }
            return "";
        });
        route("/mmglpt/m/quotationOfPrices/deleteQuotationOfPricesSubItemById", "quotations: removes the sub-items of tids"
                + " (comma-separated) from their items -> \"\" (signed)", (s, r) -> {
            for (String tid : r.need("tids", "缺少物料").split(",")) {
                for (JsonObject item : Quotations.items(s)) {
                    Quotations.list(item, "subItemList").remove(Quotations.byTid(Quotations.list(item, "subItemList"), tid));
                }
            }
            return "";
        });
        route("/mmglpt/m/quotationOfPrices/addSubItem", "quotations + goods: adds the goods of goodsIds to the item itemId, one each,"
                + " priced by the quotation's businessType -> \"\" (signed)", (s, r) -> {
            String itemId = r.need("itemId", "缺少商品");
            for (JsonObject quotation : s.store.table("quotations")) {
                for (JsonElement position : Quotations.list(quotation, "positionList")) {
                    JsonElement item = Quotations.byTid(Quotations.list(position.getAsJsonObject(), "itemList"), itemId);
                    if (item != null) {
                        java.util.List<JsonObject> goods = new java.util.ArrayList<>();
                        for (String id : r.need("goodsIds", "请选择物料").split(",")) {
                            goods.add(s.store.first("goods", "tid", id));
                        }
                        String business = Store.text(quotation, "businessType");
                        Quotations.list(item.getAsJsonObject(), "subItemList").addAll(Quotations.subItems(s, goods,
                                "1".equals(business) ? "standardHireprice" : "2".equals(business) ? "temphirePrice" : "standardSalePrice"));
                    }
                }
            }
            return "";
        });
        route("/mmglpt/m/quotationOfPrices/bindAgreement", "quotations: quotation bjId bound to the contract agreementId"
                + " (agreementId, linkedAgreement 1) -> \"\" (signed)", (s, r) -> {
            JsonObject quotation = s.store.first("quotations", "tid", r.need("bjId", "缺少报价单"));
            if (quotation == null) {
                throw new Fail(2, "报价单不存在");
            }
            quotation.addProperty("agreementId", r.need("agreementId", "请选择合同"));
            quotation.addProperty("linkedAgreement", "1");
            return "";
        });
        route("/mmglpt/m/quotationOfPrices/saveQuotationOfPricesForSmall", "quotations + customers: a simple quotation, submitted,"
                + " with the fields sent (customerId, employeeId, vendorId, rate, muluPrice, actZhekou, finalPrice, photourl,"
                + " remarks), the customer's name and bjTime now -> \"\" (signed)", (s, r) -> {
            JsonObject customer = s.store.first("customers", "tid", r.need("customerId", "请选择客户"));
            JsonObject quotation = fill(new JsonObject(), r);
            quotation.addProperty("customerName", customer == null ? null : Store.text(customer, "name"));
            quotation.addProperty("name", customer == null ? null : Store.text(customer, "name"));
            quotation.addProperty("pattern", 2);
            quotation.addProperty("isCommit", "1");
            quotation.addProperty("linkedOrder", "0");
            quotation.addProperty("linkedAgreement", "0");
            quotation.addProperty("bjTime", now());
            s.store.insert("quotations", quotation);
            return "";
        });
        route("/mmglpt/m/categoryPrice/findCategoryPriceList", "categoryPrices: vendorId's -> List<CategoryPriceVo>"
                + " {categoryId, name, price} (signed)", (s, r) -> Store.array(s.store.where("categoryPrices", "vendorId", r.need("vendorId", "缺少企业"))));
    }

    /** Helpers of the quotation routes. */
    private static final class Quotations {
        /** A new tid for a part of a quotation (a position's item or an item's sub-item). */
        static String newTid(StubServer s) {
            return Store.text(s.store.insert("quotationParts", new JsonObject()), "tid");
        }

        static JsonArray list(JsonObject row, String field) {
            return row.has(field) && row.get(field).isJsonArray() ? row.getAsJsonArray(field) : new JsonArray();
        }

        static JsonElement byTid(JsonArray rows, String tid) {
            for (JsonElement row : rows) {
                if (tid.equals(Store.text(row.getAsJsonObject(), "tid"))) {
                    return row;
                }
            }
            return null;
        }

        /** Every item of every quotation's positions. */
        static java.util.List<JsonObject> items(StubServer s) {
            java.util.List<JsonObject> items = new java.util.ArrayList<>();
            for (JsonObject quotation : s.store.table("quotations")) {
                for (JsonElement position : list(quotation, "positionList")) {
                    for (JsonElement item : list(position.getAsJsonObject(), "itemList")) {
                        items.add(item.getAsJsonObject());
                    }
                }
            }
            return items;
        }

        /** The goods as sub-items (QuotaionMaterialVo), one each, at the price of priceField; a pot's price is not averaged. */
        static JsonArray subItems(StubServer s, java.util.List<JsonObject> goods, String priceField) {
            JsonArray subs = new JsonArray();
            for (JsonObject one : goods) {
                JsonObject sub = new JsonObject();
                sub.addProperty("tid", newTid(s));
                sub.addProperty("goodsId", Store.text(one, "tid"));
                sub.addProperty("categoryId", Store.text(one, "categoryId"));
                sub.addProperty("name", Store.text(one, "name"));
                sub.addProperty("photourl", Store.text(one, "photourl"));
                sub.addProperty("goodsStandard", Store.text(one, "standard"));
                sub.addProperty("goodsNum", "1");
                sub.addProperty("price", Store.text(one, priceField));
                sub.addProperty("oldPrice", Store.text(one, priceField));
                sub.addProperty("costPrice", Store.text(one, "costprice"));
                sub.addProperty("rate", "100");
                sub.addProperty("isUpdate", "2".equals(Store.text(one, "categoryId")) ? "0" : "1");
                subs.add(sub);
            }
            return subs;
        }

        /** Stores a quotation sent whole by the cart or the by-type screens; a submitted one goes to the approval inbox. */
        static Object commit(StubServer s, Request r) throws Fail {
            JsonObject quotation = s.store.first("quotations", "tid", r.need("tid", "缺少报价单"));
            if (quotation == null) {
                throw new Fail(2, "报价单不存在");
            }
            fill(quotation, r);
            boolean placed = false;
            for (JsonElement position : list(quotation, "positionList")) {
                placed |= Store.text(position.getAsJsonObject(), "position") != null;
            }
            if ("1".equals(Store.text(quotation, "pattern"))) {
                quotation.addProperty("havePosition", placed ? 1 : 0);
            }
            if ("1".equals(r.get("isCommit"))) {
                startProcess(s, "quotation", quotation, r.signedBy);
            }
            return "";
        }

        static boolean blank(String value) {
            return value == null || value.trim().isEmpty();
        }

        /** Whether the row has the values sent for these fields (fields not sent match). */
        static boolean matches(JsonObject row, Request r, String... fields) {
            for (String field : fields) {
                if (!blank(r.get(field)) && !r.get(field).equals(Store.text(row, field))) {
                    return false;
                }
            }
            return true;
        }

        /** An itemised quotation with its goods summed by category: typeList {categoryId, categoryName, goodsNum,
         * sumPrice} and categoryNumList {title, num}, counting each sub-item goodsNum x its item's itemNum. */
        static JsonObject summed(StubServer s, JsonObject quotation) {
            if (!"0".equals(Store.text(quotation, "pattern")) || !quotation.has("positionList")) {
                return quotation;
            }
            Map<String, JsonObject> types = new LinkedHashMap<>();
            for (JsonElement position : quotation.getAsJsonArray("positionList")) {
                for (JsonElement element : position.getAsJsonObject().getAsJsonArray("itemList")) {
                    JsonObject item = element.getAsJsonObject();
                    double itemNum = Double.parseDouble(Store.text(item, "itemNum"));
                    for (JsonElement sub : item.getAsJsonArray("subItemList")) {
                        JsonObject goods = sub.getAsJsonObject();
                        JsonObject category = s.store.first("goodsCategories", "tid", Store.text(goods, "categoryId"));
                        JsonObject type = types.computeIfAbsent(Store.text(goods, "categoryId"), id -> {
                            JsonObject row = new JsonObject();
                            row.addProperty("categoryId", Integer.parseInt(id));
                            row.addProperty("categoryName", category == null ? null : Store.text(category, "name"));
                            row.addProperty("goodsNum", 0);
                            row.addProperty("sumPrice", 0.0);
                            return row;
                        });
                        double num = Double.parseDouble(Store.text(goods, "goodsNum")) * itemNum;
                        type.addProperty("goodsNum", type.get("goodsNum").getAsInt() + (int) num);
                        type.addProperty("sumPrice", type.get("sumPrice").getAsDouble() + num * Double.parseDouble(Store.text(goods, "price")));
                    }
                }
            }
            JsonArray typeList = new JsonArray();
            JsonArray categoryNumList = new JsonArray();
            for (JsonObject type : types.values()) {
                typeList.add(type);
                JsonObject count = new JsonObject();
                count.add("title", type.get("categoryName"));
                count.addProperty("num", type.get("goodsNum").getAsString());
                categoryNumList.add(count);
            }
            quotation.add("typeList", typeList);
            quotation.add("categoryNumList", categoryNumList);
            return quotation;
        }
    }
    // ---- end of quotations

    // ---- Contracts
    private static void contractRoutes() {
        // the customer file's agreement
        route("/mmglpt/m/agreement/findAgreementByTid", "agreements: by tid -> AgreementVo (signed)", (s, r) -> {
            JsonObject record = s.store.first("agreements", "tid", r.need("tid", "缺少单据"));
            if (record == null) {
                throw new Fail(2, "合同不存在");
            }
            return record;
        });
        // A contract (agreements) is kept as the app's AgreementVo: customerId, employeeId, linkBjId (its quotation),
        // pattern ("0" itemised, "1" by type, the quotation's), businessType, invoiceInfo, dates and terms; its records
        // carry agreementId: quotations, orders, storehouseItems, bills, ticketOpenings, receivables.
        route("/mmglpt/m/agreement/findAgreementList", "agreements: employeeId's, of customerId when sent, created (createTime)"
                + " from startTime to endTime (dates) when sent, newest first, page nextPage (from 0) of pageSize -> List<ContractListVo>"
                + " (signed)", (s, r) -> {
            java.util.List<JsonObject> rows = s.store.where("agreements", "employeeId", r.need("employeeId", "缺少员工"));
            rows.removeIf(row -> r.get("customerId") != null && !r.get("customerId").equals(Store.text(row, "customerId"))
                    || r.get("startTime") != null && (Store.text(row, "createTime").substring(0, 10).compareTo(r.get("startTime")) < 0
                    || Store.text(row, "createTime").substring(0, 10).compareTo(r.get("endTime")) > 0));
            return page(sorted(rows, "[{property:'createTime',direction:'DESC'}]"), r);
        });
        route("/mmglpt/m/agreement/findAgreementByBjId", "quotations + agreements: whether the quotation's (bjId) customer has"
                + " a contract of its businessType -> {exist 1/0} (signed)", (s, r) -> {
            JsonObject quotation = s.store.first("quotations", "tid", r.need("bjId", "缺少报价单"));
            if (quotation == null) {
                throw new Fail(2, "报价单不存在");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("exist", 0);
            for (JsonObject row : s.store.where("agreements", "customerId", Store.text(quotation, "customerId"))) {
                if (String.valueOf(Store.text(quotation, "businessType")).equals(Store.text(row, "businessType"))) {
                    answer.addProperty("exist", 1);
                }
            }
            return answer;
        });
        route("/mmglpt/m/quotationOfPrices/attachmentUpload", "uploads: keeps the file -> VoiceObj {videoPath \"/\" + its name, as the"
                + " screens read it (they drop the first character)}", (s, r) -> {
            JsonObject file = (JsonObject) upload(s, r);
            file.addProperty("videoPath", "/" + file.remove("picturePath").getAsString());
            return file;
        });
        route("/mmglpt/m/agreement/saveAgreement", "agreements + quotations + processes: a new contract with the fields sent,"
                + " named after its quotation (linkBjId: customerName, title, quotationName, pattern, businessType, invoiceInfo),"
                + " agreementStatus 1, createTime; the quotation is bound to it (agreementId, linkedAgreement 1) and it goes to"
                + " the approval inbox -> \"\" (signed)", (s, r) -> {
            JsonObject user = login(s, r);
            JsonObject quotation = s.store.first("quotations", "tid", r.need("linkBjId", "请选择关联报价单"));
            if (quotation == null) {
                throw new Fail(2, "报价单不存在");
            }
            r.need("beginDt", "请选择起始日期");
            r.need("endDt", "请选择截止日期");
            JsonObject agreement = fill(new JsonObject(), r);
            agreement.add("customerName", quotation.get("customerName"));
            agreement.addProperty("title", Store.text(quotation, "customerName") + "租摆合同");
            agreement.add("quotationName", quotation.get("name"));
            agreement.addProperty("pattern", Store.text(quotation, "pattern"));
            agreement.add("businessType", quotation.get("businessType"));
            agreement.add("invoiceInfo", quotation.get("invoiceInfo"));
            agreement.addProperty("vendorId", Store.text(user, "vendorId"));
            agreement.addProperty("agreementStatus", 1);
            agreement.addProperty("createTime", now());
            s.store.insert("agreements", agreement);
            quotation.addProperty("agreementId", Store.text(agreement, "tid"));
            quotation.addProperty("linkedAgreement", "1");
            startProcess(s, "agreement", agreement, user);
            return "";
        });
        String[][] records = {{"/mmglpt/m/quotationOfPrices/findQuotationOfPricesByAgreementId", "quotations", "QuotationlistVo"},
                {"/mmglpt/m/order/findOrderByAgreementId", "orders", "OrderVo"},
                {"/mmglpt/m/ticketOpening/findTicketOpeningByAgreementId", "ticketOpenings", "ContractInvoiceVo"},
                {"/mmglpt/m/receivables/findReceivablesByAgreementId", "receivables", "ContractGatheringVo"}};
        for (String[] record : records) {
            route(record[0], record[1] + ": the contract's (agreementId) -> List<" + record[2] + "> (signed)", (s, r) ->
                    Store.array(s.store.where(record[1], "agreementId", r.need("agreementId", "缺少合同"))));
        }
        route("/mmglpt/m/customerstorehouse/findStorehouseItemByAgreementId", "storehouseItems + agreements: the contract's"
                + " (agreementId) goods -> List<WarehouseInfoVo>: its items, or for a by-type contract (pattern 1) its"
                + " goods summed by category {categoryName, goodsNum, sumPrice} (signed)", (s, r) -> {
            JsonObject agreement = s.store.first("agreements", "tid", r.need("agreementId", "缺少合同"));
            java.util.List<JsonObject> items = s.store.where("storehouseItems", "agreementId", r.get("agreementId"));
            return agreement != null && "1".equals(Store.text(agreement, "pattern")) ? Contracts.byCategory(items) : Store.array(items);
        });
        route("/mmglpt/m/customerstorehouse/findHouseGoodsByCustomerId", "storehouseItems: the customer's (customerId) goods,"
                + " grouped by ridgepole + tower + position -> List<QuotaionPositionVo> whose itemList holds the items (signed)", (s, r) -> {
            Map<String, JsonObject> positions = new LinkedHashMap<>();
            for (JsonObject item : s.store.where("storehouseItems", "customerId", r.need("customerId", "缺少客户"))) {
                JsonObject position = positions.computeIfAbsent(Store.text(item, "ridgepole") + "/" + Store.text(item, "tower")
                        + "/" + Store.text(item, "position"), key -> {
                    JsonObject row = new JsonObject();
                    for (String field : new String[]{"customerId", "ridgepole", "tower", "position"}) {
                        row.add(field, item.get(field));
                    }
                    row.add("itemList", new JsonArray());
                    return row;
                });
                position.getAsJsonArray("itemList").add(item);
            }
            JsonArray answer = new JsonArray();
            positions.values().forEach(answer::add);
            return answer;
        });
        String[] renewals = {"/mmglpt/m/agreement/renewAgreement", "/mmglpt/m/agreement/renewAgreementForType"};
        for (String renewal : renewals) {
            route(renewal, "agreements: the contract sent (an AgreementVo, tid the one renewed) as a new contract with its dates,"
                    + " terms and goods (housePositionList or goodsNumList), renewedFrom the old tid, agreementStatus 1, createTime"
                    + " -> \"\" (signed)", (s, r) -> {
                login(s, r);
                if (s.store.first("agreements", "tid", r.need("tid", "缺少合同")) == null) {
                    throw new Fail(2, "合同不存在");
                }
                r.need("beginDt", "请选择起始日期");
                r.need("endDt", "请选择截止日期");
                JsonObject agreement = fill(new JsonObject(), r);
                agreement.addProperty("renewedFrom", r.get("tid"));
                agreement.addProperty("agreementStatus", 1);
                agreement.addProperty("createTime", now());
                s.store.insert("agreements", agreement);
                return "";
            });
        }
    }

    /** Helpers of the contract routes. */
    private static final class Contracts {
        /** Items' goods summed by category: {categoryName, goodsNum, sumPrice}, counting each goodsNum x its item's itemNum. */
        static JsonArray byCategory(java.util.List<JsonObject> items) {
            Map<String, JsonObject> types = new LinkedHashMap<>();
            for (JsonObject item : items) {
                for (JsonElement element : item.getAsJsonArray("subItemList")) {
                    JsonObject goods = element.getAsJsonObject();
                    JsonObject type = types.computeIfAbsent(Store.text(goods, "categoryName"), name -> {
                        JsonObject row = new JsonObject();
                        row.addProperty("categoryName", name);
                        row.addProperty("goodsNum", 0);
                        row.addProperty("sumPrice", 0.0);
                        return row;
                    });
                    int num = Integer.parseInt(Store.text(goods, "goodsNum")) * Integer.parseInt(Store.text(item, "itemNum"));
                    type.addProperty("goodsNum", type.get("goodsNum").getAsInt() + num);
                    type.addProperty("sumPrice", type.get("sumPrice").getAsDouble() + num * Double.parseDouble(Store.text(goods, "price")));
                }
            }
            JsonArray answer = new JsonArray();
            types.values().forEach(answer::add);
            return answer;
        }
    }
    // ---- end of contracts

    // ---- Orders, the customer cart, goods receipt
    private static void orderRoutes() {
        // Orders (the list, the detail and the update are the web pages' routes). A merge makes one order of several: the
        // merged order names them in parentOrder and keeps them (mergedOrders) until it is split again.
        route("/mmglpt/m/order/combineOrder", "orders: those of orderIds (comma-separated) leave the table for one new"
                + " order (the first's fields, positionList and typeList joined, prices summed, parentOrder the ids, created now)"
                + " -> \"\" (signed)", (s, r) -> {
            JsonObject merged = null;
            JsonArray originals = new JsonArray();
            for (String tid : r.need("orderIds", "请选择2个以上的订单进行合并").split(",")) {
                JsonObject order = s.store.first("orders", "tid", tid);
                if (order == null) {
                    throw new Fail(2, "订单不存在");
                }
                s.store.table("orders").remove(order);
                originals.add(order);
                if (merged == null) {
                    merged = order.deepCopy();
                    merged.add("positionList", new JsonArray());
                    merged.add("typeList", new JsonArray());
                    merged.addProperty("muluPrice", "0");
                    merged.addProperty("finalPrice", "0");
                }
                for (String list : new String[]{"positionList", "typeList"}) {
                    if (order.has(list)) {
                        merged.getAsJsonArray(list).addAll(order.getAsJsonArray(list));
                    }
                }
                for (String price : new String[]{"muluPrice", "finalPrice"}) {
                    merged.addProperty(price, String.valueOf(Double.parseDouble(Store.text(merged, price)) + Double.parseDouble(Store.text(order, price))));
                }
            }
            merged.addProperty("parentOrder", r.get("orderIds"));
            merged.addProperty("createTime", now());
            merged.add("mergedOrders", originals);
            s.store.insert("orders", merged);
            return "";
        });
        route("/mmglpt/m/order/splitOrderByTid", "orders: the merged order tid gives way to the orders it was made of"
                + " -> \"\" (signed)", (s, r) -> {
            JsonObject merged = s.store.first("orders", "tid", r.need("tid", "缺少订单"));
            if (merged == null || !merged.has("mergedOrders")) {
                throw new Fail(2, "不是合并的订单");
            }
            s.store.table("orders").remove(merged);
            for (JsonElement order : merged.getAsJsonArray("mergedOrders")) {
                s.store.table("orders").add(order.getAsJsonObject());
            }
            return "";
        });
        route("/mmglpt/m/order/addOrderPosition", "orders + goods + prestoreBonsais: the order orderId gets at ridgepole + tower +"
                + " position (a new position when it has none there) an item of the goods goodsIds (comma-separated; a bonsai's tid,"
                + " categoryId 0, stands for its goods), itemNum of it, priced by the order's businessType (its tid that of a row"
                + " of orderItems, which keeps each item added) -> \"\" (signed)", (s, r) -> {
            JsonObject order = s.store.first("orders", "tid", r.need("orderId", "缺少订单"));
            if (order == null) {
                throw new Fail(2, "订单不存在");
            }
            JsonObject item = Orders.item(s, r, Orders.PRICES.getOrDefault(Store.text(order, "businessType"), "standardHireprice"));
            s.store.insert("orderItems", item);
            JsonObject at = null;
            if (!order.has("positionList")) {
                order.add("positionList", new JsonArray());
            }
            for (JsonElement position : order.getAsJsonArray("positionList")) {
                if (Orders.at(position.getAsJsonObject(), r)) {
                    at = position.getAsJsonObject();
                }
            }
            if (at == null) {
                at = new JsonObject();
                at.addProperty("customerId", Store.text(order, "customerId"));
                for (String field : new String[]{"ridgepole", "tower", "position"}) {
                    at.addProperty(field, r.get(field));
                }
                at.add("itemList", new JsonArray());
                order.getAsJsonArray("positionList").add(at);
            }
            at.getAsJsonArray("itemList").add(item);
            return "";
        });

        // The customer's cart (cartItems, read by the cart page's findCartPositionByCustomerIdForAPP): a row is an item at a
        // place with its goods (subItemList) and their three prices.
        route("/mmglpt/m/cartPosition/goodsJoinCartForAPP", "cartItems + goods + prestoreBonsais: a new item of the customer"
                + " (customerId) at ridgepole + tower + position, of the goods goodsIds as addOrderPosition makes it -> \"\" (signed)", (s, r) -> {
            JsonObject item = Orders.item(s, r, "standardHireprice");
            for (String field : new String[]{"customerId", "ridgepole", "tower", "position"}) {
                item.addProperty(field, r.need(field, "请选择位置"));
            }
            s.store.insert("cartItems", item);
            return "";
        });

        // Goods receipt (godownEntries: GodownEntryVo with its itemList, each item with itemNum to enter and
        // notReceiveTheGoodsNum still to enter; godownEntryStatus 0 none entered, 1 part, 2 all). What is entered joins the
        // stock of the entry's customer warehouse (storehouseId, the customer warehouses' storehouseItems).
        route("/mmglpt/m/godownEntry/findGodownEntryList", "godownEntries: the employee's (employeeId), of the customer"
                + " (customerId) when sent, created from startTime to endTime (dates) when both are sent, page nextPage (from 0)"
                + " of pageSize -> List<GodownEntryVo> (signed)", (s, r) -> {
            java.util.List<JsonObject> rows = new java.util.ArrayList<>();
            for (JsonObject entry : s.store.where("godownEntries", "employeeId", r.need("employeeId", "缺少员工"))) {
                String day = Store.text(entry, "createTime").substring(0, 10);
                if ((r.get("customerId") == null || r.get("customerId").equals(Store.text(entry, "customerId")))
                        && (r.get("startTime") == null || day.compareTo(r.get("startTime")) >= 0 && day.compareTo(r.get("endTime")) <= 0)) {
                    rows.add(entry);
                }
            }
            return page(rows, r);
        });
        route("/mmglpt/m/godownEntry/findGodownEntryByTid", "godownEntries: by tid -> GodownEntryVo with itemList (signed)", (s, r) ->
                Orders.entry(s, r.need("tid", "缺少入库单")));
        route("/mmglpt/m/godownEntry/confirmbePutInStorage", "godownEntries + storehouseItems: the entry godownEntryId enters all"
                + " that is outstanding (godownEntryStatus 1) or each of itemList {godownEntryItemId, itemNum} (no more than is"
                + " outstanding); the entry becomes 2 when nothing is outstanding, else 1; what enters is added to the item of the"
                + " same name and place in the warehouse (a new one if none) -> \"\" (signed)", (s, r) -> {
            JsonObject entry = Orders.entry(s, r.need("godownEntryId", "缺少入库单"));
            Map<String, Integer> counts = new LinkedHashMap<>();
            if ("1".equals(r.get("godownEntryStatus"))) {
                for (JsonElement item : entry.getAsJsonArray("itemList")) {
                    counts.put(Store.text(item.getAsJsonObject(), "tid"), item.getAsJsonObject().get("notReceiveTheGoodsNum").getAsInt());
                }
            } else {
                for (JsonElement item : new com.google.gson.JsonParser().parse(r.need("itemList", "请选择要入库的组合")).getAsJsonArray()) {
                    counts.put(Store.text(item.getAsJsonObject(), "godownEntryItemId"), Integer.parseInt(Store.text(item.getAsJsonObject(), "itemNum")));
                }
            }
            boolean all = true;
            for (JsonElement element : entry.getAsJsonArray("itemList")) {
                JsonObject item = element.getAsJsonObject();
                int outstanding = item.get("notReceiveTheGoodsNum").getAsInt();
                Integer num = counts.get(Store.text(item, "tid"));
                if (num != null && (num < 0 || num > outstanding)) {
                    throw new Fail(2, "入库数量有误");
                }
                all &= outstanding == (num == null ? 0 : num);
            }
            for (JsonElement element : entry.getAsJsonArray("itemList")) {
                JsonObject item = element.getAsJsonObject();
                Integer num = counts.get(Store.text(item, "tid"));
                if (num != null && num > 0) {
                    item.addProperty("notReceiveTheGoodsNum", item.get("notReceiveTheGoodsNum").getAsInt() - num);
                    Orders.stock(s, entry, item, num);
                }
            }
            entry.addProperty("godownEntryStatus", all ? 2 : 1);
            return "";
        });
    }

    /** Helpers of the order routes. */
    private static final class Orders {
        /** The goods' price field for each business type (1 long hire, 2 short hire, 3 sale). */
        static final Map<String, String> PRICES = new LinkedHashMap<>();

        static {
            PRICES.put("1", "standardHireprice");
            PRICES.put("2", "temphirePrice");
            PRICES.put("3", "standardSalePrice");
        }

        /**
         * An item of the goods goodsIds (comma-separated; a bonsai's tid, categoryId 0, stands for its goods), one of each,
         * itemNum of it, priced by the goods' field price; each goods also carries its three prices.
         */
        static JsonObject item(StubServer s, Request r, String price) throws Fail {
            String ids = r.need("goodsIds", "请选择植物");
            JsonObject bonsai = ids.contains(",") ? null : s.store.first("prestoreBonsais", "tid", ids);
            JsonObject item = new JsonObject();
            JsonArray subItems = new JsonArray();
            java.util.List<String> names = new java.util.ArrayList<>();
            double[] sums = new double[4];
            for (String goodsId : (bonsai != null ? Store.text(bonsai, "goodsIds") : ids).split(",")) {
                JsonObject goods = s.store.first("goods", "tid", goodsId);
                JsonObject sub = new JsonObject();
                sub.addProperty("goodsId", goodsId);
                for (String field : new String[]{"categoryId", "name", "photourl"}) {
                    sub.add(field, goods.get(field));
                }
                sub.addProperty("goodsNum", "1");
                sub.add("price", goods.get(price));
                sub.add("oldPrice", goods.get(price));
                sub.addProperty("rate", "100");
                String[] fields = {price, "standardHireprice", "temphirePrice", "standardSalePrice"};
                for (int i = 0; i < 4; i++) {
                    sums[i] += Double.parseDouble(Store.text(goods, fields[i]));
                    if (i > 0) {
                        sub.addProperty(RENT[i], Double.parseDouble(Store.text(goods, fields[i])));
                    }
                }
                subItems.add(sub);
                names.add(Store.text(goods, "name"));
            }
            item.addProperty("name", bonsai != null ? Store.text(bonsai, "bonsaiName") : String.join("·", names));
            item.add("photourl", subItems.get(0).getAsJsonObject().get("photourl"));
            item.addProperty("itemType", r.get("categoryId"));
            item.addProperty("itemNum", r.need("itemNum", "请输入数量"));
            item.addProperty("itemPrice", String.valueOf(sums[0]));
            for (int i = 1; i < 4; i++) {
                item.addProperty(RENT[i], sums[i]);
            }
            item.addProperty("actZhekou", r.get("actZhekou"));
            item.addProperty("isZeng", r.get("isZeng"));
            item.add("subItemList", subItems);
            return item;
        }

        /** The app's names of the three prices (after the one priced by). */
        static final String[] RENT = {null, "longRentPrice", "shortRentPrice", "salePrice"};

        static JsonObject entry(StubServer s, String tid) throws Fail {
            JsonObject entry = s.store.first("godownEntries", "tid", tid);
            if (entry == null) {
                throw new Fail(2, "入库单不存在");
            }
            return entry;
        }

        /** Adds num of the entry's item to the stock of its warehouse: to the item of the same name and place, or a new one. */
        static void stock(StubServer s, JsonObject entry, JsonObject item, int num) {
            JsonObject stocked = null;
            for (JsonObject row : s.store.where("storehouseItems", "storehouseId", Store.text(entry, "storehouseId"))) {
                boolean same = true;
                for (String field : new String[]{"name", "ridgepole", "tower", "position"}) {
                    same &= java.util.Objects.equals(Store.text(row, field), Store.text(item, field));
                }
                stocked = same ? row : stocked;
            }
            if (stocked == null) {
                stocked = item.deepCopy();
                stocked.remove("tid");
                stocked.remove("notReceiveTheGoodsNum");
                stocked.addProperty("storehouseId", entry.get("storehouseId").getAsLong());
                stocked.add("customerId", entry.get("customerId"));
                stocked.addProperty("itemNum", 0);
                s.store.insert("storehouseItems", stocked);
            }
            stocked.addProperty("itemNum", stocked.get("itemNum").getAsInt() + num);
        }

        /** Whether the position is the one at the request's ridgepole, tower and position. */
        static boolean at(JsonObject position, Request r) {
            for (String field : new String[]{"ridgepole", "tower", "position"}) {
                if (!java.util.Objects.equals(Store.text(position, field), r.get(field))) {
                    return false;
                }
            }
            return true;
        }
    }
    // ---- end of orders

    // ---- Plant changes
    private static void plantChangeRoutes() {
        // A plant change (plantChanges) is kept as the app's PlantChangeVo: customerId, employeeId (who wrote it),
        // reportEmployeeId (who audits it), pattern ("1" small: itemList; "0" big, from the customer's warehouse:
        // positionList, each position with its itemList), isCommit ("0" draft, "1" submitted), auditStatus ("0" awaiting,
        // "1" passed, "2" rejected: the status the lists show and the approval inbox sets), finishStatus, remarks,
        // createTime, and the names of the customer and employees. Positions, items and the goods entries of an item
        // (changeGoodsBeforeList, changeGoodsAfterList) get tids of their own when saved.
        route("/mmglpt/m/plantChange/findPlantChangeList", "plantChanges: those employeeId wrote or audits (reportEmployeeId), of"
                + " customerId when sent, created from startTime to endTime (dates) when both are sent, newest createTime first,"
                + " page nextPage (from 0) of pageSize -> List<PlantChangeVo> (signed)", (s, r) -> {
            String employeeId = r.need("employeeId", "缺少员工");
            java.util.List<JsonObject> rows = new java.util.ArrayList<>();
            for (JsonObject change : s.store.table("plantChanges")) {
                String day = String.valueOf(Store.text(change, "createTime")).substring(0, 10);
                if ((employeeId.equals(Store.text(change, "employeeId")) || employeeId.equals(Store.text(change, "reportEmployeeId")))
                        && (r.get("customerId") == null || r.get("customerId").equals(Store.text(change, "customerId")))
                        && (r.get("startTime") == null || day.compareTo(r.get("startTime")) >= 0 && day.compareTo(r.get("endTime")) <= 0)) {
                    rows.add(change);
                }
            }
            return page(sorted(rows, "[{property:'createTime',direction:'DESC'}]"), r);
        });
        route("/mmglpt/m/plantChange/findPlantChangeByTid", "plantChanges: by tid -> PlantChangeVo with both itemList and"
                + " positionList (a small change's items grouped by ridgepole + tower + position, a big change's items in a row),"
                + " each item with its goods entries (made of changeGoodsBefore/After and their names where it has none)"
                + " (signed)", (s, r) -> {
            JsonObject change = s.store.first("plantChanges", "tid", r.need("tid", "缺少更换单"));
            if (change == null) {
                throw new Fail(2, "更换单不存在");
            }
            JsonObject view = change.deepCopy();
            JsonArray items = new JsonArray();
            if (view.has("positionList")) {
                for (JsonElement position : view.getAsJsonArray("positionList")) {
                    items.addAll(position.getAsJsonObject().getAsJsonArray("itemList"));
                }
                view.add("itemList", items);
            } else {
                Map<String, JsonObject> positions = new LinkedHashMap<>();
                for (JsonElement element : view.has("itemList") ? view.getAsJsonArray("itemList") : new JsonArray()) {
                    JsonObject item = element.getAsJsonObject();
                    for (String side : new String[]{"Before", "After"}) {
                        if (!item.has("changeGoods" + side + "List") && item.has("changeGoods" + side)) {
                            JsonObject goods = new JsonObject();
                            goods.add("goodsId", item.get("changeGoods" + side));
                            goods.add("name", item.get("changeGoodsName" + side));
                            JsonArray list = new JsonArray();
                            list.add(goods);
                            item.add("changeGoods" + side + "List", list);
                        }
                    }
                    String key = Store.text(item, "ridgepole") + "/" + Store.text(item, "tower") + "/" + Store.text(item, "position");
                    if (!positions.containsKey(key)) {
                        JsonObject position = new JsonObject();
                        for (String field : new String[]{"ridgepole", "tower", "position"}) {
                            position.add(field, item.get(field));
                        }
                        position.add("plantChangeId", view.get("tid"));
                        position.add("itemList", new JsonArray());
                        positions.put(key, position);
                    }
                    positions.get(key).getAsJsonArray("itemList").add(item);
                }
                view.add("positionList", Store.array(new java.util.ArrayList<>(positions.values())));
            }
            return view;
        });
        Handler save = (s, r) -> {
            JsonObject user = login(s, r);
            JsonObject saved = r.get("tid") == null || r.get("tid").isEmpty() ? null : s.store.first("plantChanges", "tid", r.get("tid"));
            if (saved == null && r.get("tid") != null && !r.get("tid").isEmpty()) {
                throw new Fail(2, "更换单不存在");
            }
            if (saved == null && s.store.first("customers", "tid", r.need("customerId", "请选择客户")) == null) {
                throw new Fail(2, "客户不存在");
            }
            JsonObject change = fill(saved == null ? new JsonObject() : saved.deepCopy(), r);
            if (r.path.endsWith("/savePlantChangeForBig") || !change.has("pattern")) {
                change.addProperty("pattern", change.has("positionList") ? "0" : "1");
            }
            String parts = "0".equals(Store.text(change, "pattern")) ? "positionList" : "itemList";
            change.remove("0".equals(Store.text(change, "pattern")) ? "itemList" : "positionList");
            boolean submitted = "1".equals(Store.text(change, "isCommit"));
            if (submitted && (Store.text(change, "reportEmployeeId") == null || "null".equals(Store.text(change, "reportEmployeeId")))) {
                throw new Fail(2, "请选择汇报对象");
            }
            if (submitted && (!change.has(parts) || change.getAsJsonArray(parts).size() == 0)) {
                throw new Fail(2, "请选择要更换的植物");
            }
            if (submitted && Store.text(change, "auditStatus") == null) {
                change.addProperty("auditStatus", "0");
            }
            JsonObject customer = s.store.first("customers", "tid", Store.text(change, "customerId"));
            change.addProperty("customerName", customer == null ? null : Store.text(customer, "name"));
            for (String who : new String[]{"employee", "reportEmployee"}) {
                JsonObject employee = s.store.first("employees", "tid", Store.text(change, who + "Id"));
                change.addProperty(who + "Name", employee == null ? null : Store.text(employee, "name"));
            }
            if (saved == null) {
                change.addProperty("createTime", now());
                s.store.insert("plantChanges", change);
            } else {
                for (String field : new java.util.ArrayList<>(saved.keySet())) {
                    saved.remove(field);
                }
                for (Map.Entry<String, JsonElement> field : change.entrySet()) {
                    saved.add(field.getKey(), field.getValue());
                }
                change = saved;
            }
            numberParts(s, change);
            boolean open = false;
            for (JsonObject process : s.store.where("processes", "recordId", Store.text(change, "tid"))) {
                open |= "plantChange".equals(Store.text(process, "kind")) && (Store.text(process, "state") == null || "0".equals(Store.text(process, "state")));
            }
            if (submitted && "0".equals(Store.text(change, "auditStatus")) && !open) {
                startProcess(s, "plantChange", change, user);
            }
            return Store.text(change, "tid");
        };
        route("/mmglpt/m/plantChange/createOrUpdatePlantChangeForAPP", "plantChanges + customers + employees: a new change (no tid)"
                + " or the change tid, with the fields sent (itemList, positionList as JSON; a big change keeps pattern 0), the names"
                + " of its customer and employees; a submitted one (isCommit 1) needs reportEmployeeId and items and awaits audit"
                + " (auditStatus 0 unless sent), in the approval inbox (startProcess) unless it is open there -> the change's tid"
                + " (signed)", save);
        route("/mmglpt/m/plantChange/savePlantChangeForBig", "plantChanges + customers + employees: as createOrUpdatePlantChangeForAPP,"
                + " a big change (pattern 0) with its positionList -> the change's tid (signed)", save);
        route("/mmglpt/m/plantChange/deletePlantChangeItemByTids", "plantChanges: the items tids (comma separated) leave their"
                + " changes' positions, and a position left empty goes too -> \"\" (signed)", (s, r) -> {
            java.util.List<String> tids = java.util.Arrays.asList(r.need("tids", "请选择要删除的植物").split(","));
            int removed = 0;
            for (JsonObject change : s.store.table("plantChanges")) {
                JsonArray positions = change.has("positionList") ? change.getAsJsonArray("positionList") : new JsonArray();
                for (int i = positions.size() - 1; i >= 0; i--) {
                    JsonArray items = positions.get(i).getAsJsonObject().getAsJsonArray("itemList");
                    for (int j = items.size() - 1; j >= 0; j--) {
                        if (tids.contains(Store.text(items.get(j).getAsJsonObject(), "tid"))) {
                            items.remove(j);
                            removed++;
                        }
                    }
                    if (items.size() == 0) {
                        positions.remove(i);
                    }
                }
                JsonArray items = change.has("itemList") ? change.getAsJsonArray("itemList") : new JsonArray();
                for (int j = items.size() - 1; j >= 0; j--) {
                    if (tids.contains(Store.text(items.get(j).getAsJsonObject(), "tid"))) {
                        items.remove(j);
                        removed++;
                    }
                }
            }
            if (removed == 0) {
                throw new Fail(2, "更换明细不存在");
            }
            return "";
        });
        route("/mmglpt/m/plantChange/replacePlantChangeSubItemByTid", "plantChanges + goods: the goods entry tid of an item"
                + " (changeGoodsAfterList) becomes the goods goodsId (its name, standard, photourl and standardHireprice as price)"
                + " -> ReplacePlantVo (the entry with itemId, plantChangeId, beforeOrAfter \"after\") (signed)", (s, r) -> {
            String tid = r.need("tid", "缺少更换明细");
            JsonObject goods = s.store.first("goods", "tid", r.need("goodsId", "请选择植物"));
            if (goods == null) {
                throw new Fail(2, "商品不存在");
            }
            for (JsonObject change : s.store.table("plantChanges")) {
                for (JsonElement position : change.has("positionList") ? change.getAsJsonArray("positionList") : new JsonArray()) {
                    for (JsonElement item : position.getAsJsonObject().getAsJsonArray("itemList")) {
                        JsonArray after = item.getAsJsonObject().getAsJsonArray("changeGoodsAfterList");
                        for (JsonElement element : after == null ? new JsonArray() : after) {
                            JsonObject entry = element.getAsJsonObject();
                            if (tid.equals(Store.text(entry, "tid"))) {
                                entry.add("goodsId", goods.get("tid"));
                                for (String field : new String[]{"name", "standard", "photourl"}) {
                                    entry.add(field, goods.get(field));
                                }
                                entry.add("price", goods.get("standardHireprice"));
                                JsonObject answer = entry.deepCopy();
                                answer.add("itemId", item.getAsJsonObject().get("tid"));
                                answer.add("plantChangeId", change.get("tid"));
                                answer.addProperty("beforeOrAfter", "after");
                                return answer;
                            }
                        }
                    }
                }
            }
            throw new Fail(2, "更换明细不存在");
        });
        route("/mmglpt/m/plantChange/auditPlantChange", "plantChanges + processes: the submitted change tid awaiting audit, audited"
                + " by its reportEmployeeId: auditStatus 1 pass or 2 reject (with rejectRemark), auditTime; its open approval in the"
                + " approval inbox is decided the same way (state, remark, decideTime) -> \"\" (signed)", (s, r) -> {
            JsonObject user = login(s, r);
            JsonObject change = s.store.first("plantChanges", "tid", r.need("tid", "缺少更换单"));
            if (change == null || !"1".equals(Store.text(change, "isCommit")) || !"0".equals(Store.text(change, "auditStatus"))) {
                throw new Fail(2, "该更换单不在审核中");
            }
            if (!String.valueOf(Store.text(user, "employeeId")).equals(Store.text(change, "reportEmployeeId"))) {
                throw new Fail(2, "只有汇报对象可以审核");
            }
            String status = r.need("auditStatus", "请选择审核结果");
            if (!"1".equals(status) && !"2".equals(status)) {
                throw new Fail(2, "审核结果不对");
            }
            change.addProperty("auditStatus", status);
            change.addProperty("rejectRemark", "2".equals(status) ? r.need("rejectRemark", "请输入审核意见") : r.get("rejectRemark"));
            change.addProperty("auditTime", now());
            for (JsonObject process : s.store.where("processes", "recordId", Store.text(change, "tid"))) {
                if ("plantChange".equals(Store.text(process, "kind")) && (Store.text(process, "state") == null || "0".equals(Store.text(process, "state")))) {
                    process.addProperty("state", status);
                    process.addProperty("remark", r.get("rejectRemark"));
                    process.addProperty("decideTime", Store.text(change, "auditTime"));
                }
            }
            return "";
        });
        route("/mmglpt/m/plantChangeCause/findPlantChangeCauseListByVendorId", "plantChangeCauses: of vendorId -> List<CauseVo> (signed)",
                (s, r) -> Store.array(s.store.where("plantChangeCauses", "vendorId", r.need("vendorId", "缺少企业"))));
        route("/mmglpt/m/report/photoUpload", "uploads: keeps the file (a plant change item's or a team report's photo) -> UpImageResult {picturePath}", Routes::upload);
    }

    /**
     * Gives the change's positions, items and goods entries a tid of their own where they have none, or one that the
     * change or another of its parts already has (the numbers follow the highest such tid of plantChanges, from 100000).
     */
    private static void numberParts(StubServer s, JsonObject change) {
        long next = 100000;
        java.util.List<JsonObject> parts = new java.util.ArrayList<>();
        for (JsonObject row : s.store.table("plantChanges")) {
            collectParts(row, parts);
        }
        for (JsonObject part : parts) {
            String tid = Store.text(part, "tid");
            next = tid != null && tid.matches("\\d+") ? Math.max(next, Long.parseLong(tid) + 1) : next;
        }
        java.util.Set<String> used = new java.util.HashSet<>();
        used.add(Store.text(change, "tid"));
        parts.clear();
        collectParts(change, parts);
        for (JsonObject part : parts) {
            if (Store.text(part, "tid") == null || !used.add(Store.text(part, "tid"))) {
                part.addProperty("tid", String.valueOf(next++));
            }
        }
    }

    private static void collectParts(JsonObject row, java.util.List<JsonObject> parts) {
        for (String list : new String[]{"positionList", "itemList", "changeGoodsBeforeList", "changeGoodsAfterList"}) {
            if (row.has(list) && row.get(list).isJsonArray()) {
                for (JsonElement part : row.getAsJsonArray(list)) {
                    parts.add(part.getAsJsonObject());
                    collectParts(part.getAsJsonObject(), parts);
                }
            }
        }
    }
    // ---- end of plant changes

    // ---- Customer warehouses, maintenance, consumables and equipment
    private static void warehouseRoutes() {
        // Customer warehouses: "custmerstorehouses" {tid, name, customerId, vendorId, status (1 in use, 0 returned), takeTime,
        // takeEmployeeId}; their goods "storehouseItems", one row per item in the shape of WarehouseInfoVo and
        // CustomerstorehouseItem {tid, storehouseId, customerId, orderId, ridgepole, tower, position, name, itemType, itemNum,
        // itemPrice, actZhekou, zhekouPrice, ywstyle, subItemList: [{tid, goodsId, categoryId, categoryName, name, photourl,
        // goodsNum, price, oldPrice, rate}]}.
        route("/mmglpt/m/custmerstorehouse/findCustmerstorehouseByCustomerId", "custmerstorehouses: the customer's (customerId)"
                + " warehouses in use (status 1) -> List<CustmerstorehouseVo> (signed, or plain for the pages)", (s, r) -> {
            login(s, r);
            java.util.List<JsonObject> houses = new java.util.ArrayList<>();
            for (JsonObject house : s.store.where("custmerstorehouses", "customerId", r.need("customerId", "缺少客户"))) {
                if ("1".equals(Store.text(house, "status"))) {
                    houses.add(house);
                }
            }
            return Store.array(houses);
        });
        route("/mmglpt/m/customerstorehouse/cancellations", "custmerstorehouses: the warehouse (storehouseId) is returned: status 0,"
                + " takeTime and takeEmployeeId (employeeId) as sent -> \"\" (signed)", (s, r) -> {
            login(s, r);
            JsonObject house = s.store.first("custmerstorehouses", "tid", r.need("storehouseId", "请选择仓库"));
            if (house == null || !"1".equals(Store.text(house, "status"))) {
                throw new Fail(2, "仓库不存在或已退仓");
            }
            house.addProperty("status", 0);
            house.addProperty("takeTime", r.need("takeTime", "请选择退仓时间"));
            house.addProperty("takeEmployeeId", r.get("employeeId"));
            return "";
        });
        route("/mmglpt/m/customerstorehouse/findstorehouseItemByHouseId", "storehouseItems: the warehouse's (storehouseId) items"
                + " -> List<WarehouseInfoVo> (signed, or plain for the pages)", (s, r) -> {
            login(s, r);
            return Store.array(s.store.where("storehouseItems", "storehouseId", r.need("storehouseId", "请选择仓库")));
        });
        route("/mmglpt/m/customerstorehouse/findHouseItemByHouseId", "storehouseItems: the warehouse's (storehouseId) items grouped"
                + " by ridgepole + tower + position -> List<CustomerstorehousePosition> {storehouseId, customerId, ridgepole, tower,"
                + " position, itemList} (signed)", (s, r) -> {
            login(s, r);
            Map<String, JsonObject> positions = new LinkedHashMap<>();
            for (JsonObject item : s.store.where("storehouseItems", "storehouseId", r.need("storehouseId", "请选择仓库"))) {
                String key = Store.text(item, "ridgepole") + "/" + Store.text(item, "tower") + "/" + Store.text(item, "position");
                if (!positions.containsKey(key)) {
                    JsonObject position = new JsonObject();
                    for (String field : new String[]{"storehouseId", "customerId", "orderId", "ridgepole", "tower", "position"}) {
                        position.add(field, item.get(field));
                    }
                    position.addProperty("tid", key);
                    position.add("itemList", new JsonArray());
                    positions.put(key, position);
                }
                positions.get(key).getAsJsonArray("itemList").add(item);
            }
            return Store.array(new java.util.ArrayList<>(positions.values()));
        });
        route("/mmglpt/m/customerstorehouse/findCategoryNumByStorehouseId", "storehouseItems: how many goods of each category"
                + " (subItemList's categoryName: goodsNum x the item's itemNum) the warehouse (storehouseId) holds -> List<GoodsNumVo>"
                + " {title, num} (signed)", (s, r) -> {
            login(s, r);
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JsonObject item : s.store.where("storehouseItems", "storehouseId", r.need("storehouseId", "请选择仓库"))) {
                for (JsonElement sub : item.getAsJsonArray("subItemList")) {
                    String title = Store.text(sub.getAsJsonObject(), "categoryName");
                    counts.merge(title, sub.getAsJsonObject().get("goodsNum").getAsInt() * item.get("itemNum").getAsInt(), Integer::sum);
                }
            }
            JsonArray numbers = new JsonArray();
            for (Map.Entry<String, Integer> count : counts.entrySet()) {
                JsonObject number = new JsonObject();
                number.addProperty("title", count.getKey());
                number.addProperty("num", count.getValue());
                numbers.add(number);
            }
            return numbers;
        });
        route("/mmglpt/m/customerstorehouse/findHouseTypeByHouseId", "storehouseItems: the warehouse's (storehouseId) goods by"
                + " position and category -> List<QuotaionPositionVo> {ridgepole, tower, position, typeList: [{categoryId,"
                + " categoryName, goodsNum, sumPrice}]} (signed)", (s, r) -> {
            login(s, r);
            Map<String, JsonObject> positions = new LinkedHashMap<>();
            for (JsonObject item : s.store.where("storehouseItems", "storehouseId", r.need("storehouseId", "请选择仓库"))) {
                String key = Store.text(item, "ridgepole") + "/" + Store.text(item, "tower") + "/" + Store.text(item, "position");
                if (!positions.containsKey(key)) {
                    JsonObject position = new JsonObject();
                    for (String field : new String[]{"storehouseId", "customerId", "ridgepole", "tower", "position"}) {
                        position.add(field, item.get(field));
                    }
                    position.add("typeList", new JsonArray());
                    positions.put(key, position);
                }
                JsonArray types = positions.get(key).getAsJsonArray("typeList");
                for (JsonElement element : item.getAsJsonArray("subItemList")) {
                    JsonObject sub = element.getAsJsonObject();
                    JsonObject type = null;
                    for (JsonElement known : types) {
                        if (Store.text(known.getAsJsonObject(), "categoryId").equals(Store.text(sub, "categoryId"))) {
                            type = known.getAsJsonObject();
                        }
                    }
                    if (type == null) {
                        type = new JsonObject();
                        type.add("categoryId", sub.get("categoryId"));
                        type.add("categoryName", sub.get("categoryName"));
                        type.addProperty("goodsNum", 0);
                        type.addProperty("sumPrice", 0.0);
                        types.add(type);
                    }
                    int number = sub.get("goodsNum").getAsInt() * item.get("itemNum").getAsInt();
                    type.addProperty("goodsNum", type.get("goodsNum").getAsInt() + number);
                    type.addProperty("sumPrice", type.get("sumPrice").getAsDouble() + number * sub.get("price").getAsDouble());
                }
            }
            return Store.array(new java.util.ArrayList<>(positions.values()));
        });

        // The return and replacement pages: the cart's badge and the goods to pick from.
        route("/mmglpt/m/cart/findCartNum", "cartItems: how many the customer (customerId) has in the cart -> String", (s, r) ->
                String.valueOf(s.store.where("cartItems", "customerId", r.need("customerId", "缺少客户")).size()));
        route("/mmglpt/m/goods/findPtGoodsList", "goods: those whose vendorId is the jsonFilter's search_EQ_vendorId and categoryId"
                + " its search_EQ_categoryId (any, when it sends none), in sortData's order, page nextPage (from 0) of pageSize -> List<ResourceVo>", (s, r) -> {
            JsonObject filter = new com.google.gson.JsonParser().parse(r.need("jsonFilter", "缺少条件")).getAsJsonObject();
            java.util.List<JsonObject> rows = new java.util.ArrayList<>();
            String category = Store.text(filter, "search_EQ_categoryId");
            for (JsonObject goods : category == null ? s.store.table("goods") : s.store.where("goods", "categoryId", category)) {
                if (String.valueOf(Store.text(goods, "vendorId")).equals(Store.text(filter, "search_EQ_vendorId"))) {
                    rows.add(goods);
                }
            }
            return page(sorted(rows, r.need("sortData", "缺少排序")), r);
        });

        // Maintenance requests: "maintenances" {title, custmerId, employeeId (the principals' tids, comma-separated), remark,
        // price, userId, createTime}.
        route("/mmglpt/m/maintenance/saveMaintenance", "maintenances: a new request with the fields sent and createTime ->"
                + " SaveMaintenanceObj {}", (s, r) -> {
            login(s, r);
            r.need("title", "请输入标题");
            r.need("employeeId", "请选择维护负责人");
            r.need("custmerId", "请选择客户");
            JsonObject maintenance = fill(new JsonObject(), r);
            maintenance.addProperty("userId", r.get("userId"));
            maintenance.addProperty("createTime", now());
            s.store.insert("maintenances", maintenance);
            return new JsonObject();
        });

        // Consumables and equipment: "consumables" and "equipments" {tid, id, name, norms, unit, thumbUrl, quantity (in
        // stock), vendorId}, allotted to customers in "consumablesAllots" and "equipmentAllots" {tid, consumablesId or
        // equipmentId, customerId, employeeId, empName, number, createTime}. An allotment takes its number from the stock;
        // deleting a consumables allotment or revoking equipment gives it back.
        String[][] matters = {{"consumables", "consumables", "consumablesAllots", "consumablesId", "Consumables", "消耗品"},
                {"equipment", "equipments", "equipmentAllots", "equipmentId", "Equipment", "设备"}};
        for (String[] matter : matters) {
            String path = "/mmglpt/m/" + matter[0];
            String stock = matter[1];
            String allots = matter[2];
            String idField = matter[3];
            route(path + "/find" + matter[4] + "List", stock + ": the vendor's (vendorId) whose name holds name, page nextPage"
                    + " (from 0) of pageSize -> List<Consumable or Equipment>", (s, r) -> {
                java.util.List<JsonObject> rows = new java.util.ArrayList<>();
                for (JsonObject row : s.store.where(stock, "vendorId", r.need("vendorId", "缺少企业"))) {
                    if (r.get("name") == null || Store.text(row, "name").contains(r.get("name"))) {
                        rows.add(row);
                    }
                }
                return page(rows, r);
            });
            route(path + "Allot/save" + matter[4] + "Allot", allots + " + " + stock + ": allots number of " + idField + " (its id)"
                    + " to customerId by employeeId, at most what is in stock, which goes down by it -> \"\"", (s, r) -> {
                JsonObject row = s.store.first(stock, "id", r.need(idField, "请选择" + matter[5]));
                JsonObject employee = s.store.first("employees", "tid", r.need("employeeId", "缺少员工"));
                int number = Integer.parseInt(r.need("number", "请输入数量"));
                if (row == null || employee == null) {
                    throw new Fail(2, matter[5] + "不存在");
                }
                if (number <= 0 || number > row.get("quantity").getAsInt()) {
                    throw new Fail(2, "库存不足");
                }
                row.addProperty("quantity", row.get("quantity").getAsInt() - number);
                JsonObject allot = new JsonObject();
                allot.addProperty(idField, Store.text(row, "id"));
                allot.addProperty("customerId", r.need("customerId", "请选择客户"));
                allot.addProperty("employeeId", Store.text(employee, "tid"));
                allot.addProperty("empName", Store.text(employee, "name"));
                allot.addProperty("number", number);
                allot.addProperty("createTime", now());
                s.store.insert(allots, allot);
                return "";
            });
            route(path + "Allot/find" + matter[4] + "AllotList", allots + " + " + stock + ": the customer's (customerId), newest"
                    + " first, page nextPage (from 0) of pageSize -> List<ConsumablesAllot or EquipmentAllot> {tid, number,"
                    + " createTime, empName, employeeId, and the " + matter[5] + " under \"" + matter[0] + "\"}", (s, r) -> {
                java.util.List<JsonObject> rows = new java.util.ArrayList<>();
                for (JsonObject allot : sorted(s.store.where(allots, "customerId", r.need("customerId", "缺少客户")),
                        "[{property:'createTime',direction:'DESC'},{property:'tid',direction:'DESC'}]")) {
                    JsonObject row = allot.deepCopy();
                    row.add(matter[0], s.store.first(stock, "id", Store.text(allot, idField)));
                    rows.add(row);
                }
                return page(rows, r);
            });
        }
        route("/mmglpt/m/consumablesAllot/delete", "consumablesAllots + consumables: the allotment (consumablesId is its tid) of"
                + " employeeId is removed and its number goes back to stock -> \"\"", (s, r) -> {
            JsonObject allot = s.store.first("consumablesAllots", "tid", r.need("consumablesId", "缺少调拨"));
            if (allot == null || !Store.text(allot, "employeeId").equals(r.get("employeeId"))) {
                throw new Fail(2, "您无权限操作");
            }
            JsonObject row = s.store.first("consumables", "id", Store.text(allot, "consumablesId"));
            row.addProperty("quantity", row.get("quantity").getAsInt() + allot.get("number").getAsInt());
            s.store.table("consumablesAllots").remove(allot);
            return "";
        });
        route("/mmglpt/m/equipmentAllot/revoke", "equipmentAllots + equipments: number of the allotment (tid) of employeeId goes"
                + " back to stock, at most what was allotted; the allotment goes when none is left -> \"\"", (s, r) -> {
            JsonObject allot = s.store.first("equipmentAllots", "tid", r.need("tid", "缺少调拨"));
            if (allot == null || !Store.text(allot, "employeeId").equals(r.get("employeeId"))) {
                throw new Fail(2, "您无权限操作");
            }
            int number = Integer.parseInt(r.need("number", "请输入数量"));
            int left = allot.get("number").getAsInt() - number;
            if (number <= 0 || left < 0) {
                throw new Fail(2, "撤回数量超出调拨数量");
            }
            JsonObject row = s.store.first("equipments", "id", Store.text(allot, "equipmentId"));
            row.addProperty("quantity", row.get("quantity").getAsInt() + number);
            allot.addProperty("number", left);
            if (left == 0) {
                s.store.table("equipmentAllots").remove(allot);
            }
            return "";
        });
    }
    // ---- end of customer warehouses

    // ---- Daily field work and its records
    private static void fieldWorkRoutes() {
        // Plans (conserves: curing, visitdetails: inspection) are stored in the shape of AttendanceVo, with the customer
        // and employee records they name (customer, employee, customerName, employeeName), so that the home tab's day lists
        // (conserve/findConserveList, visitdetail/findVisitdetailList, sale/findSaleList, which the app's
        // ListForHome calls use) answer them as the row itself.
        String[][] plans = {{"conserve", "conserves", "Conserve"}, {"visitdetail", "visitdetails", "Visitdetail"}};
        for (String[] plan : plans) {
            route("/mmglpt/m/" + plan[0] + "/save" + plan[2], plan[1] + ": a new plan of the fields sent (name, time, remark,"
                    + " customerId, employeeId, vendorId), not signed in (signin 0, signout 0, isTermination 0), with createTime"
                    + " and its customer and employee -> the AttendanceVo", (s, r) -> {
                r.need("customerId", "请选择客户");
                r.need("time", "请选择时间");
                JsonObject row = planWithNames(s, fill(new JsonObject(), r));
                row.addProperty("signin", 0);
                row.addProperty("signout", 0);
                row.addProperty("isTermination", 0);
                row.addProperty("createTime", now());
                return s.store.insert(plan[1], row);
            });
            route("/mmglpt/m/" + plan[0] + "/update" + plan[2], plan[1] + ": the plan tid, sets the fields sent (name, time,"
                    + " remark, customerId, employeeId, vendorId, isTermination) -> the AttendanceVo", (s, r) -> {
                JsonObject row = s.store.first(plan[1], "tid", r.need("tid", "缺少任务"));
                if (row == null) {
                    throw new Fail(2, "任务不存在");
                }
                return planWithNames(s, fill(row, r));
            });
        }
        route("/mmglpt/m/conserve/findConserveById", "conserves: by tid (modelId) -> AttendanceVo", (s, r) ->
                foundPlan(s.store.first("conserves", "tid", r.need("modelId", "缺少任务"))));
        route("/mmglpt/m/visitdetail/findVisitDetailItemsById", "visitdetails: by tid -> AttendanceVo", (s, r) ->
                foundPlan(s.store.first("visitdetails", "tid", r.need("tid", "缺少任务"))));
        String[][] lists = {{"/mmglpt/m/conserve/findConserveList3", "conserves", "CuringVo"}, {"/mmglpt/m/sale/findSaleList3", "sales", "SaleVo"}};
        for (String[] list : lists) {
            route(list[0], list[1] + ": the plans of employeeId (of every employee of his company when he is a boss or"
                    + " leader) dated (time) from startTime to endTime when both are sent, in sortData's order, page nextPage"
                    + " (from 0) of pageSize -> List<" + list[2] + ">", (s, r) ->
                    page(sorted(plansOfEmployee(s, list[1], r), r.need("sortData", "缺少排序")), r));
        }
        // the department's inspection plans
        route("/mmglpt/m/visitdetail/findVisitdetailList3", "visitdetails: as conserve/findConserveList3, each also with signtime"
                + " and signouttime (its signTime, signoutTime) -> List<Visitdetail>", (s, r) -> {
            java.util.List<JsonObject> rows = new java.util.ArrayList<>();
            for (JsonObject row : sorted(plansOfEmployee(s, "visitdetails", r), r.need("sortData", "缺少排序"))) {
                JsonObject visit = row.deepCopy();
                visit.add("signtime", row.get("signTime"));
                visit.add("signouttime", row.get("signoutTime"));
                rows.add(visit);
            }
            return page(rows, r);
        });
        route("/mmglpt/m/visitdetail/findAllVisitRecordList", "visitdetails + quickVisitdetails: as conserve/findConserveList3 (a"
                + " quick visit dated by its visitTime, answered as its time), newest first -> UseVisitRecordVo {visitList: planned"
                + " visits, qucikList: quick visits} (signed)", (s, r) -> {
            JsonObject records = new JsonObject();
            records.add("visitList", page(sorted(plansOfEmployee(s, "visitdetails", r), "[{property:'time',direction:'DESC'}]"), r));
            java.util.List<JsonObject> quick = new java.util.ArrayList<>();
            for (JsonObject visit : plansOfEmployee(s, "quickVisitdetails", r)) {
                quick.add(visit.deepCopy());
                quick.get(quick.size() - 1).add("time", visit.get("visitTime"));
            }
            records.add("qucikList", page(sorted(quick, "[{property:'time',direction:'DESC'}]"), r));
            return records;
        });

        // Receipt of an order: each item of positionList (by tid, itemNum) or of typeList (by tid,
        // goodsNum) keeps receivedNum; an order all received is orderStatus 41 (已收货), one partly received 40 (部分收货).
        route("/mmglpt/m/order/findReceivedOrderByTid", "orders: by tid -> OrderVo whose items (positionList[].itemList[]"
                + " and typeList[]) carry notReceiveTheGoodsNum (signed)", (s, r) -> {
            JsonObject order = receivedOrder(s, r.need("tid", "缺少订单")).deepCopy();
            for (JsonObject item : receiptItems(order)) {
                item.addProperty("notReceiveTheGoodsNum", String.valueOf(outstandingNum(item)));
            }
            return order;
        });
        String[][] receipts = {{"/mmglpt/m/order/confirmReceipt", "itemNum"}, {"/mmglpt/m/order/confirmReceiptForType", "goodsNum"}};
        for (String[] receipt : receipts) {
            route(receipt[0], "orders: order orderId receives into storehouseId each of itemList {orderItemId, " + receipt[1]
                    + "} (no more than is outstanding); orderStatus becomes 41 when nothing is outstanding, else 40 -> \"\" (signed)", (s, r) -> {
                login(s, r);
                JsonObject order = receivedOrder(s, r.need("orderId", "缺少订单"));
                JsonArray received = new com.google.gson.JsonParser().parse(r.need("itemList", "请选择要收货的数量")).getAsJsonArray();
                Map<JsonObject, Integer> counts = new java.util.IdentityHashMap<>();
                for (JsonElement element : received) {
                    String itemId = Store.text(element.getAsJsonObject(), "orderItemId");
                    JsonObject item = null;
                    for (JsonObject candidate : receiptItems(order)) {
                        item = itemId.equals(Store.text(candidate, "tid")) ? candidate : item;
                    }
                    int num = Integer.parseInt(Store.text(element.getAsJsonObject(), receipt[1]));
                    if (item == null || num < 1 || num > outstandingNum(item)) {
                        throw new Fail(2, "收货数量有误");
                    }
                    counts.put(item, num);
                }
                boolean all = true;
                for (JsonObject item : receiptItems(order)) {
                    if (counts.containsKey(item)) {
                        item.addProperty("receivedNum", orderedNum(item) - outstandingNum(item) + counts.get(item));
                    }
                    all &= outstandingNum(item) == 0;
                }
                order.addProperty("storehouseId", r.need("storehouseId", "请选择仓库"));
                order.addProperty("orderStatus", all ? "41" : "40");
                return "";
            });
        }

        // Plant replacement requests (plantsReplaces, in the shape of PlantsReplaceVo) and weekly work summaries
        // (weekWorkSummaries, in the shape of SummaryVo, made by the server for each employee and week).
        route("/mmglpt/m/PlantsReplace/saveTeamwork", "plantsReplaces: a new request of the fields sent (title, author,"
                + " employeeIds, time, remark, imageurl, voiceurl, videourl, customerId, reportAuthor), open (execStatus 0), with"
                + " customerName, authorName and createTime -> \"\"", (s, r) -> {
            r.need("title", "请输入标题");
            r.need("reportAuthor", "请选择汇报对象");
            r.need("remark", "请输入备注");
            JsonObject request = fill(new JsonObject(), r);
            JsonObject customer = s.store.first("customers", "tid", r.get("customerId"));
            JsonObject author = s.store.first("employees", "tid", r.get("author"));
            request.addProperty("customerName", customer == null ? null : Store.text(customer, "name"));
            request.addProperty("authorName", author == null ? null : Store.text(author, "name"));
            request.addProperty("execStatus", 0);
            request.addProperty("createTime", now());
            s.store.insert("plantsReplaces", request);
            return "";
        });
        route("/mmglpt/m/PlantsReplace/findTeamworkList", "plantsReplaces: those employeeId made (author), is reported to"
                + " (reportAuthor) or takes part in (employeeIds), newest createTime first, page nextPage (from 0) of pageSize"
                + " -> List<PlantsReplaceVo>", (s, r) -> {
            String employeeId = r.need("employeeId", "缺少员工");
            java.util.List<JsonObject> rows = new java.util.ArrayList<>();
            for (JsonObject row : s.store.table("plantsReplaces")) {
                if (employeeId.equals(Store.text(row, "author")) || employeeId.equals(Store.text(row, "reportAuthor"))
                        || ("," + Store.text(row, "employeeIds") + ",").contains("," + employeeId + ",")) {
                    rows.add(row);
                }
            }
            return page(sorted(rows, "[{property:'createTime',direction:'DESC'}]"), r);
        });
        route("/mmglpt/m/weekWorkSummary/findWeekWorkSummaryList", "weekWorkSummaries: employeeId's, newest startTime first, page"
                + " nextPage (from 0) of pageSize -> List<SummaryVo> (signed)", (s, r) ->
                page(sorted(s.store.where("weekWorkSummaries", "employeeId", r.need("employeeId", "缺少员工")),
                        "[{property:'startTime',direction:'DESC'}]"), r));
        route("/mmglpt/m/weekWorkSummary/findWeekWorkSummaryDetail", "weekWorkSummaries: by tid -> SummaryVo (signed)", (s, r) -> {
            JsonObject summary = s.store.first("weekWorkSummaries", "tid", r.need("tid", "缺少小结"));
            if (summary == null) {
                throw new Fail(2, "小结不存在");
            }
            return summary;
        });

        // Team-work uploads: a photo answers UpImageResult {picturePath}, an audio or a video VoiceObj {videoPath}.
        for (String kind : new String[]{"teamwork", "feedback"}) {
            route("/mmglpt/m/" + kind + "/photoUpload", "uploads: keeps the file -> UpImageResult {picturePath}", Routes::upload);
            for (String media : new String[]{"audioUpload", "videoUpload"}) {
                route("/mmglpt/m/" + kind + "/" + media, "uploads: keeps the file -> VoiceObj {videoPath}", (s, r) -> {
                    JsonObject voice = new JsonObject();
                    voice.add("videoPath", ((JsonObject) upload(s, r)).get("picturePath"));
                    return voice;
                });
            }
        }
    }

    /** The plan with the customer (customer, customerName, its longitude and latitude) and employee (employee, employeeName) it names. */
    private static JsonObject planWithNames(StubServer s, JsonObject row) {
        JsonObject customer = s.store.first("customers", "tid", Store.text(row, "customerId"));
        JsonObject employee = s.store.first("employees", "tid", Store.text(row, "employeeId"));
        row.add("customer", customer);
        row.addProperty("customerName", customer == null ? null : Store.text(customer, "name"));
        row.add("longitude", customer == null ? null : customer.get("longitude"));
        row.add("latitude", customer == null ? null : customer.get("latitude"));
        row.add("employee", employee);
        row.addProperty("employeeName", employee == null ? null : Store.text(employee, "name"));
        return row;
    }

    private static JsonObject foundPlan(JsonObject row) throws Fail {
        if (row == null) {
            throw new Fail(2, "任务不存在");
        }
        return row;
    }

    /** The rows of employeeId (of all his company's employees for a boss or leader), dated (time, a quick visit's visitTime) from startTime to endTime. */
    private static java.util.List<JsonObject> plansOfEmployee(StubServer s, String table, Request r) throws Fail {
        String employeeId = r.need("employeeId", "缺少员工");
        JsonObject employee = s.store.first("employees", "tid", employeeId);
        JsonObject user = s.store.first("users", "employeeId", employeeId);
        boolean all = employee != null && user != null && ("1".equals(Store.text(user, "isBoss")) || "true".equals(Store.text(user, "leader")));
        String from = r.get("startTime");
        String to = r.get("endTime");
        java.util.List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonObject row : s.store.table(table)) {
            JsonObject owner = s.store.first("employees", "tid", Store.text(row, "employeeId"));
            String day = String.valueOf(Store.text(row, "quickVisitdetails".equals(table) ? "visitTime" : "time"));
            day = day.length() > 10 ? day.substring(0, 10) : day;
            if ((employeeId.equals(Store.text(row, "employeeId"))
                    || all && owner != null && java.util.Objects.equals(Store.text(owner, "vendorId"), Store.text(employee, "vendorId")))
                    && (from == null || to == null || from.isEmpty() || to.isEmpty() || day.compareTo(from) >= 0 && day.compareTo(to) <= 0)) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static JsonObject receivedOrder(StubServer s, String tid) throws Fail {
        JsonObject order = s.store.first("orders", "tid", tid);
        if (order == null) {
            throw new Fail(2, "订单不存在");
        }
        return order;
    }

    /** An order's items: those of each position (positionList[].itemList[]) and its types (typeList[]). */
    private static java.util.List<JsonObject> receiptItems(JsonObject order) {
        java.util.List<JsonObject> items = new java.util.ArrayList<>();
        if (order.get("positionList") instanceof JsonArray) {
            for (JsonElement position : order.getAsJsonArray("positionList")) {
                if (position.getAsJsonObject().get("itemList") instanceof JsonArray) {
                    for (JsonElement item : position.getAsJsonObject().getAsJsonArray("itemList")) {
                        items.add(item.getAsJsonObject());
                    }
                }
            }
        }
        if (order.get("typeList") instanceof JsonArray) {
            for (JsonElement type : order.getAsJsonArray("typeList")) {
                items.add(type.getAsJsonObject());
            }
        }
        return items;
    }

    /** How many of an item were ordered: itemNum (an item) or goodsNum (a type). */
    private static int orderedNum(JsonObject item) {
        return (int) Double.parseDouble(Store.text(item, item.has("goodsNum") ? "goodsNum" : "itemNum"));
    }

    private static int outstandingNum(JsonObject item) {
        return orderedNum(item) - (item.has("receivedNum") ? item.get("receivedNum").getAsInt() : 0);
    }
    // ---- end of daily field work

    // ---- Field management
    private static void fieldManagementRoutes() {
        // the maintenance request's principal picker (CompanyPersonnelActivity)
        route("/mmglpt/m/employee/findEmployeeList2", "employees: those of VendorId but the caller"
                + " employeeId, page nextPage (from 0) of pageSize -> List<EmployeeObj>", (s, r) -> {
            java.util.List<JsonObject> rows = new java.util.ArrayList<>();
            for (JsonObject employee : s.store.where("employees", "vendorId", r.need("VendorId", "缺少企业"))) {
                if (!r.need("employeeId", "缺少员工").equals(Store.text(employee, "tid"))) {
                    rows.add(employee);
                }
            }
            return page(rows, r);
        });
        // My work by day: a plan's day is the first 10 characters of its time (yyyy-MM-dd).
        String[][] mine = {{"/mmglpt/m/conserve/findConserveListByEmployee2", "conserves"},
                {"/mmglpt/m/visitdetail/findVisitdetailListByEmployee2", "visitdetails"}, {"/mmglpt/m/sale/findSaleListByEmployee2", "sales"}};
        for (String[] list : mine) {
            route(list[0], list[1] + " + customers + employees: employeeId's plans dated from startTime to endTime (days) when sent,"
                    + " else on time when sent, of status when the row has one, by time, page nextPage (from 0) of pageSize, each with"
                    + " its customer and employee -> List<AttendanceVo>", (s, r) -> {
                java.util.List<JsonObject> rows = new java.util.ArrayList<>();
                for (JsonObject row : s.store.where(list[1], "employeeId", r.need("employeeId", "缺少员工"))) {
                    String status = Store.text(row, "status");
                    if (onDays(row, r) && (status == null || r.get("status") == null || status.equals(r.get("status")))) {
                        rows.add(plan(s.store, row));
                    }
                }
                return page(sorted(rows, "[{property:'time',direction:'ASC'}]"), r);
            });
        }
        String[][] calendars = {{"/mmglpt/m/conserve/findForcalendar", "conserves"}, {"/mmglpt/m/visitdetail/findForcalendar", "visitdetails"},
                {"/mmglpt/m/sale/findForcalendar", "sales"}};
        for (String[] calendar : calendars) {
            route(calendar[0], calendar[1] + ": the days of month time (yyyy-MM) on which employeeId has plans, each once, in order"
                    + " -> List<CalendarPoint {time: yyyy-MM-dd}>", (s, r) -> {
                String month = r.need("time", "缺少月份");
                java.util.TreeSet<String> days = new java.util.TreeSet<>();
                for (JsonObject row : s.store.where(calendar[1], "employeeId", r.need("employeeId", "缺少员工"))) {
                    String time = String.valueOf(Store.text(row, "time"));
                    if (time.startsWith(month) && time.length() >= 10) {
                        days.add(time.substring(0, 10));
                    }
                }
                JsonArray points = new JsonArray();
                for (String day : days) {
                    JsonObject point = new JsonObject();
                    point.addProperty("time", day);
                    points.add(point);
                }
                return points;
            });
        }
        route("/mmglpt/m/sale/findSaleForHead", "sales: employeeId's sales in the month of time (yyyy-MM-dd) -> SaleHeadVo {planNum:"
                + " customers planned, hasgo: those signed in at}", (s, r) -> {
            String month = r.need("time", "缺少日期").substring(0, 7);
            java.util.Set<String> planned = new java.util.HashSet<>();
            java.util.Set<String> visited = new java.util.HashSet<>();
            for (JsonObject sale : s.store.where("sales", "employeeId", r.need("employeeId", "缺少员工"))) {
                if (String.valueOf(Store.text(sale, "time")).startsWith(month)) {
                    planned.add(Store.text(sale, "customerId"));
                    if ("1".equals(Store.text(sale, "signin"))) {
                        visited.add(Store.text(sale, "customerId"));
                    }
                }
            }
            JsonObject head = new JsonObject();
            head.addProperty("planNum", planned.size());
            head.addProperty("hasgo", visited.size());
            return head;
        });

        // Sales plans
        route("/mmglpt/m/sale/saveSale", "sales + customers + employees: a new plan with the fields sent (companyName, contactname,"
                + " contactphone, time, companyAddress, longitude, latitude, employeeId, vendorId, remark, customerId) and the"
                + " customer and employee it names, not signed in -> SaleVo", (s, r) -> {
            JsonObject sale = new JsonObject();
            sale.addProperty("name", r.need("companyName", "请输入公司名称！"));
            r.need("customerId", "请选择客户");
            r.need("employeeId", "缺少员工");
            fill(sale, r);
            sale.addProperty("signin", 0);
            sale.addProperty("signout", 0);
            sale.addProperty("isTermination", 0);
            sale.addProperty("status", 1);
            sale.addProperty("createTime", now());
            return named(s.store, s.store.insert("sales", sale));
        });
        route("/mmglpt/m/sale/updateSale", "sales + customers + employees: by tid, sets the fields sent (as saveSale, and"
                + " isTermination) -> SaleVo", (s, r) -> {
            JsonObject sale = s.store.first("sales", "tid", r.need("tid", "缺少销售任务"));
            if (sale == null) {
                throw new Fail(2, "销售任务不存在");
            }
            fill(sale, r);
            return named(s.store, sale);
        });
        route("/mmglpt/m/sale/findSaleById", "sales + customers + employees: by tid (modelId), with its customer and employee"
                + " -> AttendanceVo (SaleVo)", (s, r) -> {
            JsonObject sale = s.store.first("sales", "tid", r.need("modelId", "缺少销售任务"));
            if (sale == null) {
                throw new Fail(2, "销售任务不存在");
            }
            return plan(s.store, sale);
        });
        String[][] remarks = {{"/mmglpt/m/sale/addSaleRemark", "sales", "resultmark"}, {"/mmglpt/m/conserve/addConserveRemark", "conserves", "finishRemark"}};
        for (String[] remark : remarks) {
            route(remark[0], remark[1] + ": sets " + remark[2] + " of the plan tid -> \"\"", (s, r) -> {
                JsonObject row = s.store.first(remark[1], "tid", r.need("tid", "缺少任务"));
                if (row == null) {
                    throw new Fail(2, "任务不存在");
                }
                row.addProperty(remark[2], r.need(remark[2], "请输入小结内容"));
                return "";
            });
        }

        // Inspections: types, the form of a planned visit, quick visits and their records
        route("/mmglpt/m/inspectionType/findInspectionTypeList", "inspectionTypes: of vendorId, in sortData's order, page nextPage"
                + " (from 0) of pageSize -> List<InspectionType {tid, name, issueType}>", (s, r) ->
                page(sorted(s.store.where("inspectionTypes", "vendorId", r.need("vendorId", "缺少企业")), r.need("sortData", "缺少排序")), r));
        route("/mmglpt/m/visitdetail/saveItems", "visitdetails + visitDetailItems: the planned visit tid gets finishRemark and is"
                + " done (execState 1); its items become those of itemsJson [{visitdetailId, result, photorul, inspectionTypeId}]"
                + " -> Visitdetail", (s, r) -> {
            JsonObject visit = s.store.first("visitdetails", "tid", r.need("tid", "缺少巡检任务"));
            if (visit == null) {
                throw new Fail(2, "巡检任务不存在");
            }
            saveItems(s.store, Store.text(visit, "tid"), r.need("itemsJson", "请添加巡检事项！"));
            visit.addProperty("finishRemark", r.get("finishRemark"));
            visit.addProperty("execState", 1);
            return visit;
        });
        route("/mmglpt/m/quickVisitdetail/saveQuickVisitdetail", "quickVisitdetails + visitDetailItems + customers + employees: a"
                + " visit of employeeId at customerId now (visitTime) with remark (as finishRemark), goodPhotourl, grade,"
                + " its customer and employee and the customer's curing employee; the items of itemsJson [{result, photorul,"
                + " inspectionTypeId, position, floor}] -> Visitdetail", (s, r) -> {
            JsonObject customer = s.store.first("customers", "tid", r.need("customerId", "请选择客户"));
            JsonObject employee = s.store.first("employees", "tid", r.need("employeeId", "缺少员工"));
            if (customer == null || employee == null) {
                throw new Fail(2, "客户或员工不存在");
            }
            String items = r.need("itemsJson", "请添加巡检事项！");
            JsonObject visit = new JsonObject();
            for (String field : new String[]{"customerId", "employeeId", "vendorId", "goodPhotourl", "grade"}) {
                visit.addProperty(field, r.get(field));
            }
            visit.addProperty("name", Store.text(customer, "name") + "快速巡检");
            visit.addProperty("visitTime", now());
            visit.addProperty("finishRemark", r.get("remark"));
            visit.addProperty("isTermination", 0);
            visit.addProperty("conserveEmpName", Store.text(customer, "conserveEmpIdName"));
            named(s.store, visit);
            s.store.insert("quickVisitdetails", visit);
            saveItems(s.store, Store.text(visit, "tid"), items);
            return visit;
        });
        route("/mmglpt/m/quickVisitdetail/findVisitList", "quickVisitdetails: employeeId's, newest visitTime first, page nextPage"
                + " (from 0) of pageSize -> ListObj<AttendanceVo>", (s, r) ->
                listObj(sorted(s.store.where("quickVisitdetails", "employeeId", r.need("employeeId", "缺少员工")),
                        "[{property:'visitTime',direction:'DESC'}]"), r));
        route("/mmglpt/m/reportMobile/findVisitDetailList", "quickVisitdetails: those whose tid is one of tids (comma-separated),"
                + " newest visitTime first, page nextPage (from 0) of pageSize -> ListObj<AttendanceVo>", (s, r) -> {
            java.util.List<String> tids = java.util.Arrays.asList(r.need("tids", "缺少记录").split(","));
            java.util.List<JsonObject> rows = new java.util.ArrayList<>();
            for (JsonObject visit : s.store.table("quickVisitdetails")) {
                if (tids.contains(Store.text(visit, "tid"))) {
                    rows.add(visit);
                }
            }
            return listObj(sorted(rows, "[{property:'visitTime',direction:'DESC'}]"), r);
        });
        route("/mmglpt/m/quickVisitdetail/findVisitDetailItemsList", "visitDetailItems: those of the visit visitId -> List<VisitDetailItems>",
                (s, r) -> Store.array(s.store.where("visitDetailItems", "visitdetailId", r.need("visitId", "缺少巡检记录"))));
    }

    /** A plan's day (the first 10 characters of time) lies from startTime to endTime when both are sent, else is time when sent. */
    private static boolean onDays(JsonObject row, Request r) {
        String time = String.valueOf(Store.text(row, "time"));
        String day = time.substring(0, Math.min(10, time.length()));
        String start = r.get("startTime");
        String end = r.get("endTime");
        if (start != null && !start.isEmpty() && end != null && !end.isEmpty()) {
            return day.compareTo(start) >= 0 && day.compareTo(end) <= 0;
        }
        return r.get("time") == null || r.get("time").isEmpty() || day.equals(r.get("time"));
    }

    /** A plan as the app reads it: the row with its customer and employee. */
    private static JsonObject plan(Store store, JsonObject row) {
        JsonObject view = row.deepCopy();
        view.add("customer", store.first("customers", "tid", Store.text(row, "customerId")));
        view.add("employee", store.first("employees", "tid", Store.text(row, "employeeId")));
        return view;
    }

    /** Sets the customer and the employee a plan names (customer, customerName, employee, employeeName) on it. */
    private static JsonObject named(Store store, JsonObject row) {
        JsonObject customer = store.first("customers", "tid", Store.text(row, "customerId"));
        JsonObject employee = store.first("employees", "tid", Store.text(row, "employeeId"));
        row.add("customer", customer);
        row.addProperty("customerName", customer == null ? null : Store.text(customer, "name"));
        row.add("employee", employee);
        row.addProperty("employeeName", employee == null ? null : Store.text(employee, "name"));
        return row;
    }

    /** The visit's items become those of the JSON array, each with visitdetailId. */
    private static void saveItems(Store store, String visitId, String itemsJson) throws Fail {
        JsonArray items = new com.google.gson.JsonParser().parse(itemsJson).getAsJsonArray();
        if (items.size() == 0) {
            throw new Fail(2, "请添加巡检事项！");
        }
        store.table("visitDetailItems").removeAll(store.where("visitDetailItems", "visitdetailId", visitId));
        for (JsonElement item : items) {
            JsonObject row = item.getAsJsonObject().deepCopy();
            row.addProperty("visitdetailId", Long.parseLong(visitId));
            store.insert("visitDetailItems", row);
        }
    }
    // ---- end of field management

    // ---- Map and attendance
    private static void attendanceRoutes() {
        // the curing types that the sign-in screens hand to CuringTypesActivity
        route("/mmglpt/m/conserveType/findConserveTypeList", "conserveTypes: of vendorId, by tid, page nextPage (from 0) of"
                + " pageSize -> List<ConserveDto {tid, name}>", (s, r) ->
                page(sorted(s.store.where("conserveTypes", "vendorId", r.need("vendorId", "缺少企业")), "[{property:'tid',direction:'ASC'}]"), r));

        // Quick sign-ins ("quickSignIns": customerId, employeeId, signin/signout, signTime/signoutTime, sign*/signout* fields).
        route("/mmglpt/m/customer/findCustomerForQuicksign", "customers: those customer/findCustomerNEStatusPage2 gives employeeId,"
                + " nearest to lat/lng first, page nextPage (from 0) of pageSize -> ListObj<CustomerVo>", (s, r) -> {
            String page = r.need("nextPage", "缺少分页"), size = r.need("pageSize", "缺少分页");
            r.fields.put("nextPage", "0");
            r.fields.put("pageSize", "100000");
            java.util.List<JsonObject> rows = new java.util.ArrayList<>();
            for (JsonElement customer : ((JsonObject) find("/mmglpt/m/customer/findCustomerNEStatusPage2").handler.handle(s, r)).getAsJsonArray("content")) {
                rows.add(customer.getAsJsonObject());
            }
            double lat = Double.parseDouble(r.need("lat", "未定位")), lng = Double.parseDouble(r.need("lng", "未定位"));
            rows.sort(java.util.Comparator.comparingDouble(c -> Attendance.metres(c, lat, lng)));
            r.fields.put("nextPage", page);
            r.fields.put("pageSize", size);
            return listObj(rows, r);
        });
        route("/mmglpt/m/quickSignIn/v1/findQuickSignTask", "conserves, sales, visitdetails + quickSignIns: hasTask when employeeId has a"
                + " plan dated today at customerId not yet signed out; quickSignInList: employeeId's open sign-ins (signout 0), newest"
                + " first -> AttendanceQuickSignVo", (s, r) -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("hasTask", Attendance.hasTask(s.store, r.need("customerId", "请选择客户"), r.need("employeeId", "缺少员工")));
            answer.add("quickSignInList", Store.array(Attendance.open(s.store, r.get("employeeId"))));
            return answer;
        });
        route("/mmglpt/m/quickSignIn/photoUpload", "uploads: keeps the file -> UpImageResult {picturePath}", Routes::upload);
        route("/mmglpt/m/quickSignIn/signForAll", "quickSignIns, or the plan tid of type 2 visitdetails, 3 conserves, 4 sales: type 1"
                + " refuses a second open sign-in, then adds one at customerId for employeeId; a plan is signed in. Both get signin 1,"
                + " signTime, signlat/signlon, signType, signMold, signImsi (ismi), signRemark, signPhoto, conserveTypeIds -> \"\" (signed)", (s, r) -> {
            String employeeId = r.need("employeeId", "缺少员工");
            JsonObject customer = s.store.first("customers", "tid", r.need("customerId", "请选择客户"));
            JsonObject sign = Attendance.plan(s.store, r.get("type"), r.get("tid"));
            if (customer == null) {
                throw new Fail(2, "客户不存在");
            }
            if (sign == null) {
                sign = Attendance.signIn(s.store, customer, employeeId);
            }
            sign.addProperty("signin", 1);
            sign.addProperty("signTime", now());
            for (String[] field : new String[][]{{"signlat", "signlat"}, {"signlon", "signlon"}, {"signType", "signType"}, {"signMold", "signMold"},
                    {"signImsi", "ismi"}, {"signRemark", "signRemark"}, {"signPhoto", "signPhotourl"}, {"conserveTypeIds", "conserveTypeIds"}}) {
                sign.addProperty(field[0], r.get(field[1]));
            }
            return "";
        });
        route("/mmglpt/m/quickSignIn/findQuickSignTask", "conserves, sales, visitdetails + quickSignIns: hasTask as v1/findQuickSignTask;"
                + " quickSignIn: employeeId's newest open sign-in, with its customer's cusLat/cusLng -> QuickSignSelectVo", (s, r) -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("hasTask", Attendance.hasTask(s.store, r.need("customerId", "请选择客户"), r.need("employeeId", "缺少员工")));
            java.util.List<JsonObject> open = Attendance.open(s.store, r.get("employeeId"));
            if (!open.isEmpty()) {
                JsonObject customer = s.store.first("customers", "tid", Store.text(open.get(0), "customerId"));
                JsonObject view = open.get(0).deepCopy();
                view.add("cusLat", customer.get("latitude"));
                view.add("cusLng", customer.get("longitude"));
                answer.add("quickSignIn", view);
            }
            return answer;
        });
        route("/mmglpt/m/quickSignIn/saveQuickSignIn", "quickSignIns: as signForAll type 1 (signPicture, remark, signlng, signlat,"
                + " conserveTypeIds, signType) -> QuickSignIn", (s, r) -> {
            JsonObject customer = s.store.first("customers", "tid", r.need("customerId", "请选择客户"));
            if (customer == null) {
                throw new Fail(2, "客户不存在");
            }
            JsonObject sign = Attendance.signIn(s.store, customer, r.need("employeeId", "缺少员工"));
            sign.addProperty("signin", 1);
            sign.addProperty("signTime", now());
            for (String[] field : new String[][]{{"signlat", "signlat"}, {"signlon", "signlng"}, {"signType", "signType"},
                    {"signRemark", "remark"}, {"signPhoto", "signPicture"}, {"conserveTypeIds", "conserveTypeIds"}}) {
                sign.addProperty(field[0], r.get(field[1]));
            }
            return sign;
        });
        route("/mmglpt/m/quickSignIn/findQuickSignInAndCustomerList", "quickSignIns: employeeId's, newest signTime first, page nextPage"
                + " (from 0) of pageSize -> RegistReportBean {content: List<RegisteionReportDto {tid, customerName, signoutRemark}>}", (s, r) ->
                listObj(sorted(s.store.where("quickSignIns", "employeeId", r.need("employeeId", "缺少员工")), "[{property:'signTime',direction:'DESC'}]"), r));
        route("/mmglpt/m/quickSignIn/addQuickSignInRemark", "quickSignIns: sets signoutRemark of the sign-in tid of loginId's employee -> \"\"", (s, r) -> {
            JsonObject sign = s.store.first("quickSignIns", "tid", r.need("tid", "缺少签到"));
            JsonObject user = s.store.first("users", "userId", r.need("loginId", "缺少用户"));
            if (sign == null || user == null || !Store.text(sign, "employeeId").equals(Store.text(user, "employeeId"))) {
                throw new Fail(2, "签到记录不存在");
            }
            sign.addProperty("signoutRemark", r.need("signoutRemark", "请输入小结内容"));
            return "";
        });

        // Planned sign-in and sign-out: the plan tid (conserves, sales, visitdetails) is signed in, then out.
        String[][] plans = {{"conserve", "conserves"}, {"sale", "sales"}, {"visitdetail", "visitdetails"}};
        for (String[] plan : plans) {
            route("/mmglpt/m/" + plan[0] + "/sign", plan[1] + ": the plan tid, if not signed in yet, is signed in (signin 1, signTime,"
                    + " signPhoto from signPhotourl, signRemark, signlat/signlon, signType, conserveTypeIds when sent) -> the plan", (s, r) -> {
                JsonObject row = Attendance.plan(s.store, plan[1], r.need("tid", "缺少任务"), "0", "您已签到");
                row.addProperty("signin", 1);
                row.addProperty("signTime", now());
                for (String[] field : new String[][]{{"signPhoto", "signPhotourl"}, {"signRemark", "signRemark"}, {"signlat", "signlat"},
                        {"signlon", "signlon"}, {"signType", "signType"}, {"conserveTypeIds", "conserveTypeIds"}}) {
                    row.addProperty(field[0], r.get(field[1]));
                }
                return row;
            });
            route("/mmglpt/m/" + plan[0] + "/signout", plan[1] + ": the plan tid, if signed in and not out, is signed out (signout 1,"
                    + " signoutTime, signoutPhoto from signPhotourl, signoutRemark, signoutlat/signoutlon from signlat/signlon,"
                    + " signoutType) -> the plan", (s, r) -> {
                JsonObject row = Attendance.plan(s.store, plan[1], r.need("tid", "缺少任务"), "1", "您还没有签到");
                if ("1".equals(Store.text(row, "signout"))) {
                    throw new Fail(2, "您已签退");
                }
                row.addProperty("signout", 1);
                row.addProperty("signoutTime", now());
                for (String[] field : new String[][]{{"signoutPhoto", "signPhotourl"}, {"signoutRemark", "signoutRemark"},
                        {"signoutlat", "signlat"}, {"signoutlon", "signlon"}, {"signoutType", "signoutType"}}) {
                    row.addProperty(field[0], r.get(field[1]));
                }
                return row;
            });
        }
        // A day's sign points: jsonFilter {search_LIKE_time, search_EQ_employeeId, search_EQ_signin, search_EQ_name (a leader's search)}.
        String[][] maps = {{"/mmglpt/m/conserve/findConserveList2", "conserves"}, {"/mmglpt/m/sale/findSaleList2", "sales"},
                {"/mmglpt/m/visitdetail/findVisitdetailList2", "visitdetails"}};
        for (String[] map : maps) {
            route(map[0], map[1] + " + employees: the plans of search_EQ_employeeId (or, with search_EQ_name, of the employee of that name"
                    + " in his company) whose time holds search_LIKE_time, signed in as search_EQ_signin, earliest signTime first"
                    + " -> List<ForMapPortVo>", (s, r) -> {
                JsonObject filter = new com.google.gson.JsonParser().parse(r.need("jsonFilter", "缺少条件")).getAsJsonObject();
                JsonObject me = s.store.first("employees", "tid", Store.text(filter, "search_EQ_employeeId"));
                String name = Store.text(filter, "search_EQ_name");
                java.util.List<JsonObject> rows = new java.util.ArrayList<>();
                for (JsonObject row : s.store.table(map[1])) {
                    JsonObject owner = s.store.first("employees", "tid", Store.text(row, "employeeId"));
                    if (owner != null && me != null && (name == null ? Store.text(owner, "tid").equals(Store.text(me, "tid")) : name.equals(Store.text(owner, "name"))
                            && Store.text(owner, "vendorId").equals(Store.text(me, "vendorId")))
                            && String.valueOf(Store.text(row, "time")).contains(Store.text(filter, "search_LIKE_time"))
                            && Store.text(filter, "search_EQ_signin").equals(String.valueOf(Store.text(row, "signin")))) {
                        rows.add(row);
                    }
                }
                return Store.array(sorted(rows, "[{property:'signTime',direction:'ASC'}]"));
            });
        }
        // The customer map: the employee's area and the employees he may pick.
        route("/mmglpt/m/customer/getArea", "employeeAreas: the area of employeeId -> String (\"\" when none)", (s, r) -> {
            JsonObject area = s.store.first("employeeAreas", "employeeId", r.need("employeeId", "缺少员工"));
            return area == null ? "" : Store.text(area, "area");
        });
        route("/mmglpt/m/employee/findEmployeeIsMe", "employees: those of vendorId but employeeId -> List<EmployeeObj>", (s, r) -> {
            java.util.List<JsonObject> rows = s.store.where("employees", "vendorId", r.need("vendorId", "缺少企业"));
            rows.removeIf(employee -> Store.text(employee, "tid").equals(r.get("employeeId")));
            return Store.array(rows);
        });
        route("/mmglpt/m/conserve/photoUpload", "uploads: keeps the file -> UpImageResult {picturePath}", Routes::upload);
        route("/mmglpt/m/sale/photoUpload", "uploads: keeps the file -> UpImageResult {picturePath}", Routes::upload);
    }

    /** Helpers of the map and attendance routes. */
    static class Attendance {
        /** Metres from the row's latitude/longitude to lat/lng. */
        static double metres(JsonObject row, double lat, double lng) {
            double la = Math.toRadians(Double.parseDouble(Store.text(row, "latitude"))), lb = Math.toRadians(lat);
            double dl = Math.toRadians(lng - Double.parseDouble(Store.text(row, "longitude")));
            double h = Math.pow(Math.sin((lb - la) / 2), 2) + Math.cos(la) * Math.cos(lb) * Math.pow(Math.sin(dl / 2), 2);
            return 2 * 6371000 * Math.asin(Math.sqrt(h));
        }

        /** employeeId's open quick sign-ins (signout not 1), newest signTime first. */
        static java.util.List<JsonObject> open(Store store, String employeeId) {
            java.util.List<JsonObject> rows = store.where("quickSignIns", "employeeId", employeeId);
            rows.removeIf(row -> "1".equals(Store.text(row, "signout")));
            return sorted(rows, "[{property:'signTime',direction:'DESC'}]");
        }

        /** A new open sign-in of employeeId at the customer; refused while employeeId has one open. */
        static JsonObject signIn(Store store, JsonObject customer, String employeeId) throws Fail {
            if (!open(store, employeeId).isEmpty()) {
                throw new Fail(2, "您还有未签退的签到");
            }
            JsonObject sign = new JsonObject();
            sign.add("customerId", customer.get("tid"));
            sign.addProperty("customerName", Store.text(customer, "name"));
            sign.addProperty("employeeId", Long.parseLong(employeeId));
            sign.addProperty("signout", 0);
            return store.insert("quickSignIns", sign);
        }

        static boolean hasTask(Store store, String customerId, String employeeId) {
            String today = java.time.LocalDate.now().toString();
            for (String table : new String[]{"conserves", "sales", "visitdetails"}) {
                for (JsonObject row : store.where(table, "employeeId", employeeId)) {
                    if (customerId.equals(Store.text(row, "customerId")) && String.valueOf(Store.text(row, "time")).startsWith(today)
                            && !"1".equals(Store.text(row, "signout"))) {
                        return true;
                    }
                }
            }
            return false;
        }

        /** The plan tid of the table, whose signin is as wanted (else the message). */
        static JsonObject plan(Store store, String table, String tid, String signin, String message) throws Fail {
            JsonObject row = store.first(table, "tid", tid);
            if (row == null) {
                throw new Fail(2, "任务不存在");
            }
            if (!signin.equals(String.valueOf(Store.text(row, "signin") == null ? 0 : Store.text(row, "signin")))) {
                throw new Fail(2, message);
            }
            return row;
        }

        /** The plan tid of sign type 2 (visitdetails), 3 (conserves) or 4 (sales), else null. */
        static JsonObject plan(Store store, String type, String tid) {
            String table = "2".equals(type) ? "visitdetails" : "3".equals(type) ? "conserves" : "4".equals(type) ? "sales" : null;
            return table == null || tid == null ? null : store.first(table, "tid", tid);
        }
    }
    // ---- end of map and attendance

    // ---- Team work
    private static void teamWorkRoutes() {
        // Team work: tasks (teamWorks), reports (teamReports) and feedback (teamFeedbacks), one row a SynergismObj. The
        // lists are the find*/findTeamworkList routes of the old home dashboard above.
        String[][] kinds = {{"teamwork", "teamWorks"}, {"report", "teamReports"}, {"feedback", "teamFeedbacks"}};
        for (String[] kind : kinds) {
            String base = "/mmglpt/m/" + kind[0] + "/";
            route(base + "saveTeamwork", kind[1] + " + employees + customers: a new row of the fields sent (title, workType, author,"
                    + " employeeIds, customerId, time, remark, imageurl, voiceurl, videourl, attachurl" + ("report".equals(kind[0])
                    ? ", reportAuthor" : "") + "; blank ones left out), unfinished (execStatus 0), with authorName, customerName,"
                    + " teamworkPersons (author personType 1, employeeIds 2" + ("report".equals(kind[0]) ? ", reportAuthor 3" : "")
                    + ")" + ("report".equals(kind[0]) ? ", reportToPerson" : "") + " and the author's vendorId -> SynergismObj", (s, r) -> {
                r.need("title", "请输入标题");
                JsonObject row = new JsonObject();
                row.addProperty("execStatus", 0);
                row.addProperty("createTime", now());
                return s.store.insert(kind[1], teamWork(s, r, row));
            });
            route(base + "updateTeamwork", kind[1] + ": the row tid, its fields set from those sent (a blank one clears it) and"
                    + " its names and persons made again, as saveTeamwork -> SynergismObj", (s, r) -> {
                JsonObject row = s.store.first(kind[1], "tid", r.need("tid", "缺少协同"));
                if (row == null) {
                    throw new Fail(2, "协同不存在");
                }
                r.need("title", "请输入标题");
                return teamWork(s, r, row);
            });
            route(base + "findTeamworkById", kind[1] + ": the row modelId -> SynergismObj", (s, r) -> {
                JsonObject row = s.store.first(kind[1], "tid", r.need("modelId", "缺少协同"));
                if (row == null) {
                    throw new Fail(2, "协同不存在");
                }
                return row;
            });
            route(base + "updateExecStatusById", kind[1] + ": sets execStatus of the row modelId (1 finished) -> SynergismObj", (s, r) -> {
                JsonObject row = s.store.first(kind[1], "tid", r.need("modelId", "缺少协同"));
                if (row == null) {
                    throw new Fail(2, "协同不存在");
                }
                row.addProperty("execStatus", Integer.parseInt(r.need("execStatus", "缺少状态")));
                return row;
            });
        }
    }

    /**
     * A team-work row as saved: the fields sent (blank ones removed), the author's and customer's names, the report's
     * addressee, the people with their roles, and the author's company.
     */
    private static JsonObject teamWork(StubServer s, Request r, JsonObject row) {
        fill(row, r);
        for (String field : new java.util.ArrayList<>(row.keySet())) {
            if ("".equals(Store.text(row, field))) {
                row.remove(field);
            }
        }
        JsonObject author = s.store.first("employees", "tid", Store.text(row, "author"));
        JsonObject customer = s.store.first("customers", "tid", Store.text(row, "customerId"));
        JsonObject addressee = s.store.first("employees", "tid", Store.text(row, "reportAuthor"));
        row.addProperty("authorName", author == null ? null : Store.text(author, "name"));
        row.addProperty("vendorId", author == null ? null : Store.text(author, "vendorId"));
        row.addProperty("customerName", Store.text(row, "customerId") == null || customer == null ? null : Store.text(customer, "name"));
        row.add("reportToPerson", Store.text(row, "reportAuthor") == null ? null : addressee);
        JsonArray persons = new JsonArray();
        java.util.List<String> ids = new java.util.ArrayList<>();
        ids.add(Store.text(row, "author"));
        if (Store.text(row, "employeeIds") != null) {
            ids.addAll(java.util.Arrays.asList(Store.text(row, "employeeIds").split(",")));
        }
        ids.add(Store.text(row, "reportAuthor"));
        for (int i = 0; i < ids.size(); i++) {
            JsonObject employee = ids.get(i) == null ? null : s.store.first("employees", "tid", ids.get(i).trim());
            if (employee != null) {
                JsonObject person = new JsonObject();
                person.addProperty("employeeId", employee.get("tid").getAsLong());
                person.addProperty("employeeName", Store.text(employee, "name"));
                person.addProperty("personType", i == 0 ? 1 : i == ids.size() - 1 ? 3 : 2);
                persons.add(person);
            }
        }
        row.add("teamworkPersons", persons);
        return row;
    }
    // ---- end of team work

    // ---- Reports and the management dashboard
    private static void reportRoutes() {
        // Attendance: the sign records (sales, curing, inspection plans and quick visits) of the employees of the caller's company.
        route("/mmglpt/m/reportMobile/ReportWorkDayAttendance", "sales + conserves + visitdetails + quickVisitdetails + employees:"
                + " per day from timeBegin to timeEnd and per employee of employeeId's company, first sign-in, last sign-out, customers,"
                + " visit minutes and minutes from first sign-in to last sign-out, newest day first, page nextPage of pageSize"
                + " -> ListObj<ReportWorkDayAttendanceVo>", (s, r) -> {
            java.util.List<JsonObject> rows = new java.util.ArrayList<>();
            for (java.util.List<JsonObject> day : Reports.byEmployeeDay(Reports.signs(s.store, r, null, null)).values()) {
                JsonObject row = Reports.dayTotals(day);
                row.addProperty("minsignTime", Reports.clock(Reports.first(day, "signTime", 1)));
                row.addProperty("maxsignoutTime", Reports.clock(Reports.first(day, "signoutTime", -1)));
                row.addProperty("customerNum", String.valueOf(Reports.names(day, "customerName").size()));
                rows.add(row);
            }
            return listObj(rows, r);
        });
        route("/mmglpt/m/reportMobile/ReportEmployeeDuringAttendance", "as ReportWorkDayAttendance, for the employees employeeId"
                + " (comma-separated): per employee and day the sign records (workTime: minutes of each visit) with the day's"
                + " totalworkTime and factworkTime -> List<List<ReportEmployeeDuringAttendanceVo>>", (s, r) -> {
            java.util.List<String> employees = java.util.Arrays.asList(r.need("employeeId", "请选择员工").split(","));
            JsonArray groups = new JsonArray();
            for (java.util.List<JsonObject> day : Reports.byEmployeeDay(Reports.signs(s.store, r, null, null)).values()) {
                if (employees.contains(Store.text(day.get(0), "employeeId"))) {
                    JsonObject totals = Reports.dayTotals(day);
                    JsonArray group = new JsonArray();
                    for (JsonObject sign : day) {
                        JsonObject row = sign.deepCopy();
                        row.addProperty("workTime", Reports.minutes(sign));
                        row.add("totalworkTime", totals.get("totalworkTime"));
                        row.add("factworkTime", totals.get("factworkTime"));
                        group.add(row);
                    }
                    groups.add(group);
                }
            }
            return groups;
        });
        route("/mmglpt/m/reportMobile/ReportUnqualifiedAttendance", "as ReportWorkDayAttendance, per day: who signed in after the"
                + " planned time (belate), stayed under 30 minutes (early), did not sign in or out, worked under 8 hours from first"
                + " sign-in to last sign-out (totalworktime) or spent under 4 hours at customers (factworktime): names, customers"
                + " and counts -> ListObj<ReportUnqualifiedAttendanceVo>", (s, r) -> {
            java.util.Map<String, java.util.List<JsonObject>> days = new java.util.TreeMap<>(java.util.Collections.reverseOrder());
            for (JsonObject sign : Reports.signs(s.store, r, null, null)) {
                days.computeIfAbsent(Store.text(sign, "dataTime"), d -> new java.util.ArrayList<>()).add(sign);
            }
            java.util.List<JsonObject> rows = new java.util.ArrayList<>();
            for (java.util.Map.Entry<String, java.util.List<JsonObject>> day : days.entrySet()) {
                java.util.Map<String, java.util.List<JsonObject>> kinds = new java.util.LinkedHashMap<>();
                for (String kind : new String[]{"belate", "early", "notsignin", "notsignout", "totalworktime", "factworktime"}) {
                    kinds.put(kind, new java.util.ArrayList<>());
                }
                for (JsonObject sign : day.getValue()) {
                    String in = Store.text(sign, "signTime");
                    String out = Store.text(sign, "signoutTime");
                    String planned = String.valueOf(Store.text(sign, "time"));
                    if (in != null && planned.length() >= 16 && in.substring(0, 16).compareTo(planned.substring(0, 16)) > 0) {
                        kinds.get("belate").add(sign);
                    }
                    if (out != null && Integer.parseInt(Reports.minutes(sign)) < 30) {
                        kinds.get("early").add(sign);
                    }
                    if (in == null || out == null) {
                        kinds.get(in == null ? "notsignin" : "notsignout").add(sign);
                    }
                }
                for (java.util.List<JsonObject> employeeDay : Reports.byEmployeeDay(day.getValue()).values()) {
                    JsonObject totals = Reports.dayTotals(employeeDay);
                    if (Integer.parseInt(Store.text(totals, "totalworkTime")) < 480) {
                        kinds.get("totalworktime").addAll(employeeDay);
                    }
                    if (Integer.parseInt(Store.text(totals, "factworkTime")) < 240) {
                        kinds.get("factworktime").addAll(employeeDay);
                    }
                }
                JsonObject row = new JsonObject();
                row.addProperty("dateTime", day.getKey());
                for (java.util.Map.Entry<String, java.util.List<JsonObject>> kind : kinds.entrySet()) {
                    java.util.Set<String> names = Reports.names(kind.getValue(), "employeeName");
                    row.addProperty(kind.getKey() + "employeeNames", String.join(",", names));
                    row.addProperty(kind.getKey() + "customerNames", String.join(",", Reports.names(kind.getValue(), "customerName")));
                    row.addProperty(kind.getKey() + "Num", String.valueOf(names.size()));
                }
                rows.add(row);
            }
            return listObj(rows, r);
        });
        route("/mmglpt/m/reportMobile/ReportWorkDayRemark", "as ReportWorkDayAttendance, each sign record from timeBegin to timeEnd"
                + " at the customers customerId (comma-separated) when sent -> ListObj<ReportWorkDayRemarkVo>", (s, r) ->
                listObj(Reports.signs(s.store, r, r.get("customerId"), null), r));
        route("/mmglpt/m/reportMobile/reportTableAttendancePage", "as ReportWorkDayRemark, at the one customer custmerId"
                + " -> AttendanceReportBean {content: List<AttendanceReportDto>}", (s, r) -> {
            JsonObject bean = new JsonObject();
            bean.add("content", Store.array(Reports.signs(s.store, r, r.need("custmerId", "请选择客户"), null)));
            return bean;
        });
        route("/mmglpt/m/reportMobile/reportTableSummaryPage", "as reportTableAttendancePage, the curing work (conserves) only"
                + " -> SummaryReportBean {content: List<SummaryReportDto>}", (s, r) -> {
            JsonObject bean = new JsonObject();
            bean.add("content", Store.array(Reports.signs(s.store, r, r.need("custmerId", "请选择客户"), "conserves")));
            return bean;
        });
        // Inspection visits: per customer, the planned inspections (visitdetails) and the quick visits made.
        route("/mmglpt/m/reportMobile/ReportVisit2", "visitdetails + quickVisitdetails: per customer of employeeId's company, in the"
                + " quarters quarter (comma-separated) of year: shouldVisitNum (inspections planned), factVisitNum and tids (quick"
                + " visits made), latest visitTime -> ListObj<VisitReportDto>", (s, r) -> {
            java.util.List<String> quarters = java.util.Arrays.asList(r.need("quarter", "请选择季度").split(","));
            String year = r.need("year", "请选择年份");
            return listObj(Reports.visits(s.store, r, day -> day.startsWith(year + "-")
                    && quarters.contains(String.valueOf((Integer.parseInt(day.substring(5, 7)) + 2) / 3))), r);
        });
        route("/mmglpt/m/reportMobile/ReportVisit", "as ReportVisit2, with days from timeBegin to timeEnd -> ListObj<VisitReportDto>",
                (s, r) -> listObj(Reports.visits(s.store, r, day -> Reports.within(day, r.get("timeBegin"), r.get("timeEnd"))), r));
        // Plant changes: rates are shares of the changes (records, or plants for plants and causes) made from startTime to endTime.
        route("/mmglpt/m/reportMobile/findPlantChangeOnConserveNEStatusPage", "plantChanges: per customer where employeeId changed"
                + " plants, value: that employee's changes there, rate: their share (%) of all changes there, highest first, page"
                + " nextPage of pageSize -> List<ChangeCustomerReportVo> (signed)", (s, r) -> page(Reports.employeeRates(s.store, r,
                r.need("employeeId", "请选择员工")), r));
        route("/mmglpt/m/reportMobile/findPlantChangeOnCustomerNEStatusPage", "plantChanges: per employee, value: changes (at"
                + " customerId when sent), rate: share (%) of those changes, highest first, page nextPage of pageSize"
                + " -> List<ChangeCustomerReportVo> (signed)", (s, r) -> page(Reports.rates(Reports.changes(s.store, r, r.get("customerId")),
                "employeeName", null), r));
        route("/mmglpt/m/reportMobile/findPlantChangeRateNEStatusPage", "plantChanges: per plant changed (changeGoodsNameBefore),"
                + " value: plants changed, rate: share (%), highest first, page nextPage of pageSize -> List<ChangeCustomerReportVo> (signed)",
                (s, r) -> page(Reports.rates(Reports.items(s.store, r), "changeGoodsNameBefore", "changeGoodsNumBefore"), r));
        route("/mmglpt/m/reportMobile/findPlantChangeOnVendorNEStatusPage", "plantChanges: per cause (plantChangeCauseName), value:"
                + " plants changed for it, rate: share (%), highest first, page nextPage of pageSize -> List<ChangeCustomerReportVo> (signed)",
                (s, r) -> page(Reports.rates(Reports.items(s.store, r), "plantChangeCauseName", "changeGoodsNumBefore"), r));
        // The dashboard: the same figures for the whole company, value = rate (%), all of them unless paged.
        route("/mmglpt/m/reportMobile/findPlantChangeOnConserveForKanBan", "as findPlantChangeOnCustomerNEStatusPage for all"
                + " customers: per employee (signed)", (s, r) -> Reports.kanban(Reports.rates(Reports.changes(s.store, r, null), "employeeName", null), r));
        route("/mmglpt/m/reportMobile/findPlantChangeOnCustomerForKanBan", "plantChanges: per customer, value: changes, rate: share"
                + " (%) (signed)", (s, r) -> Reports.kanban(Reports.rates(Reports.changes(s.store, r, null), "customerName", null), r));
        route("/mmglpt/m/reportMobile/findPlantChangeRateForKanBan", "as findPlantChangeRateNEStatusPage (signed)",
                (s, r) -> Reports.kanban(Reports.rates(Reports.items(s.store, r), "changeGoodsNameBefore", "changeGoodsNumBefore"), r));
        route("/mmglpt/m/reportMobile/findPlantChangeOnVendorForKanBan", "as findPlantChangeOnVendorNEStatusPage (signed)",
                (s, r) -> Reports.kanban(Reports.rates(Reports.items(s.store, r), "plantChangeCauseName", "changeGoodsNumBefore"), r));
        route("/mmglpt/m/reportMobile/findReportAttendance", "sales + conserves + visitdetails + quickVisitdetails: of vendorId from"
                + " startTime to endTime, normal: signed in and out, abnormal: the others -> MEQSAttendanceVo (signed)", (s, r) -> {
            JsonObject vo = new JsonObject();
            int normal = 0;
            java.util.List<JsonObject> signs = Reports.signs(s.store, r, null, null);
            for (JsonObject sign : signs) {
                normal += Store.text(sign, "signTime") != null && Store.text(sign, "signoutTime") != null ? 1 : 0;
            }
            vo.addProperty("normal", normal);
            vo.addProperty("abnormal", signs.size() - normal);
            return vo;
        });
        route("/mmglpt/m/reportMobile/findCustomerAnalyze", "customers + agreements: of vendorId, totalNum: all customers, newCustomerNum:"
                + " created from startTime to endTime, makeBargainCusotmerNum: customers with an agreement made then -> MEQSAttendanceVo"
                + " (signed)", (s, r) -> {
            int fresh = 0;
            java.util.Set<String> bargains = new java.util.HashSet<>();
            java.util.List<JsonObject> customers = s.store.where("customers", "vendorId", r.need("vendorId", "缺少企业"));
            for (JsonObject customer : customers) {
                fresh += Reports.within(Reports.day(customer, "createTime"), r.get("startTime"), r.get("endTime")) ? 1 : 0;
                for (JsonObject agreement : s.store.where("agreements", "customerId", Store.text(customer, "tid"))) {
                    if (Reports.within(Reports.day(agreement, "createTime"), r.get("startTime"), r.get("endTime"))) {
                        bargains.add(Store.text(customer, "tid"));
                    }
                }
            }
            JsonObject vo = new JsonObject();
            vo.addProperty("totalNum", customers.size());
            vo.addProperty("newCustomerNum", fresh);
            vo.addProperty("makeBargainCusotmerNum", bargains.size());
            return vo;
        });
        route("/mmglpt/m/reportMobile/findCustomerPayVisitStatistics", "visitdetails + quickVisitdetails: inspections signed in and"
                + " quick visits made, of vendorId from startTime to endTime, totalNum: visits, customerNum: customers visited -> MEQSAttendanceVo"
                + " (signed)", (s, r) -> {
            java.util.List<JsonObject> visits = new java.util.ArrayList<>();
            for (JsonObject sign : Reports.signs(s.store, r, null, null)) {
                String kind = Store.text(sign, "conserveTypeName");
                if (kind.equals("快速巡检") || kind.equals("巡检") && Store.text(sign, "signTime") != null) {
                    visits.add(sign);
                }
            }
            JsonObject vo = new JsonObject();
            vo.addProperty("totalNum", visits.size());
            vo.addProperty("customerNum", Reports.names(visits, "customerName").size());
            return vo;
        });
        // Money: the customers' bills (bills: createTime, yingShouAmount, receiveStatus 2 = received).
        route("/mmglpt/m/reportMobile/findReceiptReportPage", "bills + customers: per customer of vendorId (customerId when sent),"
                + " initialPayment: unreceived before startTime, interimPayment: billed from startTime to endTime, finalPayment:"
                + " unreceived up to endTime (customers with a figure), page nextPage of pageSize -> List<AccountReceivableReportVo> (signed)", (s, r) -> {
            java.util.List<JsonObject> rows = new java.util.ArrayList<>();
            for (JsonObject customer : s.store.where("customers", "vendorId", r.need("vendorId", "缺少企业"))) {
                if (r.get("customerId") == null || r.get("customerId").equals(Store.text(customer, "tid"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("customerId", Store.text(customer, "tid"));
                    row.addProperty("customerName", Store.text(customer, "name"));
                    for (String type : new String[]{"1", "2", "3"}) {
                        double sum = 0;
                        for (JsonObject bill : Reports.bills(s.store, r, Store.text(customer, "tid"), type)) {
                            sum += Double.parseDouble(Store.text(bill, "yingShouAmount"));
                        }
                        row.addProperty(type.equals("1") ? "initialPayment" : type.equals("2") ? "interimPayment" : "finalPayment", sum);
                    }
                    if (row.get("initialPayment").getAsDouble() != 0 || row.get("interimPayment").getAsDouble() != 0
                            || row.get("finalPayment").getAsDouble() != 0) {
                        rows.add(row);
                    }
                }
            }
            return page(rows, r);
        });
        route("/mmglpt/m/reportMobile/findReceiptReportDetail", "bills: of customerId, type 1 unreceived before startTime, 2 billed"
                + " from startTime to endTime, 3 unreceived up to endTime, each with customerName and billdt -> List<AccountReceivableReportVo>"
                + " (signed)", (s, r) -> {
            JsonObject customer = s.store.first("customers", "tid", r.need("customerId", "请选择客户"));
            JsonArray rows = new JsonArray();
            for (JsonObject bill : Reports.bills(s.store, r, r.get("customerId"), r.need("type", "缺少类型"))) {
                JsonObject row = bill.deepCopy();
                row.addProperty("customerName", customer == null ? null : Store.text(customer, "name"));
                row.addProperty("billdt", Reports.day(bill, "createTime"));
                rows.add(row);
            }
            return rows;
        });
        route("/mmglpt/m/reportMobile/findCustomerPlantsAndAccounts", "storehouseItems + agreements + customers: per customer of vendorId"
                + " (customerId when sent) with plants placed, per category the plants (goodsNum) and their monthly price, sumPlant,"
                + " sumPrice, and the latest agreement's beginDT/endDT, page nextPage of pageSize -> List<CustomerSurveyReportVo> (signed)",
                (s, r) -> {
            java.util.List<JsonObject> rows = new java.util.ArrayList<>();
            for (JsonObject customer : s.store.where("customers", "vendorId", r.need("vendorId", "缺少企业"))) {
                java.util.Map<String, JsonObject> categories = new java.util.LinkedHashMap<>();
                for (JsonObject item : s.store.where("storehouseItems", "customerId", Store.text(customer, "tid"))) {
                    for (JsonElement sub : item.getAsJsonArray("subItemList")) {
                        JsonObject detail = categories.computeIfAbsent(Store.text(sub.getAsJsonObject(), "categoryName"), name -> {
                            JsonObject row = new JsonObject();
                            row.addProperty("categoryName", name);
                            row.addProperty("goodsNum", 0);
                            row.addProperty("price", 0.0);
                            return row;
                        });
                        int num = item.get("itemNum").getAsInt() * sub.getAsJsonObject().get("goodsNum").getAsInt();
                        detail.addProperty("goodsNum", detail.get("goodsNum").getAsInt() + num);
                        detail.addProperty("price", detail.get("price").getAsDouble() + num * sub.getAsJsonObject().get("price").getAsDouble());
                    }
                }
                if (!categories.isEmpty() && (r.get("customerId") == null || r.get("customerId").equals(Store.text(customer, "tid")))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("customerName", Store.text(customer, "name"));
                    int plants = 0;
                    double price = 0;
                    for (JsonObject detail : categories.values()) {
                        plants += detail.get("goodsNum").getAsInt();
                        price += detail.get("price").getAsDouble();
                    }
                    row.addProperty("sumPlant", String.valueOf(plants));
                    row.addProperty("sumPrice", String.valueOf(price));
                    for (JsonObject agreement : sorted(s.store.where("agreements", "customerId", Store.text(customer, "tid")),
                            "[{property:'createTime',direction:'ASC'}]")) {
                        row.add("beginDT", agreement.get("beginDt"));
                        row.add("endDT", agreement.get("endDt"));
                    }
                    row.add("detailList", Store.array(new java.util.ArrayList<>(categories.values())));
                    rows.add(row);
                }
            }
            return page(rows, r);
        });
    }

    /** The reports' reckoning over the other routes' records. */
    static class Reports {
        static final String[][] KINDS = {{"sales", "销售", "1"}, {"conserves", "养护", "1"}, {"visitdetails", "巡检", "1"},
                {"quickVisitdetails", "快速巡检", "0"}};

        /** yyyy-MM-dd of a time field. */
        static String day(JsonObject row, String field) {
            String time = Store.text(row, field);
            return time == null || time.length() < 10 ? null : time.substring(0, 10);
        }

        static boolean within(String day, String from, String to) {
            return day != null && (from == null || day.compareTo(from) >= 0) && (to == null || day.compareTo(to) <= 0);
        }

        /** The vendor of the call: vendorId, else that of the employee employeeId (the first when several). */
        static String vendor(Store store, Request r) {
            if (r.get("vendorId") != null) {
                return r.get("vendorId");
            }
            JsonObject employee = store.first("employees", "tid", String.valueOf(r.get("employeeId")).split(",")[0]);
            return employee == null ? null : Store.text(employee, "vendorId");
        }

        /**
         * The sign records of the call's company from timeBegin/startTime to timeEnd/endTime (by sign-in day, else planned
         * day), of the customers (comma-separated) and table when given, as rows of ReportWorkDayRemarkVo, by day and time.
         */
        static java.util.List<JsonObject> signs(Store store, Request r, String customers, String table) {
            String from = r.get("timeBegin") != null ? r.get("timeBegin") : r.get("startTime");
            String to = r.get("timeEnd") != null ? r.get("timeEnd") : r.get("endTime");
            String vendor = vendor(store, r);
            java.util.List<JsonObject> rows = new java.util.ArrayList<>();
            for (String[] kind : KINDS) {
                for (JsonObject record : store.table(kind[0])) {
                    String day = record.has("signTime") && !record.get("signTime").isJsonNull() ? day(record, "signTime")
                            : day(record, kind[0].equals("quickVisitdetails") ? "visitTime" : "time");
                    JsonObject employee = store.first("employees", "tid", Store.text(record, "employeeId"));
                    JsonObject customer = store.first("customers", "tid", Store.text(record, "customerId"));
                    if (within(day, from, to) && employee != null && Store.text(employee, "vendorId").equals(vendor)
                            && (table == null || table.equals(kind[0]))
                            && (customers == null || java.util.Arrays.asList(customers.split(",")).contains(Store.text(record, "customerId")))) {
                        JsonObject row = new JsonObject();
                        row.addProperty("employeeId", Store.text(record, "employeeId"));
                        row.addProperty("employeeName", Store.text(employee, "name"));
                        row.addProperty("customerName", customer == null ? Store.text(record, "customerName") : Store.text(customer, "name"));
                        row.addProperty("dataTime", day);
                        row.add("time", record.get("time"));
                        row.add("signTime", record.get("signTime"));
                        row.add("signoutTime", record.get("signoutTime"));
                        row.addProperty("factworkTime", minutes(record));
                        row.addProperty("conserveTypeName", kind[1]);
                        row.addProperty("isPlan", Integer.parseInt(kind[2]));
                        rows.add(row);
                    }
                }
            }
            return sorted(rows, "[{property:'dataTime',direction:'DESC'},{property:'employeeId',direction:'ASC'},"
                    + "{property:'signTime',direction:'ASC'}]");
        }

        /** Minutes from sign-in to sign-out ("0" while not both). */
        static String minutes(JsonObject record) {
            String in = Store.text(record, "signTime");
            String out = Store.text(record, "signoutTime");
            return in == null || out == null ? "0" : String.valueOf(java.time.Duration.between(time(in), time(out)).toMinutes());
        }

        static java.time.LocalDateTime time(String text) {
            return java.time.LocalDateTime.parse(text.substring(0, 16).replace(' ', 'T'));
        }

        static String clock(String time) {
            return time == null ? null : time.substring(11, 16);
        }

        /** The earliest (order 1) or latest (-1) value of the field. */
        static String first(java.util.List<JsonObject> rows, String field, int order) {
            String found = null;
            for (JsonObject row : rows) {
                String value = Store.text(row, field);
                if (value != null && (found == null || value.compareTo(found) * order < 0)) {
                    found = value;
                }
            }
            return found;
        }

        static java.util.Set<String> names(java.util.List<JsonObject> rows, String field) {
            java.util.Set<String> names = new java.util.LinkedHashSet<>();
            for (JsonObject row : rows) {
                names.add(Store.text(row, field));
            }
            return names;
        }

        static java.util.Map<String, java.util.List<JsonObject>> byEmployeeDay(java.util.List<JsonObject> signs) {
            java.util.Map<String, java.util.List<JsonObject>> days = new java.util.LinkedHashMap<>();
            for (JsonObject sign : signs) {
                days.computeIfAbsent(Store.text(sign, "dataTime") + "/" + Store.text(sign, "employeeId"), k -> new java.util.ArrayList<>()).add(sign);
            }
            return days;
        }

        /** One employee's day: dataTime, employeeName, factworkTime (visit minutes), totalworkTime (first sign-in to last sign-out). */
        static JsonObject dayTotals(java.util.List<JsonObject> day) {
            int fact = 0;
            for (JsonObject sign : day) {
                fact += Integer.parseInt(Store.text(sign, "factworkTime"));
            }
            String in = first(day, "signTime", 1);
            String out = first(day, "signoutTime", -1);
            JsonObject row = new JsonObject();
            row.add("dataTime", day.get(0).get("dataTime"));
            row.add("employeeName", day.get(0).get("employeeName"));
            row.addProperty("factworkTime", String.valueOf(fact));
            row.addProperty("totalworkTime", in == null || out == null ? "0" : String.valueOf(java.time.Duration.between(time(in), time(out)).toMinutes()));
            return row;
        }

        /** Per customer of the company with inspections planned or quick visits made on the days that the test accepts. */
        static java.util.List<JsonObject> visits(Store store, Request r, java.util.function.Predicate<String> days) {
            java.util.List<JsonObject> rows = new java.util.ArrayList<>();
            for (JsonObject customer : store.where("customers", "vendorId", vendor(store, r))) {
                int planned = 0;
                for (JsonObject visit : store.where("visitdetails", "customerId", Store.text(customer, "tid"))) {
                    planned += days.test(String.valueOf(day(visit, "time"))) ? 1 : 0;
                }
                java.util.List<String> tids = new java.util.ArrayList<>();
                String last = null;
                for (JsonObject visit : store.where("quickVisitdetails", "customerId", Store.text(customer, "tid"))) {
                    if (days.test(String.valueOf(day(visit, "visitTime")))) {
                        tids.add(Store.text(visit, "tid"));
                        last = last == null || Store.text(visit, "visitTime").compareTo(last) > 0 ? Store.text(visit, "visitTime") : last;
                    }
                }
                if (planned + tids.size() > 0) {
                    JsonObject row = new JsonObject();
                    row.addProperty("customerName", Store.text(customer, "name"));
                    row.addProperty("shouldVisitNum", String.valueOf(planned));
                    row.addProperty("factVisitNum", String.valueOf(tids.size()));
                    row.addProperty("countnum", String.valueOf(tids.size()));
                    row.addProperty("tids", String.join(",", tids));
                    row.addProperty("visitTime", last);
                    rows.add(row);
                }
            }
            return rows;
        }

        /** The plant changes of the company (by the changing employee's vendorId) from startTime to endTime, of the customer when given. */
        static java.util.List<JsonObject> changes(Store store, Request r, String customerId) {
            java.util.List<JsonObject> rows = new java.util.ArrayList<>();
            for (JsonObject change : store.table("plantChanges")) {
                JsonObject employee = store.first("employees", "tid", Store.text(change, "employeeId"));
                if (employee != null && Store.text(employee, "vendorId").equals(vendor(store, r))
                        && within(day(change, "createTime"), r.get("startTime"), r.get("endTime"))
                        && (customerId == null || customerId.equals(Store.text(change, "customerId")))) {
                    JsonObject row = change.deepCopy();
                    row.addProperty("employeeName", Store.text(employee, "name"));
                    rows.add(row);
                }
            }
            return rows;
        }

        /** The items of those changes (in positionList[].itemList or itemList). */
        static java.util.List<JsonObject> items(Store store, Request r) {
            java.util.List<JsonObject> items = new java.util.ArrayList<>();
            for (JsonObject change : changes(store, r, null)) {
                JsonArray lists = new JsonArray();
                if (change.has("itemList")) {
                    lists.add(change.get("itemList"));
                }
                if (change.has("positionList")) {
                    for (JsonElement position : change.getAsJsonArray("positionList")) {
                        lists.add(position.getAsJsonObject().get("itemList"));
                    }
                }
                for (JsonElement list : lists) {
                    for (JsonElement item : list.getAsJsonArray()) {
                        items.add(item.getAsJsonObject());
                    }
                }
            }
            return items;
        }

        /** Per value of the field: value (rows, or the sum of the weight field), rate (its share in %, 2 decimals), highest first. */
        static java.util.List<JsonObject> rates(java.util.List<JsonObject> rows, String field, String weight) {
            java.util.Map<String, Double> values = new java.util.LinkedHashMap<>();
            double total = 0;
            for (JsonObject row : rows) {
                double value = weight == null || Store.text(row, weight) == null ? 1 : Double.parseDouble(Store.text(row, weight));
                values.merge(String.valueOf(Store.text(row, field)), value, Double::sum);
                total += value;
            }
            java.util.List<JsonObject> out = new java.util.ArrayList<>();
            for (java.util.Map.Entry<String, Double> value : values.entrySet()) {
                JsonObject vo = new JsonObject();
                vo.addProperty("name", value.getKey());
                vo.addProperty("customerName", value.getKey());
                vo.addProperty("value", value.getValue());
                vo.addProperty("rate", Math.round(value.getValue() * 10000 / total) / 100.0);
                out.add(vo);
            }
            out.sort((a, b) -> Double.compare(b.get("rate").getAsDouble(), a.get("rate").getAsDouble()));
            return out;
        }

        /** The employee's share of the changes at each customer where they changed plants. */
        static java.util.List<JsonObject> employeeRates(Store store, Request r, String employeeId) {
            java.util.List<JsonObject> out = new java.util.ArrayList<>();
            for (String customer : names(changes(store, r, null), "customerId")) {
                java.util.List<JsonObject> there = changes(store, r, customer);
                for (JsonObject rate : rates(there, "employeeId", null)) {
                    if (employeeId.equals(Store.text(rate, "name"))) {
                        rate.add("name", there.get(0).get("customerName"));
                        rate.add("customerName", there.get(0).get("customerName"));
                        out.add(rate);
                    }
                }
            }
            out.sort((a, b) -> Double.compare(b.get("rate").getAsDouble(), a.get("rate").getAsDouble()));
            return out;
        }

        /** All rows, or page nextPage of pageSize when sent; the dashboard reads the rate (%) as value. */
        static JsonArray kanban(java.util.List<JsonObject> rows, Request r) throws Fail {
            for (JsonObject row : rows) {
                row.add("value", row.get("rate"));
            }
            return r.get("pageSize") == null ? Store.array(rows) : page(rows, r);
        }

        /** The customer's bills: type 1 unreceived before startTime, 2 made from startTime to endTime, 3 unreceived up to endTime. */
        static java.util.List<JsonObject> bills(Store store, Request r, String customerId, String type) {
            java.util.List<JsonObject> rows = new java.util.ArrayList<>();
            for (JsonObject bill : store.where("bills", "customerId", customerId)) {
                String day = day(bill, "createTime");
                boolean open = !"2".equals(Store.text(bill, "receiveStatus"));
                if (type.equals("1") ? open && r.get("startTime") != null && day.compareTo(r.get("startTime")) < 0
                        : type.equals("2") ? within(day, r.get("startTime"), r.get("endTime")) : open && within(day, null, r.get("endTime"))) {
                    rows.add(bill);
                }
            }
            return rows;
        }
    }
    // ---- end of reports

    /** The user who sends the call (userId), or the login-expired answer. */
    static JsonObject login(StubServer s, Request r) throws Fail {
        JsonObject user = s.store.first("users", "userId", r.get("userId"));
        if (user == null) {
            throw new Fail(9, "登录已失效");
        }
        return user;
    }

    /** Sets the fields sent on the row (JSON values as JSON), all but the call's own (userId, ismi, content, sign, tid). */
    static JsonObject fill(JsonObject row, Request r) {
        for (Map.Entry<String, String> field : r.fields.entrySet()) {
            if (!java.util.Arrays.asList("userId", "ismi", "content", "sign", "tid").contains(field.getKey()) && field.getValue() != null) {
                row.add(field.getKey(), field.getValue().matches("(?s)\\s*[\\[{].*")
                        ? new com.google.gson.JsonParser().parse(field.getValue()) : new com.google.gson.JsonPrimitive(field.getValue()));
            }
        }
        return row;
    }

    /**
     * Puts a submitted record (kind "quotation", "agreement" or "plantChange", as its submit route says) in the approval
     * inbox: a row of "processes" whose tid is the task and process id that the inbox answers.
     */
    static JsonObject startProcess(StubServer s, String kind, JsonObject record, JsonObject user) {
        JsonObject process = new JsonObject();
        process.addProperty("kind", kind);
        process.addProperty("recordId", Store.text(record, "tid"));
        process.addProperty("starter", Store.text(user, "userId"));
        process.addProperty("vendorId", Store.text(user, "vendorId"));
        process.addProperty("createTime", now());
        return s.store.insert("processes", process);
    }

    static String now() {
        return java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** The rows in the order of sortData ([{property:'createTime',direction:'DESC'}, ...]). */
    static java.util.List<JsonObject> sorted(java.util.List<JsonObject> rows, String sortData) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>(rows);
        java.util.Comparator<JsonObject> order = (a, b) -> 0;
        for (JsonElement key : new com.google.gson.JsonParser().parse(sortData).getAsJsonArray()) {
            String property = key.getAsJsonObject().get("property").getAsString();
            java.util.Comparator<JsonObject> one = (a, b) ->
                    String.valueOf(Store.text(a, property)).compareTo(String.valueOf(Store.text(b, property)));
            order = order.thenComparing("DESC".equalsIgnoreCase(key.getAsJsonObject().get("direction").getAsString()) ? one.reversed() : one);
        }
        out.sort(order);
        return out;
    }

    /** Page nextPage (from 0) of pageSize rows -> List<T>. */
    static JsonArray page(java.util.List<JsonObject> rows, Request r) throws Fail {
        long size = Long.parseLong(r.need("pageSize", "缺少分页"));
        long from = Math.min(rows.size(), Long.parseLong(r.need("nextPage", "缺少分页")) * size);
        return Store.array(rows.subList((int) from, (int) Math.min(rows.size(), from + size)));
    }

    /** Page nextPage (from 0) of pageSize rows -> ListObj<T> {content, totalPages}. */
    static JsonObject listObj(java.util.List<JsonObject> rows, Request r) throws Fail {
        long size = Long.parseLong(r.need("pageSize", "缺少分页"));
        JsonObject list = new JsonObject();
        list.add("content", page(rows, r));
        list.addProperty("totalPages", (rows.size() + size - 1) / size);
        return list;
    }

    /** The user as the app reads it: the record without its password, with its employee and company. */
    static JsonObject userView(Store store, JsonObject user) {
        if (user == null) {
            return null;
        }
        JsonObject view = user.deepCopy();
        view.remove("password");
        view.add("employee", store.first("employees", "tid", Store.text(user, "employeeId")));
        view.add("vendor", store.first("vendors", "tid", Store.text(user, "vendorId")));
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
