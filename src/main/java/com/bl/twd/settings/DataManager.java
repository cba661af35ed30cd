/*
 * Serves the app's fixed menu and option lists and keeps a few lists loaded from the server, all
 * through one lazily created singleton. Fixed lists come in two kinds. Some are built into a field
 * on the first call, and that same list object is returned afterwards, so a change a caller makes
 * to it is seen by every later caller. The others are built as a new list on each call. Server
 * lists (codes 1187, 1197, 1018 and 1184) are requested through ChatApi and stored in fields.
 * Three of those fetches send no request once their field holds data and answer from the field.
 * Materials and material types are only read through to ContentRepository.
 */
package com.bl.twd.settings;

import com.bl.twd.BaseApplication;
import com.bl.twd.R;
import com.bl.twd.thread.MainThreadPoster;
import com.bl.twd.network.bean.AICopyWritingStyleScaleExample;
import com.bl.twd.network.bean.BaseNetBean;
import com.bl.twd.network.bean.BaseNetListBean2;
import com.bl.twd.network.bean.DBMaterialBean;
import com.bl.twd.network.bean.DBWorkInfo;
import com.bl.twd.network.bean.HomeExampleResult;
import com.bl.twd.network.bean.MaterialTypeBean;
import com.bl.twd.network.bean.PaintingStyleBean;
import com.bl.twd.network.bean.TextBean;
import com.bl.twd.network.bean.VideoTextExampleBean;
import com.bl.twd.net.ApiCallbacks.DataCallback;
import com.bl.twd.net.ApiCallbacks.HttpCallback;
import com.bl.twd.net.ChatApi;
import com.bl.twd.utils.FileUtil;
import com.bl.twd.utils.GsonUtils;
import com.bl.twd.utils.StringUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataManager implements MainThreadPoster {
    public static String TAG = "DataManager";

    /**
     * volatile so that the double-checked lock in getInstance hands other threads a fully
     * constructed object rather than a reference written before the constructor finished.
     */
    private static volatile DataManager instance;
    /**
     * The list fields here and below start empty and are filled by their getters on first use; the
     * getter then returns this same list object on every later call.
     */
    private final List<TextBean> scriptTools = new ArrayList<>();
    private AICopyWritingStyleScaleExample styleScaleExample;
    private final List<TextBean> createTools = new ArrayList<>();
    private final List<TextBean> hotTools = new ArrayList<>();
    private final List<TextBean> formatConvertTools = new ArrayList<>();
    private final List<TextBean> aiTools = new ArrayList<>();
    private final List<TextBean> scriptTypes = new ArrayList<>();
    private final List<TextBean> polishTools = new ArrayList<>();

    private List<TextBean> textTools = new ArrayList<>();
    private List<TextBean> collageCovers = new ArrayList<>();
    private List<TextBean> videoTools = new ArrayList<>();
    private List<TextBean> audioTools = new ArrayList<>();

    private List<VideoTextExampleBean> videoTextExamples = new ArrayList<>();
    private List<TextBean> characterPresets = new ArrayList<>();
    private List<PaintingStyleBean> paintingStyles = new ArrayList<>();
    private final List<TextBean> unusedTextList = new ArrayList<>();

    /**
     * Stays null until getVideoRatios first runs; unlike the other cached lists it is created
     * lazily rather than at construction.
     */
    private List<TextBean> videoRatios;
    private List<TextBean> tweetTools = new ArrayList<>();
    /**
     * Package-private and replaced, not filled in place, by each successful 1184 reply in
     * fetchHomeExamples.
     */
    List<HomeExampleResult> homeExamples = new ArrayList<>();

    private DataManager() {
    }

    public static DataManager getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (DataManager.class) {
                if (instance == null) instance = new DataManager();
            }
        }
        return instance;
    }

    public List<TextBean> getHotTools() {
        // Filled only while empty, so the five entries are added once; the ids 0 to 4 match the
        // positions in the list.
        if (hotTools.isEmpty()) {
            hotTools.add(new TextBean(0, "表情包视频", R.mipmap.ic_hot_tools_00));
            hotTools.add(new TextBean(1, "去水印", R.mipmap.ic_hot_tools_01));
            hotTools.add(new TextBean(2, "文案提取", R.mipmap.ic_hot_tools_02));
            hotTools.add(new TextBean(3, "伪原创", R.mipmap.ic_hot_tools_03));
            hotTools.add(new TextBean(4, "敏感词检测", R.mipmap.ic_hot_tools_04));
        }
        return hotTools;
    }

    //视频工具
    public List<TextBean> getVideoTools() {
        // The remote switch below is read only on the first fill. After that the list is non-empty
        // and is returned as it was built, so a later change of the switch does not add or remove
        // the subtitle entry. Ids 4 and 10 are never used, and 11 reuses the icon of 9.
        if (videoTools.isEmpty()) {
            videoTools.add(new TextBean(1, "视频裁剪", R.mipmap.ic_tools_spcj));
            videoTools.add(new TextBean(2, "视频拼接", R.mipmap.ic_tools_sppj2));
            videoTools.add(new TextBean(3, "视频变速", R.mipmap.ic_tools_spbs));

            videoTools.add(new TextBean(5, "视频格式转换", R.mipmap.ic_tools_spgszh));
            videoTools.add(new TextBean(6, "视频去音频", R.mipmap.ic_tools_spqsy));
            videoTools.add(new TextBean(7, "视频剪辑", R.mipmap.ic_tools_spjj));
            videoTools.add(new TextBean(8, "去水印", R.mipmap.ic_tools_link_qsy));
            if (RemoteConfig.getInstance().isSubtitleRemovalEnabled())
                videoTools.add(new TextBean(9, "视频去字幕", R.mipmap.ic_tools_qzm));
            videoTools.add(new TextBean(11, "视频背景", R.mipmap.ic_tools_qzm));
        }
        return videoTools;
    }

    /**
     * A new list per call. The float is width over height, for example 720 / 1280 = 0.5625 for
     * 9:16. The custom entry at index 0 carries -1 and "*x*" instead of a real size. The list
     * order is not the id order: 16:9 has id 4 but is third.
     */
    public List<TextBean> getAspectRatios() {
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean(0, "自定义", R.mipmap.shape_video_radio, -1, "*x*"));

        list.add(new TextBean(1, "9:16", R.drawable.shape_video_radio1, 0.5625f, "720x1280"));

        list.add(new TextBean(4, "16:9", R.drawable.shape_video_radio2, 16f / 9, "1280x720"));
        list.add(new TextBean(2, "1:1", R.drawable.shape_video_radio3, 1f, "720x720"));
        list.add(new TextBean(3, "3:4", R.drawable.shape_video_radio4, 0.75f, "768x1024"));
        list.add(new TextBean(5, "4:3", R.drawable.shape_video_radio5, 4f / 3f, "1024x768"));
        return list;
    }

    public List<TextBean> getScriptTools() {
        if (scriptTools.isEmpty()) {
            scriptTools.add(new TextBean(0, "情感语录", R.mipmap.ic_help_write_00));
            scriptTools.add(new TextBean(1, "恋爱指导", R.mipmap.ic_help_write_01));
            scriptTools.add(new TextBean(2, "励志鸡汤", R.mipmap.ic_help_write_02));
            scriptTools.add(new TextBean(3, "讲解文案", R.mipmap.ic_help_write_03));
            scriptTools.add(new TextBean(4, "影视解说", R.mipmap.ic_help_write_04));
            scriptTools.add(new TextBean(5, "带货文案", R.mipmap.ic_help_write_05));
        }
        return scriptTools;
    }

    public List<TextBean> getFormatConvertTools() {
        if (formatConvertTools.isEmpty()) {
            formatConvertTools.add(new TextBean(0, "音频格式转换", R.mipmap.ic_format_convert_00));
            formatConvertTools.add(new TextBean(1, "视频格式转换", R.mipmap.ic_format_convert_01));
        }
        return formatConvertTools;
    }


    /**
     * New list per call; the ids 1, 3 and 4 leave gaps, so they cannot serve as positions.
     */
    public List<TextBean> getTextStyleTabs() {
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean(1, "颜色"));
        list.add(new TextBean(3, "排列"));
        list.add(new TextBean(4, "边距"));
        return list;
    }


    /**
     * Comes straight from ContentRepository; this class keeps no copy of the materials.
     */
    public List<DBMaterialBean> getMaterials() {
        return ContentRepository.getInstance().getMaterials();
    }

    public List<MaterialTypeBean> getMaterialTypes() {
        return ContentRepository.getInstance().getMaterialTypes();
    }

    public List<TextBean> getVideoFormats() {
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean(1, "MP4"));
        list.add(new TextBean(2, "AVI"));
        list.add(new TextBean(3, "FLV"));
        list.add(new TextBean(4, "MOV"));
        list.add(new TextBean(5, "MPEG"));
        return list;
    }

    /**
     * Writes the bundled preview picture as image 0 of the work's image directory; for a type 0
     * work without a key that is works/preview/images/0.jpg under the temp path. The old file is
     * deleted first so the copy replaces it. The returned list has exactly one path.
     */
    public List<String> createPreviewImages(DBWorkInfo info) {
        String prePath = info.getSaveImagePath() + "/" + 0 + ".jpg";
        FileUtil.delFile(prePath);
        FileUtil.copyResourceToPath(BaseApplication.getInstance(), R.mipmap.bg_preview, prePath);
        List<String> images = new ArrayList<>();
        images.add(prePath);
        return images;
    }

    /**
     * New list per call; the entry with id -1 at index 0 shows the same picture as id 1.
     */
    public List<TextBean> getBackgroundSettings() {
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean(-1, "", R.mipmap.bg_setting_1));
        list.add(new TextBean(1, "", R.mipmap.bg_setting_1));
        list.add(new TextBean(2, "", R.mipmap.bg_setting_2));
        list.add(new TextBean(3, "", R.mipmap.bg_setting_3));
        list.add(new TextBean(4, "", R.mipmap.bg_setting_4));
        list.add(new TextBean(5, "", R.mipmap.bg_setting_5));
        list.add(new TextBean(6, "", R.mipmap.bg_setting_6));
        list.add(new TextBean(7, "", R.mipmap.bg_setting_7));
        list.add(new TextBean(8, "", R.mipmap.bg_setting_8));
        list.add(new TextBean(9, "", R.mipmap.bg_setting_9));
        list.add(new TextBean(10, "", R.mipmap.bg_setting_10));
        return list;
    }

    /**
     * Built once; ids 0 to 3 follow the list positions.
     */
    public List<TextBean> getPolishTools() {
        if (polishTools.isEmpty()) {
            polishTools.add(new TextBean(0, "AI扩写", R.mipmap.ic_text_polish_00));
            polishTools.add(new TextBean(1, "AI伪原创", R.mipmap.ic_text_polish_01));
            polishTools.add(new TextBean(2, "AI润色", R.mipmap.ic_text_polish_02));
            polishTools.add(new TextBean(3, "AI缩写", R.mipmap.ic_text_polish_03));
        }
        return polishTools;
    }

    /**
     * Holds the same three ratios as getVideoRatios, but as a new list on each call, so changing
     * it does not touch the cached one.
     */
    public List<TextBean> getSimpleRatios() {
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean(1, "9:16", R.drawable.shape_video_radio1, 0.5625f, "720x1280"));
        list.add(new TextBean(2, "1:1", R.drawable.shape_video_radio3, 1f, "720x720"));
        list.add(new TextBean(3, "3:4", R.drawable.shape_video_radio4, 0.75f, "768x1024"));
        return list;
    }

    /**
     * Each sample gets its own fresh list from getCharacterProfiles, so editing the characters of
     * one sample leaves the others unchanged.
     */
    public List<TextBean> getScriptSamples() {
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean(1, "画面", "台词", "提示词", getCharacterProfiles()));
        list.add(new TextBean(2, "画面", "我用五年的时间", "傅思安", getCharacterProfiles()));
        list.add(new TextBean(3, "画面", "我用五年的时间，从傅思安的女朋友变成了他的妻子", "傅思安，婚姻问题", getCharacterProfiles()));
        list.add(new TextBean(4, "画面", "我用五年的时间，从傅思安的女朋友变成了他的妻子，可是他不爱我。", "傅思安，婚姻问题，情感纠葛", getCharacterProfiles()));
        list.add(new TextBean(5, "画面", "台词", "提示词", getCharacterProfiles()));
        return list;
    }

    /**
     * A null or empty type returns the list from ContentRepository itself, not a filtered copy.
     * Otherwise each material's type must be non-null, and it must match exactly and
     * case-sensitively.
     */
    public List<DBMaterialBean> filterMaterialsByType(String type) {
        List<DBMaterialBean> materials = getMaterials();
        // Returning the source list here means a caller that edits the result changes the list
        // ContentRepository holds.
        if (StringUtil.isEmpty(type)) return materials;
        List<DBMaterialBean> beans = new ArrayList<>();
        for (DBMaterialBean b : materials) {
            // The material's type is the receiver of equals, so the match is exact and
            // case-sensitive; for example "Video" does not match "video".
            if (b.getType().equals(type))
                beans.add(b);
        }
        return beans;
    }

    /**
     * New list per call; the boolean argument is true for the first two entries only.
     */
    public List<TextBean> getCreationModes() {
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean("AI绘画", 0, true));
        list.add(new TextBean("视频素材", 1, true));
        list.add(new TextBean("相册视频", 2, false));
        list.add(new TextBean("相册图片", 3, false));
        return list;
    }

    /**
     * 120 entries: twelve greys from white to black, then nine blocks of twelve that run from dark
     * to light. Within each block the hues follow the same order, so index 10 of each block is the
     * yellow step of that row. A new list is built per call, so a selection mark set on one entry
     * does not carry over to the next call.
     */
    public List<TextBean> getColorPalette() {
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean("#ffffff"));
        list.add(new TextBean("#EBEBEB"));
        list.add(new TextBean("#D6D6D6"));
        list.add(new TextBean("#C2C2C2"));
        list.add(new TextBean("#ADADAD"));
        list.add(new TextBean("#989898"));
        list.add(new TextBean("#858585"));
        list.add(new TextBean("#5C5C5C"));
        list.add(new TextBean("#474747"));
        list.add(new TextBean("#3D3D3D"));
        list.add(new TextBean("#333333"));
        list.add(new TextBean("#000000"));

        list.add(new TextBean("#153649"));
        list.add(new TextBean("#081C4F"));
        list.add(new TextBean("#160A4A"));
        list.add(new TextBean("#290837"));
        list.add(new TextBean("#34091A"));
        list.add(new TextBean("#541108"));
        list.add(new TextBean("#532108"));
        list.add(new TextBean("#52350D"));
        list.add(new TextBean("#533E0F"));
        list.add(new TextBean("#646019"));
        list.add(new TextBean("#505618"));
        list.add(new TextBean("#2B3D17"));

        list.add(new TextBean("#1E4B60"));
        list.add(new TextBean("#122E77"));
        list.add(new TextBean("#160A4A"));
        list.add(new TextBean("#3B1351"));
        list.add(new TextBean("#4D1629"));
        list.add(new TextBean("#771E0C"));
        list.add(new TextBean("#6E2E0E"));
        list.add(new TextBean("#724C1D"));
        list.add(new TextBean("#725919"));
        list.add(new TextBean("#8A8529"));
        list.add(new TextBean("#717626"));
        list.add(new TextBean("#3E5624"));

        list.add(new TextBean("#2F6C8B"));
        list.add(new TextBean("#1941A3"));
        list.add(new TextBean("#270B72"));
        list.add(new TextBean("#591D75"));
        list.add(new TextBean("#6C223D"));
        list.add(new TextBean("#A62C15"));
        list.add(new TextBean("#9F431A"));
        list.add(new TextBean("#A06B25"));
        list.add(new TextBean("#9E7B27"));
        list.add(new TextBean("#C0BD3C"));
        list.add(new TextBean("#9AA338"));
        list.add(new TextBean("#597A33"));

        list.add(new TextBean("#3E89B0"));
        list.add(new TextBean("#2351CB"));
        list.add(new TextBean("#331B8B"));
        list.add(new TextBean("#702896"));
        list.add(new TextBean("#8A2F4E"));
        list.add(new TextBean("#CF3920"));
        list.add(new TextBean("#C95A25"));
        list.add(new TextBean("#C6842E"));
        list.add(new TextBean("#C99E35"));
        list.add(new TextBean("#F2EC4E"));
        list.add(new TextBean("#C2CE46"));
        list.add(new TextBean("#749A45"));

        list.add(new TextBean("#489BD1"));
        list.add(new TextBean("#295FF3"));
        list.add(new TextBean("#4824AC"));
        list.add(new TextBean("#8635AF"));
        list.add(new TextBean("#AC3A5C"));
        list.add(new TextBean("#EB512F"));
        list.add(new TextBean("#ED7330"));
        list.add(new TextBean("#F0AD3C"));
        list.add(new TextBean("#F4C946"));
        list.add(new TextBean("#FDFB68"));
        list.add(new TextBean("#DCEB5E"));
        list.add(new TextBean("#86BA55"));

        list.add(new TextBean("#5AC4F4"));
        list.add(new TextBean("#5084F4"));
        list.add(new TextBean("#5833E2"));
        list.add(new TextBean("#AB44E8"));
        list.add(new TextBean("#D54A7B"));
        list.add(new TextBean("#EB6A57"));
        list.add(new TextBean("#EE8D58"));
        list.add(new TextBean("#F2B857"));
        list.add(new TextBean("#F5CB5B"));
        list.add(new TextBean("#FDF77F"));
        list.add(new TextBean("#E5EC78"));
        list.add(new TextBean("#A3D16F"));

        list.add(new TextBean("#78D2F5"));
        list.add(new TextBean("#7FA3F9"));
        list.add(new TextBean("#7E4FF3"));
        list.add(new TextBean("#C35FF3"));
        list.add(new TextBean("#DE789D"));
        list.add(new TextBean("#EE9088"));
        list.add(new TextBean("#F2A885"));
        list.add(new TextBean("#F8C985"));
        list.add(new TextBean("#F9DA87"));
        list.add(new TextBean("#FEFA9F"));
        list.add(new TextBean("#ECF09C"));
        list.add(new TextBean("#B6DA90"));

        list.add(new TextBean("#A3DFF9"));
        list.add(new TextBean("#ADC4FA"));
        list.add(new TextBean("#AC8DF4"));
        list.add(new TextBean("#D593F7"));
        list.add(new TextBean("#E8A7BF"));
        list.add(new TextBean("#F4B8B0"));
        list.add(new TextBean("#F5C7B0"));
        list.add(new TextBean("#F8DBAF"));
        list.add(new TextBean("#F8E3AE"));
        list.add(new TextBean("#FEFCC1"));
        list.add(new TextBean("#F1F4BD"));
        list.add(new TextBean("#D2E8BA"));

        list.add(new TextBean("#D2EDFE"));
        list.add(new TextBean("#D5E0FC"));
        list.add(new TextBean("#D5C7FA"));
        list.add(new TextBean("#EBCBFC"));
        list.add(new TextBean("#F3D5DF"));
        list.add(new TextBean("#F9DCD8"));
        list.add(new TextBean("#FAE4D7"));
        list.add(new TextBean("#FBECD5"));
        list.add(new TextBean("#FCF2D7"));
        list.add(new TextBean("#FCFDDE"));
        list.add(new TextBean("#F5F8DB"));
        list.add(new TextBean("#DFEDD6"));
        return list;
    }

    /**
     * New list per call, ids 1 to 5 with empty names; callers tell the entries apart by id and
     * icon.
     */
    public List<TextBean> getPicGridModes() {
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean(1, "", R.mipmap.icon_pic_grid1));
        list.add(new TextBean(2, "", R.mipmap.icon_pic_grid2));
        list.add(new TextBean(3, "", R.mipmap.icon_pic_grid3));
        list.add(new TextBean(4, "", R.mipmap.icon_pic_grid4));
        list.add(new TextBean(5, "", R.mipmap.icon_pic_grid5));
        return list;
    }

    /**
     * The same six names as getScriptTools, but in another order and with ids starting at 1, so an
     * id from one list cannot be used to look up the other.
     */
    public List<TextBean> getAiScriptTools() {
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean(1, "影视解说", R.mipmap.icon_ai_script1));
        list.add(new TextBean(2, "情感语录", R.mipmap.icon_ai_script2));
        list.add(new TextBean(3, "励志鸡汤", R.mipmap.icon_ai_script3));
        list.add(new TextBean(4, "带货文案", R.mipmap.icon_ai_script4));
        list.add(new TextBean(5, "讲解文案", R.mipmap.icon_ai_script5));
        list.add(new TextBean(6, "恋爱指导", R.mipmap.icon_ai_script6));
        return list;
    }

    public List<TextBean> getVideoRatios() {
        // The cached list is reused only while it is non-null and non-empty; if a caller empties
        // it, the next call builds and caches a new list.
        if (videoRatios != null && !videoRatios.isEmpty()) return videoRatios;
        videoRatios = new ArrayList<>();
        videoRatios.add(new TextBean(1, "9:16", R.drawable.shape_video_radio1, 0.5625f, "720x1280"));
        videoRatios.add(new TextBean(2, "1:1", R.drawable.shape_video_radio3, 1f, "720x720"));
        videoRatios.add(new TextBean(3, "3:4", R.drawable.shape_video_radio4, 0.75f, "768x1024"));
        return videoRatios;
    }

    public List<TextBean> getTextTools() {
        // Built once; the ids 13, 5, 2, 6, 4, 9 are not positions, so lookups must go by id.
        if (textTools.isEmpty()) {
            textTools.add(new TextBean(13, "文案创作", R.mipmap.ic_tools_gscz));
            textTools.add(new TextBean(5, "文案提取", R.mipmap.ic_tools_watq));
            textTools.add(new TextBean(2, "AI伪原创", R.mipmap.ic_tools_wyc));
            textTools.add(new TextBean(6, "文章内容分段", R.mipmap.ic_tools_wznrfd));
            textTools.add(new TextBean(4, "敏感词检测", R.mipmap.ic_tools_mgcjc));
            textTools.add(new TextBean(9, "爆款标题", R.mipmap.ic_tools_spbt));
        }
        return textTools;
    }

    public List<TextBean> getMaterialSources() {
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean(1, "使用相册图片", "选择相册中图片，支持多选", R.mipmap.icon_album_photo));
        list.add(new TextBean(2, "使用相册视频", "选择相册中视频，仅单选", R.mipmap.icon_album_video));
        list.add(new TextBean(3, "使用素材库视频", "选择素材库中视频，仅单选", R.mipmap.icon_floder2));
        // Only this last entry starts selected and carries a nested empty TextBean. Because the
        // list is new per call, the selection a caller makes is lost on the next call.
        TextBean bean = new TextBean(4, "智能绘制素材", "系统自动根据文案生成画面", R.mipmap.icon_ai_camera2);
        bean.selected = true;
        bean.mTextBean = new TextBean();
        list.add(bean);
        return list;
    }


    public List<TextBean> getEmotionTypes() {
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean(1, "幽默"));
        list.add(new TextBean(2, "惊悚"));
        list.add(new TextBean(3, "写实"));
        list.add(new TextBean(4, "离奇"));
        list.add(new TextBean(5, "激情"));
        list.add(new TextBean(6, "平实"));
        // -999 marks the custom choice at the end; the fixed moods use ids 1 to 6.
        list.add(new TextBean(-999, "自定义"));
        return list;
    }

    public List<TextBean> getCreateTools() {
        // Built once; the ids 0 to 4 follow the positions.
        if (createTools.isEmpty()) {
            createTools.add(new TextBean(0, "情感语录", R.mipmap.ic_create_tools_00));
            createTools.add(new TextBean(1, "励志鸡汤", R.mipmap.ic_create_tools_01));
            createTools.add(new TextBean(2, "影视解说", R.mipmap.ic_create_tools_02));
            createTools.add(new TextBean(3, "讲解文案", R.mipmap.ic_create_tools_03));
            createTools.add(new TextBean(4, "恋爱指导", R.mipmap.ic_create_tools_04));
        }
        return createTools;
    }

    /**
     * The same three entries as the last three of getCreationModes, with the same ids and flags.
     */
    public List<TextBean> getMaterialSourceTypes() {
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean("视频素材", 1, true));
        list.add(new TextBean("相册视频", 2, false));
        list.add(new TextBean("相册图片", 3, false));
        return list;
    }

    public List<TextBean> getEmptyList() {
        return new ArrayList<>();
    }

    public List<TextBean> getStoryTemplates() {
        List<TextBean> list = new ArrayList<>();
        // Ids run without a gap from 11329 to 11344, and each icon resource name ends in its id.
        // Several entries share the same frame drawable.
        list.add(new TextBean(11329, "民间故事", R.mipmap.ic_ai_11329, R.drawable.stoke_ai_copy_cc2bdec_cf7f6ff_r10));
        list.add(new TextBean(11330, "都市传奇", R.mipmap.ic_ai_11330, R.drawable.stoke_ai_copy_ce9bec3_cfff6f7_r10));
        list.add(new TextBean(11331, "江湖武侠", R.mipmap.ic_ai_11331, R.drawable.stoke_ai_copy_cb7d1e6_cf6fbff_r10));
        list.add(new TextBean(11332, "仙侠玄幻", R.mipmap.ic_ai_11332, R.drawable.stoke_ai_copy_cc2bdec_cf6f8ff_r10));
        list.add(new TextBean(11333, "霸道总裁", R.mipmap.ic_ai_11333, R.drawable.stoke_ai_copy_ce9bec3_cfff6f7_r10));
        list.add(new TextBean(11334, "浪漫纯爱", R.mipmap.ic_ai_11334, R.drawable.stoke_ai_copy_cc2bdec_cf7f6ff_r10));
        list.add(new TextBean(11335, "宫斗撕逼", R.mipmap.ic_ai_11335, R.drawable.stoke_ai_copy_cc2bdec_cf7f6ff_r10));
        list.add(new TextBean(11336, "穿越重生", R.mipmap.ic_ai_11336, R.drawable.stoke_ai_copy_ce9bec3_cfff6f7_r10));
        list.add(new TextBean(11337, "惊悚恐怖", R.mipmap.ic_ai_11337, R.drawable.stoke_ai_copy_cb7d1e6_cf6fbff_r10));
        list.add(new TextBean(11338, "推理悬疑", R.mipmap.ic_ai_11338, R.drawable.stoke_ai_copy_cbcc4e2_cf6f8ff_r10));
        list.add(new TextBean(11339, "科幻未来", R.mipmap.ic_ai_11339, R.drawable.stoke_ai_copy_ce9bec3_cfff6f7_r10));
        list.add(new TextBean(11340, "古风历史", R.mipmap.ic_ai_11340, R.drawable.stoke_ai_copy_cc2bdec_cf7f6ff_r10));
        list.add(new TextBean(11341, "知识教育", R.mipmap.ic_ai_11341, R.drawable.stoke_ai_copy_cb7d1e6_cf6fbff_r10));
        list.add(new TextBean(11342, "历史人文", R.mipmap.ic_ai_11342, R.drawable.stoke_ai_copy_cb7d1e6_cf6f8ff_r10));
        list.add(new TextBean(11343, "儿童故事", R.mipmap.ic_ai_11343, R.drawable.stoke_ai_copy_ce9bec3_cfff6f7_r10));
        list.add(new TextBean(11344, "风景名胜", R.mipmap.ic_ai_11344, R.drawable.stoke_ai_copy_cc2bdec_cf7f6ff_r10));
        return list;
    }

    public List<TextBean> getTweetToolsList() {
        // Built once, so the ids 1 to 4 and their order stay fixed for the process.
        if (tweetTools.isEmpty()) {
            tweetTools.add(new TextBean(1, "表情包推文", R.mipmap.ic_tools_bqbtw));
            tweetTools.add(new TextBean(2, "聊天推文", R.mipmap.ic_tools_lttw));
            tweetTools.add(new TextBean(3, "滚动推文", R.mipmap.ic_tools_gdtw));
            tweetTools.add(new TextBean(4, "图文推文", R.mipmap.ic_tools_twtw));
        }
        return tweetTools;
    }

    public List<TextBean> getCollageCovers() {
        // Built once with a single entry.
        if (collageCovers.isEmpty()) {
            collageCovers.add(new TextBean(1, "三联封面", R.mipmap.ic_tools_slfm));
        }
        return collageCovers;
    }

    /**
     * New list per call; each entry holds only the lowercase extension text.
     */
    public List<TextBean> getAudioFormats() {
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean("mp3"));
        list.add(new TextBean("aac"));
        list.add(new TextBean("wav"));
        list.add(new TextBean("flac"));
        list.add(new TextBean("m4a"));
        list.add(new TextBean("wma"));
        return list;
    }

    public List<TextBean> getPicModes() {
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean(1, "", R.mipmap.icon_pic_mode1));
        list.add(new TextBean(2, "", R.mipmap.icon_pic_mode2));
        return list;
    }

    public List<TextBean> getAiTools() {
        // Built once; the ids 0 to 3 follow the positions.
        if (aiTools.isEmpty()) {
            aiTools.add(new TextBean(0, "AI绘画", R.mipmap.ic_ai_tools_00));
            aiTools.add(new TextBean(1, "文案提取", R.mipmap.ic_ai_tools_01));
            aiTools.add(new TextBean(2, "去水印", R.mipmap.ic_ai_tools_02));
            aiTools.add(new TextBean(3, "敏感词检测", R.mipmap.ic_ai_tools_03));
        }
        return aiTools;
    }

    public TextBean findRatioByResolution(String resolution) {
        // A null or empty resolution falls back to the first cached ratio, 9:16. getInstance()
        // here returns this same object.
        if (StringUtil.isEmpty(resolution)) return getInstance().getVideoRatios().get(0);
        List<TextBean> list = getInstance().getVideoRatios();
        // Compares the stored size text exactly. "768x1024" returns the 3:4 entry, while
        // "1280x720" matches none of the three cached ratios and falls through to 9:16 below.
        for (TextBean ratio : list)
            if (resolution.equals(ratio.resolution)) return ratio;
        return list.get(0);
    }


    /**
     * Sends a request on every call; the last examples loaded are kept for getVideoTextExamples. Unlike
     * fetchHomeExamples, the callback is called straight from onSuccess and is not posted through post().
     */
    public void fetchVideoTextExamples(String industryId, DataCallback<List<VideoTextExampleBean>> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("cat_id", industryId);
        // Only onSuccess is overridden here, so this method passes nothing to the callback when
        // the request fails.
        ChatApi.requestStatus(BaseApplication.getInstance(), "1187", GsonUtils.beanToJson(map), new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                BaseNetListBean2 bean = GsonUtils.buildGson().fromJson(result, new TypeToken<BaseNetListBean2<VideoTextExampleBean>>() {
                }.getType());
                // Replaces the kept list with the newest reply, so getVideoTextExamples reflects
                // whichever industry was loaded last, not a merge of all of them.
                videoTextExamples = bean.getData();
                if (callback != null) callback.onSuccess(bean.getData());
            }
        });
    }

    public List<VideoTextExampleBean> getVideoTextExamples() {
        return videoTextExamples;
    }

    public List<TextBean> getAudioTools() {
        if (audioTools.isEmpty()) {
            audioTools.add(new TextBean(1, "视频提取音频", R.mipmap.ic_tools_yptq));
            audioTools.add(new TextBean(2, "音频格式转换", R.mipmap.ic_tools_spzh));
        }
        return audioTools;
    }


    public void fetchStyleScaleExample(DataCallback<AICopyWritingStyleScaleExample> callback) {
        // Sends a request only while nothing is kept. Calls made before the first reply arrives
        // each send their own request, and the last reply to arrive is the one kept.
        if (styleScaleExample == null) {
            Map<String, String> map = new HashMap<>();
            map.put("content", "twToImgStyle");
            ChatApi.requestStatus(BaseApplication.getInstance(), "1197", GsonUtils.beanToJson(map), new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    BaseNetBean bean = GsonUtils.buildGson().fromJson(result, new TypeToken<BaseNetBean<AICopyWritingStyleScaleExample>>() {
                    }.getType());
                    // The envelope is read through a raw BaseNetBean, so the payload is cast back
                    // to the example type here.
                    styleScaleExample = (AICopyWritingStyleScaleExample) bean.getData();
                    if (callback != null) callback.onSuccess(styleScaleExample);
                }
            });
        } else if (callback != null) callback.onSuccess(styleScaleExample);
    }


    public void fetchPaintingStyles(DataCallback<List<PaintingStyleBean>> callback) {
        // Uses requestChat rather than requestStatus and parses the reply text directly as a JSON
        // array of styles, not through a reply envelope.
        if (paintingStyles.isEmpty()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("appid", "YOUR_APP_ID");
            params.put("content", "tuiWenImgStyle");
            ChatApi.requestChat(BaseApplication.getInstance(), "1018", GsonUtils.beanToJson(params), new HttpCallback() {
                @Override
                public void onFailed(String message) {
                    // Unlike the other fetches in this class, a failure is passed on to the
                    // callback as onError.
                    if (callback != null) callback.onError(message);
                }

                @Override
                public void onSuccess(String result) {
                    List<PaintingStyleBean> list = GsonUtils.jsonToList(result, PaintingStyleBean.class);
                    if (callback != null) {
                        paintingStyles = list;
                        callback.onSuccess(list);
                    }
                }
            });
        } else if (callback != null) callback.onSuccess(paintingStyles);
    }

    public void fetchHomeExamples(DataCallback<List<HomeExampleResult>> callback) {
        // An empty list, whether never loaded or loaded empty from the server, sends the request
        // again on the next call.
        if (homeExamples.isEmpty()) {
            Map<String, String> map = new HashMap<>();
            map.put("type", "v2");
            ChatApi.requestStatus(BaseApplication.getInstance(), "1184", GsonUtils.beanToJson(map), new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    com.bl.twd.utils.Logger.log("result.length()::" + result.length());
                    BaseNetListBean2 bean = GsonUtils.buildGson().fromJson(result, new TypeToken<BaseNetListBean2<HomeExampleResult>>() {
                    }.getType());
                    // Stored before the callback is posted, so a second call that arrives while
                    // the post is pending already takes the cached branch.
                    homeExamples = bean.getData();
                    if (callback != null) {
                        // The fresh reply reaches the callback through post() from
                        // MainThreadPoster. The cached branch below calls it directly on the
                        // caller's thread, before fetchHomeExamples returns.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(homeExamples);
                            }
                        });
                    }
                }
            });
        } else if (callback != null) callback.onSuccess(homeExamples);
    }

    /**
     * New list per call; the int ids 0, 5, 1, 2, 7, 8 follow display order rather than their
     * numeric order, so they must not be used as positions.
     */
    public List<TextBean> getVipMenus() {
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean("图文成片", "图片快速生成视频", 0, R.mipmap.ic_vip_menu_1));
        list.add(new TextBean("小说漫画推文", "小说一键转视频", 5, R.mipmap.ic_vip_menu_4));

        list.add(new TextBean("视频合成", "超长视频制作时长", 1, R.mipmap.ic_vip_menu_2));
        list.add(new TextBean("AI绘画", "海量图片合成张数", 2, R.mipmap.ic_vip_menu_3));
        list.add(new TextBean("视频导出", "便捷下载分享", 7, R.mipmap.ic_vip_menu_5));
        list.add(new TextBean("推文工具", "推文视频创作利器", 8, R.mipmap.ic_vip_menu_6));
        return list;
    }

    /**
     * Four entries that differ only in id and the digit after the name; every call returns a new
     * list.
     */
    public List<TextBean> getCharacterProfiles() {
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean(1, "傅思安1", "一位年轻的男人，中等身材，短发黑色，带着眼镜，穿着白色衬衫和蓝色牛仔裤"));
        list.add(new TextBean(2, "傅思安2", "一位年轻的男人，中等身材，短发黑色，带着眼镜，穿着白色衬衫和蓝色牛仔裤"));
        list.add(new TextBean(3, "傅思安3", "一位年轻的男人，中等身材，短发黑色，带着眼镜，穿着白色衬衫和蓝色牛仔裤"));
        list.add(new TextBean(4, "傅思安4", "一位年轻的男人，中等身材，短发黑色，带着眼镜，穿着白色衬衫和蓝色牛仔裤"));
        return list;
    }


    /**
     * New list per call; the third value of each paragraph is empty.
     */
    public List<TextBean> getStoryParagraphs() {
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean(1, "我用五年的时间，从傅思安的女朋友变成了他的妻子，可是他不爱我。", ""));
        list.add(new TextBean(2, "我心存侥幸，以为自己总能感动他，却没料到，他的变心比真心来得更快。公开、明目张胆的偏心……我没能拥有的一切，都被傅思安给了那个女孩，他甚至允许，那个女孩在所有人面前欺辱我。但他不知道，攻略失败的我，就快死了。", ""));
        list.add(new TextBean(3, "傅思安像往常一样没有回来，我躺在床上，睁着眼，看着黑漆漆的夜像雾一样笼罩着这座华丽但空荡的别墅。五年了，我还是没能让他爱上我。", ""));
        list.add(new TextBean(4, "一股剧烈的疼痛笼罩了我，我捂住嘴角，腥甜的液体从我的手指缝里渗了出来。", ""));
        list.add(new TextBean(5, "我没有多余的时间了，如果这个月我还不能攻略下傅思安，我就会被系统制裁，得胃癌死去。然而，手机那边迟迟不回的消息，许久没有动过的枕头，所有的所有都在提醒我，我好像注定要失败了。", ""));
        return list;
    }

    /**
     * Each length is paired with a text size at about 300 characters per minute, for example 2
     * minutes with 600; the first entry sets no limit.
     */
    public List<TextBean> getDurationOptions() {
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean(1, "不限", "不限"));
        list.add(new TextBean(2, "1分钟左右", "300字左右"));
        list.add(new TextBean(3, "2分钟左右", "600字左右"));
        list.add(new TextBean(4, "3分钟以上", "900字以上"));
        return list;
    }

    public List<TextBean> getCharacterPresets() {
        // Built once; the ten entries differ only in their id, 1 to 10.
        if (characterPresets.isEmpty()) {
            characterPresets.add(new TextBean(1, "艾琪", "四川女生，泼辣热情"));
            characterPresets.add(new TextBean(2, "艾琪", "四川女生，泼辣热情"));
            characterPresets.add(new TextBean(3, "艾琪", "四川女生，泼辣热情"));
            characterPresets.add(new TextBean(4, "艾琪", "四川女生，泼辣热情"));
            characterPresets.add(new TextBean(5, "艾琪", "四川女生，泼辣热情"));
            characterPresets.add(new TextBean(6, "艾琪", "四川女生，泼辣热情"));
            characterPresets.add(new TextBean(7, "艾琪", "四川女生，泼辣热情"));
            characterPresets.add(new TextBean(8, "艾琪", "四川女生，泼辣热情"));
            characterPresets.add(new TextBean(9, "艾琪", "四川女生，泼辣热情"));
            characterPresets.add(new TextBean(10, "艾琪", "四川女生，泼辣热情"));
        }
        return characterPresets;
    }

    public List<TextBean> getScriptTypeList() {
        // Built once. The names and their order match getScriptTools position for position, and
        // the third value is a digit string running from 11366 to 11371 in that same order.
        if (scriptTypes.isEmpty()) {
            scriptTypes.add(new TextBean(0, "情感语录", "11366"));
            scriptTypes.add(new TextBean(1, "恋爱指导", "11367"));
            scriptTypes.add(new TextBean(2, "励志鸡汤", "11368"));
            scriptTypes.add(new TextBean(3, "讲解文案", "11369"));
            scriptTypes.add(new TextBean(4, "影视解说", "11370"));
            scriptTypes.add(new TextBean(5, "带货文案", "11371"));
        }
        return scriptTypes;
    }
}
