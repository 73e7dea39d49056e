/*
 * Part of the replacement backend server (stands in for the app's own server, which cannot be had).
 * The endpoints of the app: each answer is computed from the in-memory state, seeded from
 * server-seed.json, and from the request's form parameters. Written from the app's callers.
 */
package com.sylaza.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * All state lives in db and is mutated in place. call replaces p on each request, so every helper
 * reads the parameters of the call that set it last.
 */
final class Api {

    /** An answer with code != 0: 1 refused or not found, 2 a parameter is missing. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * Order states that still await payment. prePay accepts only these, orderList tab 1 lists
     * them, and commonConfig counts them as pay.
     */
    private static final List<Integer> TO_PAY = Arrays.asList(1, 14, 15);
    /**
     * Order states that logList treats as finished maintenance records.
     */
    private static final List<Integer> DONE = Arrays.asList(6, 7, 16);

    /**
     * The seed document itself. Each top-level key (users, cars, orders …) holds an array of rows,
     * reached through arr and rows.
     */
    private final JSONObject db;
    /**
     * The last code sent to each phone. checkSms removes it once accepted, so a code works only
     * once.
     */
    final Map<String, String> smsCodes = new HashMap<>();
    private final Random random = new Random();
    /**
     * Counter behind newId. It is pre-incremented, so the first id made is e.g. u1001.
     */
    private int seq = 1000;
    /**
     * Parameters of the request being served, set first thing in call.
     */
    private Map<String, String> p;

    Api(JSONObject seed) {
        db = seed;
    }

    /** Runs one endpoint (its type, e.g. "get_user_info") and returns the reply's data. */
    JSONObject call(String type, Map<String, String> params) {
        // This must come first, since req, me, mine, page and the output helpers all read p.
        p = params;
        switch (type) {
            case "sms_send": return smsSend();
            // The code is checked and used up before the phone's user is looked up. An
            // unregistered number therefore still spends its code.
            case "sms_login": checkSms(); return obj("user", userOut(need(userByAccount(req("phone")), "该手机号未注册")));
            case "sms_regist": return smsRegist();
            case "login": return login();
            // Both key names carry the same flag.
            case "v3_check_tel_reg": { boolean exist = userByAccount(req("account")) != null; return obj("exist", exist, "isExist", exist); }
            case "forget_password": need(userByAccount(req("account")), "该手机号未注册").put("pwd", req("newPwd")); return obj();
            // Takes id, or uid when id is absent, as the user's id.
            case "get_user_info": return obj("user", userOut(need(byId("users", p.get("id") != null ? p.get("id") : p.get("uid")), "用户不存在")));
            case "user_info_edit": return editUser();
            case "user_bang_ding_tel": return bindTel();
            case "common_config": return commonConfig();
            case "category_list": return obj("categories", arr("categories"));
            case "home": return home();
            case "brands_list": return brands();
            case "year_displacement_list": return years();
            case "add_car": return addCar();
            // me() only enforces login here with a code 1 failure. mine alone would just give an
            // empty list when logged out.
            case "my_car_list": me(); return obj("cars", map(mine("cars"), this::carOut));
            case "default_car": return defaultCar();
            case "delete_car": return deleteCar();
            case "edit_car": return editCar();
            case "get_plan": return plans();
            case "get_coupon_by_price": me(); return couponsByPrice();
            case "store_list": return storeList();
            case "store_detail": return storeDetail();
            case "hot_key": return obj("keyWords", arr("hotKeys"));
            case "get_pickup_fee": return pickupFee();
            case "build_order": return buildOrder();
            case "order_select_make": return repairOrder();
            case "order_list": me(); return orderList();
            case "log_list": return logList();
            // myOrder fails unless the order belongs to the uid user.
            case "order_detail": return obj("order", orderOut(myOrder()));
            case "require_order_state": return obj("state", myOrder().getIntValue("state"));
            case "edit_order": return editOrder();
            case "order_select_repair_item": return selectRepairItems();
            case "pre_pay": return prePay();
            case "order_comment_detail": return orderComment();
            case "order_service": return obj("repairServices", arr("scenes"));
            case "order_service_detail": return obj("repairService", need(find("scenes", "id", req("id")), "维修场景不存在"));
            case "news_qa_list": return newsQaList();
            case "detail": return detail();
            case "qa_news_recommend": return recommend();
            case "search_qa": return searchQa();
            case "add_question": return addPost();
            case "collect": return collect();
            case "collection_list": me(); return collectionList();
            // Needs no login; experts are users flagged expert, newest first, paged by date.
            case "expert_list": return obj("users", map(page(sorted(experts(), "date"), true), this::expertOut));
            case "home_expert": return homeExpert();
            case "coupon_list": me(); return couponList();
            case "exchange_coupon_list": return obj("discounts", map(page(rows("coupons"), false), this::templateOut));
            case "exchange_coupon": return exchangeCoupon();
            case "total_point": return obj("point", me().getIntValue("points"));
            case "distribution_list": me(); return distributions();
            case "message_list": return messages();
            // Unknown types give code 1, not 2.
            default: throw new Fail(1, "未知接口 " + type);
        }
    }

    // ---- users and login

    private JSONObject smsSend() {
        String phone = req("phone");
        // Any run of at least four digits passes; there is no upper length.
        if (!phone.matches("\\d{4,}")) throw new Fail(1, "手机号格式不正确");
        StringBuilder code = new StringBuilder();
        // The first digit is 1 to 9, so a code never starts with 0.
        code.append(1 + random.nextInt(9));
        // n is 4 to 6 and the loop adds n-1 further digits. For example, nextInt(3)=2 gives n=6, i
        // runs 1 to 5, and the code has six digits.
        for (int i = 1, n = 4 + random.nextInt(3); i < n; i++) code.append(random.nextInt(10));
        // A new send overwrites any earlier code for the same phone.
        smsCodes.put(phone, code.toString());
        return obj();
    }

    private void checkSms() {
        String code = smsCodes.get(req("phone"));
        // A missing phone or code is a code 2 failure from req. A wrong or unsent code is code 1.
        if (code == null || !code.equals(req("code"))) throw new Fail(1, "验证码错误，请重新输入");
        smsCodes.remove(p.get("phone"));
    }

    private JSONObject smsRegist() {
        checkSms();
        String phone = p.get("phone");
        if (userByAccount(phone) != null) throw new Fail(1, "该手机号已注册");
        // newId gives e.g. u1001, so uid becomes 1001 and shareCode Su1001. The nick ends with the
        // phone's last four digits.
        String id = newId("u");
        // No pwd is stored, so login fails for this account until forget_password sets one.
        JSONObject user = obj("id", id, "uid", id.substring(1), "nick", "车主" + phone.substring(phone.length() - 4), "account", phone,
                "icon", "", "shareCode", "S" + id, "points", 0, "date", System.currentTimeMillis());
        arr("users").add(user);
        return obj("user", userOut(user));
    }

    private JSONObject login() {
        JSONObject user = userByAccount(req("account"));
        // An unknown account and a wrong password give the same failure.
        if (user == null || !req("pwd").equals(user.getString("pwd"))) throw new Fail(1, "账号或密码错误");
        return obj("user", userOut(user));
    }

