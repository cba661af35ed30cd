/*
 * Loads, caches and queries the anchor catalogue and the anchor type list as a lazily created
 * singleton whose constructor starts refreshAnchors on a pool thread. Anchor details come from the
 * encrypted local cache file when the stored version is at least the remote version, otherwise
 * from request 1178, and when that fails from the bundled anchors.data asset read as plain JSON,
 * one AnchorDetail per line. refreshAnchors keeps only entries whose vaild flag is "1" in
 * anchorList and updates sijiaValid, which the lookup methods then read. Types follow the same
 * pattern with request 1179 and the type.data asset, and the loaded and loading flags track the
 * refresh.
 */
package com.bl.twd.anchor;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.bl.twd.BaseApplication;
import com.bl.twd.net.ApiCallbacks;
import com.bl.twd.net.ChatApi;
import com.bl.twd.network.bean.AnchorDetail;
import com.bl.twd.network.bean.AnchorDetails;
import com.bl.twd.network.bean.AnchorTypes;
import com.bl.twd.settings.ThreadPoolHelper;
import com.bl.twd.settings.RemoteConfig;
import com.bl.twd.utils.Base64DES;
import com.bl.twd.utils.CommonConfig;
import com.bl.twd.utils.CommonSetting;
import com.bl.twd.utils.DownloadUtil;
import com.bl.twd.utils.FileUtil;
import com.bl.twd.utils.GsonUtils;
import com.bl.twd.utils.SPUtils;
import com.bl.twd.utils.StringUtil;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import com.bl.twd.utils.Logger;

public class AnchorManager {

    /**
     * Set to true only in the refresh callback after a successful parse; cleared whenever a read
     * fails. It is volatile because the refresh runs on a pool thread.
     */
    private volatile boolean loaded;

    /**
     * Both methods default to no-ops, so callers override only what they need; onSuccess receives
     * every parsed detail, valid or not, and filtering is left to the callback.
     */
    interface DetailsCallback {
        default void onFailed(){}
        default void onSuccess(List<AnchorDetail> details){}
    }

    /**
     * readTypes and a successful downloadTypes call onComplete right after onSuccess or onFailed,
     * but getAnchorTypes with cached types calls only onSuccess.
     */
    public interface TypesCallback<T>{
        default void onFailed(){}
        default void onSuccess(T data){}

        default void onComplete(){}
    }

    /**
     * Tag for the android Log calls in this class.
     */
    private static final String logTag = "\u6e8c\u930c\u5a73\u5137\u85d4\u582b\u6ef7\u9bfa\u94a0\u7e70\u9710\u5194";

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built object.
     */
    private static volatile AnchorManager instance;

    /**
     * Holds only valid anchors and stays null until the first load; this class replaces it with a
     * whole new list rather than editing it in place.
     */
    private volatile List<AnchorInfo> anchorList;

    private Map<String, Integer> typeIndexMap;

    /**
     * 0 means not read yet; getAnchorSpeed then loads the stored value.
     */
    private int anchorSpeed = 0;

    private Context context;

    /**
     * Follows the vaild flag of the al_sijia entry from the last parse and stays true when that
     * entry is absent; getAnchorNameById uses it to choose its fallback.
     */
    public boolean sijiaValid = true;

    /**
     * Last parsed type list, shared by readTypes, downloadTypes and getAnchorTypes.
     */
    private AnchorTypes anchorTypes;

    /**
     * True from the start of refreshAnchors until its callback finishes or a read fails.
     */
    private volatile boolean loading;

    /**
     * Key for Base64DES on each line of the cache file; the bundled asset is read without it.
     */
    private static final String encryptKey = "CHANGEME";

