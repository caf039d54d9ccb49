/*
 * Caches one fetal heart check locally as a Serializable object: the sample list plus blood sugar,
 * blood pressure, weight, timing and upload fields. The five-argument constructor takes the raw
 * measurements and samples, then derives in one pass the average heart rate, the percent of
 * out-of-range readings and the peak fetal movement and contraction values. Setters can later
 * overwrite any of these. getHistoryInfo projects the save time, timestamp and statuses into an
 * FHHistoryInfo, and the time-string getters format the start and end stamps.
 */
package com.brarivik.fh_module.bean;

import com.brarivik.base_module.utils.ToolsTimeFormat;
import com.brarivik.fh_module.ui.widget.Listener.TimeData;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * 胎心检测结果本地缓存 Bean
 */
public class FHSaveCheckHeartBean implements Serializable {
    //key
    private String key;
    //血糖检测类型
    private String xtzType = "空腹";
    //备注
    private String mark;
    //检测状态
    private int checkStatus = 0;
    // 未上传成功前的上传状态 0：未上传 1：上传成功
    private int status = 0;
    //最高胎心
    private int maxHeartRate;
    //最低胎心
    private int minHeartRate;
    //血糖值
    private int xtz;
    /**
     * Set by neither constructor; it changes only through setXyz and stays 0 otherwise.
     */
    private int xyz;
    //收缩压
    private int ssy;
    //舒张压
    private int szy;
    //体重
    private int tz;
    //平均胎心率
    private int avrgHeartRate;
    //异常胎心率
    private int abnormalRate;
    //胎心数据
    private LinkedList<TimeData> dataList;
    //上传服务器标识
    private String fileKey;
    //保存文件时间
    private long saveTime;
    //时间戳
    private int time;
    //开始时间戳
    private long startStamp;
    //结束时间戳
    private long endStamp;
    //自动胎动
    private int afmWave;
    //宫缩
    private int tocoWave;


    /**
     * Leaves every derived statistic at 0 and dataList null; xtzType still starts from its field
     * default.
     */
    public FHSaveCheckHeartBean() {
    }

    /**
     * Builds a new summary on each call, so later changes to this bean do not alter a summary
     * already returned. Key is not carried over.
     */
    public FHHistoryInfo getHistoryInfo() {
        return new FHHistoryInfo(this.saveTime, this.time, this.status, this.checkStatus);
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void setXtzType(String aType) {
        xtzType = aType;
    }

    public String getXtzType() {
        return xtzType;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getMark() {
        return mark;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setMaxHeartRate(int maxHeartRate) {
        this.maxHeartRate = maxHeartRate;
    }

    public int getMaxHeartRate() {
        return maxHeartRate;
    }

    public void setMinHeartRate(int minHeartRate) {
        this.minHeartRate = minHeartRate;
    }

    public int getMinHeartRate() {
        return minHeartRate;
    }


    /**
     * Stores the list itself rather than a copy. The statistics reflect the list as it was at
     * construction and are not recomputed if it changes or if setDataList is called.
     */
    public FHSaveCheckHeartBean(int _xtz, int _ssy, int _szy, int _tz, LinkedList<TimeData> list) {
        this.xtz = _xtz;
        this.ssy = _ssy;
        this.szy = _szy;
        this.tz = _tz;
        this.dataList = list;
        int allHeart = 0, allSize = 0, errCount = 0;
        // A null or empty list skips the loop, leaving the average, abnormal rate, afmWave and
        // tocoWave at 0.
        if (null != list && !list.isEmpty()) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                TimeData timeData = list.get(i);
                // Only samples with a positive heart rate count; zero or negative readings are
                // left out of both the average and the abnormal count.
                if (timeData.heartRate > 0) {
                    allHeart += timeData.heartRate;
                    allSize++;
                }

                if (timeData.heartRate > 0) {
                    if (!(timeData.heartRate >= 110 && timeData.heartRate <= 160))
                        errCount++;
                }
                // afmWave and tocoWave keep the largest value seen across all samples, including
                // samples with no heart rate. They start from 0, so negative values never
                // register.
                if (timeData.afmWave > afmWave) {
                    afmWave = timeData.afmWave;
                }
                if (timeData.tocoWave > tocoWave) {
                    tocoWave = timeData.tocoWave;
                }
            }
            // Both results use integer division. Example: rates 0, 120, 170, 100 give three
            // counted samples summing to 390, so the average is 130. Since 170 and 100 fall
            // outside 110 to 160, abnormalRate is 2 * 100 / 3 = 66.
            if (allSize > 0) {
                avrgHeartRate = allHeart / allSize;
                abnormalRate = errCount * 100 / allSize;
            }
        }
    }

    public int getXtz() {
        return xtz;
    }

    public void setXtz(int xtz) {
        this.xtz = xtz;
    }

    public int getXyz() {
        return xyz;
    }

    public void setXyz(int _xyz) {
        this.xyz = _xyz;
    }

    public int getSsy() {
        return ssy;
    }

    public void setSsy(int ssy) {
        this.ssy = ssy;
    }

    public int getSzy() {
        return szy;
    }


    public void setSzy(int szy) {
        this.szy = szy;
    }

    public int getTz() {
        return tz;
    }

    public void setTz(int tz) {
        this.tz = tz;
    }

    public LinkedList<TimeData> getDataList() {
        return dataList;
    }

    public void setDataList(LinkedList<TimeData> list) {
        this.dataList = list;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long time) {
        this.saveTime = time;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getFileKey() {
        return fileKey;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public int getAvrgHeartRate() {
        return avrgHeartRate;
    }

    public void setAvrgHeartRate(int avrgHeartRate) {
        this.avrgHeartRate = avrgHeartRate;
    }

    public int getTocoWave() {
        return tocoWave;
    }

    public void setTocoWave(int tocoWave) {
        this.tocoWave = tocoWave;
    }

    public int getAfmWave() {
        return afmWave;
    }

    public void setAfmWave(int afmWave) {
        this.afmWave = afmWave;
    }

    public int getAbnormalRate() {
        return abnormalRate;
    }

    public void setAbnormalRate(int abnormalRate) {
        this.abnormalRate = abnormalRate;
    }

    public long getStartStamp() {
        return startStamp;
    }

    /**
     * Formats startStamp with the pattern yyyy-MM-dd HH:mm:ss via ToolsTimeFormat; getEndTimeStr
     * does the same for endStamp.
     */
    public String getStartTimeStr(){
        return  ToolsTimeFormat.getTimeString("yyyy-MM-dd HH:mm:ss",startStamp);
    }

    public void setStartStamp(long startStamp) {
        this.startStamp = startStamp;
    }

    public long getEndStamp() {
        return endStamp;
    }

    public String getEndTimeStr(){
        return  ToolsTimeFormat.getTimeString("yyyy-MM-dd HH:mm:ss",endStamp);
    }

    public void setEndStamp(long endStamp) {
        this.endStamp = endStamp;
    }

    @Override
    public String toString() {
        // Omits key, xtzType, mark, both statuses and the max and min heart rates.
        return "SaveCheckHeartBean [xtz=" + xtz + ", xyz=" + xyz + ", ssy=" + ssy + ", szy=" + szy + ", tz=" + tz + ", dataList=" + dataList + ", fileKey=" + fileKey + ", saveTime=" + saveTime + ", time=" + time
                + ", startStamp=" + startStamp + ", endStamp=" + endStamp + ", avrgHeartRate=" + avrgHeartRate + ", tocoWave=" + tocoWave + ", afmWave=" + afmWave + ", abnormalRate=" + abnormalRate + "]";

    }
}