    private JSONObject editUser() {
        JSONObject user = me();
        boolean changed = false;
        // Only these keys can be changed. Any one that is present, even empty, is stored as sent.
        for (String key : new String[]{"nick", "sex", "icon", "label", "tag", "desc", "carName"}) {
            if (p.get(key) != null) {
                user.put(key, p.get(key));
                changed = true;
            }
        }
        // Code 2 when none of the keys was sent.
        if (!changed) throw new Fail(2, "缺少修改内容");
        return obj("user", userOut(user));
    }

    private JSONObject bindTel() {
        // The user comes from userId, else uid.
        JSONObject user = need(byId("users", p.get("userId") != null ? p.get("userId") : p.get("uid")), "请先登录");
        JSONObject other = userByAccount(req("account"));
        // Binding the number the user already holds passes; a number held by another user is
        // refused.
        if (other != null && other != user) throw new Fail(1, "该手机号已被绑定");
        user.put("account", p.get("account"));
        return obj();
    }

    private JSONObject commonConfig() {
        // A copy of the seed config, so the per-user counts put below never reach db.
        JSONObject r = (JSONObject) db.getJSONObject("config").clone();
        // An absent or unknown uid returns only the config.
        JSONObject user = byId("users", p.get("uid"));
        if (user != null) {
            // Unread means every message whose id is not in the user's readMessages. Reading it
            // creates an empty readMessages on the user if missing.
            List<JSONObject> unread = new ArrayList<>(rows("messages"));
            JSONArray read = readMessages(user);
            unread.removeIf(m -> read.contains(m.getString("id")));
            // Message types 1, 2 and 3 are counted as event, sys and qa.
            r.put("event", count(unread, "type", 1));
            r.put("sys", count(unread, "type", 2));
            r.put("qa", count(unread, "type", 3));
            int discount = 0, pay = 0, build = 0;
            // couponState also catches expiry, so only unused coupons still inside their end time
            // count.
            for (JSONObject c : mine("userCoupons")) if (couponState(c) == 1) discount++;
            for (JSONObject o : mine("orders")) {
                int state = o.getIntValue("state");
                if (TO_PAY.contains(state)) pay++;
                else if (Arrays.asList(3, 4, 5, 12, 13).contains(state)) build++;
            }
            r.put("discount", discount);
            r.put("pay", pay);
            r.put("build", build);
            r.put("distributes", mine("distributions").size());
        }
        return r;
    }

    // ---- cars

    private JSONObject home() {
        // Banners and upkeep contents go to anyone; the default car only to a known uid.
        JSONObject r = obj("banners", arr("banners"), "upkeepContents", arr("upkeepContents"));
        if (byId("users", p.get("uid")) != null) {
            // If several cars had def set, the last one read wins.
            for (JSONObject car : mine("cars")) if (car.getBooleanValue("def")) r.put("car", carOut(car));
        }
        return r;
    }

    private JSONObject brands() {
        JSONArray brands = new JSONArray(), hots = new JSONArray();
        for (JSONObject b : rows("brands")) {
            JSONObject brand = pick(b, "id", "name", "logo", "firstLetter");
            // The first letter also goes out under letters.
            brand.put("letters", b.getString("firstLetter"));
            JSONArray factories = new JSONArray();
            for (JSONObject f : list(b, "factories")) {
                JSONArray clazzs = new JSONArray();
                // Each class carries its factory's id and name along.
                for (JSONObject c : list(f, "clazzs")) clazzs.add(obj("id", c.get("id"), "name", c.get("name"), "factory", f.get("id"), "factoryName", f.get("name")));
                factories.add(obj("id", f.get("id"), "name", f.get("name"), "clazzs", clazzs));
            }
            brand.put("factories", factories);
            brands.add(brand);
            // Hot brands appear again, in short form, in hots.
            if (b.getBooleanValue("hot")) hots.add(pick(b, "id", "name", "logo"));
        }
        return obj("brands", brands, "hots", hots);
    }

    private JSONObject years() {
        // The id is a class id, found by walking every brand and factory.
        JSONObject clazz = need(clazz(req("id")), "车系不存在");
        JSONArray years = new JSONArray();
        for (JSONObject y : list(clazz, "years")) {
            JSONArray ds = new JSONArray();
            for (JSONObject d : list(y, "displacements")) ds.add(pick(d, "id", "volume"));
            years.add(obj("year", y.get("year"), "displacements", ds));
        }
        return obj("years", years);
    }

    private JSONObject addCar() {
        JSONObject user = me();
        JSONObject clazz = need(clazz(req("clazz")), "车系不存在");
        // The year is matched by its year value, e.g. year=2018. Year and displacement must belong
        // to the class found, else code 1.
        JSONObject year = need(first(list(clazz, "years"), "year", req("year")), "年款不存在");
        JSONObject d = need(first(list(year, "displacements"), "id", req("displacement")), "排量不存在");
        JSONObject brand = null, factory = null;
        for (JSONObject b : rows("brands"))
            for (JSONObject f : list(b, "factories")) if (list(f, "clazzs").contains(clazz)) { brand = b; factory = f; }
        JSONObject car = obj("id", newId("car"), "uid", user.get("id"), "brandId", brand.get("id"), "clazzId", clazz.get("id"),
                "displacementId", d.get("id"), "name", brand.get("name") + " " + clazz.get("name"), "logo", brand.get("logo"),
                "listedYear", year.get("year"), "sellName", clazz.get("name") + " " + d.get("volume"), "engineDisplacement", d.get("volume"),
                "oilVolume", d.get("oilVolume"), "desc", factory.get("name"), "travel", 0, "def", mine("cars").isEmpty());
        arr("cars").add(car);
        return obj("car", carOut(car));
    }

    private JSONObject defaultCar() {
        JSONObject car = myCar(req("id"));
        // rows keeps the stored objects, so == works. The chosen car gets def true and every other
        // car of the user false.
        for (JSONObject c : mine("cars")) c.put("def", c == car);
        return obj("car", carOut(car));
    }

    private JSONObject deleteCar() {
        JSONObject car = myCar(req("id"));
        // Removal must go through arr, the stored array; rows and mine return copies of the list.
        arr("cars").remove(car);
        List<JSONObject> cars = mine("cars");
        JSONObject def = null;
        for (JSONObject c : cars) if (c.getBooleanValue("def")) def = c;
        // If the default was deleted, the first remaining car becomes the default. The reply
        // carries the default, or is empty when no car is left.
        if (def == null && !cars.isEmpty()) (def = cars.get(0)).put("def", true);
        return def == null ? obj() : obj("car", carOut(def));
    }

    private JSONObject editCar() {
        // A JSON array of partial cars, each of which must be the user's. A failing entry aborts
        // the call, but the cars edited before it stay edited.
        for (Object o : JSON.parseArray(req("car_edit_info"))) {
            JSONObject edit = (JSONObject) o;
            JSONObject car = myCar(edit.getString("id"));
            // Every key but id and uid is copied as sent, so a car's owner cannot be changed here.
            for (String key : edit.keySet()) if (!"id".equals(key) && !"uid".equals(key)) car.put(key, edit.get(key));
        }
        return obj();
    }

    // ---- plans, stores and orders

