/*
 * Caches two server lists, materials and material types, in one process-wide instance and hands
 * them to callbacks. Each getter requests its list through ChatApi only while the cached list is
 * empty, parses the JSON envelope with Gson and replaces the cache; otherwise it answers at once
 * with the cached list. getMaterialsByType builds on fetchMaterials and filters its result.
 */
package com.bl.twd.settings;

import android.content.Context;

import com.bl.twd.network.bean.BaseNetBean2;
import com.bl.twd.network.bean.DBMaterialBean;
import com.bl.twd.network.bean.MaterialTypeBean;
import com.bl.twd.net.ApiCallbacks.DataCallback;
import com.bl.twd.net.ApiCallbacks.HttpCallback;
import com.bl.twd.net.ChatApi;
import com.bl.twd.utils.GsonUtils;
import com.bl.twd.utils.StringUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class MaterialRepository {
    private static volatile MaterialRepository instance;
    /**
     * An empty list means not loaded yet, so an empty server reply causes a new request on every
     * call.
     */
    List<DBMaterialBean> materials = new ArrayList<>();
    List<MaterialTypeBean> materialTypes = new ArrayList<>();

    private MaterialRepository() {
    }

    public static MaterialRepository getInstance() {
        if (instance == null) {
            synchronized (MaterialRepository.class) {
                if (instance == null) {
                    instance = new MaterialRepository();
                }
            }
        }
        return instance;
    }

    /**
     * The callback receives the cached list itself, not a copy, so any changes it makes show up in
     * later calls. A failed request leaves the cache as it was, and two calls made while the cache
     * is empty each send their own request.
     */
    public void fetchMaterials(Context context,DataCallback<List<DBMaterialBean>> callback){
        if (materials.isEmpty()){
            ChatApi.requestStatus(context,"1173","",new HttpCallback(){
                @Override
                public void onFailed(String string) {
                    if (callback!=null)
                        callback.onError(string);
                }

                @Override
                public void onSuccess(String string) {
                    BaseNetBean2<List<DBMaterialBean>> base
                            = GsonUtils.buildGson().fromJson(string,new TypeToken<BaseNetBean2<List<DBMaterialBean>>>(){}.getType());
                    // Null data becomes an empty list, so the callback does not receive null.
                    materials = base.getData() != null ? base.getData() : new ArrayList<>();
                    if (callback!=null)
                        callback.onSuccess(materials);
                }
            });
        }else{
            if (callback!=null)
                callback.onSuccess(materials);
        }
    }

    /**
     * Follows the same caching and failure rules as fetchMaterials, applied to the type list.
     */
    public void getMaterialTypes(Context context,DataCallback<List<MaterialTypeBean>> callback){
        if (materialTypes.isEmpty()){
            ChatApi.requestStatus(context,"1174","",new HttpCallback(){
                @Override
                public void onFailed(String string) {
                    if (callback!=null)
                        callback.onError(string);
                }

                @Override
                public void onSuccess(String string) {
                    BaseNetBean2<List<MaterialTypeBean>> base
                            = GsonUtils.buildGson().fromJson(string,new TypeToken<BaseNetBean2<List<MaterialTypeBean>>>(){}.getType());
                    materialTypes = base.getData() != null ? base.getData() : new ArrayList<>();
                    if (callback!=null)
                        callback.onSuccess(materialTypes);
                }
            });
        }else{
            if (callback!=null){
                callback.onSuccess(materialTypes);
            }
        }
    }

    /**
     * An empty type passes the full list through; otherwise only entries whose type equals it
     * exactly are kept. For example, entries typed a, b and a, filtered by a, give a new list of
     * two. Errors from fetchMaterials are forwarded unchanged.
     */
    public void getMaterialsByType(Context context,String type,DataCallback<List<DBMaterialBean>> callback){
        fetchMaterials(context,new DataCallback<List<DBMaterialBean>>() {
            @Override
            public void onSuccess(List<DBMaterialBean> data) {
                if (StringUtil.isEmpty(type)){
                    if (callback!=null)
                        callback.onSuccess(data);
                    return;
                }
                List<DBMaterialBean> big = new ArrayList<>();
                for (DBMaterialBean datum : data) {
                    if (datum.getType().equals(type)){
                        big.add(datum);
                    }
                }
                if (callback!=null)
                    callback.onSuccess(big);
            }

            @Override
            public void onError(String e) {
                if (callback!=null)
                    callback.onError(e);
            }
        });
    }

}
