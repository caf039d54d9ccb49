/*
 * Static helpers shared by the app's screens. Several methods turn two-digit server codes and
 * period numbers into display labels and back, giving an empty string or a default for unknown
 * input. Others load JSON lists with Gson from assets or from copied asset files, derive birthdays
 * and 18-digit numbers from ID card strings, and walk EvaluationItem trees recursively to
 * validate, normalise or clear answers. The rest pick icons, gradient colours and EditText input
 * types.
 */
package com.brarivik.hospitalonline.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.EmrInfoItem;
import com.brarivik.hospitalonline.bean.EvaluationItem;
import com.brarivik.hospitalonline.bean.Nation;
import com.brarivik.hospitalonline.bean.ZoneListBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DataUtils {

    /**
     * Double-brace initialisation builds an anonymous HashMap subclass filled once at class load;
     * getFunctionIcon looks keys up with get, so labels must match exactly.
     */
    private static Map<String, Integer> iconMap = new HashMap<String, Integer>(){
        {
            put("单导心电", R.drawable.icon_health_test_single_ecg);
            put("十二导心电", R.drawable.icon_health_test_multi_ecg);
            put("血压管理", R.drawable.icon_health_test_blood_pressure);
            put("血糖管理", R.drawable.icon_health_test_blood_glucose);
            put("更多设备", R.drawable.icon_health_test_more_device);
            put("胎心管理", R.drawable.icon_health_test_fetal_heart);
            put("血氧管理", R.drawable.icon_health_test_blood_oxygen);
            put("睡眠呼吸", R.drawable.home_breathe);
            put("腹膜透析", R.drawable.icon_health_test_kidney_dialysis);
            put("健康档案", R.drawable.icon_health_manage_person_info);
            put("健康记录", R.drawable.icon_health_manage_record_health);
            put("心理测评", R.drawable.icon_health_manage_health_report);
            put("用药管理", R.drawable.icon_health_manage_drug_manage);
            put("患者随访", R.drawable.icon_health_manage_patient_follow);
            put("健康趋势", R.drawable.icon_health_manage_health_thread);
        }
    };

    /**
     * Both arrays hold 13 drawables and line up by letter suffix a to m, so one index picks the
     * blue and gray variants of the same icon.
     */
    public static int[] iconSelectorsBlue = new int[]{R.drawable.icon_selector_blue_a, R.drawable.icon_selector_blue_b,R.drawable.icon_selector_blue_c,R.drawable.icon_selector_blue_d,R.drawable.icon_selector_blue_e,R.drawable.icon_selector_blue_f,R.drawable.icon_selector_blue_g,R.drawable.icon_selector_blue_h,R.drawable.icon_selector_blue_i,R.drawable.icon_selector_blue_j,R.drawable.icon_selector_blue_k,R.drawable.icon_selector_blue_l,R.drawable.icon_selector_blue_m};
    public static int[] iconSelectorsGray = new int[]{R.drawable.icon_selector_gray_a, R.drawable.icon_selector_gray_b,R.drawable.icon_selector_gray_c,R.drawable.icon_selector_gray_d,R.drawable.icon_selector_gray_e,R.drawable.icon_selector_gray_f,R.drawable.icon_selector_gray_g,R.drawable.icon_selector_gray_h,R.drawable.icon_selector_gray_i,R.drawable.icon_selector_gray_j,R.drawable.icon_selector_gray_k,R.drawable.icon_selector_gray_l,R.drawable.icon_selector_gray_m};

    public static long getMillsTime(int recordSeconds) {
        // The long literal forces long multiplication: 3,000,000 seconds gives 3,000,000,000 ms,
        // which int arithmetic could not hold.
        return recordSeconds * 1000L;
    }

    public static int getAMOrPM(Date date) {
        // Hours 0–11 give 1, 12–17 give 2 and 18–23 give 3; for example 14:30 returns 2. The last
        // else is reached only for an hour of 24 or more.
        if (date.getHours() < 12) {
            return 1;
        } else if (date.getHours() < 18) {
            return 2;
        } else if (date.getHours() < 24) {
            return 3;
        } else {
            return 1;
        }
    }

    public static int getPeriod(String period) {
        // Unknown labels fall back to 1, the same as the first label; a null argument throws
        // NullPointerException from the string switch.
        switch (period) {
            case "上午":
                return 1;
            case "下午":
                return 2;
            case "夜间":
                return 3;
            default:
                return 1;
        }
    }

    public static String getMoney(double money) {
        // Amounts are in hundredths, so 1250 becomes "12.5" and 1200 becomes "12.0".
        return String.valueOf(money / 100);
    }

    public static String getOrderTypeStr(String type) {
        switch (type) {
            case "01":
                return "挂号费";
            case "02":
                return "药费";
            case "03":
                return "检查费";
            default:
                return "";
        }
    }

    public static String getPayStatusStr(String str) {
        switch (str) {
            case "00":
                return "待支付";
            case "01":
                return "已支付";
            case "02":
                return "已取消";
            case "03":
                return "已退款";
            default:
                return "";
        }
    }

    public static String getPrescriptionStatus(String payT, String status, String deliveryType) {
        // Only status "01" looks at payT, and only payT "00" looks at the delivery type; any
        // unlisted combination, such as status "01", payT "00" and delivery "03", ends at the
        // empty string.
        switch (status) {
            case "00":
                return "待支付";
            case "01":
                switch (payT) {
                    case "00":
                        if ("02".equals(deliveryType)) {
                            return "配送中";
                        } else if ("01".equals(deliveryType)) {
                            return "待取药";
                        }
                        break;
                    case "01":
                        return "已完成";
                    case "03":
                        return "已失效";
                }
                break;
            case "02":
                return "已失效";
        }
        return "";
    }

    /**
     * 从assets 文件夹中获取文件并逐行读取数据
     */
    private static String getFromAssets(Context context, String fileName) {
        // Lines are joined with no separator, and null is returned if the asset cannot be opened
        // or read.
        String result = "";
        BufferedReader bufReader = null;
        try {
            InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(fileName));
            bufReader = new BufferedReader(inputReader);
            String line;
            while ((line = bufReader.readLine()) != null) {
                result += line;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;

    }

    public static List<EmrInfoItem> getEmrInfoItemList(Context context) {
        String json = getFromAssets(context, "emrItemList.json");
        List<EmrInfoItem> list = new Gson().fromJson(json, new TypeToken<List<EmrInfoItem>>(){}.getType());
        return list;
    }

    public static List<String> getNationList(Context context) {
        String json = getFromAssets(context, "nationList.json");
        List<Nation> list = new Gson().fromJson(json, new TypeToken<List<Nation>>(){}.getType());
        List<String> names = new ArrayList<>();
        // Only each Nation's name is kept, in file order.
        for (Nation n : list) {
            names.add(n.getName());
        }
        return names;
    }

    public static ZoneListBean getZonesList(Context context) {
        StringBuilder sb;
        // Reads from the directory FileUtils.getAssetCopyDir reports rather than from assets, so
        // that copy must exist first; on a read error the exception is printed and whatever was
        // read so far is parsed.
        File file = new File(FileUtils.getAssetCopyDir(context) + "/zone-3.json");
        sb = new StringBuilder();
        try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line = "";
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String json = sb.toString();
        ZoneListBean zones = new Gson().fromJson(json, ZoneListBean.class);
        return zones;
    }

    public static Integer getFunctionIcon(String name) {
        // Returns null for an unknown name, so unboxing the result into an int would throw.
        return iconMap.get(name);
    }

    public static String getBirthdayByIdCard(String idCard) {
        // Characters 6–9 are the year, 10–11 the month and 12–13 the day, so a number with
        // "19900102" starting at index 6 gives "1990-01-02"; strings shorter than 14 characters
        // throw.
        String birthday = idCard.substring(6, 10) + "-" + idCard.substring(10, 12) + "-" + idCard.substring(12, 14);
        return birthday;
    }

    public static String getDeliveryType(String deliveryType) {
        switch (deliveryType) {
            case "01":
                return "药店自取";
            case "02":
                return "在线配送";
            default:
                return "";
        }
    }

    /**
     * 身份证15位转18位
     */
    public static String transIDCard15to18(String idCard) {
        String idCard18;
        // Anything but a 15-character string after trimming, including null, yields null.
        if (idCard != null && idCard.trim().length() == 15) {
            idCard = idCard.trim();
            StringBuffer buffer = new StringBuffer(idCard);
            // Inserting "19" after the 6-character prefix widens the two-digit year, so every
            // converted number lands in that century; the 17-character result then gets its
            // computed check character appended.
            buffer.insert(6, "19");
            idCard18 = buffer.append(transCardLastNo(buffer.toString())).toString();
            return idCard18;
        } else {
            idCard18 = null;
        }
        return idCard18;
    }

    private static String transCardLastNo(String card17) {
        // 最后一位的值
        String verify = "";
        // 加权因子
        int[] weight = {0x07, 0x09, 0x0a, 0x05, 0x08, 0x04, 0x02, 0x01,
                0x06, 0x03, 0x07, 0x09, 0x0a, 0x05, 0x08, 0x04, 0x02};
        // 校验码对应值
        char[] checkCode = {'1', '0', 'X', '9', '8', '7', '6', '5', '4',
                '3', '2'};
        int sum = 0;
        // Each character minus 0x30 is its digit value, so the input must be 17 digits; longer
        // input runs past the 17 weights.
        char[] charArr = card17.toCharArray();
        for (int i = 0; i < card17.length(); i++) {
            sum += (charArr[i] - 0x30) * weight[i]; // 求和
        }
        // The weighted sum modulo 11 indexes checkCode; a remainder of 2 yields 'X' and a
        // remainder of 0 yields '1'.
        verify = checkCode[sum % 11] + ""; // 取模
        return verify;
    }

    public static boolean checkAnswer(EvaluationItem evaluationItem) {
        if (evaluationItem == null) {
            return false;
        }
        // An item that may be left empty passes without any of its children being checked.
        if (evaluationItem.isAllowEmpty()) {
            return true;
        }
        boolean result = false;
        // 未通过的题目在switch之后统一打印
        check:
        switch (evaluationItem.getType()) {
            // These types pass when the answer text is non-empty.
            case 1:
            case 5:
            case 7:
            case 8:
            case 15:
            case 16:
                result = !TextUtils.isEmpty(evaluationItem.getAnswer());
                break;
            // Here the answer is the index of the chosen child, and that child must pass too; a
            // non-numeric answer or an out-of-range index throws.
            case 2:
            case 13:
                if (TextUtils.isEmpty(evaluationItem.getAnswer())) {
                    break;
                }
                int answer = Integer.valueOf(evaluationItem.getAnswer());
                result = checkAnswer(evaluationItem.getChild().get(answer));
                break;
            // The answer lists child indices separated by commas, so "0,2" checks children 0 and
            // 2; the labeled break leaves the switch with result still false at the first failure.
            case 3:
                if (TextUtils.isEmpty(evaluationItem.getAnswer())) {
                    break;
                }
                String[] multiAnswer = evaluationItem.getAnswer().split(",");
                for (int i = 0; i < multiAnswer.length; i++) {
                    int ans = Integer.valueOf(multiAnswer[i]);
                    boolean res = checkAnswer(evaluationItem.getChild().get(ans));
                    if (!res) {
                        break check;
                    }
                }
                result = true;
                break;
            // Every child must pass, whatever the item's own answer.
            case 4:
            case 12:
                for (int i = 0; i < evaluationItem.getChild().size(); i++) {
                    boolean res = checkAnswer(evaluationItem.getChild().get(i));
                    if (!res) {
                        break check;
                    }
                }
                result = true;
                break;
            // Type 6 always passes and unknown types always fail; both return directly, so neither
            // is logged.
            case 6:
                return true;
            default:
                return false;
        }
        // Each failing level logs its content, so one bad child also logs every ancestor on the
        // way up.
        if (!result) {
            LogUtils.e("mytest", evaluationItem.getContent());
        }
        return result;
    }

    public static boolean isNumeric(String str) {
        // "[0-9]*" also matches the empty string, so "" counts as numeric, while signs or decimal
        // points do not.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    public static void checkCommit(EvaluationItem item) {
        // For types 5 and 7 an all-digit answer is replaced with the literal "无"; each child is
        // then processed the same way, depth first.
        if ((item.getType() == 5 || item.getType() == 7) && !TextUtils.isEmpty(item.getAnswer()) && isNumeric(item.getAnswer())) {
            item.setAnswer("无");
        }
        if (item.getChild() == null || item.getChild().size() == 0) {
            return;
        }

        for (EvaluationItem item1 : item.getChild()) {
            checkCommit(item1);
        }
    }

    public static void clearAnswer(EvaluationItem item) {
        // Clears the answer on this item and, through the recursion below, on every descendant.
        if (!TextUtils.isEmpty(item.getAnswer())) {
            item.setAnswer(null);
        }

        if (item.getChild() == null || item.getChild().size() == 0) {
            return;
        }

        for (EvaluationItem item1 : item.getChild()) {
            clearAnswer(item1);
        }
    }

    public static void setInputType(EditText editText, int type) {
        // Type 0 and unknown types leave the current input type untouched; type 2 switches to the
        // phone keypad class.
        switch (type) {
            case 0:
                //String类型
                break;
            case 1:
                //整型
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 2:
                //浮点型
                editText.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
        }
    }

    public static int[] getMonthGradientColors(String month) {
        int[] colors;
        // Months six apart share one start/end colour pair, e.g. "一月" and "七月"; any other string
        // gives null.
        switch (month) {
            case "一月":
            case "七月":
                colors = new int[]{Color.parseColor("#C0E25B"), Color.parseColor("#9ED728")};
                break;
            case "二月":
            case "八月":
                colors = new int[]{Color.parseColor("#EE92C1"), Color.parseColor("#ED809C")};
                break;
            case "三月":
            case "九月":
                colors = new int[]{Color.parseColor("#F9CD78"), Color.parseColor("#F4AE75")};
                break;
            case "四月":
            case "十月":
                colors = new int[]{Color.parseColor("#89D0FB"), Color.parseColor("#81ADFC")};
                break;
            case "五月":
            case "十一月":
                colors = new int[]{Color.parseColor("#7CDEB7"), Color.parseColor("#66CFAF")};
                break;
            case "六月":
            case "十二月":
                colors = new int[]{Color.parseColor("#95B0FC"), Color.parseColor("#7B98FC")};
                break;
            default:
                colors = null;
                break;
        }
        return colors;
    }

    public static int check10(int m) {
        // Rounds up to the next multiple of 10 and wraps 60 or more to 0: 43 becomes 50, 50 stays
        // 50, and 55 becomes 60 and then 0.
        int a = m % 10;

        if (a != 0) {
            m = m + (10 - a);
        }

        if (m >= 60) {
            m=0;
        }

        return m;
    }

    public static String getAMOrPM(int period) {
        // Reverses getPeriod for 1 to 3; other numbers give the empty string rather than a default
        // label.
        switch (period) {
            case 1:
                return "上午";
            case 2:
                return "下午";
            case 3:
                return "夜间";
            default:
                return "";
        }
    }

}
