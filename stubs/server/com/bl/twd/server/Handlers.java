// Stands in for the app's server (test scope): one handler a request code, and the server's state (accounts,
// sign-in codes, quotas, orders, tasks). Replies are computed from each request, in the shapes the app's callers parse.
package com.bl.twd.server;

import com.bl.twd.utils.Base64DES;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

final class Handlers {
    // Words the stand-in flags as sensitive (requests on the tts and chat paths, and the 1216 check).
    static final String[] SENSITIVE = {"赌博", "毒品", "枪支"};
    // What a new account may use: video seconds, AI pictures, streamed generations. Nothing adds to them.
    static final int FREE_VIDEO_SECONDS = 300, FREE_IMAGES = 10, FREE_STREAMS = 20;
    static final int RESTRICT_AFTER = 3;
    static final String[][] STYLES = {{"s1", "写实"}, {"s2", "动漫"}, {"s3", "水彩"}, {"s4", "油画"}, {"s5", "国风"}, {"s6", "赛博朋克"}};
    static final String[][] RESOLUTIONS = {{"r1", "1:1", "1024*1024"}, {"r2", "3:4", "768*1024"}, {"r3", "16:9", "1024*576"}, {"r4", "9:16", "576*1024"}};
    static final String[][] CATEGORIES = {{"1", "美食"}, {"2", "旅行"}, {"3", "知识"}};
    static final String[][] MUSIC_TYPES = {{"1", "轻快"}, {"2", "抒情"}, {"3", "动感"}};
    // The role-play characters (group "-1" of the tool catalogue): name, what the assistant plays.
    static final String[][] ROLES = {{"历史老师", "一位讲课生动的历史老师"}, {"面试官", "一位严格的互联网公司面试官"}, {"旅行向导", "一位熟悉各地风土人情的旅行向导"}};
    static final File ASSETS = new File("src/main/assets");

    interface Handler {
        JsonObject handle(Req r) throws Exception;
    }

    /** One request: path family ("api", "tts" or "chat"), code, param ({} when none), raw body. */
    static final class Req {
        String family, code, contentType;
        JsonObject param = new JsonObject();
        byte[] body;
    }

    static final class Account {
        final String id, mobile;
        int videoSeconds = FREE_VIDEO_SECONDS, images = FREE_IMAGES, streams = FREE_STREAMS;
        // flagged requests in a row; from RESTRICT_AFTER on the account is restricted until a clean request
        int flagged;
        final List<JsonObject> records = new CopyOnWriteArrayList<>();

        Account(String id, String mobile) {
            this.id = id;
            this.mobile = mobile;
        }
    }

    static final class Task {
        final long id;
        final Account owner;
        final long created = System.currentTimeMillis();
        final CompletableFuture<JsonObject> job;
        String name;
        int polls;

        Task(long id, Account owner, CompletableFuture<JsonObject> job) {
            this.id = id;
            this.owner = owner;
            this.job = job;
        }

        // "running" for the first two polls, then what the job gave (null while it runs or when it failed)
        JsonObject poll() {
            return ++polls > 2 && job.isDone() ? job.handle((v, e) -> v).join() : null;
        }

        boolean failed() {
            return polls > 2 && job.isCompletedExceptionally();
        }
    }

    private final Media media;
    private final String base;
    private final Map<String, Handler> table = new HashMap<>();
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, String> sentCodes = new ConcurrentHashMap<>();
    private final Map<String, Task> works = new ConcurrentHashMap<>();
    private final List<Task> subtitleTasks = new CopyOnWriteArrayList<>();
    private final Map<String, String> orders = new ConcurrentHashMap<>();
    private final List<JsonObject> drawings = new CopyOnWriteArrayList<>();
    private final List<String> feedback = new CopyOnWriteArrayList<>();
    private final AtomicInteger seq = new AtomicInteger();
    private final Account guest = new Account("", "");
    // The requests on the api and tts paths carry no user id: they are the last signed-in user's.
    private volatile Account current;

