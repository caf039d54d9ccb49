/*
 * Persists a user's profile, check records and TX data as JSON strings through SPTools, under keys
 * built from the user id. Each saved check gets its own timestamped key. A per-user history list
 * holds one summary item per check carrying that same key, so the two must be updated together.
 * Readers return null when nothing is stored, except the TX list reader, which returns an empty
 * list.
 */
package com.brarivik.fh_module.utils;

import com.google.gson.reflect.TypeToken;
import com.brarivik.fh_module.bean.FHHistoryInfo;
import com.brarivik.fh_module.bean.FHSaveCheckHeartBean;
import com.brarivik.fh_module.bean.FHTXData;
import com.brarivik.fh_module.bean.FHUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class TestDataUtil {

    public static void saveBascInfo(String userid, FHUserInfo info){
        SPTools.putString("baseinfo_" + userid, JsonTools.bean2Json(info));
    }

    public static FHUserInfo getBascInfo(String userid){
        // Passing null as the default lets absence be told apart from a stored string, including
        // when the context is unset. Every reader below uses the same pattern.
        String json = SPTools.getString("baseinfo_" + userid, null);
        FHUserInfo info = null;
        if (json != null){
            info = (FHUserInfo) JsonTools.json2BeanObject(json, FHUserInfo.class);
        }
        return info;
    }

    public static ArrayList<FHHistoryInfo> getUserCheckHistory(String userid){
        ArrayList<FHHistoryInfo> list = null;
        String json = SPTools.getString("checkhistorylist_" + userid, null);
        if (json != null){
            // The TypeToken keeps the generic element type, so Gson builds FHHistoryInfo items
            // rather than plain maps.
            list = (ArrayList<FHHistoryInfo>) JsonTools.json2BeanObject(json, new TypeToken<ArrayList<FHHistoryInfo>>(){}.getType());
        }
        return sortCheckList(list);
    }

    private static ArrayList<FHHistoryInfo> sortCheckList(ArrayList<FHHistoryInfo> list){
        if (list!=null){
            // Sorts in place by key, in descending string order. Keys share the prefix
            // savecheckdata_<userid>_ and end in milliseconds, so when timestamps have equal
            // length the newest check sorts first.
            Collections.sort(list, new Comparator<FHHistoryInfo>() {
                @Override
                public int compare(FHHistoryInfo o1, FHHistoryInfo o2) {
                    return o2.getKey().compareTo(o1.getKey());
                }
            });
        }
        return list;
    }

    public static void saveUserCheckHistory(String userid, ArrayList<FHHistoryInfo> list){
        SPTools.putString("checkhistorylist_" + userid, JsonTools.bean2Json(list));
    }

    public static FHSaveCheckHeartBean getSaveCheckHeartBean(String key){
        FHSaveCheckHeartBean bean = null;
        String json = SPTools.getString(key, null);
        if (json != null){
            bean = (FHSaveCheckHeartBean) JsonTools.json2BeanObject(json, FHSaveCheckHeartBean.class);
        }
        return bean;
    }

    /**
     * Finds the history item whose key equals oldbean's key, replaces it with the bean's current
     * summary carrying that key, and rewrites the list. The full bean is then overwritten under
     * its own key. If no item matches, the list is saved unchanged (already sorted by the read)
     * and only the bean is rewritten.
     */
    public static void updateSaveCheckHeartBean(String userid, FHSaveCheckHeartBean oldbean){
        ArrayList<FHHistoryInfo> oldchecklist = TestDataUtil.getUserCheckHistory(userid);
        if (oldchecklist != null) {
            int index = -1;
            int count = oldchecklist.size();
            for (int i = 0; i < count; i++){
                FHHistoryInfo fhHistoryInfo = oldchecklist.get(i);
                if (fhHistoryInfo.getKey().equals(oldbean.getKey())){
                    index = i;
                    break;
                }
            }
            if (index != -1){
                FHHistoryInfo historyinfo = oldbean.getHistoryInfo();
                historyinfo.setKey(oldbean.getKey());
                oldchecklist.set(index, historyinfo);
            }
            TestDataUtil.saveUserCheckHistory(userid, oldchecklist);
        }
        SPTools.putString(oldbean.getKey(), JsonTools.bean2Json(oldbean));
    }

    public static void saveCheckHeartBean(String userid, FHSaveCheckHeartBean bean){
        // The millisecond suffix makes the key unique for each save by a user unless two saves
        // fall in the same millisecond. For example, user 42 gives savecheckdata_42_<millis>.
        String key = "savecheckdata_" + userid + "_" + System.currentTimeMillis();
        FHHistoryInfo oldHistorybean = bean.getHistoryInfo();
        // The same key goes on both the summary and the bean, so updateSaveCheckHeartBean can
        // match them later.
        oldHistorybean.setKey(key);
        bean.setKey(key);
        SPTools.putString(key, JsonTools.bean2Json(bean));
        ArrayList<FHHistoryInfo> oldchecklist = TestDataUtil.getUserCheckHistory(userid);
        if(oldchecklist == null){
            oldchecklist = new ArrayList<>();
        }
        // Appended at the end. The list is sorted again on the next read, not here.
        oldchecklist.add(oldHistorybean);
        TestDataUtil.saveUserCheckHistory(userid, oldchecklist);
    }

    public static void saveTxData(String userid, FHTXData txdata){
        String key = "TX_DATA_LIST_" + userid;
        String json = SPTools.getString(key, null);
        ArrayList<FHTXData> list = null;
        if (json == null){
            list = new ArrayList<>();
        }else{
            list = (ArrayList<FHTXData>) JsonTools.json2BeanObject(json, new TypeToken<ArrayList<FHTXData>>(){}.getType());
        }
        // The newest TX record is inserted at index 0, so the stored list stays newest-first
        // without sorting.
        list.add(0, txdata);
        SPTools.putString(key, JsonTools.bean2Json(list));
    }

    public static ArrayList<FHTXData> getTXDataList(String userid){
        String key = "TX_DATA_LIST_" + userid;
        String json = SPTools.getString(key, null);
        if (json == null){
            return new ArrayList<>();
        }else{
            return (ArrayList<FHTXData>) JsonTools.json2BeanObject(json, new TypeToken<ArrayList<FHTXData>>(){}.getType());
        }
    }

    /**
     * Left-pads with zeros to count characters. For example, int2String(3, 7) builds "00" + "7" =
     * "007", while 1234 with count 3 is returned unchanged. Padding goes before any sign, so (4,
     * -5) gives "00-5".
     */
    public static String int2String(int count, int value){
        String str = String.valueOf(value);
        if(str.length() < count){
            StringBuilder sb = new StringBuilder();
            for (int i=0; i<count-str.length(); i++){
                sb.append("0");
            }
            sb.append(str);
            return sb.toString();
        }else{
            return str;
        }
    }

}