    private JSONObject plans() {
        JSONObject car = myCar(req("id"));
        // Required, but an unparsable value becomes 0; e.g. "8000.7" gives 8000.
        int distance = intOf(req("distance"), 0);
        // The mileage and any sent dates are saved on the car as a side effect of asking for
        // plans.
        car.put("travel", distance);
        for (String key : new String[]{"buyTime", "roadType", "lastUpKeepDistance", "lastUpKeepTime"}) if (p.get(key) != null) car.put(key, p.get(key));
        JSONArray wanted = p.get("upkeepContent") == null ? null : JSON.parseArray(p.get("upkeepContent"));
        JSONObject recommended = null;
        for (JSONObject plan : rows("plans")) {
            // The recommended plan has the greatest minDistance not above distance; ties keep the
            // first. For example, minDistances 0, 5000 and 10000 with distance 8000 pick 5000.
            if (plan.getIntValue("minDistance") <= distance && (recommended == null || plan.getIntValue("minDistance") > recommended.getIntValue("minDistance"))) recommended = plan;
        }
        JSONArray plans = new JSONArray();
        for (JSONObject plan : rows("plans")) {
            // With no filter every plan is listed. Otherwise a plan is listed when any inner
            // service's content is among the wanted ones.
            boolean match = wanted == null || wanted.isEmpty();
            for (JSONObject s : list(plan, "innerServices")) if (!match && wanted.contains(s.getString("content"))) match = true;
            if (!match) continue;
            // With no oil or products sent, each service's first oil, each paid service's first
            // product and every free product are priced.
            JSONObject out = planOut(plan, car, null, null, false);
            out.put("tag", plan == recommended ? "推荐" : "");
            // The coupon is chosen against the undiscounted amount, which itself is left
            // unchanged.
            JSONObject coupon = bestCoupon(out.getDoubleValue("amount"));
            out.put("coupons", coupon == null ? new JSONArray() : new JSONArray(Collections.<Object>singletonList(couponOut(coupon))));
            out.put("showDiscountUI", coupon != null);
            if (coupon != null) out.put("discountTips", "已为您使用优惠券，立减" + fmt(coupon.getDoubleValue("amount")) + "元");
            plans.add(out);
        }
        return obj("car", carOut(car), "plans", plans);
    }

    /** A plan's price changed: the same coupon a plan of that price gets. */
    private JSONObject couponsByPrice() {
        // A non-numeric price raises NumberFormatException out of call rather than a Fail.
        JSONObject coupon = bestCoupon(Double.parseDouble(req("price")));
        return obj("coupons", coupon == null ? new JSONArray() : new JSONArray(Collections.<Object>singletonList(couponOut(coupon))));
    }

    /** The user's largest unused maintenance coupon whose threshold the amount reaches. */
    private JSONObject bestCoupon(double amount) {
        JSONObject coupon = null;
        for (JSONObject c : mine("userCoupons")) {
            // Only unused, unexpired scene-2 coupons qualify, and total is the threshold: a coupon
            // of amount 20 with total 200 applies from 200. The larger amount wins; ties keep the
            // earlier coupon.
            if (couponState(c) == 1 && c.getIntValue("scene") == 2 && c.getDoubleValue("total") <= amount
                    && (coupon == null || c.getDoubleValue("amount") > coupon.getDoubleValue("amount"))) coupon = c;
        }
        return coupon;
    }

    private JSONObject storeList() {
        final JSONObject loc = loc(p.get("loc"));
        String key = p.get("key"), oil = p.get("oil"), scene = p.get("repairServiceId");
        List<JSONObject> stores = new ArrayList<>();
        for (JSONObject s : rows("stores")) {
            // key matches a substring of the name or the address.
            if (key != null && !(s.getString("name").contains(key) || s.getString("address").contains(key))) continue;
            // Sending id, as a plan search does, keeps only maintenance stores. With oil set, only
            // those stocking that oil remain.
            if (p.get("id") != null && (!s.getBooleanValue("enableBaoyang") || (oil != null && !s.getJSONArray("oil").contains(oil)))) continue;
            // repairServiceId keeps only repair stores offering that scene.
            if (scene != null && (!s.getBooleanValue("enableWeixiu") || !s.getJSONArray("repairServices").contains(scene))) continue;
            stores.add(s);
        }
        // sort=1 orders by score, highest first. Otherwise stores are ordered by distance when a
        // location was sent, else kept in seed order.
        if ("1".equals(p.get("sort"))) {
            stores.sort(Comparator.comparingInt((JSONObject s) -> -s.getIntValue("score")));
        } else if (loc != null) {
            stores.sort(Comparator.comparingDouble((JSONObject s) -> km(loc, s.getJSONObject("loc"))));
        }
        JSONArray out = new JSONArray();
        // Paged by pageNum, not date.
        for (JSONObject s : page(stores, false)) out.add(storeOut(s, loc, false));
        return obj("stores", out);
    }

    private JSONObject storeDetail() {
        JSONObject store = need(byId("stores", req("id")), "门店不存在");
        JSONArray topics = new JSONArray();
        // All of the store's comments, newest first, unpaged.
        for (JSONObject c : sorted(where(rows("comments"), "storeId", store.getString("id")), "date")) topics.add(commentPost(c));
        return obj("store", storeOut(store, loc(p.get("loc")), true), "topics", topics);
    }

    private JSONObject pickupFee() {
        JSONObject store = need(byId("stores", req("id")), "门店不存在");
        JSONObject service = store.getJSONObject("pickUpCarService");
        if (service == null) throw new Fail(1, "该门店不提供上门取送车");
        double km = km(loc(req("loc")), store.getJSONObject("loc"));
        // The price is basePrice plus perKm times great-circle km, rounded to a whole number. For
        // example, 30 + 2 × 7.4 = 44.8 gives 45.
        return obj("price", Math.round(service.getDoubleValue("basePrice") + service.getDoubleValue("perKm") * km));
    }

    private JSONObject buildOrder() {
        JSONObject user = me();
        JSONObject store = need(byId("stores", req("store")), "门店不存在");
        JSONObject plan = need(byId("plans", req("plan")), "保养方案不存在");
        JSONObject car = myCar(req("carId"));
        JSONArray products = p.get("products") == null ? null : JSON.parseArray(p.get("products"));
        // The total is the plan priced with the sent oil and products, counting chosen items only,
        // plus the store's hourlyPay.
        double total = planOut(plan, car, p.get("oil"), products, true).getDoubleValue("amount") + store.getDoubleValue("hourlyPay");
        List<JSONObject> coupons = new ArrayList<>();
        double discount = 0;
        // Every coupon is checked before any is marked used, so one bad id leaves them all
        // untouched.
        for (Object id : p.get("discounts") == null ? new JSONArray() : JSON.parseArray(p.get("discounts"))) {
            JSONObject c = byId("userCoupons", String.valueOf(id));
            if (c == null || !user.getString("id").equals(c.getString("uid")) || couponState(c) != 1) throw new Fail(1, "优惠券不可用");
            coupons.add(c);
            discount += c.getDoubleValue("amount");
        }
        // State 2 marks a coupon used, so couponState no longer reports it as 1.
        for (JSONObject c : coupons) c.put("state", 2);
        JSONObject pickUp = p.get("pickUpService") == null ? null : JSON.parseObject(p.get("pickUpService"));
        String time = p.get("year") != null ? p.get("year") + " " + p.get("time") : p.get("time");
        // Without year or time, the pickup service's pickupTime becomes the order time.
        if (time == null && pickUp != null) time = pickUp.getString("pickupTime");
        // newOrder adds the row at state 1, which is in TO_PAY.
        JSONObject order = newOrder(user, 1);
        // The second price pair starts equal to the first; selectRepairItems may later set it.
        order.putAll(obj("storeId", store.get("id"), "planId", plan.get("id"), "oil", p.get("oil"), "products", products, "carId", car.get("id"),
                "discounts", p.get("discounts"), "time", time, "pickUpCarService", pickUp, "oilVolume", p.get("oilVolume"),
                "totalPrice", fmt(total), "discountAmount", fmt(discount), "costByUser", fmt(total - discount),
                "totalPrice2", fmt(total), "costByUser2", fmt(total - discount)));
        return obj("orderId", order.get("id"));
    }