    Handlers(Media media, String base) {
        this.media = media;
        this.base = base;
        // ---- /api/api.php: {"status":"0", ...} is success, another status fails with its descinfo ----
        table.put("1114", r -> status("timestamp", "" + System.currentTimeMillis() / 1000));
        table.put("1201", this::sendCode);
        table.put("1202", this::signIn);
        table.put("1180", r -> {
            Account a = user();
            return status("data", obj("able_remain_video_duration", "" + a.videoSeconds,
                    "remainVideoDurationStr", a.videoSeconds / 60 + "分" + a.videoSeconds % 60 + "秒",
                    "remainAiImgNum", "" + a.images, "remainOilVideoDurationStr", "0分0秒", "remain_oil_aiimg_num", "0"));
        });
        table.put("1182", r -> status("data", obj("list", page(reversed(user().records, s(r.param, "consume_type")),
                n(r.param, "page", 1), n(r.param, "pageSize", 20)))));
        table.put("1127", this::createOrder);
        // payment is never granted: an order stays unpaid
        table.put("1128", r -> status("result", obj("orderStatus",
                orders.containsKey(s(r.param, "out_trade_no")) ? "WAIT_BUYER_PAY" : "TRADE_NOT_EXIST")));
        table.put("1043", r -> n(r.param, "consumecoins", 0) <= 0 ? status("coins", "0") : refuse("金币不足"));
        table.put("1211", r -> status("users", arr(obj("status", user().flagged >= RESTRICT_AFTER ? "1" : "0"))));
        table.put("1212", r -> status("coupo", new JsonArray()));
        table.put("1213", r -> status("data", chargeList()));
        table.put("1203", r -> {
            feedback.add(s(r.param, "type") + ": " + s(r.param, "content"));
            return status("descinfo", "已收到第" + feedback.size() + "条反馈：" + cut(s(r.param, "content"), 20));
        });
        table.put("1204", this::recognize);
        table.put("1214", r -> status("data", obj("url", media.video(s(r.param, "url"), 6, 360, 640))));
        table.put("1210", r -> status("code", 200, "data", fonts()));
        table.put("1215", r -> {
            JsonArray list = new JsonArray();
            for (String[] type : MUSIC_TYPES) {
                list.add(obj("typeid", type[0], "typename", type[1]));
            }
            return status("data", list);
        });
        table.put("1205", r -> {
            JsonArray list = new JsonArray();
            for (String[] type : MUSIC_TYPES) {
                for (int i = 1; type[0].equals(s(r.param, "typeid")) && i <= 3; i++) {
                    String name = type[1] + "曲" + i;
                    list.add(obj("id", type[0] + i, "name", name, "url", media.music(name, 20), "size", "20秒", "score", "5"));
                }
            }
            return status("data", list);
        });
        table.put("1178", r -> status("anchors", anchors()));
        table.put("1179", r -> readAsset("type.data", true).getAsJsonObject());
        table.put("1173", r -> status("data", materials()));
        table.put("1174", r -> status("data", arr(obj("id", "1", "name", "风景"), obj("id", "2", "name", "城市"), obj("id", "3", "name", "人物"))));
        table.put("1184", r -> status("data", homeExamples()));
        table.put("1187", r -> status("data", textExamples(s(r.param, "cat_id"))));
        table.put("1188", r -> {
            JsonArray list = new JsonArray();
            for (String name : new String[]{"图文带货", "小说推文", "知识分享"}) {
                list.add(obj("name", name, "qrcode", media.image(name, 200, 200, "png"),
                        "tips_text", Media.write(name, "实用", 40, new ArrayList<>())));
            }
            return status("data", list);
        });
        table.put("1194", r -> {
            JsonArray list = new JsonArray();
            for (String[] st : STYLES) {
                list.add(obj("id", st[0], "type_name", st[1]));
            }
            return status("list", list);
        });
        table.put("1195", r -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject d : drawings) {
                if (s(d, "style_id").equals(s(r.param, "type_id"))) {
                    mine.add(d);
                }
            }
            return status("data", obj("list", page(mine, n(r.param, "page", 1), n(r.param, "pageSize", 10))));
        });
        table.put("1197", r -> status("data", obj("styles", styles(), "resolutions", resolutions(), "textSamples", textSamples())));
        table.put("1132", r -> status("list", arr(obj("title", s(r.param, "title") + "（第" + s(r.param, "page") + "页）",
                "content", Media.write(s(r.param, "title"), "影视", 60, new ArrayList<>())))));

        // ---- /tuiwen/tts/api and /chat/api: {"code":200,"message","data"}; 1018's data is a JSON string ----
        table.put("1018", r -> ok(config(s(r.param, "content")).toString()));
        table.put("1216", r -> ok(obj("illegalTexts", new JsonArray())));  // flagged texts never get here
        table.put("1217", this::transcribe);
        table.put("1034", r -> {
            JsonArray list = new JsonArray();
            for (String line : Media.sentences(s(r.param, "text"))) {
                list.add(obj("screenWords", line, "screenPrompt", "画面：" + line, "roleDesc", "", "roleDesclist", new JsonArray()));
            }
            return ok(list);
        });
        table.put("1036", r -> {
            String text = s(r.param, "text");
            return createWork(text, n(r.param, "speed", 0), n(r.param, "buildType", 1) == 1 ? Media.sentences(text) : new ArrayList<>());
        });
        table.put("1042", r -> {
            StringBuilder text = new StringBuilder();
            List<String> prompts = new ArrayList<>();
            String style = r.param.has("style") && r.param.get("style").isJsonObject() ? s(r.param.getAsJsonObject("style"), "styleName") : "";
            for (JsonElement e : array(r.param, "contentList")) {
                text.append(s(e.getAsJsonObject(), "screenWords"));
                prompts.add(s(e.getAsJsonObject(), "screenPrompt") + "|" + style);
            }
            JsonObject synth = r.param.has("synthRequest") ? r.param.getAsJsonObject("synthRequest") : new JsonObject();
            return createWork(text.toString(), n(synth, "speed", 0), n(r.param, "type", 1) == 1 ? prompts : new ArrayList<>());
        });
        table.put("1028", r -> {
            Task t = works.get(s(r.param, "key"));
            if (t == null) {
                return ok(obj("code", 400, "message", "任务不存在"));
            }
            JsonObject done = t.poll();
            return ok(done != null ? obj("code", 200, "message", "已完成", "data", done)
                    : obj("code", 200, "message", t.failed() ? "生成失败" : "生成中"));
        });
        table.put("1055", r -> {
            String text = s(r.param, "text");
            JsonObject refused = useVideo(text);
            if (refused != null) {
                return refused;
            }
            String[] tts = media.speech(text, n(r.param, "speed", 0));
            return ok(obj("srtUrl", tts[1], "ossMp3Url", tts[0]));
        });
        table.put("1050", r -> {
            JsonArray list = new JsonArray();
            for (int i = 0; i < n(r.param, "size", 1); i++) {
                list.add(media.image("emoji|" + seq.incrementAndGet(), 240, 240, "jpg"));
            }
            return ok(list);
        });
        table.put("1023", r -> {
            Account a = user();
            if (a.images < 1) {
                return quotaRefused("剩余图片张数不足");
            }
            a.images--;
            record(a, "2", "分镜重绘", "1张");
            JsonArray list = new JsonArray();
            for (JsonElement e : array(r.param, "contentList")) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                item.addProperty("picUrl", media.image(s(item, "screenPrompt") + s(item, "screenWords") + "#" + seq.incrementAndGet(), 360, 640, "jpg"));
                list.add(item);
            }
            return ok(list);
        });
        table.put("1083", this::draw);
        table.put("1058", r -> ok(obj("record", arr(obj("typeCode", "t1", "typeName", "跑车"), obj("typeCode", "t2", "typeName", "越野"),
                obj("typeCode", "t3", "typeName", "轿车")))));
        table.put("1059", r -> {
            JsonArray list = new JsonArray();
            String type = s(r.param, "type");
            for (int i = 1; n(r.param, "pageNo", 1) <= 2 && i <= Math.min(4, n(r.param, "pageSize", 10)); i++) {
                String no = type + "-" + n(r.param, "pageNo", 1) + "-" + i;
                list.add(obj("templateUrl", media.video("car " + no, 6, 360, 640), "templateNo", no, "templateName", "模板" + no + ".mp4", "duration", 6));
            }
            return ok(obj("recordList", list));
        });
        table.put("1076", r -> {
            JsonArray list = new JsonArray();
            for (String name : new String[]{"星空", "海浪", "城市", "森林"}) {
                list.add(obj("uniqueNo", Media.hex(name), "name", name, "url", media.video(name, 8, 360, 640)));
            }
            return ok(obj("record", list));
        });
        table.put("1062", this::removeSubtitles);
        table.put("1066", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (Task t : subtitleTasks) {
                if (t.owner == user()) {
                    JsonObject done = t.poll();
                    list.add(0, obj("id", t.id, "taskName", t.name, "status", done != null ? 3 : t.failed() ? 2 : 1,
                            "coverUrl", done != null ? s(done, "coverUrl") : "", "resultUrl", done != null ? s(done, "resultUrl") : "",
                            "createTime", t.created));
                }
            }
            return ok(page(list, n(r.param, "currentPage", n(r.param, "page", 1)), n(r.param, "pageSize", 10)));
        });
        table.put("1067", r -> {
            Task t = subtitleTask(n(r.param, "id", -1));
            if (t == null) {
                return fail(400, "任务不存在");
            }
            t.name = s(r.param, "taskName");
            return ok(obj("id", t.id, "taskName", t.name));
        });
        table.put("1068", r -> subtitleTasks.remove(subtitleTask(n(r.param, "id", -1))) ? ok(new JsonObject()) : fail(400, "任务不存在"));
    }

    /** The reply to a request, or null when no handler answers its code. */
    JsonObject answer(Req r) throws Exception {
        Handler h = table.get(r.code);
        if (h == null) {
            return null;
        }
        if (!"api".equals(r.family) && !"1018".equals(r.code)) {
            if (current == null && r.contentType.startsWith("application/json")) {
                // nobody has signed in since the server started: it knows no user of this client's requests
                return fail(401, "用户id不存在");
            }
            JsonArray hits = sensitive(r.param.toString());
            if (hits.size() > 0) {
                if (++user().flagged >= RESTRICT_AFTER) {
                    return fail(406, "账号因多次违规已被限制使用");
                }
                // not 200: a flagged reply with code 200 would reach the caller's onSuccess as well
                return obj("code", 417, "message", "内容含有敏感词", "data", obj("illegalTexts", hits));
            }
            user().flagged = 0;
        }
        return h.handle(r);
    }

    /** The SSE frames of a streamed generation (1012, 1013, 1019, 1020, 1038); req is the decoded request. */
    List<JsonObject> stream(String code, JsonObject req) {
        JsonObject info = req.has("base") ? req.getAsJsonObject("base") : new JsonObject();
        JsonObject p = req.has("param") ? req.getAsJsonObject("param") : new JsonObject();
        List<JsonObject> frames = new ArrayList<>();
        String userId = s(info, "userid");
        if (userId.isEmpty()) {
            frames.add(fail(401, "用户id不存在"));
            return frames;
        }
        Account a = accounts.computeIfAbsent(userId, id -> new Account(id, ""));
        current = a;
        JsonArray hits = sensitive(p.toString());
        if (hits.size() > 0) {
            frames.add("1013".equals(code) ? obj("code", 406, "message", "内容含有敏感词", "chatInfo", "")
                    : obj("code", 400, "message", "内容含有敏感词", "data", obj("illegalTexts", hits, "outputContent", "")));
        } else if (a.streams < 1) {
            frames.add(fail(400, "次数已用完"));
        } else {
            a.streams--;
            record(a, "2", "文字生成（" + code + "）", "1次");
            String text = compose(code, p);
            for (int i = 0; i < text.length(); i += 8) {
                frames.add(obj("code", 200, "message", "", "chatInfo", text.substring(i, Math.min(text.length(), i + 8))));
            }
        }
        return frames;
    }

    private String compose(String code, JsonObject p) {
        String content = s(p, "content");
        if ("1019".equals(code) || "1020".equals(code)) {
            return Media.rewrite(content, n(p, "intensity", 50));
        }
        if ("1013".equals(code)) {
            // content is the chat so far: [{"role","content"}]; the answer takes up the last question
            String question = content;
            try {
                for (JsonElement e : JsonParser.parseString(content).getAsJsonArray()) {
                    if ("user".equals(s(e.getAsJsonObject(), "role"))) {
                        question = s(e.getAsJsonObject(), "content");
                    }
                }
            } catch (RuntimeException ignored) {
                // a plain text question
            }
            String system = s(p, "system");
            return (system.isEmpty() ? "" : "（" + cut(system, 16) + "）") + "你问的是「" + question + "」。\n"
                    + Media.write(cut(question, 20), "对话", 150, new ArrayList<>());
        }
        String topic = "", style = "自然";
        int words = 300;
        List<String> points = new ArrayList<>();
        if (p.has("conditionsMap") && p.get("conditionsMap").isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : p.getAsJsonObject("conditionsMap").entrySet()) {
                String key = e.getKey().toLowerCase(), value = s(p.getAsJsonObject("conditionsMap"), e.getKey());
                if (key.contains("style")) {
                    style = value;
                } else if (key.contains("count") || key.contains("num") || key.contains("word")) {
                    words = number(value, words);
                } else if (topic.isEmpty() && (key.contains("theme") || key.contains("topic") || key.contains("title"))) {
                    topic = value;
                } else if (!value.isEmpty()) {
                    points.add(value);
                }
            }
        }
        for (JsonElement e : array(p, "conditions")) {
            // the app sends some conditions wrapped in double quotes
            String value = (e.isJsonPrimitive() ? e.getAsString() : e.toString()).replaceAll("^\"(.*)\"$", "$1");
            if (value.matches("\\d+\\s*字?")) {
                words = number(value, words);
            } else if (topic.isEmpty()) {
                topic = value;
            } else if (!value.isEmpty()) {
                points.add(value);
            }
        }
        if (topic.isEmpty()) {
            topic = content.isEmpty() ? (points.isEmpty() ? "创作" : points.remove(0)) : cut(content, 20);
        } else if (!content.isEmpty()) {
            points.add(cut(content, 20));
        }
        return Media.write(topic, style, Math.min(words, 2000), points);
    }

    // ---- sign-in: the code "sent" for a number is its last six digits, valid once after a send-code request ----

    private JsonObject sendCode(Req r) {
        String mobile = s(r.param, "mobile");
        if (!mobile.matches("1\\d{10}")) {
            return refuse("手机号格式不正确");
        }
        String code = mobile.substring(5);
        sentCodes.put(mobile, code);
        TestServer.log("SMS to " + mobile + ": code " + code);
        return status("descinfo", "验证码已发送", "smscode", code);
    }

    private JsonObject signIn(Req r) {
        String mobile = s(r.param, "mobile");
        if (!s(r.param, "code").equals(sentCodes.get(mobile))) {
            return refuse("验证码错误");
        }
        sentCodes.remove(mobile);
        Account a = null;
        for (Account known : accounts.values()) {
            if (mobile.equals(known.mobile)) {
                a = known;
            }
        }
        boolean first = a == null;
        if (first) {
            a = new Account("" + (10000001 + accounts.size()), mobile);
            accounts.put(a.id, a);
        }
        current = a;
        return status("descinfo", "登录成功", "userid", a.id, "deviceid", "dev" + a.id, "nickname", "用户" + mobile.substring(7),
                "account", mobile, "mobile", mobile, "headimg", media.image(mobile, 96, 96, "png"), "coins", "0", "source", "",
                "sensitiveNotice", "内容含有敏感词，请修改后重试", "isNewUser", first, "isFirstLogin", first);
    }

    private Account user() {
        Account a = current;
        return a != null ? a : guest;
    }

    // ---- quotas, orders, records ----

    private static void record(Account a, String type, String what, String amount) {
        a.records.add(obj("type", type, "descinfo", what, "coins", amount,
                "time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
    }

    // Speech takes about a second for four characters; null when the user has that much video time left.
    private JsonObject useVideo(String text) {
        Account a = user();
        int need = Math.max(1, text.length() / 4);
        if (a.videoSeconds < need) {
            return quotaRefused("剩余视频时长不足");
        }
        a.videoSeconds -= need;
        record(a, "2", "视频合成：" + cut(text, 10), need + "秒");
        return null;
    }

    private JsonObject createOrder(Req r) {
        String no = "T" + System.currentTimeMillis() + seq.incrementAndGet();
        orders.put(no, s(r.param, "productName"));
        record(user(), "1", s(r.param, "productName") + "（未支付）", s(r.param, "fee"));
        return status("out_trade_no", no);
    }

    // ---- work tasks (1036, 1042): speech, subtitles and one picture a prompt, made while the app polls 1028 ----

    private JsonObject createWork(String text, int speed, List<String> prompts) {
        JsonObject refused = useVideo(text);
        if (refused != null) {
            return refused;
        }
        CompletableFuture<JsonObject> job = CompletableFuture.supplyAsync(() -> {
            String[] tts = media.speech(text, speed);
            List<String> pics = new ArrayList<>();
            for (String prompt : prompts) {
                pics.add(media.image(prompt, 360, 640, "jpg"));
            }
            return obj("picUrl", String.join(",", pics), "mp3Url", tts[0], "srtUrl", tts[1]);
        });
        String key = "k" + seq.incrementAndGet();
        works.put(key, new Task(0, user(), job));
        return ok(obj("key", key, "field", Media.hex(text), "status", "1", "title", cut(Media.sentences(text).get(0), 20)));
    }

    // ---- subtitle removal (1062): ffmpeg's delogo over the region the user marked ----

    private JsonObject removeSubtitles(Req r) {
        File local = TestServer.local(s(r.param, "videoUrl"));
        String src = local != null ? local.getPath() : s(r.param, "videoUrl");
        JsonObject region = r.param.has("subtitlesParam") ? r.param.getAsJsonObject("subtitlesParam") : new JsonObject();
        long id = seq.incrementAndGet();
        CompletableFuture<JsonObject> job = CompletableFuture.supplyAsync(() -> {
            byte[] size = Media.run(null, "ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", "stream=width,height", "-of", "csv=p=0:s=x", src);
            String[] wh = new String(size == null ? "0x0".getBytes() : size).trim().split("x");
            int w = Integer.parseInt(wh[0]), h = Integer.parseInt(wh[1]);
            int x = clamp(n(region, "xAxis", 0), 1, w - 3), y = clamp(n(region, "yAxis", 0), 1, h - 3);
            String out = "nosub_" + id + ".mp4", cover = "nosub_" + id + ".jpg";
            if (Media.run(null, "ffmpeg", "-y", "-i", src, "-vf", "delogo=x=" + x + ":y=" + y + ":w=" + clamp(n(region, "width", 1), 1, w - x - 1)
                    + ":h=" + clamp(n(region, "high", 1), 1, h - y - 1), "-c:a", "copy", new File(media.dir, out).getPath()) == null
                    || Media.run(null, "ffmpeg", "-y", "-i", new File(media.dir, out).getPath(), "-frames:v", "1", new File(media.dir, cover).getPath()) == null) {
                throw new IllegalStateException("ffmpeg failed on " + src);
            }
            return obj("resultUrl", media.url(out), "coverUrl", media.url(cover));
        });
        Task t = new Task(id, user(), job);
        t.name = "去字幕作品" + id;
        subtitleTasks.add(t);
        return ok(obj("id", id));
    }

    private Task subtitleTask(long id) {
        for (Task t : subtitleTasks) {
            if (t.id == id) {
                return t;
            }
        }
        return null;
    }

    // ---- drawing (1083): a picture of the asked size whose colour follows the prompt, style (and reference picture) ----

    private JsonObject draw(Req r) throws IOException {
        Account a = user();
        if (a.images < 1) {
            return quotaRefused("剩余图片张数不足");
        }
        a.images--;
        String prompt = s(r.param, "prompt"), style = s(r.param, "styles"), pixel = s(r.param, "resolution");
        record(a, "2", "AI绘画：" + cut(prompt, 10), "1张");
        String seed = prompt + "|" + style;
        if (r.param.has("image")) {
            BufferedImage ref = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(s(r.param, "image"))));
            seed += "|" + (ref == null ? "" : String.format("%06x", average(ref)));
        }
        String[] wh = (pixel.isEmpty() ? "1024*1024" : pixel).split("[*xX]");
        int w = number(wh[0], 1024), h = number(wh[wh.length - 1], 1024), scale = Math.max(1, (Math.max(w, h) + 255) / 256);
        String url = media.image(seed, w / scale, h / scale, "png");
        String ratio = "";
        for (String[] res : RESOLUTIONS) {
            ratio = res[2].equals(pixel) ? res[1] : ratio;
        }
        drawings.add(0, obj("id", "d" + seq.incrementAndGet(), "pic_url", url, "thumb_url", url, "prompt", prompt, "resolution", ratio, "style_id", style));
        return obj("code", 200, "message", "success", "data", obj("results", url));
    }

    // ---- recognition stand-ins: no model here, the text tells what the server measured ----

    private JsonObject recognize(Req r) throws IOException {
        BufferedImage img = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(s(r.param, "image"))));
        if (img == null) {
            return refuse("无法识别的图片");
        }
        return status("text", String.format("图片 %d×%d 像素，主色 #%06X", img.getWidth(), img.getHeight(), average(img)));
    }

    // 1217: multipart "file" (the sound) or "url"; the reply tells its length as measured by ffprobe
    private JsonObject transcribe(Req r) throws IOException {
        String boundary = "--" + r.contentType.substring(r.contentType.indexOf("boundary=") + 9).replace("\"", "");
        String body = new String(r.body, StandardCharsets.ISO_8859_1), src = null, name = "";
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || part.length() < head + 6) {
                continue;
            }
            String headers = part.substring(0, head);
            byte[] data = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("name=\"url\"")) {
                src = name = new String(data, StandardCharsets.UTF_8);
            } else if (headers.contains("name=\"file\"")) {
                File f = new File(media.dir, "upload-" + seq.incrementAndGet());
                Files.write(f.toPath(), data);
                src = f.getPath();
                name = new String(headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1").getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            }
        }
        byte[] duration = src == null ? null : Media.run(null, "ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", src);
        if (duration == null) {
            return fail(400, "提取失败");
        }
        return ok(obj("text", String.format("这段来自「%s」的声音长约 %.1f 秒。", name, Double.parseDouble(new String(duration).trim()))));
    }

    private static int average(BufferedImage img) {
        long r = 0, g = 0, b = 0, n = 0;
        for (int y = 0; y < img.getHeight(); y += 4) {
            for (int x = 0; x < img.getWidth(); x += 4, n++) {
                int c = img.getRGB(x, y);
                r += c >> 16 & 0xff;
                g += c >> 8 & 0xff;
                b += c & 0xff;
            }
        }
        return (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
    }

    // ---- catalogues (the app's own asset files where it ships them), their pictures and videos made here ----

    private JsonElement config(String content) throws IOException {
        switch (content) {
            case "tuiWenImgStyle":
                return styles();
            case "articleType": {
                JsonArray list = new JsonArray();
                for (String type : new String[]{"记叙文", "议论文", "说明文", "散文"}) {
                    list.add(obj("content", type, "selectIcon", media.image(type + "+", 64, 64, "png"), "unSelectIcon", media.image(type, 64, 64, "png")));
                }
                return list;
            }
            case "reader":
                return arr("学生", "职场人士", "宝妈", "老年人");
            case "style":
                return arr("正式", "幽默", "抒情", "简洁");
            case "secondCategoryXzy": {
                // the assistants the app ships (sort_assistant.data), grouped by their type
                JsonObject groups = new JsonObject();
                for (JsonElement e : readAsset("sort_assistant.data", false).getAsJsonArray()) {
                    String type = s(e.getAsJsonObject(), "type");
                    if (!groups.has(type)) {
                        groups.add(type, new JsonArray());
                    }
                    groups.getAsJsonArray(type).add(e);
                }
                JsonArray roles = new JsonArray();
                for (String[] role : ROLES) {
                    roles.add(obj("name", role[0], "title", role[0], "subName", role[1], "desc", role[1], "type", -1,
                            "system", "你扮演" + role[1] + "，用这个身份和用户对话。", "firstContent", "你好，我是" + role[0] + "。",
                            "secondContent", "好的请开始你的提问"));
                }
                groups.add("-1", roles);
                return groups;
            }
            default:
                return new JsonArray();
        }
    }

    private JsonArray styles() {
        JsonArray list = new JsonArray();
        for (int i = 0; i < STYLES.length; i++) {
            list.add(obj("id", i + 1, "styleId", STYLES[i][0], "styleName", STYLES[i][1], "icon", media.image(STYLES[i][1], 96, 96, "png")));
        }
        return list;
    }

    private JsonArray resolutions() {
        JsonArray list = new JsonArray();
        for (String[] res : RESOLUTIONS) {
            list.add(obj("id", res[0], "resolution", res[1], "pixel", res[2], "icon", media.image(res[1], 48, 48, "png"), "selected", res == RESOLUTIONS[0]));
        }
        return list;
    }

    private JsonArray textSamples() {
        JsonArray list = new JsonArray();
        for (int i = 0; i < STYLES.length; i++) {
            list.add(obj("desc", STYLES[i][1] + "风格的" + CATEGORIES[i % CATEGORIES.length][1] + "场景", "styleId", STYLES[i][0],
                    "resolutionId", RESOLUTIONS[i % RESOLUTIONS.length][0]));
        }
        return list;
    }

    private JsonArray homeExamples() {
        JsonArray list = new JsonArray();
        for (String[] cat : CATEGORIES) {
            JsonArray items = new JsonArray();
            for (int i = 1; i <= 3; i++) {
                String title = cat[1] + "示例" + i;
                items.add(obj("cat_id", cat[0], "example_text", Media.write(title, "口语", 60, new ArrayList<>()), "resource_name", title,
                        "video_url", media.video(title, 5, 360, 640)));
            }
            list.add(obj("cat_id", cat[0], "list", items));
        }
        return list;
    }

    private JsonArray textExamples(String catId) {
        String name = "推文";
        for (String[] cat : CATEGORIES) {
            name = cat[0].equals(catId) ? cat[1] : name;
        }
        JsonArray list = new JsonArray();
        for (int i = 0; i < 3; i++) {
            list.add(obj("title", name + "文案" + (i + 1), "example_text", Media.write(name + "文案" + (i + 1), STYLES[i][1], 80, new ArrayList<>()),
                    "style_id", STYLES[i][0]));
        }
        return list;
    }

    private JsonArray materials() {
        JsonArray list = new JsonArray();
        String[] titles = {"山间晨雾", "湖面倒影", "街头夜景", "车流", "人物剪影", "人群"};
        for (int i = 0; i < titles.length; i++) {
            String video = media.video(titles[i], 5, 360, 640);
            list.add(obj("id", i + 1, "title", titles[i], "corverurl", media.image(titles[i], 180, 320, "jpg"), "type", "" + (i / 2 + 1),
                    "videourl", video, "sampleurl", video, "duration", "5秒"));
        }
        return list;
    }

    // the voices the app ships (anchors.data), with a picture and a spoken sample of each
    private JsonArray anchors() throws IOException {
        JsonArray list = new JsonArray();
        File f = new File(ASSETS, "anchors.data");
        for (String line : f.exists() ? Files.readAllLines(f.toPath()) : new ArrayList<String>()) {
            if (line.trim().isEmpty()) {
                continue;
            }
            JsonObject detail = JsonParser.parseString(line).getAsJsonObject();
            JsonObject anchor = detail.getAsJsonObject("anchor");
            String sample = "我是" + s(anchor, "name") + "，" + s(anchor, "character") + "。";
            anchor.addProperty("icon", media.image(s(anchor, "name"), 96, 96, "png"));
            anchor.addProperty("url", media.lazy("anchor_" + Media.hex(sample) + ".mp3", mp3 -> media.writeSpeech(sample, 0, mp3, null)));
            list.add(detail);
        }
        return list;
    }

    // the price list the app ships (charge.data, Base64DES with key "charge"); empty lets the app fall back to it
    private JsonElement chargeList() throws IOException {
        File f = new File(ASSETS, "charge.data");
        String json = f.exists() ? Base64DES.decrypt(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8), "charge") : null;
        return json == null ? new JsonArray() : JsonParser.parseString(json);
    }

    private JsonElement readAsset(String name, boolean asObject) throws IOException {
        File f = new File(ASSETS, name);
        if (!f.exists()) {
            return asObject ? refuse("no " + name) : new JsonArray();
        }
        return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
    }

    // the fonts of this machine (Debian's fonts-dejavu-core), as the online subtitle fonts
    private JsonObject fonts() {
        JsonArray record = new JsonArray();
        File[] files = new File("/usr/share/fonts/truetype/dejavu").listFiles((d, n) -> n.endsWith(".ttf"));
        if (files != null) {
            Arrays.sort(files);
            for (int i = 0; i < Math.min(3, files.length); i++) {
                File src = files[i];
                String url = "font_" + src.getName();
                media.lazy(url, f -> {
                    try {
                        Files.copy(src.toPath(), f.toPath());
                    } catch (IOException e) {
                        throw new IllegalStateException(e);
                    }
                });
                record.add(obj("id", "f" + (i + 1), "name", src.getName().replace(".ttf", ""), "url", url));
            }
        }
        return obj("prefixUrl", base + "/files/", "record", record);
    }

    // ---- JSON helpers ----

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], json(kv[i + 1]));
        }
        return o;
    }

    static JsonArray arr(Object... items) {
        JsonArray a = new JsonArray();
        for (Object item : items) {
            a.add(json(item));
        }
        return a;
    }

    private static JsonElement json(Object v) {
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v == null) {
            return JsonNull.INSTANCE;
        }
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        return v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(v.toString());
    }

    static JsonObject ok(Object data) {
        return obj("code", 200, "message", "success", "data", data);
    }

    static JsonObject fail(int code, String message) {
        return obj("code", code, "message", message);
    }

    // with its data field, as the client reads code, message and data before it opens the VIP centre
    static JsonObject quotaRefused(String message) {
        return obj("code", 400, "message", message, "data", null);
    }

    static JsonObject status(Object... kv) {
        JsonObject o = obj(kv);
        o.addProperty("status", "0");
        return o;
    }

    static JsonObject refuse(String descinfo) {
        return obj("status", "1", "descinfo", descinfo);
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    // numbers come as 1.0 once the app's Gson has read them into a map
    static int n(JsonObject o, String key, int def) {
        try {
            return (int) Double.parseDouble(s(o, key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static JsonArray array(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static int number(String text, int def) {
        String digits = text.replaceAll("\\D", "");
        return digits.isEmpty() || digits.length() > 6 ? def : Integer.parseInt(digits);
    }

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }

    private static String cut(String s, int max) {
        return s.length() > max ? s.substring(0, max) : s;
    }

    private static JsonArray sensitive(String text) {
        JsonArray hits = new JsonArray();
        for (String word : SENSITIVE) {
            if (text.contains(word)) {
                hits.add(word);
            }
        }
        return hits;
    }

    private static List<JsonObject> reversed(List<JsonObject> records, String type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : records) {
            if (type.isEmpty() || type.equals(s(o, "type"))) {
                list.add(0, o);
            }
        }
        return list;
    }

    private static JsonArray page(List<JsonObject> list, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < Math.min(list.size(), page * size); i++) {
            out.add(list.get(i));
        }
        return out;
    }
}
