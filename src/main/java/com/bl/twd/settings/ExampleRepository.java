/*
 * Reads bundled assets: the creation-tool list is parsed from JSON once and then cached, the
 * assistant-tool list is parsed again on each call, and download copies any asset to a file path
 * on disk.
 */
package com.bl.twd.settings;

import android.content.Context;

import com.bl.twd.BaseApplication;
import com.bl.twd.network.bean.SortInfo;
import com.bl.twd.network.bean.ToolsBean;
import com.bl.twd.utils.FileUtil;
import com.bl.twd.utils.GsonUtils;
import com.bl.twd.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

/**
 * Bundled data: the creation tools (asset sort_info.data), the assistant tools (asset
 * sort_assistant.data) and sample files.
 */
public class ExampleRepository {
    private static final ExampleRepository instance = new ExampleRepository();
    /**
     * Null until the first getSortInfoList call; after that, every call returns this same list.
     */
    private List<SortInfo> sortInfos;

    public static ExampleRepository getInstance() {
        return instance;
    }

    /**
     * Synchronized, so two threads calling first at once cannot both parse the asset.
     */
    public synchronized List<SortInfo> getSortInfoList() {
        if (sortInfos == null) {
            sortInfos = GsonUtils.jsonToList(FileUtil.readJson(BaseApplication.getInstance(), "sort_info.data"), SortInfo.class);
        }
        return sortInfos;
    }

    public List<ToolsBean> getToolsList() {
        // Not cached: each call reads the asset again and returns a new list.
        return GsonUtils.jsonToList(FileUtil.readJson(BaseApplication.getInstance(), "sort_assistant.data"), ToolsBean.class);
    }

    // Copies a bundled asset to dest.
    public void download(Context context, String assetName, String dest) {
        // Creates missing parent directories so the copy can open dest.
        new File(dest).getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(assetName)) {
            Files.copy(in, new File(dest).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            // The caller gets no error signal; a failure only shows in the log.
            Logger.log("copy " + assetName + " failed: " + e.getMessage());
        }
    }
}
