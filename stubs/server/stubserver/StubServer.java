// Stand-in for the app's servers (news, car data, dealers, violations, account, coins, comments,
// headlines, forum): an okhttp3 MockWebServer whose dispatcher routes each request by method and full
// path (DebugConfig's path prefix + endpoint) to a handler that works on the data set in
// stubserver/data.json (read from the class path). Posted records are kept in memory for the run.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class StubServer {
    private static final java.util.logging.Logger QUIET = java.util.logging.Logger.getLogger(MockWebServer.class.getName());
    static {
        QUIET.setLevel(java.util.logging.Level.WARNING);
    }
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final MockWebServer server = new MockWebServer();
    private final JsonObject data;
    private final Map<String, List<JsonObject>> stored = new ConcurrentHashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, Long> tokens = new ConcurrentHashMap<>();
    private final byte[] signKey = new byte[32];
    private long nextId = 900000;

    private StubServer() {
        try (InputStream in = StubServer.class.getResourceAsStream("data.json")) {
            data = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("stubserver/data.json missing from the class path", e);
        }
        new SecureRandom().nextBytes(signKey);
        routes();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return StubServer.this.dispatch(request);
            }
        });
    }

    /** Starts on 127.0.0.1 at a free port and points the app's hosts at it (system property sohuauto.server). */
    public static StubServer start() {
        StubServer s = new StubServer();
        try {
            s.server.start(InetAddress.getByName("127.0.0.1"), 0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("sohuauto.server", s.url());
        return s;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getPort();
    }

    public void shutdown() {
        try {
            server.shutdown();
        } catch (Exception ignored) {
        }
    }

    /** Records of a kind posted to the server in this run (comments, mblogs, cars, sms, checkins, ...). */
    public List<JsonObject> stored(String kind) {
        return new ArrayList<>(stored.getOrDefault(kind, new ArrayList<>()));
    }

    /** The next request the server received, in order (blocks until one comes). */
    public RecordedRequest takeRequest() throws InterruptedException {
        return server.takeRequest();
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start();
        System.out.println(s.url());
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ routing table

    private void routes() {
        // news (INDEX_AD_ENDPOINT "/")
        on("GET /feeds/recommended/v2", this::recommended);
        on("GET /feeds/original", c -> window(c, all("feeds", r -> bool(r, "original"))));
        on("GET /feeds/videos", c -> window(c, all("feeds", r -> "SOHU_VIDEO".equals(str(r, "item_type")))));
        on("GET /feeds/category/{id}", c -> window(c, all("feeds", r -> contains(r.get("category_ids"), c.p("id")))));
        on("GET /specials/active", c -> page(c, all("feeds", r -> "TOPIC".equals(str(r, "item_type"))), "page", "count"));
        on("GET /specials/{id}", c -> one("specials", "id", c.p("id")));
        on("GET /news/{id}/detail", c -> one("news", "newsId", c.p("id")));
        on("GET /news/{id}/info", c -> one("news", "newsId", c.p("id")));
        on("GET /news/pics/{id}", c -> one("news", "newsId", c.p("id")).get("pics"));
        on("GET /banners/live", c -> arr(all("banners", query(c, "platform", "channel"))));
        on("GET /config/toolbar2", c -> data.get("menus"));
        on("GET /config/tpl", c -> data.get("template"));
        on("GET /videos/{id}", c -> one("videos", "id", c.p("id")));
        on("GET /related", c -> arr(all("videos", r -> !str(r, "id").equals(c.q("media_id"))
                && str(r, "album_name").equals(str(one("videos", "id", c.q("media_id")), "album_name")))));
        on("POST /favorites", this::favorite);
        on("DELETE /favorites/{type}/{id}", c -> remove("favorites", r -> r.get("userId").getAsLong() == c.userId()
                && str(r, "fav_item_id").equals(c.p("id")) && str(r, "fav_type").startsWith(c.p("type").substring(0, 4))));
        on("GET /favorited/{type}/{id}", c -> {
            if (favorites(c, c.p("type")).stream().noneMatch(r -> str(r, "fav_item_id").equals(c.p("id")))) {
                throw new Fail(404, "not_found", "not favorited");
            }
            // collected is told by the status alone (the app reads 204 as collected)
            return new MockResponse().setResponseCode(204);
        });
        on("GET /favorites/news", c -> page(c, favorites(c, "news").stream()
                .map(f -> one("news", "newsId", str(f, "fav_item_id"))).collect(Collectors.toList()), "page", "count"));
        on("GET /favorites/videos", c -> page(c, favorites(c, "videos").stream()
                .map(f -> view(one("videos", "id", str(f, "fav_item_id")), "video_id=id", "video_name=video_name",
                        "video_cover=cover", "video_published_at=published_at", "sohu_video_id=video_id"))
                .collect(Collectors.toList()), "page", "count"));
        // pictures and car-type extraction (NEWS_EXTRACTMODEL "/db/")
        on("POST /db/textmining/extractModelIdList", c -> arr(all("models", r -> c.text().contains(str(r, "nameZh")))
                .stream().map(r -> view(r, "modelId=id", "modelName=nameZh", "modelUrl=whiteGroundFocusPic",
                        "priceGuide=minPriceGuide")).collect(Collectors.toList())));
        on("GET /db/api/photo/picgroup/list", c -> wrap(slice(all("picgroups", query(c, "categoryId")),
                c.i("start", 0), c.i("limit", 10))));
        on("GET /db/api/photo/picgroup/listOrderByUpdateTime.json", c -> wrap(all("picgroups",
                r -> c.l("lastGroupId", 0) <= 0 || r.get("id").getAsLong() < c.l("lastGroupId", 0)).stream()
                .limit(10).collect(Collectors.toList())));
        on("GET /db/api/photo/pic/list", c -> wrap(all("pics", query(c, "groupId")).stream().map(r -> view(r, "url=origin",
                "small=thumbnail", "pic_name=picName", "pic_prefix=picPrefix", "pic_postfix=picPostfix")).collect(Collectors.toList())));
        on("GET /db/api/photo/trimpicgroup/list", c -> picsByType(all("pics", query(c, "groupId"))));
        on("GET /db/api/autodbfront/select/condition/sum", c -> wrap(new JsonPrimitive(carSearch(c).size())));
        on("GET /db/api/autodbfront/select/condition/list", c -> wrap(slice(carSearch(c), c.i("start", 0), 20)));
        on("GET /db/api/newcar/calendar/list", this::newCars);
        // headlines (HEADLINE_API, HEADLINE_PHOTO)
        on("POST /headline/mblogs/imagetext", this::postMBlog);
        on("GET /headline/mblogs/owner_timeline", c -> page(c, newest(all("mblogs", query(c, "userId=user.userId")), "create_time"),
                "page", "size"));
        on("GET /headline/mblogs/{id}", c -> mblog(c.p("id")));
        on("DELETE /headline/mblogs/{id}", c -> {
            JsonObject m = mblog(c.p("id"));
            return remove("mblogs", r -> r == m && r.getAsJsonObject("user").get("userId").getAsLong() == c.userId());
        });
        on("GET /headline/users/stat/mblog_comment", c -> {
            JsonObject u = one("users", "userId", c.q("userId")).deepCopy();
            List<JsonObject> blogs = all("mblogs", query(c, "userId=user.userId"));
            u.addProperty("mblogCount", blogs.size());
            u.addProperty("mblogAgreeCount", blogs.stream().mapToInt(b -> b.get("agree_count").getAsInt()).sum());
            u.addProperty("mblogReplyCount", blogs.stream().mapToInt(b -> b.get("reply_count").getAsInt()).sum());
            u.remove("password");
            return u;
        });
        on("POST /photo/api/photos", c -> {
            c.userId();
            JsonObject p = obj("client_id", c.form().get("client_id"));
            p.addProperty("size", c.body.length);
            JsonObject saved = add("photos", p);
            saved.addProperty("url", url() + "/photo/api/photos/" + saved.get("id"));
            return saved;
        });
        on("GET /photo/api/photos/{id}", c -> one("photos", "id", c.p("id")));
        // comments (COMMENT_API)
        on("GET /comment/replies", this::comments);
        on("POST /comment/replies", this::postComment);
        on("GET /comment/replies/{id}", c -> {
            JsonObject focus = one("comments", "id", c.p("id"));
            long parentId = focus.get("parentId").getAsLong() == 0 ? focus.get("id").getAsLong() : focus.get("parentId").getAsLong();
            long me = c.userIdOrZero();
            return obj("parent", withAgreed(one("comments", "id", String.valueOf(parentId)), me), "focus", withAgreed(focus, me),
                    "list", arr(all("comments", r -> r.get("parentId").getAsLong() == parentId).stream()
                            .map(r -> withAgreed(r, me)).collect(Collectors.toList())));
        });
        on("DELETE /comment/replies/{id}", c -> {
            remove("comments", r -> str(r, "id").equals(c.p("id")) && r.get("createUserId").getAsLong() == c.userId());
            return new JsonPrimitive(true);
        });
        // a headline's (client 10002) like count is its mblog's agree_count
        on("POST /comment/topic_agree", c -> agree(c, "topic_agrees", "topic_id",
                "10002".equals(c.form().get("client_id")) ? "mblogs" : null));
        on("POST /comment/reply_agree", c -> agree(c, "reply_agrees", "reply_id", "comments"));
        // authors (AUTHOR_DETAIL)
        on("GET /author/media/public-api/authors/{id}", c -> one("authors", "id", c.p("id")));
        on("GET /author/media/public-api/authors/{id}/articles", c -> page(c, all("author_articles",
                r -> str(r, "authorId").equals(c.p("id"))), "page", "size"));
        on("GET /author/media/public-api/authors/{id}/articles/{aid}", c -> one("author_articles", "id", c.p("aid")));
        // car data (INDEX_AD_ENDPOINT "/")
        on("GET /car/brands", c -> group(all("brands", r -> true), "capitalPy"));
        on("GET /car/brands/{id}/models", c -> group(all("models", r -> str(r, "rootBrandId").equals(c.p("id"))), "brandNameZh"));
        on("GET /car/models/{id}/info", c -> one("models", "id", c.p("id")));
        on("GET /car/models/{id}/generations", c -> arr(all("trims", r -> str(r, "modelId").equals(c.p("id"))).stream()
                .map(r -> r.get("year")).distinct().sorted(Comparator.comparing(JsonElement::getAsInt).reversed())
                .collect(Collectors.toList())));
        on("GET /car/models/{id}/trims", c -> trims(c, r -> c.q("year") == null || str(r, "year").equals(c.q("year"))));
        on("GET /car/models/{id}/trims/onsale", c -> trims(c, r -> bool(r, "onSale")));
        on("GET /car/models/{id}/trims/offsale", c -> trims(c, r -> !bool(r, "onSale")));
        on("GET /car/trims/{id}/info", c -> trimInfo(one("trims", "id", c.p("id"))));
        on("GET /car/trims/{id}/config", c -> trimConfig(one("trims", "id", c.p("id"))));
        on("GET /car/pics", c -> picsByType(pageOf(c, carPics(c), "page", "size")));
        on("GET /car/pics/count", c -> picsCount(carPics(c)));
        on("GET /car/pics/colors", c -> {
            List<JsonObject> colors = all("colors", query(c, "modelId"));
            return obj("colorInside", arr(colors.stream().filter(r -> bool(r, "inside")).collect(Collectors.toList())),
                    "colorOutside", arr(colors.stream().filter(r -> !bool(r, "inside")).collect(Collectors.toList())));
        });
        on("GET /car/evals", c -> page(c, all("evals", query(c, "modelId")), "page", "size"));
        on("GET /car/evals/stat", this::evalStat);
        on("GET /car/evals/{id}", c -> one("evals", "id", c.p("id")));
        on("GET /car/trim_dealers", c -> dealers(c, all("dealers", r -> contains(r.get("trimIds"), c.q("trimId")))));
        on("GET /car/model_dealers", c -> dealers(c, all("dealers", r -> contains(r.get("modelIds"), c.q("modelId")))));
        on("GET /api/search/{cond}", this::searchByCondition);
        // car data, picture pages (ModelDataAPI): picture types as codes (typeCode 1000 outside, 2000 inside, 3000 chassis, 4000 space, 9000 others)
        on("GET /car/brands/{id}/detail", this::brandDetail);
        on("GET /car/models/{id}/pic_colors", c -> arr(all("colors", r -> str(r, "modelId").equals(c.p("id"))).stream()
                .filter(col -> !modelPics(c, "type=typeCode", "trimId").stream().noneMatch(pic -> str(pic, "colorId").equals(str(col, "colorId"))))
                .map(r -> view(r, "colorValue=colorValues")).peek(r -> r.addProperty("flagType", c.i("type", 0)))
                .collect(Collectors.toList())));
        on("GET /car/models/{id}/pic_trims", c -> arr(modelPics(c, "type=typeCode", "colorId").stream()
                .map(r -> new JsonPrimitive(r.get("trimId").getAsInt())).distinct().collect(Collectors.toList())));
        on("GET /car/models/{id}/pictures", this::pictures);
        on("GET /car/models/{id}/pictures/counts", c -> {
            JsonObject out = new JsonObject();
            List<JsonObject> pics = modelPics(c, "trimId", "colorId");
            for (String t : new String[]{"outside", "inside", "space", "chassis", "others"}) {
                out.addProperty(t, pics.stream().filter(r -> str(r, "flagType").equals(t)).count());
            }
            return out;
        });
        on("GET /car/vr/{id}", c -> one("vrs", "id", c.p("id")));
        // dealers (DealerAPI paths start at the host root; seriseId carries a trim id, dealerType 0 is 4S, 2 other)
        on("GET /api/dealerForDbSerisePageInterface", c -> dealers(c, all("dealers",
                r -> contains(r.get("trimIds"), c.q("seriseId")) && (c.q("dealerType") == null
                        || c.q("dealerType").isEmpty() || str(r, "dealerType").equals(c.q("dealerType"))))));
        on("GET /api/getDealerInfoById", c -> one("dealers", "dealerId", c.q("dealerId")));
        on("GET /dealer/order/create", this::priceInquiry);
        // cars and violations
        on("GET /user/cars", c -> arr(all("cars", r -> r.get("userId").getAsLong() == c.userId())));
        on("GET /user/cars/{id}", c -> myCar(c));
        on("POST /user/cars", c -> add("cars", car(c, new JsonObject())));
        on("PUT /user/cars/{id}", c -> {
            car(c, myCar(c));
            return null;
        });
        on("DELETE /user/cars/{id}", c -> remove("cars", r -> r == myCar(c)));
        on("GET /violation/conditions", c -> data.get("provinces"));
        on("GET /violation/inquiry", this::inquiry);
        on("GET /oil/prices", c -> one("oil_prices", "code", c.q("cityCode")));
        on("POST /ocr/vehicle_license", c -> {
            // no reading of the picture here: its file name is the id of the stored car it shows (e.g. 20001.jpg), else 404
            Matcher m = Pattern.compile("name=\"image_file\"; filename=\"([^\".]*)").matcher(c.text());
            JsonObject car = one("cars", "id", m.find() ? m.group(1) : "");
            return obj("cards", arr(java.util.Collections.singletonList(
                    obj("plate_no", str(car, "lpn"), "engine_no", str(car, "esn"), "vin", str(car, "vin")))));
        });
        // app start: splash ads in their time window, and the newest release of the app
        on("GET /ads/splash", c -> arr(all("splash_ads", query(c, "platform=platforms")).stream().filter(r ->
                r.get("start_at").getAsLong() <= System.currentTimeMillis() && r.get("end_at").getAsLong() > System.currentTimeMillis())
                .collect(Collectors.toList())));
        on("GET /ads/interstitials", c -> arr(all("interstitials", query(c, "platform=platforms")).stream().filter(r ->
                r.get("startAt").getAsLong() <= System.currentTimeMillis() && r.get("endAt").getAsLong() > System.currentTimeMillis())
                .collect(Collectors.toList())));
        on("GET /apps/update", c -> all("apps", query(c, "name", "platform", "channel=channels")).stream()
                .max(Comparator.comparing((JsonObject r) -> r.get("version_code").getAsInt()))
                .orElseThrow(() -> new Fail(404, "not_found", "no release")));
        // account, coins and missions
        on("POST /auth/smscode", this::smsCode);
        on("POST /auth/smscode/check", c -> {
            // reset password checks the code first and sends it again with the new password
            checkSms(c.json(), str(c.json(), "mobile"), false);
            return null;
        });
        on("POST /auth/token", this::token);
        on("POST /user/register", this::register);
        on("POST /user/resetpwd", c -> {
            checkSms(c.json(), str(c.json(), "mobile"));
            one("users", "mobile", str(c.json(), "mobile")).addProperty("password", str(c.json(), "new_password"));
            return null;
        });
        on("POST /user/logout", c -> {
            // account cancellation: the code sent to the account's mobile closes it and its sign-ins
            String mobile = str(c.json(), "mobile");
            checkSms(c.json(), mobile, true);
            JsonObject u = one("users", "mobile", mobile);
            remove("users", r -> r == u);
            tokens.values().removeIf(id -> id == u.get("userId").getAsLong());
            return null;
        });
        on("GET /myself", c -> {
            JsonObject shown = c.user().deepCopy();
            shown.remove("password");
            shown.addProperty("hasUserCars", !all("cars", r -> r.get("userId").getAsLong() == c.userId()).isEmpty());
            return shown;
        });
        on("PUT /myself", c -> {
            JsonObject u = c.user();
            for (Map.Entry<String, JsonElement> e : c.json().entrySet()) {
                if (!e.getValue().isJsonNull() && !e.getKey().matches("userId|mobile|password|coins|exp")) {
                    u.add(e.getKey(), e.getValue());
                }
            }
            return null;
        });
        on("PUT /myself/bindmobile", c -> {
            // the password sent with the bound phone signs in with it
            setMobile(c, "mobile");
            if (!str(c.json(), "password").isEmpty()) {
                c.user().addProperty("password", str(c.json(), "password"));
            }
            return null;
        });
        on("PUT /myself/mobile", c -> setMobile(c, "new_mobile"));
        on("PUT /myself/avatar", c -> {
            JsonObject saved = add("photos", obj("size", c.body.length));
            c.user().addProperty("figure_url", url() + "/photo/api/photos/" + saved.get("id"));
            return null;
        });
        on("GET /assets/info", this::assets);
        on("GET /assets/checkin", c -> checkIn(c.user()));
        on("POST /assets/checkin", this::doCheckIn);
        on("GET /assets/records", c -> page(c, all("coin_records", query(c, "type")).stream()
                .filter(r -> r.get("userId").getAsLong() == c.userId()).collect(Collectors.toList()), "page", "count"));
        on("GET /assets/wallet", c -> obj("userId", c.userId(), "coin", c.user().get("coins"), "money", c.user().get("money")));
        on("POST /assets/exchange", this::exchange);
        on("GET /assets/withdraw", c -> withdrawInfo(c.user(), 0));
        on("POST /assets/withdraw", this::withdraw);
        on("POST /invite/bind", this::bindInvite);
        on("GET /myself/watches", c -> page(c, all("watches", r -> r.get("userId").getAsLong() == c.userId()), "page", "count"));
        on("GET /activities", c -> page(c, all("activities", r -> true), "page", "count"));
        on("GET /assets/duiba/redirect", c -> {
            c.userId();
            // the coin mall is a third-party shop: answers as that shop unreachable
            throw new Fail(503, "service_unavailable", "the coin mall is not reachable");
        });
        on("GET /missions", this::missions);
        on("POST /missions/complete", this::completeMission);
        // forum backend (QUAN_BACKEND "/quan/"), its routes and pages (QUAN_REXXAR_HOST "/")
        on("GET /quan/users/messages/counter", c -> quan(new JsonPrimitive(all("messages",
                r -> r.get("userId").getAsLong() == c.userId()).size())));
        on("GET /quan/users/topics", c -> quan(arr(all("topics", r -> r.get("userId").getAsLong() == c.userId()
                && (c.q("topicId") == null || c.q("topicId").isEmpty() || r.get("time").getAsLong() < Long.parseLong(c.q("topicId"))))
                .stream().limit(10).collect(Collectors.toList()))));
        on("GET /quan/users/{id}", c -> {
            JsonObject u = one("users", "userId", c.p("id"));
            return quan(obj("mobile", u.get("mobile"), "nickName", u.get("nickname"), "userCarModelView", JsonNull.INSTANCE));
        });
        on("GET /autoapp2/static/routes.json", c -> data.get("rexxar_routes"));
        on("GET /.+", this::page);
    }

    // ------------------------------------------------------------------ handlers with their own rules

    /**
     * Recommended feed, newest first, without topics (the app places those from /specials/active). The
     * first page starts below the items marked "new_on_refresh" (they come in after the app's start);
     * pull_direction "down" with a cursor hands the items newer than those shown, "up" the next older
     * ones. The cursor handed back as pindex is "first-end", the offsets of the items shown.
     */
    private Object recommended(Call c) {
        List<JsonObject> feeds = all("feeds", r -> !"TOPIC".equals(str(r, "item_type")));
        String cursor = c.q("cursor") == null ? "" : c.q("cursor");
        int first = (int) feeds.stream().filter(r -> bool(r, "new_on_refresh")).count();
        int end = first;
        if (cursor.matches("\\d+-\\d+")) {
            first = Integer.parseInt(cursor.split("-")[0]);
            end = Integer.parseInt(cursor.split("-")[1]);
        }
        List<JsonObject> pageItems;
        if (cursor.isEmpty() || "up".equals(c.q("pull_direction"))) {
            pageItems = slice(feeds, end, 10);
            end += pageItems.size();
        } else {
            int from = Math.max(0, first - 10);
            pageItems = slice(feeds, from, first - from);
            first = from;
        }
        return obj("data", arr(pageItems), "pindex", first + "-" + end);
    }

    /** since_id returns the items newer than it, max_id those older, on the hot_at order; 10 at most. */
    private Object window(Call c, List<JsonObject> items) {
        long since = c.l("since_id", Long.MIN_VALUE);
        long max = c.l("max_id", Long.MAX_VALUE);
        return arr(items.stream().filter(r -> r.get("hot_at").getAsLong() > since && r.get("hot_at").getAsLong() < max)
                .sorted(Comparator.comparing((JsonObject r) -> r.get("hot_at").getAsLong()).reversed())
                .limit(10).collect(Collectors.toList()));
    }

    private List<JsonObject> favorites(Call c, String type) {
        String kind = type.startsWith("video") ? "video" : "news";
        return all("favorites", r -> r.get("userId").getAsLong() == c.userId() && str(r, "fav_type").startsWith(kind));
    }

    private Object favorite(Call c) {
        JsonObject b = c.json();
        String type = str(b, "fav_type").toLowerCase().startsWith("video") ? "video" : "news";
        one(type.equals("video") ? "videos" : "news", type.equals("video") ? "id" : "newsId", str(b, "fav_item_id"));
        if (favorites(c, type).stream().noneMatch(r -> str(r, "fav_item_id").equals(str(b, "fav_item_id")))) {
            add("favorites", obj("userId", c.userId(), "fav_item_id", str(b, "fav_item_id"), "fav_type", type));
        }
        return null;
    }

    private Object postMBlog(Call c) {
        JsonObject u = c.user();
        Map<String, String> f = c.form();
        if (f.getOrDefault("content", "").trim().isEmpty() && f.getOrDefault("imageIds", "").isEmpty()) {
            throw new Fail(400, "empty_content", "content is empty");
        }
        JsonArray images = new JsonArray();
        for (String id : f.getOrDefault("imageIds", "").split(",")) {
            if (!id.trim().isEmpty()) {
                String src = str(one("photos", "id", id.trim()), "url");
                images.add(obj("id", Long.parseLong(id.trim()), "url", src, "small", src, "width", 0, "height", 0));
            }
        }
        JsonObject m = obj("content", f.get("content"), "images", images, "agree_count", 0, "reply_count", 0,
                "is_agreed", 0, "create_time", System.currentTimeMillis(), "layout", images.size() > 0 ? 1 : 0,
                "cityCode", f.get("cityCode"), "latitude", f.get("latitude"), "longitude", f.get("longitude"),
                "user", project(u, "userId", "nickname", "figure_url"));
        add("mblogs", m);
        m.addProperty("mobile_share_url", url() + "/headline/mblogs/" + m.get("id"));
        return null;
    }

    /** A headline by id; one that is gone answers the code the app reads as "already deleted". */
    private JsonObject mblog(String id) {
        List<JsonObject> found = all("mblogs", r -> str(r, "id").equals(id));
        if (found.isEmpty()) {
            throw new Fail(404, "mblog_not_found", "mblogs " + id);
        }
        return found.get(0);
    }

    /** Top-level replies of a topic, newest first, each with up to max_subreply_num of its sub-replies. */
    private Object comments(Call c) {
        Predicate<JsonObject> ofTopic = r -> str(r, "topic_id").equals(c.q("topic_id"))
                && (c.q("client_id") == null || str(r, "client_id").equals(c.q("client_id")));
        List<JsonObject> all = all("comments", ofTopic);
        all.sort(Comparator.comparing((JsonObject r) -> r.get("createTime").getAsLong()).reversed());
        List<JsonObject> top = all.stream().filter(r -> r.get("parentId").getAsLong() == 0).collect(Collectors.toList());
        long me = c.userIdOrZero();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : slice(top, c.i("start", 0), c.i("limit", 10))) {
            JsonObject out = withAgreed(r, me);
            List<JsonObject> subs = all.stream().filter(s -> s.get("parentId").getAsLong() == r.get("id").getAsLong())
                    .collect(Collectors.toList());
            out.addProperty("subReplyTotalNum", subs.size());
            out.add("subReplies", arr(subs.stream().limit(c.i("max_subreply_num", 3)).map(s -> withAgreed(s, me))
                    .collect(Collectors.toList())));
            list.add(out);
        }
        return obj("list", arr(list), "total_size", top.size(),
                "agree_count", "10002".equals(c.q("client_id")) ? one("mblogs", "id", c.q("topic_id")).get("agree_count").getAsInt()
                        : all("topic_agrees", r -> str(r, "topic_id").equals(c.q("topic_id"))).size(),
                "agreed", all("topic_agrees", r -> str(r, "topic_id").equals(c.q("topic_id"))
                        && r.get("userId").getAsLong() == me).size() > 0);
    }

    private JsonObject withAgreed(JsonObject r, long me) {
        JsonObject out = r.deepCopy();
        out.addProperty("agreed", all("reply_agrees", a -> str(a, "reply_id").equals(str(r, "id"))
                && a.get("userId").getAsLong() == me).isEmpty() ? 0 : 1);
        return out;
    }

    private Object postComment(Call c) {
        JsonObject u = c.user();
        JsonObject b = c.json();
        String content = pick(b, "content");
        if (content == null || content.trim().isEmpty()) {
            throw new Fail(400, "empty_content", "content is empty");
        }
        long parentId = num(pick(b, "parent_id", "parentId", "reply_id"));
        long toReplyId = num(pick(b, "to_reply_id", "toReplyId", "replied_id"));
        JsonObject to = toReplyId > 0 ? one("comments", "id", String.valueOf(toReplyId)) : null;
        if (parentId > 0) {
            JsonObject parent = one("comments", "id", String.valueOf(parentId));
            parent.addProperty("subReplyTotalNum", parent.get("subReplyTotalNum").getAsInt() + 1);
        }
        return add("comments", obj("topic_id", pick(b, "topic_id", "topicId"), "client_id", pick(b, "client_id", "clientId"),
                "content", content, "parentId", parentId, "toReplyId", toReplyId,
                "toUserId", to == null ? 0 : to.get("createUserId").getAsLong(),
                "toUserName", to == null ? null : str(to, "createUserName"),
                "createUserId", u.get("userId").getAsLong(), "createUserName", str(u, "nickname"),
                "figureUrl", str(u, "figure_url"), "city", cityName(pick(b, "city_code", "cityCode")),
                "ip", pick(b, "ip"), "createTime", System.currentTimeMillis(), "agreeCount", 0, "agreed", 0,
                "subReplyTotalNum", 0, "subReplies", new JsonArray()));
    }

    /** The name of a city (or of a province, as 110000 北京) by its code, from data.json "provinces"; null if unknown. */
    private String cityName(String code) {
        for (JsonObject p : all("provinces", r -> true)) {
            if (str(p, "code").equals(code)) {
                return str(p, "provinceName");
            }
            for (JsonElement city : p.getAsJsonArray("cities")) {
                if (str(city.getAsJsonObject(), "code").equals(code)) {
                    return str(city.getAsJsonObject(), "name");
                }
            }
        }
        return null;
    }

    /** A like (cancel=false) is kept once per user; cancel=true takes it back. */
    private Object agree(Call c, String kind, String key, String counted) {
        long me = c.userId();
        String id = c.form().get(key);
        // the liked record is looked up first: a like on one that is gone is refused and not kept
        JsonObject liked = counted == null ? null : one(counted, "id", id);
        boolean cancel = Boolean.parseBoolean(c.form().get("cancel"));
        boolean had = !all(kind, r -> str(r, key).equals(id) && r.get("userId").getAsLong() == me).isEmpty();
        if (cancel && had) {
            remove(kind, r -> str(r, key).equals(id) && r.get("userId").getAsLong() == me);
        } else if (!cancel && !had) {
            add(kind, obj(key, id, "userId", me, "client_id", c.form().get("client_id")));
        }
        if (liked != null && cancel == had) {
            String field = liked.has("agree_count") ? "agree_count" : "agreeCount";
            liked.addProperty(field, liked.get(field).getAsInt() + (cancel ? -1 : 1));
        }
        return null;
    }

    /** Condition search over models (DBSearchCarAPI): every parameter sent filters the field of its name. */
    private List<JsonObject> carSearch(Call c) {
        String[] keys = {"rootBrandId", "bodyType", "energyType", "configurationType", "driveType", "guidePrice",
                "transmissionType", "carSize", "nationType", "engineType", "engineSize", "producingAreaType"};
        List<JsonObject> found = all("models", query(c, keys));
        Comparator<JsonObject> bySales = Comparator.comparing((JsonObject r) -> r.get("salesNum").getAsInt()).reversed();
        Comparator<JsonObject> byPrice = Comparator.comparing((JsonObject r) -> r.get("minPriceGuide").getAsDouble());
        found.sort(c.i("sorted", 0) == 1 ? byPrice : c.i("sorted", 0) == 2 ? byPrice.reversed() : bySales);
        return found.stream().map(r -> view(r, "title=nameZh", "price=minPriceGuide", "focus=whiteGroundFocusPic"))
                .collect(Collectors.toList());
    }

    /** Path form result-{price}-{national}-...-{minPrice}-{maxPrice}-{pageIndex}-{pageSize}; 0 (or less) is "any". */
    private Object searchByCondition(Call c) {
        Matcher m = Pattern.compile("result((?:-(?:-?\\d+)){12})").matcher(c.p("cond"));
        if (!m.matches()) {
            throw new Fail(404, "not_found", c.path);
        }
        Matcher n = Pattern.compile("-(-?\\d+)").matcher(m.group(1));
        List<Integer> v = new ArrayList<>();
        while (n.find()) {
            v.add(Integer.parseInt(n.group(1)));
        }
        String[] codes = {"priceBand", "national", "carBody", "carType", "engine", "transDrv", "conf", "driveType"};
        List<JsonObject> found = all("models", r -> {
            for (int i = 0; i < codes.length; i++) {
                if (v.get(i) > 0 && !contains(r.get(codes[i]), String.valueOf(v.get(i)))) {
                    return false;
                }
            }
            double lo = r.get("minPriceGuide").getAsDouble(), hi = r.get("maxPriceGuide").getAsDouble();
            return (v.get(8) <= 0 || hi >= v.get(8)) && (v.get(9) <= 0 || lo <= v.get(9));
        });
        int index = Math.max(1, v.get(10)), size = v.get(11) > 0 ? v.get(11) : 20;
        List<JsonObject> items = slice(found, (index - 1) * size, size).stream().map(r -> view(r, "modelId=id",
                "brandId=rootBrandId", "brandName=rootBrandNameZh", "modelName=nameZh", "modelUrl=whiteGroundFocusPic",
                "minPrice=minPriceGuide", "maxPrice=maxPriceGuide")).collect(Collectors.toList());
        return obj("pageIndex", String.valueOf(index), "pageSize", String.valueOf(size),
                "pageCount", String.valueOf((found.size() + size - 1) / size), "itemCount", String.valueOf(found.size()),
                "items", arr(items));
    }

    /** Models launched (launchOffset: months from now) from `before` months ago to `after` months ahead, by month. */
    private Object newCars(Call c) {
        LocalDate now = LocalDate.now().withDayOfMonth(1);
        JsonArray months = new JsonArray();
        for (LocalDate d = now.minusMonths(c.i("before", 0)); !d.isAfter(now.plusMonths(c.i("after", 0))); d = d.plusMonths(1)) {
            String ym = d.toString().substring(0, 7);
            LocalDate month = d;
            List<JsonObject> cars = all("models", r -> r.has("launchOffset")
                    && now.plusMonths(r.get("launchOffset").getAsInt()).equals(month));
            if (!cars.isEmpty()) {
                months.add(obj("yearMonth", ym, "month", d.getMonthValue(), "newCars", arr(cars.stream()
                        .map(r -> view(r, "title=nameZh")).peek(r -> r.addProperty("pub", ym)).collect(Collectors.toList()))));
            }
        }
        return wrap(obj("currentMonth", now.getMonthValue(), "newCarMonthModelList", months));
    }

    private Object trims(Call c, Predicate<JsonObject> which) {
        return group(all("trims", r -> str(r, "modelId").equals(c.p("id")) && which.test(r)).stream()
                .map(r -> view(r, "trimYearName=nameZh", "imageCount=picCount")).collect(Collectors.toList()), "yearName");
    }

    /** A trim's parameters under the app's config table keys (res car_config_all: number#key#label). */
    private JsonObject trimConfig(JsonObject trim) {
        JsonObject model = one("models", "id", str(trim, "modelId"));
        JsonObject cfg = trim.getAsJsonObject("config");
        JsonObject out = obj("ID", str(trim, "id"), "MODELID", str(trim, "modelId"), "MODELNAME", str(model, "nameZh"),
                "YEAR", str(trim, "year"), "NAME", str(trim, "trimType"), "LOGO", str(model, "modelPic"), "PRICE", str(trim, "guidePrice"));
        for (String k : new String[]{"126=seating_capacity", "127=doors_number", "110=length", "111=width", "112=height", "136=136",
                "141=max_torque", "150=gear_type", "151=gear_number", "160=wheel_drive", "161=front_suspension", "162=rear_suspension"}) {
            out.addProperty(k.split("=")[0], str(cfg, k.split("=")[1]));
        }
        return out;
    }

    private JsonObject trimInfo(JsonObject trim) {
        JsonObject model = one("models", "id", str(trim, "modelId"));
        JsonObject out = view(trim, "priceGuide=guidePrice", "minDprice=minPrice", "maxDprice=guidePrice");
        for (String k : new String[]{"rootBrandId", "rootBrandNameZh", "brandId"}) {
            out.add(k, model.get(k));
        }
        out.add("modelNameZh", model.get("nameZh"));
        out.add("urlLogo", model.get("rootBrandPic"));
        // loan by the rule in data.json: down payment share, simple yearly interest, months; total adds taxes and fees
        JsonObject loan = data.getAsJsonObject("loan");
        double price = trim.get("guidePrice").getAsDouble() * 10000;
        double down = price * loan.get("down").getAsDouble(), months = loan.get("months").getAsDouble();
        double owed = (price - down) * (1 + loan.get("rate").getAsDouble() * months / 12);
        out.add("loans", obj("downPayment", (int) down, "loanAmount", (int) (price - down), "monthlyPayment", (int) (owed / months)));
        out.addProperty("totalPayment", (int) (price * (1 + loan.get("fees").getAsDouble())));
        return out;
    }

    /** Pictures by the CarPic filters; type may repeat and names the kind (flagType), its code (typeCode) or its title (flagTypeName). */
    private List<JsonObject> carPics(Call c) {
        List<String> types = c.url.queryParameterValues("type");
        // the app sends a colour kind with every request; it narrows only a chosen colour
        String color = c.q("color");
        return all("pics", color == null || color.isEmpty() ? query(c, "modelId", "trimId")
                : query(c, "modelId", "trimId", "colorKind", "color=colorId")).stream()
                .filter(r -> types.isEmpty() || types.contains(str(r, "flagType")) || types.contains(str(r, "typeCode"))
                        || types.contains(str(r, "flagTypeName")))
                .collect(Collectors.toList());
    }

    private List<JsonObject> modelPics(Call c, String... filters) {
        return all("pics", query(c, filters)).stream().filter(r -> str(r, "modelId").equals(c.p("id"))).collect(Collectors.toList());
    }

    /** Pictures of a model by type and colour, one list per trim (trimIds: comma list). */
    private Object pictures(Call c) {
        List<JsonObject> pics = modelPics(c, "type=typeCode", "colorId", "trimIds=trimId");
        JsonArray out = new JsonArray();
        for (JsonObject trim : all("trims", r -> str(r, "modelId").equals(c.p("id")))) {
            List<JsonObject> mine = pics.stream().filter(r -> str(r, "trimId").equals(str(trim, "id")))
                    .map(r -> view(r, "flagType=typeCode")).collect(Collectors.toList());
            if (!mine.isEmpty()) {
                out.add(obj("nameZh", str(trim, "nameZh"), "year", trim.get("year"), "trimId", trim.get("id"),
                        "trimName", str(trim, "trimType"), "minDprice", trim.get("minPrice"), "count", mine.size(), "picList", arr(mine)));
            }
        }
        return out;
    }

    /** A brand: its best sellers, and its models all together ("全部", shown first) and grouped by body kind. */
    private Object brandDetail(Call c) {
        JsonObject brand = one("brands", "id", c.p("id"));
        List<JsonObject> models = all("models", r -> str(r, "rootBrandId").equals(c.p("id"))).stream()
                .map(r -> view(r, "pic_focus=picFocus", "min_price_guide=minPriceGuide", "max_price_guide=maxPriceGuide",
                        "car_structure=bodyModeName", "sub_brand_name=brandNameZh")).collect(Collectors.toList());
        List<JsonObject> best = new ArrayList<>(models);
        best.sort(Comparator.comparing((JsonObject r) -> r.get("salesNum").getAsInt()).reversed());
        JsonObject groups = group(models, "bodyModeName");
        JsonArray all = new JsonArray();
        all.add(obj("type_name", "全部", "model_details", arr(models)));
        groups.entrySet().forEach(e -> all.add(obj("type_name", e.getKey(), "model_details", e.getValue())));
        return obj("id", brand.get("id"), "name", brand.get("name"), "sell_well_models", arr(slice(best, 0, 3)), "all_models", all);
    }

    private JsonObject picsByType(List<JsonObject> pics) {
        JsonObject out = picsCount(pics);
        for (String t : new String[]{"outside", "inside", "others", "chassis"}) {
            out.add(t, arr(pics.stream().filter(r -> str(r, "flagType").equals(t)).map(r -> view(r, "flagType=typeCode"))
                    .collect(Collectors.toList())));
        }
        out.addProperty("outsideCount", out.get("outside").getAsJsonArray().size());
        out.addProperty("insideCount", out.get("inside").getAsJsonArray().size());
        out.addProperty("otherCount", out.get("others").getAsJsonArray().size());
        out.addProperty("configCount", out.get("chassis").getAsJsonArray().size());
        return out;
    }

    private JsonObject picsCount(List<JsonObject> pics) {
        JsonObject out = obj("count", pics.size());
        for (String t : new String[]{"outside", "inside", "others", "chassis"}) {
            out.addProperty(t, pics.stream().filter(r -> str(r, "flagType").equals(t)).count());
        }
        return out;
    }

    private Object evalStat(Call c) {
        List<JsonObject> evals = all("evals", query(c, "modelId"));
        JsonObject out = obj("modelId", c.q("modelId"), "totalEval", evals.size());
        for (String k : new String[]{"avgScore", "kongjian", "dongli", "shushi", "neishi", "waiguan", "xingjia",
                "youhao", "caokong", "fuwu"}) {
            out.addProperty(k, evals.stream().mapToDouble(r -> r.get(k).getAsDouble()).average().orElse(0));
        }
        // the reviews' price (yuan) and fuel cost (L/100km) ranges
        for (String k : new String[]{"price", "fuelcost"}) {
            out.addProperty(k + "_min", evals.stream().mapToDouble(r -> r.get(k).getAsDouble()).min().orElse(0));
            out.addProperty(k + "_max", evals.stream().mapToDouble(r -> r.get(k).getAsDouble()).max().orElse(0));
        }
        return out;
    }

    private Object dealers(Call c, List<JsonObject> found) {
        String city = c.q("cityCode");
        return arr(found.stream().filter(r -> city == null || city.isEmpty() || str(r, "cityCode").equals(city))
                .limit(c.i("limit", 20)).collect(Collectors.toList()));
    }

    private JsonObject myCar(Call c) {
        JsonObject car = one("cars", "id", c.p("id"));
        if (car.get("userId").getAsLong() != c.userId()) {
            throw new Fail(404, "not_found", "car " + c.p("id"));
        }
        return car;
    }

    /** Fills a car from the posted CarRequestParam; its model is looked up by modelId. */
    private JsonObject car(Call c, JsonObject car) {
        JsonObject b = c.json();
        String lpn = pick(b, "lpn");
        if (lpn == null || lpn.length() < 7) {
            throw new Fail(400, "invalid_lpn", "license plate number is invalid");
        }
        car.addProperty("userId", c.userId());
        car.addProperty("lpn", lpn);
        car.addProperty("vin", pick(b, "vin"));
        car.addProperty("esn", pick(b, "esn"));
        String modelId = pick(b, "modelId", "model_id");
        car.add("model", modelId == null || modelId.isEmpty() ? JsonNull.INSTANCE : project(one("models", "id", modelId),
                "id", "rootBrandId", "rootBrandNameZh", "brandNameZh", "nameZh", "modelPic", "rootBrandPic"));
        return car;
    }

    /**
     * A price inquiry (DEALER_HOST order/create, GBK-encoded query): one order per dealer named, each dealer must
     * sell the model; answers {status, message} in parentheses, GBK, as InquiryPriceActivityFragment reads it.
     */
    private Object priceInquiry(Call c) {
        Map<String, String> q = new java.util.HashMap<>();
        for (String kv : String.valueOf(c.url.encodedQuery()).split("&")) {
            String[] p = kv.split("=", 2);
            try {
                q.put(p[0], p.length > 1 ? java.net.URLDecoder.decode(p[1], "GBK") : "");
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        JsonObject answer = obj("status", 1, "message", "success");
        List<String> ids = java.util.Arrays.asList(q.getOrDefault("dealer_id", "").split(","));
        List<JsonObject> dealers = all("dealers", r -> ids.contains(str(r, "dealerId")));
        if (!q.getOrDefault("mobile", "").matches("1\\d{10}") || q.getOrDefault("user_name", "").trim().isEmpty()) {
            answer = obj("status", 0, "message", "name or mobile is invalid");
        } else if (dealers.isEmpty() || dealers.stream().anyMatch(d -> !contains(d.get("modelIds"), q.get("model_id")))) {
            answer = obj("status", 0, "message", "dealer does not sell the model");
        } else {
            for (JsonObject d : dealers) {
                add("orders", obj("dealerId", str(d, "dealerId"), "user_name", q.get("user_name"), "mobile", q.get("mobile"),
                        "model_id", q.get("model_id"), "trim_id", q.get("serise_id"), "city_code", q.get("city_code"),
                        "time", System.currentTimeMillis()));
            }
        }
        return new MockResponse().setHeader("Content-Type", "text/plain; charset=GBK")
                .setBody(new okio.Buffer().writeString("(" + GSON.toJson(answer) + ")", java.nio.charset.Charset.forName("GBK")));
    }

    /** Violations on record for the plate of the user's car; verbose=1 adds the list of them. */
    private Object inquiry(Call c) {
        c.p.put("id", c.q("carId"));
        JsonObject car = myCar(c);
        List<JsonObject> found = all("violations", r -> str(r, "lpn").equals(str(car, "lpn")));
        return obj("lpn", str(car, "lpn"), "itemCount", found.size(),
                "fineCount", found.stream().mapToInt(r -> r.get("fineNumber").getAsInt()).sum(),
                "pointCount", found.stream().mapToInt(r -> r.get("deductPoints").getAsInt()).sum(),
                "details", c.i("verbose", 0) == 1 ? arr(found) : new JsonArray());
    }

    /**
     * Issues a code of data.json "smscode" length for a mobile, valid for its expire_minute; the code is kept
     * (stored("sms")) for the sign-in to check. Answers the length and the minutes as SmsCode reads them.
     */
    private Object smsCode(Call c) {
        String mobile = str(c.json(), "mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new Fail(400, "invalid_mobile", "mobile number is invalid");
        }
        JsonObject rule = data.getAsJsonObject("smscode");
        int length = rule.get("length").getAsInt(), minutes = rule.get("expire_minute").getAsInt();
        StringBuilder code = new StringBuilder();
        SecureRandom random = new SecureRandom();
        while (code.length() < length) {
            code.append(random.nextInt(10));
        }
        add("sms", obj("mobile", mobile, "code", code.toString(), "type", c.json().get("type"),
                "expires", System.currentTimeMillis() + minutes * 60_000L, "used", false));
        return obj("length", length, "expire_minute", String.valueOf(minutes));
    }

    private void checkSms(JsonObject b, String mobile) {
        checkSms(b, mobile, true);
    }

    /** The newest unused, unexpired code issued to the mobile must be the one sent; use=true spends it. */
    private void checkSms(JsonObject b, String mobile, boolean use) {
        String code = str(b, "smscode");
        List<JsonObject> issued = all("sms", r -> str(r, "mobile").equals(mobile) && !bool(r, "used")
                && r.get("expires").getAsLong() > System.currentTimeMillis());
        JsonObject last = issued.isEmpty() ? null : issued.get(issued.size() - 1);
        if (last == null || !str(last, "code").equals(code)) {
            throw new Fail(400, "invalid_smscode", "sms code is wrong or expired");
        }
        last.addProperty("used", use);
    }

    private Object token(Call c) {
        JsonObject b = c.json();
        String grant = str(b, "grant_type");
        JsonObject user;
        switch (grant) {
            case "smscode": {
                checkSms(b, str(b, "mobile"));
                List<JsonObject> found = all("users", r -> str(r, "mobile").equals(str(b, "mobile")));
                user = found.isEmpty() ? newUser(str(b, "mobile"), null) : found.get(0);
                break;
            }
            case "password": {
                List<JsonObject> found = all("users", r -> str(r, "mobile").equals(str(b, "mobile"))
                        && !str(r, "password").isEmpty() && str(r, "password").equals(str(b, "password")));
                if (found.isEmpty()) {
                    throw new Fail(400, "invalid_grant", "mobile or password is wrong");
                }
                user = found.get(0);
                break;
            }
            case "refresh_token": {
                Long id = tokens.get("refresh:" + str(b, "token"));
                if (id == null) {
                    throw new Fail(401, "invalid_token", "refresh token is unknown");
                }
                user = one("users", "userId", String.valueOf(id));
                break;
            }
            default:
                // third-party grants (qq, weixin, weibo, passport) can't be verified here
                throw new Fail(400, "unsupported_grant_type", "grant type " + grant + " is not available");
        }
        return issueTokens(user);
    }

    private Object register(Call c) {
        JsonObject b = c.json();
        checkSms(b, str(b, "mobile"));
        if (!all("users", r -> str(r, "mobile").equals(str(b, "mobile"))).isEmpty()) {
            throw new Fail(400, "mobile_exists", "mobile is registered");
        }
        return issueTokens(newUser(str(b, "mobile"), str(b, "password")));
    }

    private JsonObject newUser(String mobile, String password) {
        long id = ++nextId;
        return add("users", obj("userId", id, "mobile", mobile, "password", password, "nickname", "用户" + mobile.substring(7),
                "figure_url", "", "gender", 0, "type", 1, "coins", 0, "money", 0.0, "exp", 0, "recheck_in_cards", 0,
                "invite_code", "SA" + id));
    }

    /** auth_token is a signed JWT carrying the user id as its "said" claim, as Session reads it. */
    private JsonObject issueTokens(JsonObject user) {
        long id = user.get("userId").getAsLong();
        long now = System.currentTimeMillis() / 1000;
        String head = b64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}");
        String body = b64(GSON.toJson(obj("said", id, "authorities", arr(java.util.Collections.singletonList(new JsonPrimitive("ROLE_USER"))),
                "iat", now, "exp", now + 7 * 86400, "jti", Long.toHexString(new SecureRandom().nextLong()))));
        String auth = head + "." + body + "." + sign(head + "." + body);
        String refresh = Long.toHexString(new SecureRandom().nextLong()) + Long.toHexString(new SecureRandom().nextLong());
        tokens.put(auth, id);
        tokens.put("refresh:" + refresh, id);
        return obj("auth_token", auth, "refresh_token", refresh);
    }

    private Object setMobile(Call c, String key) {
        JsonObject u = c.user();
        String mobile = str(c.json(), key);
        checkSms(c.json(), mobile);
        if (!all("users", r -> str(r, "mobile").equals(mobile) && r != u).isEmpty()) {
            throw new Fail(400, "mobile_exists", "mobile is bound to another user");
        }
        u.addProperty("mobile", mobile);
        return null;
    }

    private Object assets(Call c) {
        JsonObject u = c.user();
        int exp = u.get("exp").getAsInt();
        JsonArray levels = data.getAsJsonArray("levels");
        int at = 0;
        for (int i = 0; i < levels.size(); i++) {
            if (exp >= levels.get(i).getAsJsonObject().get("exp").getAsInt()) {
                at = i;
            }
        }
        JsonObject level = levels.get(at).getAsJsonObject();
        JsonObject next = levels.get(Math.min(at + 1, levels.size() - 1)).getAsJsonObject();
        return obj("mobile", str(u, "mobile"), "level", level.get("level").getAsInt(), "level_name", str(level, "name"),
                "coins", u.get("coins").getAsInt(), "recheck_in_cards", u.get("recheck_in_cards").getAsInt(), "exp", exp,
                "next_level", obj("exp", next.get("exp").getAsInt(), "exp_gap", Math.max(0, next.get("exp").getAsInt() - exp),
                        "level_name", str(next, "name"), "max_level", at == levels.size() - 1));
    }

    private JsonObject checkIn(JsonObject u) {
        long id = u.get("userId").getAsLong();
        List<String> days = all("checkins", r -> r.get("userId").getAsLong() == id).stream().map(r -> str(r, "day"))
                .collect(Collectors.toList());
        LocalDate today = LocalDate.now();
        boolean done = days.contains(today.toString());
        int streak = 0;
        for (LocalDate d = done ? today : today.minusDays(1); days.contains(d.toString()); d = d.minusDays(1)) {
            streak++;
        }
        // one missed day between the streak and an earlier run of check-ins can be made up, joining the two
        LocalDate missed = (done ? today : today.minusDays(1)).minusDays(streak);
        int earlier = 0;
        for (LocalDate d = missed.minusDays(1); days.contains(d.toString()); d = d.minusDays(1)) {
            earlier++;
        }
        JsonObject rule = data.getAsJsonObject("checkin");
        int nextDay = done ? streak : streak + 1;
        return obj("has_checked_in", done, "continuous_days", streak, "need_recheck_in", earlier > 0,
                "continuous_days_after_recheck_in", earlier > 0 ? streak + 1 + earlier : streak,
                "growth", obj("coins_growth", rule.get("coins").getAsInt() + Math.min(nextDay - 1, 6) * rule.get("daily_bonus").getAsInt(),
                        "exp_growth", rule.get("exp").getAsInt()),
                "recheck_in_cost", rule.get("recheck_in_cost"));
    }

    private Object doCheckIn(Call c) {
        JsonObject u = c.user();
        JsonObject before = checkIn(u);
        if (before.get("has_checked_in").getAsBoolean()) {
            throw new Fail(400, "already_checked_in", "checked in today already");
        }
        JsonObject growth = before.getAsJsonObject("growth");
        add("checkins", obj("userId", u.get("userId").getAsLong(), "day", LocalDate.now().toString()));
        reward(u, growth.get("coins_growth").getAsInt(), growth.get("exp_growth").getAsInt(), "签到");
        JsonObject after = checkIn(u);
        int streak = after.get("continuous_days").getAsInt();
        return obj("check_in", after, "reward_7days", streak == 7, "reward_30days", streak == 30);
    }

    /** Coins earned; records of type 2 (0 is an exchange, 1 a withdrawal). */
    private void reward(JsonObject u, int coins, int exp, String why) {
        u.addProperty("coins", u.get("coins").getAsInt() + coins);
        u.addProperty("exp", u.get("exp").getAsInt() + exp);
        record(u, 2, why, coins, 0);
    }

    private void record(JsonObject u, int type, String title, int coin, double money) {
        add("coin_records", obj("userId", u.get("userId").getAsLong(), "type", type, "title", title, "coin", coin,
                "money", money, "create_time", System.currentTimeMillis()));
    }

    private int rate() {
        return data.getAsJsonObject("wallet").get("rate").getAsInt();
    }

    /** Coins turn into change (money, yuan) at the wallet rate: coins per yuan. */
    private Object exchange(Call c) {
        JsonObject u = c.user();
        int coin = (int) num(pick(c.json(), "coin"));
        if (coin <= 0 || coin > u.get("coins").getAsInt() || coin % rate() != 0) {
            throw new Fail(400, "invalid_coin", "coins must be a positive multiple of " + rate() + " within the balance");
        }
        u.addProperty("coins", u.get("coins").getAsInt() - coin);
        u.addProperty("money", u.get("money").getAsDouble() + coin / rate());
        record(u, 0, "金币兑换零钱", -coin, coin / rate());
        return obj("userId", u.get("userId"), "coin", u.get("coins"), "money", u.get("money"));
    }

    private JsonObject withdrawInfo(JsonObject u, double money) {
        return obj("userId", u.get("userId"), "rate", rate(), "coin", 0, "money", money,
                "remainCoin", u.get("coins"), "remainMoney", u.get("money"));
    }

    private Object withdraw(Call c) {
        JsonObject u = c.user();
        double money = Double.parseDouble(String.valueOf(pick(c.json(), "money")));
        double min = data.getAsJsonObject("wallet").get("min_withdraw").getAsDouble();
        if (money < min || money > u.get("money").getAsDouble()) {
            throw new Fail(400, "invalid_money", "withdraw from " + min + " up to the change held");
        }
        // change is kept in whole fen
        u.addProperty("money", Math.round((u.get("money").getAsDouble() - money) * 100) / 100.0);
        record(u, 1, "提现", 0, -money);
        return withdrawInfo(u, money);
    }

    /** Binding a friend's invite code, once, rewards both users. */
    private Object bindInvite(Call c) {
        JsonObject u = c.user();
        String code = pick(c.json(), "code");
        List<JsonObject> inviter = all("users", r -> str(r, "invite_code").equalsIgnoreCase(String.valueOf(code)));
        if (inviter.isEmpty() || inviter.get(0) == u) {
            throw new Fail(400, "invalid_code", "invite code is unknown");
        }
        if (u.has("invited_by")) {
            throw new Fail(400, "already_bound", "an invite code is bound already");
        }
        u.add("invited_by", inviter.get(0).get("userId"));
        int coins = data.getAsJsonObject("wallet").get("invite_coins").getAsInt();
        reward(u, coins, 0, "绑定邀请码");
        reward(inviter.get(0), coins, 0, "邀请好友");
        return null;
    }

    private int doneToday(long userId, String type) {
        long dayStart = LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        return all("mission_records", r -> r.get("userId").getAsLong() == userId && str(r, "type").equals(type)
                && r.get("time").getAsLong() >= dayStart).size();
    }

    private Object missions(Call c) {
        long me = c.userIdOrZero();
        return arr(all("missions", r -> true).stream().map(m -> {
            JsonObject out = m.deepCopy();
            int done = me == 0 ? 0 : doneToday(me, str(m, "type"));
            out.addProperty("done", done);
            out.addProperty("completed", done >= m.get("daily_limit").getAsInt());
            return out;
        }).collect(Collectors.toList()));
    }

    /** A finished task (type as MissionRecord: 1 read, 2 video, 3 share, 4 push, 5 topic) earns its coins up to its daily limit. */
    private Object completeMission(Call c) {
        JsonObject u = c.user();
        String type = c.q("type") != null ? c.q("type") : pick(c.json(), "type");
        JsonObject m = one("missions", "type", type);
        int done = doneToday(u.get("userId").getAsLong(), type);
        int coin = 0;
        if (done < m.get("daily_limit").getAsInt()) {
            coin = m.get("coins").getAsInt();
            add("mission_records", obj("userId", u.get("userId").getAsLong(), "type", type, "time", System.currentTimeMillis()));
            reward(u, coin, m.get("exp").getAsInt(), str(m, "title"));
            done++;
        }
        return obj("coin", coin, "type", m.get("type"), "remainingTime", m.get("daily_limit").getAsInt() - done,
                "lastCompleteTime", System.currentTimeMillis());
    }

    private JsonObject quan(JsonElement result) {
        return obj("status", 0, "errorCode", 0, "errorMessage", "", "result", result);
    }

    /** Pages (forum, mission and H5 pages) are files beside this class, named in data.json "pages". */
    private Object page(Call c) {
        String file = null;
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("pages").entrySet()) {
            if (c.path.matches(e.getKey())) {
                file = e.getValue().getAsString();
                break;
            }
        }
        if (file == null) {
            throw new Fail(404, "not_found", c.path);
        }
        try (InputStream in = StubServer.class.getResourceAsStream("pages/" + file)) {
            byte[] bytes = readAll(in);
            if (file.endsWith(".png")) {
                return new MockResponse().setHeader("Content-Type", "image/png").setBody(new okio.Buffer().write(bytes));
            }
            if (file.endsWith(".apk")) {
                return new MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive")
                        .setBody(new okio.Buffer().write(bytes));
            }
            String html = new String(bytes, StandardCharsets.UTF_8).replace("${server}", url());
            return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(html);
        } catch (Exception e) {
            throw new Fail(404, "not_found", file);
        }
    }

    // ------------------------------------------------------------------ generic helpers

    private void on(String spec, Handler h) {
        String[] parts = spec.split(" ", 2);
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{(\\w+)}").matcher(parts[1]);
        StringBuffer regex = new StringBuffer();
        while (m.find()) {
            names.add(m.group(1));
            m.appendReplacement(regex, "([^/]+)");
        }
        m.appendTail(regex);
        routes.add(new Route(parts[0], Pattern.compile(regex.toString()), names, h));
    }

    private synchronized MockResponse dispatch(RecordedRequest request) {
        Call c = new Call(request);
        for (Route r : routes) {
            Matcher m = r.pattern.matcher(c.path);
            if (r.method.equals(request.getMethod()) && m.matches()) {
                for (int i = 0; i < r.names.size(); i++) {
                    c.p.put(r.names.get(i), m.group(i + 1));
                }
                try {
                    Object out = r.handler.handle(c);
                    if (out instanceof MockResponse) {
                        return (MockResponse) out;
                    }
                    return json(200, out == null ? new JsonObject() : out instanceof JsonElement ? (JsonElement) out : GSON.toJsonTree(out));
                } catch (Fail f) {
                    return json(f.status, obj("code", f.code, "message", f.getMessage(), "status", f.status));
                } catch (RuntimeException e) {
                    return json(400, obj("code", "bad_request", "message", String.valueOf(e), "status", 400));
                }
            }
        }
        return json(404, obj("code", "not_found", "message", request.getMethod() + " " + c.path, "status", 404));
    }

    /** Links in the data set name this server as ${server}. */
    private MockResponse json(int status, JsonElement body) {
        return new MockResponse().setResponseCode(status).setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(GSON.toJson(body).replace("${server}", url()));
    }

    /** Records of a kind that pass the test (live objects: handlers may update them). */
    private List<JsonObject> all(String kind, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : records(kind)) {
            if (test.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private JsonArray records(String kind) {
        if (!data.has(kind)) {
            data.add(kind, new JsonArray());
        }
        return data.getAsJsonArray(kind);
    }

    /** The record whose field equals the id, or 404. */
    private JsonObject one(String kind, String field, String id) {
        for (JsonObject r : all(kind, r -> str(r, field).equals(id))) {
            return r;
        }
        throw new Fail(404, "not_found", kind + " " + id);
    }

    /** Stores a posted record with a new id; it joins its kind's list and stored(kind). */
    private JsonObject add(String kind, JsonObject r) {
        if (!r.has("id")) {
            r.addProperty("id", ++nextId);
        }
        records(kind).add(r);
        stored.computeIfAbsent(kind, k -> new CopyOnWriteArrayList<>()).add(r);
        return r;
    }

    private Object remove(String kind, Predicate<JsonObject> test) {
        List<JsonObject> gone = all(kind, test);
        if (gone.isEmpty()) {
            throw new Fail(404, "not_found", kind);
        }
        gone.forEach(r -> records(kind).remove(r));
        return null;
    }

    /**
     * Filter from query parameters: "param" compares the field of the same name, "param=field" (dots for
     * nested fields) another one. A parameter not sent does not filter. A value "a-b" is a range; a value
     * with commas matches any of its parts; an array field matches when it holds the value.
     */
    private static Predicate<JsonObject> query(Call c, String... specs) {
        return r -> {
            for (String spec : specs) {
                String[] kv = spec.split("=");
                String value = c.q(kv[0]);
                if (value == null || value.isEmpty()) {
                    continue;
                }
                JsonElement field = r;
                for (String part : (kv.length > 1 ? kv[1] : kv[0]).split("\\.")) {
                    field = field != null && field.isJsonObject() ? field.getAsJsonObject().get(part) : null;
                }
                boolean any = false;
                for (String v : value.split(",")) {
                    any |= matches(field, v);
                }
                if (!any) {
                    return false;
                }
            }
            return true;
        };
    }

    private static boolean matches(JsonElement field, String v) {
        if (field == null || field.isJsonNull()) {
            return false;
        }
        Matcher range = Pattern.compile("(\\d+(?:\\.\\d+)?)-(\\d+(?:\\.\\d+)?)").matcher(v);
        if (range.matches()) {
            double lo = Double.parseDouble(range.group(1)), hi = Double.parseDouble(range.group(2));
            if (field.isJsonArray()) {
                JsonArray a = field.getAsJsonArray();
                return a.get(0).getAsDouble() <= hi && a.get(a.size() - 1).getAsDouble() >= lo;
            }
            return field.getAsDouble() >= lo && field.getAsDouble() <= hi;
        }
        return contains(field, v);
    }

    private static boolean contains(JsonElement field, String v) {
        if (field == null || field.isJsonNull() || v == null) {
            return false;
        }
        if (field.isJsonArray()) {
            for (JsonElement e : field.getAsJsonArray()) {
                if (e.getAsString().equals(v)) {
                    return true;
                }
            }
            return false;
        }
        return field.getAsString().equals(v);
    }

    /** Page by a 1-based page number and a page size, both named by the caller. */
    private static JsonArray page(Call c, List<JsonObject> items, String pageKey, String sizeKey) {
        return arr(pageOf(c, items, pageKey, sizeKey));
    }

    private static List<JsonObject> pageOf(Call c, List<JsonObject> items, String pageKey, String sizeKey) {
        int size = c.i(sizeKey, 10);
        return slice(items, (Math.max(1, c.i(pageKey, 1)) - 1) * size, size);
    }

    private static List<JsonObject> newest(List<JsonObject> items, String timeField) {
        items.sort(Comparator.comparing((JsonObject r) -> r.get(timeField).getAsLong()).reversed());
        return items;
    }

    private static List<JsonObject> slice(List<JsonObject> items, int from, int count) {
        return items.subList(Math.min(Math.max(0, from), items.size()), Math.min(items.size(), Math.max(0, from) + Math.max(0, count)));
    }

    /** Groups records in a LinkedHashMap-shaped object keyed by a field, in the records' order. */
    private static JsonObject group(List<JsonObject> items, String key) {
        JsonObject out = new JsonObject();
        for (JsonObject r : items) {
            if (!out.has(str(r, key))) {
                out.add(str(r, key), new JsonArray());
            }
            out.getAsJsonArray(str(r, key)).add(r);
        }
        return out;
    }

    /** A copy of the record with extra fields "name=field" taken from its own fields (one record serves several entity shapes). */
    private static JsonObject view(JsonObject r, String... renames) {
        JsonObject out = r.deepCopy();
        for (String s : renames) {
            String[] kv = s.split("=");
            if (r.has(kv[1])) {
                out.add(kv[0], r.get(kv[1]));
            }
        }
        return out;
    }

    /** Only the named fields of a record ("name=field" renames). */
    private static JsonObject project(JsonObject r, String... fields) {
        JsonObject out = new JsonObject();
        for (String f : fields) {
            String[] kv = f.split("=");
            if (r.has(kv[kv.length - 1])) {
                out.add(kv[0], r.get(kv[kv.length - 1]));
            }
        }
        return out;
    }

    private static JsonObject wrap(Object result) {
        return obj("code", 0, "msg", "success", "message", "success", "result", result);
    }

    private static JsonArray arr(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    private static String str(JsonObject r, String key) {
        JsonElement e = r == null ? null : r.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static boolean bool(JsonObject r, String key) {
        return r.has(key) && !r.get(key).isJsonNull() && r.get(key).getAsBoolean();
    }

    /** The first of several field names the sender may have used. */
    private static String pick(JsonObject b, String... keys) {
        for (String k : keys) {
            if (b.has(k) && !b.get(k).isJsonNull()) {
                return b.get(k).getAsString();
            }
        }
        return null;
    }

    private static long num(String s) {
        return s == null || s.isEmpty() ? 0 : (long) Double.parseDouble(s);
    }

    private static String b64(String s) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    private String sign(String s) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(signKey, "HmacSHA256"));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private interface Handler {
        Object handle(Call c);
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names;
        final Handler handler;

        Route(String method, Pattern pattern, List<String> names, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.names = names;
            this.handler = handler;
        }
    }

    private static final class Fail extends RuntimeException {
        final int status;
        final String code;

        Fail(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    /** One request: path, path parameters, query, body (JSON, form or multipart) and the signed-in user. */
    private final class Call {
        final HttpUrl url;
        final String path;
        final Map<String, String> p = new ConcurrentHashMap<>();
        final RecordedRequest request;
        final byte[] body;

        Call(RecordedRequest request) {
            this.request = request;
            this.url = request.getRequestUrl();
            this.path = url.encodedPath().replaceAll("/+", "/");
            this.body = request.getBody().clone().readByteArray();
        }

        String p(String name) {
            return p.get(name);
        }

        String q(String name) {
            return url.queryParameter(name);
        }

        int i(String name, int def) {
            return q(name) == null || q(name).isEmpty() ? def : (int) num(q(name));
        }

        long l(String name, long def) {
            return q(name) == null || q(name).isEmpty() ? def : num(q(name));
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        JsonObject json() {
            String t = text().trim();
            if (t.startsWith("{")) {
                return new JsonParser().parse(t).getAsJsonObject();
            }
            JsonObject o = new JsonObject();
            form().forEach(o::addProperty);
            return o;
        }

        /** Form fields of a urlencoded body, or the text parts of a multipart one. */
        Map<String, String> form() {
            Map<String, String> out = new java.util.LinkedHashMap<>();
            String type = String.valueOf(request.getHeader("Content-Type"));
            if (type.startsWith("multipart/")) {
                String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
                for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
                    Matcher m = Pattern.compile("(?s)name=\"([^\"]+)\"(?:; filename=\"[^\"]*\")?.*?\r\n\r\n(.*)\r\n").matcher(part);
                    if (m.find()) {
                        out.put(m.group(1), new String(m.group(2).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                    }
                }
                return out;
            }
            HttpUrl parsed = HttpUrl.parse("http://x/?" + text().trim());
            if (parsed != null) {
                for (String name : parsed.queryParameterNames()) {
                    out.put(name, parsed.queryParameter(name));
                }
            }
            return out;
        }

        long userIdOrZero() {
            for (String h : new String[]{"X-SA-AUTH", "access-token", "Authorization"}) {
                String token = request.getHeader(h);
                if (token != null) {
                    Long id = tokens.get(token.replaceFirst("^Bearer ", ""));
                    if (id != null) {
                        return id;
                    }
                }
            }
            return 0;
        }

        long userId() {
            long id = userIdOrZero();
            if (id == 0) {
                throw new Fail(401, "unauthorized", "sign in first");
            }
            return id;
        }

        /** The signed-in user's own record (changes to it are kept). */
        JsonObject user() {
            return one("users", "userId", String.valueOf(userId()));
        }
    }
}