    /**
     * Runs on the first getInstance call. Posting the refresh to the pool keeps the caller from
     * blocking on file or network work, so anchorList stays null until that refresh finishes.
     */
    private AnchorManager() {
        context = BaseApplication.getInstance();
        loaded = false;

        ThreadPoolHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                refreshAnchors();
            }
        });
    }

    public static AnchorManager getInstance() {
        if (instance == null) {
            synchronized (AnchorManager.class) {
                if (instance == null) {
                    instance = new AnchorManager();
                }
            }
        }
        return instance;
    }

    /**
     * Parses one AnchorDetail per line, decrypting each line first when encrypt is set, then
     * passes the list to the callback. An empty result retries with the bundled asset,
     * unencrypted. Any exception sends onFailed and clears both state flags, and the stream is
     * closed in finally either way.
     */
    private void readDetails(DetailsCallback callback, InputStream is, boolean encrypt) {
        List<AnchorDetail> details = new ArrayList();
        try {
            Logger.log("time " + System.currentTimeMillis());
            // A null stream ends the read without any callback.
            if (is != null) {//检查下是否为空
                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader readStringBuffer = new BufferedReader(isr);
                String readString = null;

                while ((readString = readStringBuffer.readLine()) != null) {
                    if (encrypt) {
                        readString = Base64DES.decrypt(readString, encryptKey);
                    }
                    // Null results, such as from a blank line, are skipped.
                    AnchorDetail detail = new Gson().fromJson(readString, AnchorDetail.class);
                    if (detail != null) {
                        details.add(detail);
                    }
                }
                is.close();

                Logger.log("details.size() = "+details.size());
                if (details.size() > 0) {
                    callback.onSuccess(details);
                } else {
                    readDetails(callback, context.getAssets()
                            .open("anchors.data"), false);
                }
            }
            Logger.log("time "+System.currentTimeMillis());
        } catch (Exception e) {
            Log.e(logTag, "Read anchor file error: " + e.getMessage());
            if (callback != null) {
                callback.onFailed();
            }

            loaded = false;
            loading = false;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }

    }

    /**
     * Each line overwrites anchorTypes, so only the last line's parse is kept. Returns true only
     * when the result was empty and a reload was started.
     */
    private boolean readTypes(InputStream is, TypesCallback<AnchorTypes> callback) {
        try {
            if (is != null) {//检查下是否为空
                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader readStringBuffer = new BufferedReader(isr);
                String readString = null;

                while ((readString = readStringBuffer.readLine()) != null) {
                    anchorTypes = new Gson().fromJson(readString, AnchorTypes.class);
                }
                is.close();
                // An empty or missing item list deletes the cached types file and calls loadTypes
                // again, which then goes to the network because the cache file is gone.
                if (anchorTypes == null || anchorTypes.getItems() == null || anchorTypes.getItems().size() == 0) {
                    FileUtil.delFile(CommonConfig.getAnchorsTypesFilePath());
                    loadTypes(callback);
                    return true;
                }

                if (callback != null) {
                    callback.onSuccess(anchorTypes);
                    callback.onComplete();
                }
            }
        } catch (Exception e) {
            Log.e(logTag, "Read anchor file error: " + e.getMessage());
            if (callback != null) {
                callback.onFailed();
                callback.onComplete();
            }
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
        return false;
    }

    /**
     * Deletes the cached file, then downloads the remote anchor file into the conf path as
     * anchors.data. On success the given serverCode becomes the stored detail version and the file
     * is read as encrypted; on failure the bundled asset is read unencrypted.
     */
    private void downloadDetails( int serverCode,DetailsCallback callback) {
        FileUtil.delFile(CommonConfig.getAnchorsFilePath());
        Logger.log("开始下载 "+CommonConfig.getAnchorsFilePath());
        String url = RemoteConfig.getInstance().getAnchorDetailUrl();
        try {
            DownloadUtil.get().download(new URL(url),CommonConfig.getConfPath2(),"anchors.data",
                    new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(File file) {
                    Logger.log("下载成功 "+CommonConfig.getAnchorsFilePath());
                    Logger.log("下载成功 "+FileUtil.isExist(CommonConfig.getAnchorsFilePath()));
                    CommonSetting.instance().setAnchorDetailVersion(serverCode);
                    try {
                        readDetails(callback, new FileInputStream(file), true);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onDownloading(int progress) {
                    Logger.log("progress = "+progress);
                }

                @Override
                public void onDownloadFailed(Exception e) {
                    Logger.log("onDownloadFailed = "+e.getMessage());
                    Logger.log("onDownloadFailed = "+e.getMessage());
                    try {
                        readDetails(callback, context.getAssets()
                                .open("anchors.data"), false);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests type list 1179, saves it as JSON at filePath and records the version, so the next
     * loadTypes reads the cache. On failure the callback gets onFailed first, then the bundled
     * type.data is parsed, which reports to the same callback again.
     */
    private void downloadTypes( String filePath,
                                TypesCallback<AnchorTypes> callback) {
        ChatApi.requestStatus(BaseApplication.getInstance(), "1179", "", new ApiCallbacks.HttpCallback() {

            @Override
            public void onSuccess(String data) {
                Log.e("################","1179 result=="+data);
                Gson gson = new Gson();
                anchorTypes = gson.fromJson(data, AnchorTypes.class);
                FileUtil.saveFile(filePath, JSON.toJSONString(anchorTypes), false);
                if(callback != null){
                    callback.onSuccess(anchorTypes);
                    callback.onComplete();
                }
                // The type version is set from the anchor detail version, so a new remote detail
                // version also makes cached types stale.
                CommonSetting.instance().setAnchorTypeDetailVersion(RemoteConfig.getInstance().getAnchorDetailVersion());
            }

            @Override
            public void onFailed(String error) {
                if(callback != null){
                    callback.onFailed();

                }
                try {
                    readTypes(context.getAssets()
                            .open("type.data"), callback);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reads the cached types when their stored version is at least the remote detail version and
     * the file exists; otherwise, or if opening fails, it downloads them. Example: stored 3 and
     * remote 3 reads the cache, while stored 2 and remote 3 deletes it and downloads.
     */
    private void loadTypes(TypesCallback<AnchorTypes> callback) {
        String filePath = CommonConfig.getAnchorsTypesFilePath();
        File cache = new File(filePath);
        if (CommonSetting.instance().getAnchorTypeDetailVersion() >= RemoteConfig.getInstance().
                getAnchorDetailVersion()) {
            try {
                if (cache.exists()) {
                    readTypes(new FileInputStream(cache), callback);
                } else {
                    downloadTypes( filePath, callback);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onFailed();
                }
                downloadTypes( filePath, callback);
            }
        } else {
            cache.delete();
            downloadTypes( filePath, callback);
        }
    }

    /**
     * Same version rule as loadTypes, with fetchAnchors as the network path; an exception here
     * sends onFailed and clears both state flags without trying the network.
     */
    public void loadAnchors(DetailsCallback callback) {
        String filePath = CommonConfig.getAnchorsFilePath();
        File cache = new File(filePath);
        if (CommonSetting.instance().getAnchorDetailVersion() >= RemoteConfig.getInstance().
                getAnchorDetailVersion()) {
            try {
                if (cache.exists()) {
                    readDetails(callback, new FileInputStream(cache), true);
                } else {
                    fetchAnchors(callback);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onFailed();
                }

                loaded = false;
                loading = false;
            }
        } else {
            cache.delete();
            fetchAnchors(callback);
        }

    }

    /**
     * Exact, case-sensitive match on the name; the first match wins, and null means no match or no
     * list yet.
     */
    public AnchorInfo findAnchorByName(String name) {
        if (anchorList != null) {
            for (AnchorInfo anchor : anchorList) {
                if (anchor.getDetail().getAnchor().getName().equals(name)) {
                    return anchor;
                }
            }
        }
        return null;
    }

    /**
     * Builds a one-item type list whose type is "-1", the value filterByType treats as all
     * anchors.
     */
    public AnchorTypes defaultTypes() {
        Gson gson = new Gson();
        return gson.fromJson("{\n" +
                "  \"status\": \"0\",\n" +
                "  \"descinfo\": \"success\",\n" +
                "  \"items\": [\n" +
                "    {\n" +
                "      \"id\": \"9999\",\n" +
                "      \"name\": \"全部\",\n" +
                "      \"type\": \"-1\",\n" +
                "      \"tag\": null\n" +
                "    }\n" +
                "  ]\n" +
                "}", AnchorTypes.class);
    }

    /**
     * Kept in memory and saved as JSON through SPUtils, so it survives a restart.
     */
    private AnchorInfo currentAnchor;

    public void setCurrentAnchor(AnchorInfo currentAnchor) {
        this.currentAnchor = currentAnchor;
        SPUtils.putCurrentAnchor(GsonUtils.beanToJson(currentAnchor));
    }

    /**
     * Resolves in order from memory, the saved JSON, the al_siyue id, the al_sijia id, then the
     * first list entry. It can still return null while the list is not loaded. A result from a
     * fallback step is kept in the field but not saved.
     */
    public AnchorInfo getCurrentAnchor() {
        if (currentAnchor == null) {
            currentAnchor = GsonUtils.jsonToBean(SPUtils.getCurrentAnchor(), AnchorInfo.class);
        }
        if (currentAnchor == null || currentAnchor.getDetail() == null) {//兼容兜底
            currentAnchor = findAnchorById("al_siyue");
        }
        if (currentAnchor == null || currentAnchor.getDetail() == null) {
            currentAnchor = findAnchorById("al_sijia");
        }

        if (currentAnchor == null || currentAnchor.getDetail() == null) {//如果的主播id也不在列表里
            if (getAnchorList() != null && !getAnchorList().isEmpty()) {
                currentAnchor = getAnchorList().get(0);

            }
        }
        return currentAnchor;
    }

    /**
     * An id starting with yzs is rewritten to the xzs form before comparing, so "yzs_a" finds the
     * entry with id "xzs_a".
     */
    public AnchorInfo findAnchorById(String id) {
        if (anchorList != null) {
            for (AnchorInfo anchor : anchorList) {
                if (id.startsWith("yzs"))
                    id = id.replace("yzs", "xzs");
                if (anchor.getDetail().getAnchor().getId().equals(id)) {
                    return anchor;
                }
            }
            
        }
        
        return null;
    }

    /**
     * When nothing matches and the list was null or empty, the cache file is deleted and rebuilt
     * from the bundled asset on this thread before filtering again; filterByType may itself start
     * a refresh when the list is null.
     */
    public List<AnchorInfo> getAnchorsByType(String typeId) {
        boolean noAnchors = anchorList == null || anchorList.isEmpty();
        List<AnchorInfo> attrs = filterByType(typeId);
        if (attrs.size() == 0 && noAnchors) {
            //检测主播存在, 如果不存在先加载主播
            File file = new File(CommonConfig.getAnchorsFilePath());
            file.delete();
            loadAnchorsFromAssets();
            attrs = filterByType(typeId);
        }
        return attrs;
    }

    /**
     * Reads the bundled asset as plain JSON lines, appends every entry encrypted to the cache file
     * and keeps the valid ones as the new anchorList. It updates sijiaValid but not the loaded
     * flags or the stored version.
     */
    public void loadAnchorsFromAssets() {
        List<AnchorDetail> details = new ArrayList();
        AssetManager.AssetInputStream is = null;
        try {
            is = (AssetManager.AssetInputStream) context.getAssets()
                    .open("anchors.data");
            if (is != null) {//检查下是否为空
                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader readStringBuffer = new BufferedReader(isr);
                String readString = null;

                while ((readString = readStringBuffer.readLine()) != null) {
                    AnchorDetail detail = new Gson().fromJson(readString, AnchorDetail.class);
                    if (detail != null) {
                        details.add(detail);
                    }
                }
                is.close();

                List<AnchorInfo> list = new ArrayList<>();
                for (AnchorDetail acc : details) {
                    if (acc.getAnchor().getId().equals("al_sijia")) {
                        if ("1".equals(acc.getAnchor().getVaild()))
                            sijiaValid = true;
                        else
                            sijiaValid = false;
                    }
                    // Appends, so the cache file has to be cleared beforehand, as getAnchorsByType
                    // does; entries are written whether or not they are valid.
                    FileUtil.saveFile(CommonConfig.getAnchorsFilePath(), Base64DES.encrypt(new Gson().toJson(acc), encryptKey) + "\n", true);
                    if ("1".equals(acc.getAnchor().getVaild())) {
                        AnchorInfo token = new AnchorInfo(acc);
                        list.add(token);
                    }
                }
                anchorList = list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public List<AnchorInfo> getAnchorList() {
        if (anchorList != null)
            return anchorList;
        return null;
    }

    /**
     * Sends request 1178 with an empty parameter map. On success it rewrites the cache file with
     * one encrypted JSON line per anchor, records the remote detail version and passes all details
     * on. A null body or anchor list is sent to onFailed, which reads the bundled asset.
     */
    public void fetchAnchors(DetailsCallback callback) {
        Logger.log("开始请求 "+CommonConfig.getAnchorsFilePath());
        HashMap paramsMap = new HashMap();
        ChatApi.requestStatus(BaseApplication.getInstance(), "1178", GsonUtils.beanToJson(paramsMap), new ApiCallbacks.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                String filePath = CommonConfig.getAnchorsFilePath();
                AnchorDetails anchorDetails = GsonUtils.jsonToBean(data, AnchorDetails.class);
                if (anchorDetails == null || anchorDetails.getAnchors() == null) {
                    onFailed(data);
                    return;
                }
                FileUtil.delFile(filePath);

                List<AnchorDetail> details = new ArrayList();
                Gson gson = new Gson();
                for(AnchorDetails.AnchorsBean bean : anchorDetails.getAnchors()){
                    // The bean is turned into JSON and parsed back to get an AnchorDetail, and
                    // that same JSON text is what gets encrypted and saved.
                    String dataString = gson.toJson(bean);
                    Logger.log(dataString);
                    details.add(gson.fromJson(dataString, AnchorDetail.class));

                    dataString = Base64DES.encrypt(dataString, encryptKey);
                    FileUtil.saveFile(filePath, dataString + "\n", true);
                }

                //请求成功后，设置本地anchor版本号
                CommonSetting.instance().setAnchorDetailVersion(RemoteConfig.getInstance().getAnchorDetailVersion());
                callback.onSuccess(details);
            }

            @Override
            public void onFailed(String error) {
                Log.d(logTag, "Anchor details download error");
                try {
                    readDetails(callback, context.getAssets()
                            .open("anchors.data"), false);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Also saves the value through SPUtils, so getAnchorSpeed can restore it after a restart.
     */
    public void setAnchorSpeed(int anchorSpeed) {
        this.anchorSpeed = anchorSpeed;
        SPUtils.putAnchorSpeed(anchorSpeed);
    }


    /**
     * 依照类型筛选发音人
     * 全部 -1
     *
     * @param type 类型
     */
    public List<AnchorInfo> filterByType(String type) {
        // Type "-1" returns the anchorList object itself rather than a copy. Other types match
        // whole comma-separated elements, so "2" matches "1,2" but not "12". With no list yet, it
        // calls refreshAnchors and returns an empty list.
        List<AnchorInfo> tokenList = new ArrayList<>();
        if (anchorList == null) {
            refreshAnchors();
        } else if ("-1".equals(type)) {
            return anchorList;
        } else {
            for (AnchorInfo token : anchorList) {
                String[] types = token.getDetail().getAnchor().getType()
                        .split(",");
                for (String tp : types) {
                    if (tp.equals(type)) {
                        tokenList.add(token);
                        break;
                    }
                }
            }
        }
        return tokenList;
    }

    /**
     * Returns {value, upper limit} for the tier holding accountMoney and starts from {remote URL
     * code, 1}, which is returned unchanged when the name is not found.
     */
    public int[] getPriceTier(String name, int accountMoney) {
        int[] numArray = new int[2];
        numArray[0] = RemoteConfig.getInstance().getAnchorDetailUrlCode();
        numArray[1] = 1;
        AnchorInfo token = findAnchorByName(name);
        String priceDetail = "";
        if (token != null) {

            if (token.getDetail().getAnchor() != null) {
                priceDetail = token.getDetail().getAnchor().getPrice();
            } else if (anchorList.size() > 0) {
                AnchorInfo token1 = anchorList.get(0);
                if (token1.getDetail().getAnchor() != null) {
                    priceDetail = token1.getDetail().getAnchor().getPrice();
                } else {// 默认加载一套价格
                    priceDetail = "20,40|50,80|100,160|300,240|1000,400|5000,560|20000,1040";
                }
            } else {// 默认加载一套价格
                priceDetail = "20,40|50,80|100,160|300,240|1000,400|5000,560|20000,1040";
            }

            // Tiers are "limit,value" pairs separated by '|', and each covers amounts above the
            // previous limit up to its own. With the default table, 60 falls in (50,100] and gives
            // {160, 100}, while 30000 is above every limit and gives {1040, 20000}. An amount of 0
            // or less matches no tier and keeps the starting values.
            String[] tokens = priceDetail.split("\\|");
            String lastTime = "0";
            int moneyLimit = 0; // 价格阶段最高档位
            int speed = 0;      // 最高档位对应的数值
            for (String token2 : tokens) {
                String[] tokenInner = token2.split(",");
                String _time = tokenInner[0];

                if (accountMoney > Integer.parseInt(lastTime)
                        && accountMoney <= Integer.parseInt(_time)) {
                    numArray[0] = Integer.parseInt(tokenInner[1]);
                    numArray[1] = Integer.parseInt(_time);
                    return numArray;
                }
                lastTime = _time;
                if (Integer.parseInt(_time) > moneyLimit) {
                    moneyLimit = Integer.parseInt(_time);
                    speed = Integer.parseInt(tokenInner[1]);
                }
            }
            if (accountMoney > moneyLimit) {
                numArray[0] = speed;
                numArray[1] = moneyLimit;
            }
        }
        return numArray;
    }

    /**
     * Removes backslashes, then quotes the query so it matches literally as a substring of each
     * name; a null or empty query matches every anchor.
     */
    public List<AnchorInfo> searchAnchors(String query) {
        if (!StringUtil.isEmpty(query)) {
            query = query.replaceAll("\\\\", "");
        }
        List<AnchorInfo> filterList = new ArrayList<>();
        Pattern pattern = Pattern.compile(Pattern.quote(query == null ? "" : query));
        for (int i = 0; i < anchorList.size(); i++) {
            boolean id = pattern.matcher(anchorList.get(i).getDetail().getAnchor().getName()).find();
            if (id) {
                filterList.add(anchorList.get(i));
            }
        }
        return filterList;
    }

    /**
     * Returns 0 when the id is absent or the list is null, the same value as for the first entry.
     */
    public int indexOfAnchor(String id) {
        if (anchorList != null) {
            for (int i = 0; i < anchorList.size(); i++) {
                if (anchorList.get(i).getDetail().getAnchor().getId().equals(id)) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Types load with no callback, so their result only lands in anchorTypes. The details callback
     * rebuilds anchorList from valid entries and sets the state flags.
     */
    public void refreshAnchors() {
        loading = true;
        loadTypes(null);
        loadAnchors(new DetailsCallback() {
            @Override
            public void onFailed() {
                loaded = false;
                loading = false;
            }

            @Override
            public void onSuccess(List<AnchorDetail> details) {
                List<AnchorInfo> list = new ArrayList<>();
                for (AnchorDetail detail : details) {
                    if (detail.getAnchor().getId().equals("al_sijia")) {
                        if ("1".equals(detail.getAnchor().getVaild()))
                            sijiaValid = true;
                        else
                            sijiaValid = false;
                    }
                    if ("1".equals(detail.getAnchor().getVaild())) {
                        AnchorInfo token = new AnchorInfo(detail);
                        list.add(token);
                    }
                }
                anchorList = list;
                loaded = true;
                loading = false;
            }
        });
    }

    /**
     * 0 counts as unset, so a stored speed of 0 is read again on each call.
     */
    public int getAnchorSpeed() {
        if (anchorSpeed == 0) {
            anchorSpeed = SPUtils.getAnchorSpeed();
        }
        return anchorSpeed;
    }

    /**
     * Uses the same yzs-to-xzs rewrite as findAnchorById. On a miss it also stores a fallback
     * voice id in CommonSetting: al_sijia while that entry is valid, otherwise the id of the first
     * list entry.
     */
    public String getAnchorNameById(String id) {
        if (anchorList != null && anchorList.size() > 0) {
            for (AnchorInfo token : anchorList) {
                if (id.startsWith("yzs"))
                    id = id.replace("yzs", "xzs");
                if (token.getDetail().getAnchor().getId().equals(id)) {
                    return token.getDetail().getAnchor().getName();
                }
            }
        }
        if (sijiaValid) {
            CommonSetting.instance().setVoicePersonId("al_sijia");
            return "思佳";
        } else {
            CommonSetting.instance().setVoicePersonId(anchorList.get(0).getDetail().getAnchor().getId());
            return anchorList.get(0).getDetail().getAnchor().getName();
        }
    }

    /**
     * Loads only when no type items are held; otherwise it calls onSuccess at once, without
     * onComplete.
     */
    public void getAnchorTypes(TypesCallback<AnchorTypes> callback){
        if(anchorTypes == null || anchorTypes.getItems() == null || anchorTypes.getItems().isEmpty()){
            loadTypes(callback);
        }else{
            callback.onSuccess(anchorTypes);
        }
    }

}
