package com.bl.twd.settings;

import com.bl.twd.network.bean.DBMaterialBean;
import com.bl.twd.network.bean.MaterialTypeBean;
import com.bl.twd.network.bean.SortInfo;
import com.bl.twd.network.bean.VideoTextExampleBean;

import java.util.List;

/**
 * Read access to data other repositories load: materials, material types, creation tools, and
 * the copy examples.
 */
public class ContentRepository {
    private static final ContentRepository instance = new ContentRepository();

    public static ContentRepository getInstance() {
        return instance;
    }

    public List<DBMaterialBean> getMaterials() {
        return MaterialRepository.getInstance().materials;
    }

    public List<MaterialTypeBean> getMaterialTypes() {
        return MaterialRepository.getInstance().materialTypes;
    }

    public List<VideoTextExampleBean> getExampleList() {
        return DataManager.getInstance().getVideoTextExamples();
    }

    // Null when no creation tool has this prompt id.
    public SortInfo getSortInfo(String promptId) {
        for (SortInfo info : ExampleRepository.getInstance().getSortInfoList()) {
            if (promptId.equals(info.promptId)) {
                return info;
            }
        }
        return null;
    }
}
