/*
 * Static helpers that convert between strings, byte arrays, lists, numbers, URLs and Bundles.
 * Several build on each other. getVersionArray uses stringToInt, convertBytesToMB checks for
 * stringToLong's Long.MIN_VALUE failure value, and convertStrToFloatArr uses stringToFloat with a
 * default of 0. Bad input mostly gives null, a sentinel or a default value rather than an
 * exception.
 */
package com.brarivik.base_module.utils;

import android.os.Bundle;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToolsClassFormat {

    /********************
     * 用于byte[]转list
     * byte[]转list集合
     *
     * @param b 字节数组
     * @return list集合
     */
    public static List<String> byteToList(byte[] b) {
        if (b == null) {
            return null;
        }
        // Bytes are decoded with the platform default charset, the same one listToByte encodes
        // with.
        String name = new String(b);// 还原
        if (name.equals("")) {
            return null;
        }
        // split drops trailing empty pieces, so "a#b#" from listToByte gives [a, b], but "a##b"
        // still gives [a, "", b].
        String[] names = name.split("#"); // 按#切割
        List<String> list = new ArrayList<String>();
        for (String s : names) {

            list.add(s);
        }
        return list;
    }

    /********************
     * 用于list转byte[]
     * 集合list转字节数组
     *
     * @param list 集合
     * @return 字节数组
     */
    public static byte[] listToByte(List<String> list) {
        // Null and empty elements are skipped, and every kept one ends with '#', so ["a", "", "b"]
        // becomes "a#b#". A null or empty list gives a zero-length array, which byteToList turns
        // back into null.
        StringBuffer sb = new StringBuffer();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null && !list.get(i).equals("")) {
                    sb.append(list.get(i));
                    sb.append("#"); // 按#切割，存储
                }
            }
        }
        byte[] b = sb.toString().getBytes();
        return b;
    }

    /*********************
     * 用于计时
     * 毫秒转小时分秒格式
     * @time 时间差毫秒
     * @return String 返回，小时：分：秒
     * */
    public static String showTimeCount(long time) {
        // 360000000 ms is 100 hours, which the two-digit hour field cannot show, so the method
        // returns zeros instead.
        if (time >= 360000000) {
            return "00:00:00";
        }
        String timeCount = "";
        // Trace for 3723000 ms: hours 1 → "01", remainder 123000 → minutes 2 → "02", remainder
        // 3000 → "03", giving "01:02:03". Prefixing "0" and keeping the last two characters pads
        // single digits, and "012" becomes "12".
        long hourc = time / 3600000;
        String hour = "0" + hourc;
        hour = hour.substring(hour.length() - 2, hour.length());

        long residue = time - hourc * 3600000;
        long minutec = residue / 60000;
        String minute = "0" + minutec;
        minute = minute.substring(minute.length() - 2, minute.length());

        residue = residue - minutec * 60000;
        String second = "0" + residue / 1000;
        second = second.substring(second.length() - 2, second.length());

        timeCount += hour + ":" + minute + ":" + second;
        return timeCount;
    }

    /**
     * 获取精度的数值float
     * @param hold 需要保留的精度位数 0:表示当位清零
     * @param number 处理前的数值
     * @return 返回处理后的数值
     */
    public static float getNearFloat(int hold, double number){
        try{
            // new BigDecimal(double) keeps the exact binary value, so 2.675 at hold 2 becomes
            // 2.67, since the stored value is just below 2.675. NaN or infinity makes the
            // constructor throw, and the plain cast below is returned instead.
            BigDecimal b = new BigDecimal(number);
            float result = b.setScale(hold,BigDecimal.ROUND_HALF_UP).floatValue();
            return result;
        }catch (Exception e){

        }
        return (float) number;
    }

    /** ************************************************************
     * String转Integer,进制默认为10
     * @param str 传入String
     * @return 传出Integer,转换失败传出-2147483648(Integer最小值)
     * */
    public static int stringToInt(String str){
        try{//转换数据
            // Null, non-numeric or out-of-range text gives Integer.MIN_VALUE. The input
            // "-2147483648" gives the same result and cannot be told apart from a failure.
            Integer intData = Integer.parseInt(str);
            return intData;
        }catch (Exception e){//转换失败,最小值
            return Integer.MIN_VALUE;
        }
    }
    /** **************************************************
     * String转Long
     * @param str 传入String
     * @return 传出Long,转换失败传出-9223372036854775808(Long最小值)*/
    public static long stringToLong(String str){
        try{//转换数据
            // As with stringToInt, "-9223372036854775808" parses to the same value that signals
            // failure.
            Long longData = Long.parseLong(str);
            return longData;
        }catch (Exception e){//转换失败,最小值
            return Long.MIN_VALUE;
        }
    }

    /** **************************************************
     * String转Double
     * @param str 传入String
     * @return 传出Double,转换失败传出4.9E-324(Double.MIN_VALUE)*/
    public static double stringToDouble(String str){
        try{//转换数据
            return Double.parseDouble(str);
        }catch (Exception e){//转换失败,最小值
            // Double.MIN_VALUE is the smallest positive double, not a negative number, so the
            // failure result is greater than zero.
            return Double.MIN_VALUE;
        }
    }
    /** String转Double
     * <p>
     * @param str 待转换的数据
     * @param defValue 默认值
     * @return 结果
     */
    public static double stringToDouble(String str ,double defValue){
        try{//转换数据
            return Double.parseDouble(str);
        }catch (Exception e){//转换失败默认值
            return defValue;
        }
    }

    /** **************************************************
     * String转Float
     * @param str 传入String
     * @return 传出Float,转换失败传出 1.4E-45(Float.MIN_VALUE)*/
    public static float stringToFloat(String str){
        try{
            // parseFloat accepts surrounding whitespace and a trailing 'f' or 'd', so " 1.5f "
            // parses as 1.5.
            return Float.parseFloat(str);
        }catch (Exception e){//转换失败,默认值
            return Float.MIN_VALUE;
        }
    }
    /** String转Float，设置默认值
     * <p>
     * @param str 待转换的数据
     * @param defValue 默认值
     * @return 结果
     */
    public static float stringToFloat(String str ,float defValue){
        try{//转换数据
            return Float.parseFloat(str);
        }catch (Exception e){//转换失败默认值
            return defValue;
        }
    }

    /**
     * 拆分String型的版本号，转换为Integer数组
     * @param version 版本号 例如1.0.0.0
     */
    public static int[] getVersionArray(String version){
        if(version != null){
            // The split is on a literal dot. Each part that is not a number becomes
            // Integer.MIN_VALUE, so "1.0.beta" gives [1, 0, MIN_VALUE], and "" gives a single
            // MIN_VALUE.
            String[] tempArr = version.split("\\.");
            int[] intArr = new int[tempArr.length];
            for (int i = 0; i < tempArr.length; i++) {
                intArr[i] = stringToInt(tempArr[i]);
            }
            return intArr;
        }
        return null;
    }

    /**
     *  根据路径获取文件名
     * @param urlPath 如http://files.example/jp_1.jpg
     * @return 文件名
     */
    public static String getFileNameFromUrl(String urlPath) {
        if(urlPath != null){
            String fileName = null;
            try{
                // If there is no '/', lastIndexOf returns -1 and the whole string is kept.
                // "a/b/jp_1.jpg?x=1" becomes "jp_1.jpg" after the query is cut below.
                fileName = urlPath.substring(urlPath.lastIndexOf("/")+1);
            }catch(Exception e){
                return null;
            }

            if(fileName!=null && fileName.contains("?")){
                fileName = fileName.substring(0,fileName.indexOf("?"));
            }
            return fileName;
        }
        return null;
    }

    /**
     * 数字转换
     * @param temp 字节数
     * @return 返回KB/MB
     */
    public static String convertBytesToMB(String temp){
        // A parse failure is detected by the Long.MIN_VALUE sentinel and gives null.
        long cacheSize = ToolsClassFormat.stringToLong(temp);
        if(Long.MIN_VALUE != cacheSize){
            BigDecimal b1 = new BigDecimal(cacheSize);
            BigDecimal b2 = new BigDecimal(1024*1024);
            // ROUND_UP rounds away from zero at two decimals. For 1572864 bytes this gives
            // "1.5MB". For 1048576 bytes the result is exactly 1.0, which is not > 1, so it shows
            // "1024.0KB". For 1500 bytes it shows "1.47KB".
            float result = b1.divide(b2,2,BigDecimal.ROUND_UP).floatValue();
            if(result > 1){
                return result + "MB";
            }else{
                BigDecimal b3 = new BigDecimal(1024);
                float result2 = b1.divide(b3,2,BigDecimal.ROUND_UP).floatValue();
                return result2 + "KB";
            }
        }
        return null;
    }

    /** 隐藏指定字符串
     * <p>
     * @param str 待处理的字符串
     */
    public static String hideStr(String str){
        if(str != null){
            // Every string of 10 characters or fewer becomes nine asterisks whatever its length.
            // Longer ones keep the first 3 and last 4 characters, so "abcdefghijk" becomes
            // "abc******hijk".
            if(str.length() <= 10){
                return "*********";
            }else{
                String temp = str.substring(0,3);
                return temp + "******" + str.substring(str.length() - 4,str.length());
            }
        }else{
            return null;
        }
    }

    /**
     * 把用指定字符隔开的字符串转化为字符串列表
     * @param expStr 待转换字符串(RB_xxx,RB_yyy)
     * @param expSym 隔开的字符(,)
     * @return 返回转化的字符串列表
     */
    public static List<String> convertStrToStrList(String expStr, String expSym){
        if(expStr != null && expSym != null){
            // expSym is a regular expression, so separators such as "." or "|" must be escaped.
            // Blank pieces and any piece containing a space are dropped, so "a, b,c" split on ","
            // gives [a, c].
            String[] arr = expStr.split(expSym);
            if(arr != null){
                //转化为字符串列表
                List<String> strList = new ArrayList<String>();
                for(String str:arr){
                    if(str != null && str.trim().length() > 0 && !str.contains(" ")){
                        strList.add(str);
                    }
                }
                return strList;
            }
        }
        return null;
    }

    /**
     * 把用指定字符隔开的字符串转化为浮点型数组
     * @param expStr 待转换字符串(1.0,2.1)
     * @param expSym 隔开的字符(,)
     * @return 返回转化的浮点型列表
     */
    public static float[] convertStrToFloatArr(String expStr, String expSym){
        if(expStr != null && expSym != null){
            String[] arr = expStr.split(expSym);
            if(arr != null){
                //转化为浮点型数组
                float[] floatArr = new float[arr.length];
                for(int i = 0;i < arr.length;i++){
                    // Pieces that cannot be parsed become 0, so the array always has one entry per
                    // piece.
                    floatArr[i] = stringToFloat(arr[i],0);
                }
                return floatArr;
            }
        }
        return null;
    }

    /**
     * 把列表中的数据转换为逗号隔开的字符串
     * @param strList 字符串列表
     * @return 返回逗号隔开的字符串(xxx,yyy)
     */
    public static String convertListToStr(List<Object> strList){
        if(strList == null)
            return null;
        String expStr = "";
        // Non-String elements are skipped, and every String except the one at the last index gets
        // a trailing comma. For ["a", 1, "b"] this gives "a,b".
        for(int i = 0;i < strList.size();i++){
            Object obj = strList.get(i);
            if(obj instanceof String){
                if(i == strList.size() - 1){
                    expStr += (String)obj;
                }else{
                    expStr += (String)obj + ",";
                }
            }
        }
        // When the last element is not a String, the comma left after the previous String is
        // removed, so ["a", 1] gives "a" instead of "a,".
        if(!strList.isEmpty() && !(strList.get(strList.size() - 1) instanceof String) && expStr.endsWith(",")){
            expStr = expStr.substring(0, expStr.length() - 1);
        }
        return expStr;
    }

    /**
     * Bundle传值类型复杂处理
     * @param bundle Bundle对象
     * @param obj 待填入Bundle对象
     */
    public static <T> void saveObjToBundle(Bundle bundle, T obj){
        if(bundle == null || obj == null){
            return;
        }
        // getDeclaredFields covers only this class's own fields, static ones included, and not
        // inherited ones.
        Field[] fields = obj.getClass().getDeclaredFields();
        for(Field field : fields){
            String fieldName = field.getName();
            //通过反射获得对象的变量值
            Object value = null;
            try {
                field.setAccessible(true);
                value = field.get(obj);
            } catch (IllegalAccessException | IllegalArgumentException e) {
            }
            //String类型
            if(value instanceof String){
                bundle.putString(fieldName, (String)value);
            }else if(value instanceof Long){//Long类型
                bundle.putLong(fieldName, (Long)value);
            }else if(value instanceof Integer){//Integer类型
                bundle.putInt(fieldName, (Integer)value);
            }
        }
        return;
    }

    /**
     * Bundle取值类型复杂处理
     * @param bundle Bundle对象
     * @param clazz 待转化的对象的类
     */
    public static <T> T obtainObjFromBundle(Bundle bundle, Class<T> clazz) {
        if (bundle == null || clazz == null) {
            return null;
        }
        Object obj = null;
        try {
            // The class needs an accessible no-argument constructor, otherwise the method returns
            // null.
            obj = clazz.newInstance();
        } catch (InstantiationException  | IllegalAccessException e) {
            return null;
        }
        Field[] fields = obj.getClass().getDeclaredFields();
        for (Field field : fields) {
            field.setAccessible(true);
            String fieldName = field.getName();
            //String类型
            String fieldValueStr = bundle.getString(fieldName);
            //通过反射设置对象的变量值
            try {
                // Every field is given bundle.getString(name), which is null for missing keys and
                // for keys stored as other types. Setting a String on a non-String field, or null
                // on a primitive one, throws IllegalArgumentException, which is ignored. In
                // practice only String-compatible fields get values, and Long or Integer values
                // saved by saveObjToBundle are not restored.
                field.set(obj, fieldValueStr);
            } catch (IllegalAccessException | IllegalArgumentException e) {
            }
        }
        return (T) obj;
    }

    /**
     * 根据列表以及分隔符，返回字符串
     * @param list 列表
     * @param split 分隔符
     * @return 转换之后的字符串
     */
    public static String obtainStrByList(List<String> list, String split){
        String str = "";
        if (list == null) {
            return str;
        }
        if (split == null) {
            split = "";
        }
        // A null list gives "" and a null separator joins with nothing. Null elements are appended
        // as "null" by concatenation, so ["a", "b"] with "-" gives "a-b".
        for(int i = 0; i < list.size(); i++){
            String str_temp = list.get(i);
            if(i == list.size() - 1){
                str += str_temp;
            }else{
                str += str_temp + split;
            }
        }
        return str;
    }

    /**
     * 根据网址返回参数Map<参数名, 参数值>
     * @param url 网址
     * @return 提取参数之后的Map
     */
    public static Map<String, String> obtainParamByUrl(String url){
        Map<String, String> map = new HashMap<String, String>();
        if (url == null) {
            return map;
        }
        if(url.contains("?")){
            // Only the text between the first and second '?' is parsed. Pairs must split into
            // exactly two parts on '=', so "a=1&b&c=x=y" gives {a=1}, and "k=" is skipped because
            // split drops the empty value. For repeated keys the later pair wins, and values are
            // not URL-decoded.
            String[] urls = url.split("[?]");
            if(urls != null && urls.length > 1){
                String remainUrl = urls[1];
                if(remainUrl != null){
                    String[] paramSet = remainUrl.split("&");
                    if(paramSet != null){
                        for(int i = 0; i < paramSet.length; i++){
                            String[] temp = paramSet[i].split("=");
                            if(temp != null && temp.length == 2){
                                map.put(temp[0], temp[1]);
                            }
                        }
                    }
                }
            }
        }
        return map;
    }

    /**
     * 根据网址返回(不带参数部分)URL
     * @param url 网址
     * @return 不带参数网址
     */
    public static String obtainUrlByUrl(String url){
        if (url == null) {
            return "";
        }
        if(url.contains("?")){
            // A URL that starts with '?', such as "?a=1", gives the empty string.
            String[] urls = url.split("[?]");
            if(urls != null && urls.length > 1){
                return urls[0];
            }
        }
        // With no '?', or nothing after it, the input comes back as it is.
        return url;
    }

    /**
     * 获取数值的字符串
     * @param value 数值
     * @return 数值的字符串
     */
    public static String obtainStrByVal(double value){
        // NumberFormat.getInstance() uses the default locale, so grouping and decimal marks vary.
        // In a US locale 1234.56 gives "1,234.6". Exactly one fraction digit is always shown, so 2
        // gives "2.0".
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setRoundingMode(RoundingMode.HALF_UP);
        numberFormat.setMinimumFractionDigits(1);
        numberFormat.setMaximumFractionDigits(1);
        return numberFormat.format(value);
    }

    /**
     * 返回三个数值中的最小数值
     * @param value1 数值1
     * @param value2 数值2
     * @param value3 数值3
     * @return 最小数值
     */
    public static int getMinValue(int value1, int value2, int value3){
        // value1 first keeps the smaller of value1 and value2, then the smaller of that and
        // value3, so (5, 3, 4) gives 3.
        value1 = (value1 > value2) ? value2 : value1;
        value1 = (value1 > value3) ? value3 : value1;
        return value1;
    }
}