    private JSONObject repairOrder() {
        JSONObject user = me();
        JSONObject store = p.get("store") == null ? null : need(byId("stores", p.get("store")), "门店不存在");
        JSONObject car = myCar(req("carId"));
        JSONObject order = newOrder(user, 2);
        // Without a store the order starts at state 3, with one at state 4 (orderList tabs 2 and
        // 3). Prices stay 0 until repair items are chosen.
        order.putAll(obj("state", store == null ? 3 : 4, "storeId", store == null ? null : store.get("id"), "carId", car.get("id"),
                "time", req("time"), "chejia", p.get("chejia"), "weixiuTravel", p.get("weixiuTravel"), "repairServiceId", p.get("repairServiceId"),
                "faultImgs", p.get("faultImgs") == null ? null : JSON.parseArray(p.get("faultImgs")),
                "totalPrice", "0", "discountAmount", "0", "costByUser", "0"));
        return obj("orderId", order.get("id"));
    }

    private JSONObject newOrder(JSONObject user, int type) {
        String id = newId("o");
        // code is the current millis followed by the id's number, e.g. o1005 adds 1005. version
        // defaults to 2. name and phone are required, so a missing one fails before the row is
        // added.
        JSONObject order = obj("id", id, "code", String.valueOf(System.currentTimeMillis()) + id.substring(1), "uid", user.get("id"),
                "orderType", type, "version", intOf(p.get("version"), 2), "state", 1, "date", System.currentTimeMillis(),
                "name", req("name"), "phone", req("phone"), "faultDesc", p.get("faultDesc"), "comment", false);
        arr("orders").add(order);
        return order;
    }

    private JSONObject orderList() {
        // Every tab of the app sends orderType "1"; its rows are maintenance and repair orders alike.
        String state = p.get("state");
        List<JSONObject> orders = new ArrayList<>();
        for (JSONObject o : sorted(mine("orders"), "date")) {
            int s = o.getIntValue("state");
            // Tab 1 is awaiting payment, 2 is state 3, 3 is in service, and 4 is state 7 not yet
            // commented. Any other state value lists every order.
            if ("1".equals(state) && !TO_PAY.contains(s)) continue;
            if ("2".equals(state) && s != 3) continue;
            if ("3".equals(state) && !Arrays.asList(4, 5, 6, 12, 13).contains(s)) continue;
            if ("4".equals(state) && !(s == 7 && !o.getBooleanValue("comment"))) continue;
            orders.add(o);
        }
        return obj("orders", map(page(orders, true), this::orderOut));
    }

    private JSONObject logList() {
        String car = myCar(req("id")).getString("id");
        List<JSONObject> orders = new ArrayList<>();
        for (JSONObject o : sorted(mine("orders"), "date")) {
            // Only this car's maintenance orders (orderType 1) in a DONE state.
            if (car.equals(o.getString("carId")) && o.getIntValue("orderType") == 1 && DONE.contains(o.getIntValue("state"))) orders.add(o);
        }
        return obj("orders", map(page(orders, true), this::orderOut));
    }

    private JSONObject editOrder() {
        JSONObject order = myOrder();
        if (p.get("state") != null) {
            int state = intOf(p.get("state"), -1);
            // Only 0, 7, 9 or 13 can be set. A non-number becomes -1 and is refused.
            if (!Arrays.asList(0, 7, 9, 13).contains(state)) throw new Fail(1, "不能改为该订单状态");
            order.put("state", state);
        }
        if (p.get("time") != null) order.put("time", p.get("time"));
        if (p.get("pickUpService") != null) {
            JSONObject pickUp = JSON.parseObject(p.get("pickUpService"));
            order.put("pickUpCarService", pickUp);
            // A pickup service overrides time with its pickupTime, even when time was also sent.
            order.put("time", pickUp.getString("pickupTime"));
        }
        return obj();
    }

    private JSONObject selectRepairItems() {
        JSONObject order = myOrder();
        JSONArray ids = JSON.parseArray(req("ids"));
        double total = 0, hours = 0;
        for (JSONObject item : list(order, "repairItems")) {
            if (!ids.contains(item.getString("id"))) continue;
            for (JSONObject product : list(item, "products")) total += product.getDoubleValue("price") * product.getDoubleValue("count");
            // Items not in ids are skipped. For example, products 50×2 and 30×1 give 130, and day
            // 1 with hour 3 gives 27 hours.
            hours += item.getDoubleValue("day") * 24 + item.getDoubleValue("hour");
        }
        // discountAmount is read as a number string, the form buildOrder and repairOrder store.
        double checkFee = order.getDoubleValue("checkFee"), discount = Double.parseDouble(order.getString("discountAmount"));
        JSONObject r = obj("repairItemsTotalPrice", fmt(total), "repairTime", fmt(hours) + "小时", "discountAmount", fmt(discount),
                "costBySafe", "0", "costToStore", fmt(total));
        if (order.getIntValue("orderType") == 1) {
            r.putAll(obj("totalPrice", order.get("totalPrice"), "costByUser", order.get("costByUser"), "totalPrice2", fmt(total), "discountAmount2", "0", "costByUser2", fmt(total)));
        } else {
            // Repair orders add the check fee: items 130, checkFee 50 and discount 20 give
            // totalPrice 180 and costByUser 160. Maintenance orders keep their stored first pair.
            r.putAll(obj("totalPrice", fmt(total + checkFee), "costByUser", fmt(total + checkFee - discount), "totalPrice2", fmt(total), "discountAmount2", "0", "costByUser2", fmt(total)));
        }
        // Without commit=1 this only quotes and saves nothing.
        if ("1".equals(p.get("commit"))) {
            for (JSONObject item : list(order, "repairItems")) item.put("selected", ids.contains(item.getString("id")));
            order.putAll(r);
            // Stored as a number, overriding the string that putAll copied from r.
            order.put("repairItemsTotalPrice", total);
            // Any priced item moves the order to 14, which is in TO_PAY. With nothing priced it
            // moves to 16, which is in DONE.
            order.put("state", total > 0 ? 14 : 16);
        }
        return r;
    }

