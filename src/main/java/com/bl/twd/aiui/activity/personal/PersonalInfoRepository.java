package com.bl.twd.aiui.activity.personal;

import com.bl.twd.network.bean.PersonalInfo;
import com.bl.twd.utils.GsonUtils;
import com.bl.twd.utils.SPUtils;

import java.util.List;

/**
 * Keeps the records of personal information the app has read (device id, clipboard copies), one
 * JSON list per type in SPUtils, so PersonalActivity can show them.
 */
public class PersonalInfoRepository {
    public static final String signKey = "personal_info_sign";
    public static final String CLIPBOARD_TYPE = "personal_info_clipboard";
    private static final PersonalInfoRepository instance = new PersonalInfoRepository();

    public static PersonalInfoRepository getInstance() {
        return instance;
    }

    public List<PersonalInfo> getRecords(String type) {
        return GsonUtils.jsonToList((String) SPUtils.get(type, "[]"), PersonalInfo.class);
    }

    public void saveRecords(String type, List<PersonalInfo> records) {
        SPUtils.put(type, GsonUtils.beanToJson(records));
    }
}
