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
        // ---- A. (more account routes)

        // ---- C1-C6. Home shell, tabs, popup, My tab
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

        // ---- C7-C11, C16. Notices, settings, about, feedback, business conditions, background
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
        route("/mmglpt/m/quickSignIn/signoutForAll", "quickSignIns: the open sign-ins (signout 0) of employeeId, at customerId when"
                + " sent, are signed out (signout 1, signoutTime, signoutlat/signoutlon, signoutType, signMold, signoutImsi,"
                + " signoutRemark, signoutPhoto) -> \"\" (signed)", (s, r) -> {
            String time = now();
            for (JsonObject sign : s.store.where("quickSignIns", "employeeId", r.need("employeeId", "缺少员工"))) {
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

        // ---- C12. Web pages (the pages send userId + ismi + their fields unsigned; answers are plain)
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
        route("/mmglpt/m/quotationOfPrices/saveQuotationOfPricesForAPPCart", "cartItems + orders + customers: a new order with the"
                + " fields sent (customerId, employeeId, positionList as the cart answers it, ...), the customer's name, createTime and"
                + " the price (itemPrice x itemNum); its items leave the cart -> the order's tid", (s, r) -> {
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
            return Store.text(s.store.insert("orders", order), "tid");
        });
        route("/mmglpt/m/order/findOrderList", "orders: the employee's (employeeId), of the customer (customerId) when sent, created"
                + " from startTime to endTime (dates) when both are sent -> List<OrderVo>", (s, r) -> {
            login(s, r);
            java.util.List<JsonObject> rows = new java.util.ArrayList<>();
            for (JsonObject order : s.store.where("orders", "employeeId", r.get("employeeId"))) {
                String day = Store.text(order, "createTime").substring(0, 10);
                if ((r.get("customerId") == null || r.get("customerId").equals(Store.text(order, "customerId")))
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

        // ---- C13-C15. Native cart, demo screens, old home dashboard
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
        areaD();
        areaE();
        areaF();
        areaG();
        areaH();
        areaI();
        areaJ();
        areaK();
        areaL();
        areaM();
        areaN();
    }

    // ---- D. Customers, evaluations, approvals, the plant handbook
    private static void areaD() {
    }
    // ---- end of D

    // ---- E. Quotations and the goods catalogue
    private static void areaE() {
    }
    // ---- end of E

    // ---- F. Contracts
    private static void areaF() {
    }
    // ---- end of F

    // ---- G. Orders, the customer cart, goods receipt
    private static void areaG() {
    }
    // ---- end of G

    // ---- H. Plant changes
    private static void areaH() {
    }
    // ---- end of H

    // ---- I. Customer warehouses, maintenance, consumables and equipment
    private static void areaI() {
    }
    // ---- end of I

    // ---- J. Daily field work and its records
    private static void areaJ() {
    }
    // ---- end of J

    // ---- K. Field management
    private static void areaK() {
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
                + " contactphone, time, companyAddress, longitude, latitude, employeeId, vendorId, remark, customerId), not signed in"
                + " -> SaleVo", (s, r) -> {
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
        route("/mmglpt/m/sale/updateSale", "sales: by tid, sets the fields sent (as saveSale, and isTermination) -> SaleVo", (s, r) -> {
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
                + " visit of employeeId at customerId now (visitTime) with remark (as finishRemark), goodPhotourl, grade and the"
                + " customer's curing employee; the items of itemsJson [{result, photorul, inspectionTypeId, position, floor}]"
                + " -> Visitdetail", (s, r) -> {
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
            visit.addProperty("finishRemark", r.get("remark"));
            visit.addProperty("customerName", Store.text(customer, "name"));
            visit.addProperty("employeeName", Store.text(employee, "name"));
            visit.addProperty("conserveEmpName", Store.text(customer, "conserveEmpIdName"));
            visit.addProperty("visitTime", now());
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

    /** Sets the customer's and the employee's names on a plan, from its customerId and employeeId. */
    private static JsonObject named(Store store, JsonObject row) {
        JsonObject customer = store.first("customers", "tid", Store.text(row, "customerId"));
        JsonObject employee = store.first("employees", "tid", Store.text(row, "employeeId"));
        row.addProperty("customerName", customer == null ? null : Store.text(customer, "name"));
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
    // ---- end of K

    // ---- L. Map and attendance
    private static void areaL() {
    }
    // ---- end of L

    // ---- M. Team work
    private static void areaM() {
    }
    // ---- end of M

    // ---- N. Reports and the management dashboard
    private static void areaN() {
    }
    // ---- end of N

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
     * inbox of area D: a row of "processes" whose tid is the task and process id that the inbox answers.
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