    private JSONObject prePay() {
        JSONObject order = myOrder();
        // Only orders in a TO_PAY state can be paid.
        if (!TO_PAY.contains(order.getIntValue("state"))) throw new Fail(1, "该订单当前无需支付");
        double fee = Double.parseDouble(req("fee"));
        if (fee <= 0) throw new Fail(1, "支付金额不正确");
        String trade = order.getString("id") + "-" + System.currentTimeMillis();
        // plat 1 gets the fields of an app pay request. Any other plat gets an order query string.
        if ("1".equals(p.get("plat"))) {
            String nonce = Long.toHexString(random.nextLong());
            // sign is the hex hashCode of trade, nonce and fee joined.
            return obj("appid", "replacement-wx", "partnerid", "replacement", "prepayid", "wx" + trade, "package", "Sign=WXPay",
                    "noncestr", nonce, "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", Integer.toHexString((trade + nonce + fee).hashCode()));
        }
        return obj("content", "app_id=replacement&out_trade_no=" + trade + "&total_amount=" + fmt(fee));
    }

    private JSONObject orderComment() {
        JSONObject order = myOrder();
        // The first comment whose orderId is this order's.
        JSONObject comment = where(rows("comments"), "orderId", order.getString("id")).stream().findFirst().orElse(null);
        return obj("topic", commentPost(need(comment, "该订单还没有评价")));
    }

    // ---- news, questions and answers

    private JSONObject newsQaList() {
        String type = req("type"), category = p.get("category");
        // Type 2 lists one question's answers, type 3 lists articles, and any other type lists
        // questions.
        if ("2".equals(type)) {
            JSONObject q = need(byId("questions", req("id")), "问题不存在");
            return obj("ans", map(page(sorted(list(q, "ans"), "date"), true), this::answerOut));
        }
        List<JSONObject> posts = category == null ? rows("3".equals(type) ? "articles" : "questions")
                : where(rows("3".equals(type) ? "articles" : "questions"), "category", category);
        List<JSONObject> page = page(sorted(posts, "date"), true);
        return "3".equals(type) ? obj("topics", map(page, this::articleOut)) : obj("qas", map(page, this::questionOut));
    }

    private JSONObject detail() {
        String id = req("id");
        // Questions are looked up first, so if both kinds share an id, the question wins.
        JSONObject q = byId("questions", id), a = byId("articles", id);
        if (q == null && a == null) throw new Fail(1, "内容不存在");
        JSONObject post = q != null ? q : a;
        // Each detail request counts as a read, stored on the row.
        post.put("readNum", post.getIntValue("readNum") + 1);
        JSONObject topic = q != null ? questionOut(q) : articleOut(a);
        // The first page of answers; QADetailActivity pages on through NEWS_QA_LIST type 2.
        topic.put("ans", q != null ? map(page(sorted(list(q, "ans"), "date"), true), this::answerOut) : new JSONArray());
        return obj("topic", topic);
    }

    private JSONObject recommend() {
        Comparator<JSONObject> byRead = Comparator.comparingInt((JSONObject o) -> -o.getIntValue("readNum"));
        List<JSONObject> qas = rows("questions"), articles = rows("articles");
        // rows gives fresh lists, so sorting them leaves db's order alone. The three most read of
        // each kind are returned.
        qas.sort(byRead);
        articles.sort(byRead);
        return obj("qas", map(qas.subList(0, Math.min(3, qas.size())), this::questionOut),
                "articles", map(articles.subList(0, Math.min(3, articles.size())), this::articleOut));
    }

    private JSONObject searchQa() {
        String key = req("key");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject q : rows("questions")) if (q.getString("title").contains(key) || q.getString("content").contains(key)) found.add(q);
        for (JSONObject a : rows("articles")) if (a.getString("title").contains(key) || a.getString("content").contains(key)) found.add(a);
        // A row is rendered as a question when it has an ans key, otherwise as an article.
        return obj("topics", map(page(sorted(found, "date"), true), r -> r.containsKey("ans") ? questionOut(r) : articleOut(r)));
    }

    private JSONObject addPost() {
        JSONObject user = me();
        String type = req("type"), content = req("content");
        JSONArray imgs = p.get("imgs") == null ? new JSONArray() : JSON.parseArray(p.get("imgs"));
        long now = System.currentTimeMillis();
        if ("1".equals(type)) {
            // Type 1 is a new question, whose category must exist.
            need(byId("categories", req("category")), "分类不存在");
            JSONObject q = obj("id", newId("qa"), "category", p.get("category"), "userId", user.get("id"), "title", req("title"), "content", content,
                    "imgs", imgs, "date", now, "readNum", 0, "ans", new JSONArray());
            arr("questions").add(q);
            return obj("topic", questionOut(q));
        }
        if ("2".equals(type)) {
            JSONObject q = need(byId("questions", req("id")), "问题不存在");
            JSONObject answer = obj("id", newId("an"), "userId", user.get("id"), "content", content, "imgs", imgs, "recommend", false, "date", now);
            // The answer is appended to the stored question's ans array, since byId returns the
            // stored row.
            q.getJSONArray("ans").add(answer);
            JSONObject out = answerOut(answer);
            out.put("type", 2);
            return obj("topic", out);
        }
        if ("4".equals(type)) {
            JSONObject order = myOrder();
            if (order.getBooleanValue("comment")) throw new Fail(1, "该订单已评价");
            JSONObject comment = obj("id", newId("cm"), "storeId", order.get("storeId"), "orderId", order.get("id"), "userId", user.get("id"),
                    "score", intOf(p.get("score"), 5), "content", content, "imgs", imgs, "date", now);
            arr("comments").add(comment);
            // Setting comment takes the order out of orderList tab 4.
            order.put("comment", true);
            return obj("topic", commentPost(comment));
        }
        throw new Fail(1, "不支持的发布类型");
    }

    private JSONObject collect() {
        JSONObject user = me();
        String type = req("type"), id = req("id");
        // Type 1 targets stores; any other type targets a question or an article.
        if ("1".equals(type)) need(byId("stores", id), "门店不存在");
        else if (byId("questions", id) == null) need(byId("articles", id), "内容不存在");
        JSONObject row = null;
        // An existing row is matched by id alone, whatever its type.
        for (JSONObject c : mine("collections")) if (id.equals(c.getString("id"))) row = c;
        // collect=1 adds only when absent and 0 removes only when present, so repeats change
        // nothing. Any other value does nothing.
        if ("1".equals(req("collect")) && row == null) arr("collections").add(obj("uid", user.get("id"), "type", type, "id", id, "date", System.currentTimeMillis()));
        if ("0".equals(p.get("collect")) && row != null) arr("collections").remove(row);
        return obj();
    }

    private JSONObject collectionList() {
        String type = req("type");
        JSONArray out = new JSONArray();
        // Paging happens before the type filter, so a page can hold fewer than limit rows of the
        // type asked for.
        for (JSONObject c : page(sorted(mine("collections"), "date"), false)) {
            String id = c.getString("id");
            if ("1".equals(type) && byId("stores", id) != null) out.add(storeOut(byId("stores", id), null, false));
            if ("2".equals(type) && byId("articles", id) != null) out.add(articleOut(byId("articles", id)));
            if ("3".equals(type) && byId("questions", id) != null) out.add(questionOut(byId("questions", id)));
        }
        return obj("1".equals(type) ? "stores" : "topics", out);
    }

    private JSONObject homeExpert() {
        List<JSONObject> experts = sorted(experts(), "date"), qas = sorted(rows("questions"), "date");
        JSONArray questions = new JSONArray();
        // The three newest experts and questions, questions reduced to title and content.
        for (JSONObject q : qas.subList(0, Math.min(3, qas.size()))) questions.add(pick(q, "title", "content"));
        return obj("users", map(experts.subList(0, Math.min(3, experts.size())), this::expertOut), "qas", questions);
    }

    // ---- coupons, points, distribution, messages

    private JSONObject couponList() {
        // Type 1 lists the exchangeable templates; otherwise the user's own coupons are listed,
        // newest first.
        if ("1".equals(p.get("type"))) return obj("discounts", map(page(rows("coupons"), false), this::templateOut));
        return obj("discounts", map(page(sorted(mine("userCoupons"), "date"), true), this::couponOut));
    }

    private JSONObject exchangeCoupon() {
        JSONObject user = me();
        JSONObject template = need(byId("coupons", req("id")), "优惠券不存在");
        int points = user.getIntValue("points"), cost = template.getIntValue("point");
        // For example, 300 points against a cost of 500 reports 200 missing.
        if (points < cost) throw new Fail(1, "积分不足，还差" + (cost - points) + "积分");
        user.put("points", points - cost);
        long now = System.currentTimeMillis();
        JSONObject coupon = pick(template, "name", "amount", "total", "scene", "weixiuId", "desc", "sceneInfo");
        coupon.putAll(obj("id", newId("uc"), "uid", user.get("id"), "from", template.get("id"), "state", 1, "s", now,
                "e", now + template.getLongValue("days") * 24 * 3600 * 1000, "date", now));
        arr("userCoupons").add(coupon);
        return obj("point", user.getIntValue("points"));
    }

    private JSONObject distributions() {
        List<JSONObject> records = sorted(mine("distributions"), "date");
        // dnum counts all records and rnum those with reg true, both as strings.
        return obj("dnum", String.valueOf(records.size()), "rnum", String.valueOf(count(records, "reg", true)),
                "distributes", map(page(records, true), r -> pick(r, "date", "title")));
    }

    private JSONObject messages() {
        // Filtering is by integer type; a non-number type becomes 0.
        List<JSONObject> messages = p.get("type") == null ? rows("messages") : where(rows("messages"), "type", intOf(p.get("type"), 0));
        JSONObject user = byId("users", p.get("uid"));
        if (user != null && p.get("type") != null) {
            JSONArray read = readMessages(user);
            // Listing one type marks every message of that type read, not just the returned page,
            // which lowers commonConfig's counts.
            for (JSONObject m : messages) if (!read.contains(m.getString("id"))) read.add(m.getString("id"));
        }
        return obj("messages", map(page(sorted(messages, "date"), true), m -> pick(m, "date", "title", "subTitle", "img", "action")));
    }

    /** The ids of the messages the user has opened (by listing their type). */
    private static JSONArray readMessages(JSONObject user) {
        // Created on first use and stored on the user row.
        if (!user.containsKey("readMessages")) user.put("readMessages", new JSONArray());
        return user.getJSONArray("readMessages");
    }

    // ---- output forms

    private JSONObject userOut(JSONObject u) {
        // A null user gives null, which obj then leaves out.
        return u == null ? null : pick(u, "id", "uid", "nick", "account", "icon", "sex", "label", "tag", "desc", "carName", "shareCode");
    }

    private JSONObject expertOut(JSONObject u) {
        return pick(u, "id", "nick", "icon", "tag", "desc", "date");
    }

    private JSONObject carOut(JSONObject c) {
        return pick(c, "id", "name", "logo", "listedYear", "sellName", "engineDisplacement", "oilVolume", "desc", "travel", "buyTime", "def",
                "roadType", "lastUpKeepDistance", "lastUpKeepTime", "vin", "engineNo", "no", "city");
    }

    private JSONObject storeOut(JSONObject s, JSONObject loc, boolean full) {
        JSONObject r = pick(s, "id", "name", "pre", "address", "tel", "score", "hourlyPay", "oil", "loc", "pickUpCarService", "date",
                "enableBaoyang", "enableWeixiu", "labels", "openDoor", "closeDoor");
        // Formatted to one decimal, e.g. 3.14159 gives 3.1km. Without a location the distance is
        // an empty string.
        r.put("distance", loc == null ? "" : String.format(Locale.ROOT, "%.1fkm", km(loc, s.getJSONObject("loc"))));
        r.put("commentNum", where(rows("comments"), "storeId", s.getString("id")).size());
        r.put("favorite", collected(s.getString("id")));
        boolean visited = false;
        // visited is true if any of the logged-in user's orders used this store.
        for (JSONObject o : mine("orders")) visited |= s.getString("id").equals(o.getString("storeId"));
        r.put("visited", visited);
        if (full) {
            r.putAll(pick(s, "imgs", "descripts"));
            r.put("users", map(list(s, "staff"), staff -> expertOut(byId("users", staff.getString("id")))));
        }
        return r;
    }

    private JSONObject planOut(JSONObject plan, JSONObject car, String oil, JSONArray products, boolean chosenOnly) {
        // A car with no oilVolume is priced for 4 litres.
        double volume = car.getDoubleValue("oilVolume") > 0 ? car.getDoubleValue("oilVolume") : 4;
        double amount = 0;
        JSONArray services = new JSONArray();
        for (JSONObject s : list(plan, "innerServices")) {
            JSONObject service = pick(s, "id", "name", "type", "pay");
            if (s.containsKey("oils")) {
                JSONArray oils = new JSONArray();
                // Uses the sent oil if this service offers it, else the service's first oil.
                String chosen = s.getJSONArray("oils").contains(oil) ? oil : s.getJSONArray("oils").getString(0);
                for (Object id : s.getJSONArray("oils")) {
                    JSONObject product = productOut(byId("products", (String) id), s.getString("id"), volume);
                    product.put("select", id.equals(chosen));
                    if (id.equals(chosen)) amount += product.getDoubleValue("amount");
                    // chosenOnly, used for orders, keeps only the chosen oil. Plan lists keep all
                    // oils with select marks.
                    if (!chosenOnly || id.equals(chosen)) oils.add(product);
                }
                service.put("oils", oils);
            }
            if (s.containsKey("products")) {
                JSONArray list = new JSONArray();
                // A paid service's products are alternatives: the chosen one (else the first) is counted.
                JSONArray ids = s.getJSONArray("products");
                Object chosen = ids.getString(0);
                // Of the ids that were sent, the last listed one wins.
                for (Object id : ids) if (products != null && products.contains(id)) chosen = id;
                for (Object id : ids) {
                    boolean counted = s.getBooleanValue("pay") ? id.equals(chosen) : products == null || products.contains(id);
                    // A free service counts every product unless products were sent, then only
                    // those. Uncounted products are dropped when chosenOnly is set or products
                    // were sent.
                    if (!counted && (chosenOnly || products != null)) continue;
                    JSONObject product = productOut(byId("products", (String) id), s.getString("id"), volume);
                    if (counted) amount += product.getDoubleValue("amount");
                    list.add(product);
                }
                service.put("products", list);
                // In chosenOnly, a products-only service left with nothing chosen is omitted.
                if (chosenOnly && list.isEmpty() && !s.containsKey("oils")) continue;
            }
            services.add(service);
        }
        JSONObject r = pick(plan, "id", "name", "desc");
        r.put("innerServices", services);
        r.put("amount", amount);
        return r;
    }

    private JSONObject productOut(JSONObject product, String service, double volume) {
        JSONObject r = pick(product, "id", "name", "logo", "price", "price1L", "price4L", "planDesc", "distance", "desc", "red", "imgs");
        r.put("innerService", service);
        if (product.containsKey("price4L")) {
            // Oil is bought in 4 L cans, then 1 L cans. Volume 5.5 gives one 4 L and ceil(1.5)=2
            // one-litre cans; the 1e-9 keeps an exact 4.0 at zero one-litre cans.
            int four = (int) (volume / 4), one = (int) Math.ceil(volume - four * 4 - 1e-9);
            r.putAll(obj("oil4LNum", four, "oil1LNum", one, "amount", four * product.getDoubleValue("price4L") + one * product.getDoubleValue("price1L")));
        } else {
            r.put("amount", product.getDoubleValue("price"));
        }
        return r;
    }

    private JSONObject orderOut(JSONObject o) {
        JSONObject r = pick(o, "id", "code", "orderType", "version", "state", "date", "time", "faultDesc", "faultImgs", "totalPrice", "totalPrice2",
                "discountAmount", "discountAmount2", "costByUser", "costByUser2", "checkFee", "checkDesc", "repairItemsTotalPrice", "comment",
                "chejia", "repairTime", "pickUpCarService", "repairItems");
        // Parsed from the costByUser string, which every order gets when created.
        r.put("amount", Double.parseDouble(o.getString("costByUser")));
        // The user shown is the order's contact name and phone.
        r.put("user", obj("id", o.get("uid"), "nick", o.get("name"), "account", o.get("phone")));
        JSONObject store = byId("stores", o.getString("storeId")), car = byId("cars", o.getString("carId")), plan = byId("plans", o.getString("planId"));
        if (store != null) r.put("store", storeOut(store, null, false));
        if (car != null) r.put("car", carOut(car));
        if (plan != null && car != null) {
            // The plan is re-priced from current seed prices with the order's oil and products.
            // Its price shows the stored totalPrice.
            JSONObject planOut = planOut(plan, car, o.getString("oil"), o.getJSONArray("products"), true);
            planOut.put("price", o.getString("totalPrice"));
            r.put("plan", planOut);
            r.put("innerServiceNames", map(list(planOut, "innerServices"), s -> s.getString("name")));
        }
        JSONObject scene = find("scenes", "id", o.getString("repairServiceId"));
        if (scene != null) r.put("scene", scene.getString("name"));
        return r;
    }

    private JSONObject questionOut(JSONObject q) {
        // commentNum is the number of answers; favorite reflects the uid user's collections.
        return obj("id", q.get("id"), "type", 1, "date", q.get("date"), "user", userOut(byId("users", q.getString("userId"))),
                "qu", pick(q, "title", "content", "imgs", "category"), "readNum", q.getIntValue("readNum"),
                "commentNum", list(q, "ans").size(), "favorite", collected(q.getString("id")));
    }

    private JSONObject articleOut(JSONObject a) {
        return obj("id", a.get("id"), "type", 3, "date", a.get("date"), "article", pick(a, "title", "pre", "tags", "category"),
                "readNum", a.getIntValue("readNum"), "commentNum", 0, "favorite", collected(a.getString("id")));
    }

    private JSONObject answerOut(JSONObject a) {
        // Content and imgs appear both at the top level and under an.
        return obj("id", a.get("id"), "date", a.get("date"), "user", userOut(byId("users", a.getString("userId"))), "content", a.get("content"),
                "imgs", a.get("imgs"), "an", pick(a, "content", "recommend", "imgs"));
    }

    private JSONObject commentPost(JSONObject c) {
        JSONObject user = userOut(byId("users", c.getString("userId")));
        // The comment is wrapped as a type-4 topic carrying the same id, date and user.
        return obj("id", c.get("id"), "type", 4, "date", c.get("date"), "user", user,
                "comment", obj("id", c.get("id"), "date", c.get("date"), "user", user, "score", c.get("score"), "content", c.get("content"), "imgs", c.get("imgs")));
    }

    private JSONObject couponOut(JSONObject c) {
        JSONObject r = pick(c, "id", "name", "amount", "total", "s", "e", "date", "desc", "scene", "weixiuId", "sceneInfo");
        // couponState shows an expired unused coupon as 4. fee mirrors total as an integer.
        r.putAll(obj("state", couponState(c), "fee", c.getIntValue("total"), "take", true));
        return r;
    }

    private JSONObject templateOut(JSONObject t) {
        JSONObject r = pick(t, "id", "name", "amount", "total", "point", "scene", "weixiuId", "sceneInfo", "desc");
        // take means the user has exchanged this template at least once, that is, owns a
        // userCoupon with from set to its id.
        boolean taken = byId("users", p.get("uid")) != null && !where(mine("userCoupons"), "from", t.getString("id")).isEmpty();
        r.putAll(obj("state", 1, "fee", t.getIntValue("total"), "take", taken));
        return r;
    }

    // ---- web pages at /m/ (null: no such page)

    String page(String path, Map<String, String> query) {
        // Lists every exchange template with its point cost.
        if (path.equals("/app/point.html")) {
            StringBuilder b = new StringBuilder("<p>下单、评价可获得积分，积分可兑换优惠券：</p><ul>");
            for (JSONObject t : rows("coupons")) b.append("<li>").append(t.getString("name")).append("：").append(t.getIntValue("point")).append(" 积分</li>");
            return html("积分规则", b.append("</ul>").toString());
        }
        if (path.equals("/app/recommend.html")) {
            JSONObject user = byId("users", query.get("uid"));
            return html("推荐有奖", "<p>邀请好友注册并完成首次保养，双方各得积分。</p>"
                    + (user == null ? "" : "<p>我的邀请码：" + user.getString("shareCode") + "</p>"));
        }
        if (path.equals("/app/about.html")) {
            return html("关于我们", "<p>爱车保养、维修预约与用车问答。</p><p>版本 " + query.get("v1") + "（" + query.get("v2") + "）</p>");
        }
        if (path.startsWith("/article/")) {
            JSONObject a = byId("articles", path.substring("/article/".length()));
            if (a == null) return null;
            // Opening the page counts as a read, like detail.
            a.put("readNum", a.getIntValue("readNum") + 1);
            StringBuilder b = new StringBuilder();
            // Paragraphs in content are separated by |.
            for (String para : a.getString("content").split("\\|")) b.append("<p>").append(para).append("</p>");
            return html(a.getString("title"), b.append("<p>阅读 ").append(a.getIntValue("readNum")).append("</p>").toString());
        }
        if (path.equals("/share/p") && query.get("s") != null) {
            // An android-<digits>- prefix is stripped before the id is looked up.
            String id = query.get("s").replaceFirst("^android-\\d+-", "");
            JSONObject post = byId("questions", id) != null ? byId("questions", id) : byId("articles", id);
            // Only the first paragraph of the content is shown.
            return post == null ? null : html(post.getString("title"), "<p>" + (post.containsKey("content") ? post.getString("content").split("\\|")[0] : "") + "</p>");
        }
        return null;
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    // ---- state helpers

    private JSONObject me() {
        // Code 1 when uid is missing or unknown.
        return need(byId("users", p.get("uid")), "请先登录");
    }

    private JSONObject myCar(String id) {
        JSONObject car = byId("cars", id);
        // Another user's car fails exactly like a missing one.
        if (car == null || !me().getString("id").equals(car.getString("uid"))) throw new Fail(1, "车辆不存在");
        return car;
    }

    private JSONObject myOrder() {
        JSONObject order = byId("orders", req("id"));
        // Another user's order fails exactly like a missing one.
        if (order == null || !me().getString("id").equals(order.getString("uid"))) throw new Fail(1, "订单不存在");
        return order;
    }

    /** The logged-in user's rows of a kind (those whose uid is the user's id); none when logged out. */
    private List<JSONObject> mine(String kind) {
        JSONObject user = byId("users", p.get("uid"));
        return user == null ? new ArrayList<JSONObject>() : where(rows(kind), "uid", user.getString("id"));
    }

    private boolean collected(String id) {
        // Always false when logged out.
        return byId("users", p.get("uid")) != null && !where(mine("collections"), "id", id).isEmpty();
    }

    private List<JSONObject> experts() {
        return where(rows("users"), "expert", true);
    }

    private JSONObject userByAccount(String account) {
        return find("users", "account", account);
    }

    private JSONObject clazz(String id) {
        for (JSONObject b : rows("brands")) for (JSONObject f : list(b, "factories")) {
            JSONObject c = first(list(f, "clazzs"), "id", id);
            if (c != null) return c;
        }
        return null;
    }

    private int couponState(JSONObject c) {
        int state = c.getIntValue("state");
        // An unused coupon (state 1) past its end e reports 4; other states go out as stored. A
        // missing e reads as 0, so such a coupon counts as expired.
        return state == 1 && c.getLongValue("e") < System.currentTimeMillis() ? 4 : state;
    }

    private String newId(String prefix) {
        return prefix + (++seq);
    }

    JSONArray arr(String kind) {
        // A missing kind is created in db, so rows added to the returned array persist.
        if (!db.containsKey(kind)) db.put(kind, new JSONArray());
        return db.getJSONArray(kind);
    }

    private List<JSONObject> rows(String kind) {
        // A fresh list of the stored rows. Editing a row changes db, but adding or removing must
        // go through arr.
        return list(db, kind);
    }

    private static List<JSONObject> list(JSONObject owner, String key) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray array = owner.getJSONArray(key);
        // Non-object items, such as plain id strings, are wrapped as {id: item}. These wrappers
        // are new objects, so edits to them are not kept.
        if (array != null) for (Object o : array) list.add(o instanceof JSONObject ? (JSONObject) o : obj("id", o));
        return list;
    }

    private JSONObject byId(String kind, String id) {
        // A null id gives null without searching.
        return id == null ? null : find(kind, "id", id);
    }

    private JSONObject find(String kind, String key, Object value) {
        return first(rows(kind), key, value);
    }

    private static JSONObject first(List<JSONObject> rows, String key, Object value) {
        List<JSONObject> found = where(rows, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    private static List<JSONObject> where(List<JSONObject> rows, String key, Object value) {
        List<JSONObject> found = new ArrayList<>();
        // String forms are compared, so 5 matches "5" and true matches "true". A null value
        // matches no row.
        for (JSONObject row : rows) if (value != null && String.valueOf(value).equals(String.valueOf(row.get(key)))) found.add(row);
        return found;
    }

    private static int count(List<JSONObject> rows, String key, Object value) {
        return where(rows, key, value).size();
    }

    /** Newest first. */
    private static List<JSONObject> sorted(List<JSONObject> rows, String dateKey) {
        List<JSONObject> list = new ArrayList<>(rows);
        // Returns a copy; a missing date reads as 0 and sorts last. The sort is stable, so equal
        // dates keep their order.
        list.sort(Comparator.comparingLong((JSONObject o) -> -o.getLongValue(dateKey)));
        return list;
    }

    /**
     * One page of rows: the first request gives the first limit (default 20) rows; a load-more
     * (loadType=1) gives the rows older than date (byDate, rows newest first) or page pageNum.
     */
    private List<JSONObject> page(List<JSONObject> rows, boolean byDate) {
        int limit = intOf(p.get("limit"), 20), from = 0;
        if ("1".equals(p.get("loadType"))) {
            String date = p.get("date");
            if (byDate && date != null && date.matches("\\d+")) {
                from = rows.size();
                // Scans up from the oldest end while rows are older than date. With dates 50, 40,
                // 30, 20 and date=35, from becomes 2 (30 and 20). If none is older, from stays at
                // size and the page is empty.
                for (int i = rows.size() - 1; i >= 0 && rows.get(i).getLongValue("date") < Long.parseLong(date); i--) from = i;
            } else {
                // pageNum defaults to 2, as a load-more follows the first page. pageNum 3 with
                // limit 20 gives from 40.
                from = (intOf(p.get("pageNum"), 2) - 1) * limit;
            }
        }
        // Both ends are clamped, so a page past the end is empty. subList returns a view of rows.
        return rows.subList(Math.min(from, rows.size()), Math.min(from + limit, rows.size()));
    }

    private interface Out {
        Object of(JSONObject row);
    }

    private static JSONArray map(List<JSONObject> rows, Out out) {
        JSONArray array = new JSONArray();
        for (JSONObject row : rows) array.add(out.of(row));
        return array;
    }

    private static JSONObject pick(JSONObject src, String... keys) {
        // Ordered JSONObject, so output keys follow the order given. Null or missing keys are left
        // out.
        JSONObject r = new JSONObject(true);
        for (String key : keys) if (src.get(key) != null) r.put(key, src.get(key));
        return r;
    }

    private static JSONObject obj(Object... keysAndValues) {
        JSONObject r = new JSONObject(true);
        // Arguments alternate key, value; a null value leaves its key out.
        for (int i = 0; i < keysAndValues.length; i += 2) if (keysAndValues[i + 1] != null) r.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return r;
    }

    private static <T> T need(T value, String message) {
        if (value == null) throw new Fail(1, message);
        return value;
    }

    private String req(String key) {
        String value = p.get(key);
        // Missing or blank values fail with code 2. The value comes back trimmed.
        if (value == null || value.trim().isEmpty()) throw new Fail(2, "缺少参数 " + key);
        return value.trim();
    }

    private static int intOf(String value, int otherwise) {
        try {
            // Parsed as a double, then truncated toward zero: "12.9" gives 12 and "-1.5" gives -1.
            // A non-number gives otherwise.
            return value == null ? otherwise : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** The app's location form "{lon:x,lat:y}" (or JSON with lat/lon), null if absent. */
    private static JSONObject loc(String value) {
        JSONObject loc = value == null ? null : JSON.parseObject(value);
        return loc == null || !loc.containsKey("lat") || !loc.containsKey("lon") ? null : loc;
    }

    private static double km(JSONObject a, JSONObject b) {
        double lat1 = Math.toRadians(a.getDoubleValue("lat")), lat2 = Math.toRadians(b.getDoubleValue("lat"));
        double dLat = lat2 - lat1, dLon = Math.toRadians(b.getDoubleValue("lon") - a.getDoubleValue("lon"));
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // Haversine distance on a sphere of radius 6371 km. For example, 0.01° of latitude is
        // about 1.11 km.
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }

    private static String fmt(double value) {
        // The BigDecimal takes the double's exact binary value, is rounded HALF_UP to 2 places,
        // then stripped of trailing zeros. So 10.0 gives "10", 3.14159 gives "3.14", and 2.675
        // gives "2.67" because its double lies just below 2.675.
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
