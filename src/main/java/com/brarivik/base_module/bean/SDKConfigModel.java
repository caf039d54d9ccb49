/*
 * Gathers configuration values: a debug flag, the server host, the weixin and qq ids, share and
 * logo URLs, third-party script and storage endpoints, certificate file names, display and ringing
 * options, and instruction page URLs. Every field is private and reached only through its getter
 * and setter, with no defaults beyond Java's own. Unset strings and the boxed layoutId and
 * sizeInDp are therefore null, and the booleans are false. It implements Serializable, so the
 * whole object can be stored or passed as one value.
 */
package com.brarivik.base_module.bean;

import java.io.Serializable;

public class SDKConfigModel implements Serializable {

    /**
     * The fixed serialVersionUID keeps previously serialized copies readable after fields are
     * added. Renaming or removing a field makes its old value drop silently on read, and changing
     * this number makes old copies fail to deserialize.
     */
    private static final long serialVersionUID = -7493580103779345265L;
    /**
     * is debug
     */
    private boolean isDebug;
    /**
     * hostname
     */
    private String host;
    /**
     * weixin
     */
    private String wxAppId;
    /**
     * qq
     */
    private String qqId;
    /**
     * share url
     */
    private String shareDownloadUrl;
    /**
     * share logo url
     */
    private String logoUrl;
    /**
     * 是否心电30秒后响铃
     */
    private boolean AT_RING;
    /**
     * 添加layoutId布局
     */
    private Integer layoutId;
    /**
     * 添加半径
     */
    private Float sizeInDp;
    /**
     * 访问第三方js的url
     */
    private String js_callback_url;
    /**
     * 访问第三方js的域名
     */
    private String js_host_name;
    /**
     * 阿里云oss访问节点
     */
    private String js_end_point;
    /**
     * 阿里云oss访问bucket_name
     */
    private String bucket_name;
    /**
     * 第三方请求证书
     */
    private String ssl_file_name;
    /**
     * 心电显示全屏后是否刷新
     */
    private boolean needInitRefresh;
    /**
     * 领航人须知
     */
    private String leadInstructionUrl;
    /**
     * 深呼吸须知
     */
    private String secgInstructionUrl;
    /**
     * 签名证书文件路径
     */
    private String cerPath;

    public String getLeadInstructionUrl() {
        return leadInstructionUrl;
    }

    public void setLeadInstructionUrl(String leadInstructionUrl) {
        this.leadInstructionUrl = leadInstructionUrl;
    }

    public String getSecgInstructionUrl() {
        return secgInstructionUrl;
    }

    public void setSecgInstructionUrl(String secgInstructionUrl) {
        this.secgInstructionUrl = secgInstructionUrl;
    }

    /**
     * Only a file name is stored; nothing here opens or checks the file.
     */
    public String getSsl_file_name() {
        return ssl_file_name;
    }

    public void setSsl_file_name(String ssl_file_name) {
        this.ssl_file_name = ssl_file_name;
    }

    public String getJs_end_point() {
        return js_end_point;
    }

    public void setJs_end_point(String js_end_point) {
        this.js_end_point = js_end_point;
    }

    public boolean isNeedInitRefresh() {
        return needInitRefresh;
    }

    public void setNeedInitRefresh(boolean needInitRefresh) {
        this.needInitRefresh = needInitRefresh;
    }

    public String getBucket_name() {
        return bucket_name;
    }

    public void setBucket_name(String bucket_name) {
        this.bucket_name = bucket_name;
    }

    public String getJs_host_name() {
        return js_host_name;
    }

    public void setJs_host_name(String js_host_name) {
        this.js_host_name = js_host_name;
    }

    public String getJs_callback_url() {
        return js_callback_url;
    }

    public void setJs_callback_url(String js_callback_url) {
        this.js_callback_url = js_callback_url;
    }

    /**
     * sizeInDp is a boxed Float that stays null until set; unboxing the result into a float
     * primitive throws NullPointerException, so callers must check for null first.
     */
    public Float getSizeInDp() {
        return sizeInDp;
    }

    public void setSizeInDp(Float sizeInDp) {
        this.sizeInDp = sizeInDp;
    }

    /**
     * The same null rule as sizeInDp applies: layoutId is an Integer and is null unless
     * setLayoutId was called.
     */
    public Integer getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(Integer layoutId) {
        this.layoutId = layoutId;
    }

    public boolean isAT_RING() {
        return AT_RING;
    }

    public void setAT_RING(boolean AT_RING) {
        this.AT_RING = AT_RING;
    }

    /**
     * The field is named isDebug, but the accessor pair is isDebug and setDebug, which matches
     * JavaBean naming for a boolean property called debug.
     */
    public boolean isDebug() {
        return isDebug;
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    public String getQqId() {
        return qqId;
    }

    public void setQqId(String qqId) {
        this.qqId = qqId;
    }

    public String getShareDownloadUrl() {
        return shareDownloadUrl;
    }

    public void setShareDownloadUrl(String shareDownloadUrl) {
        this.shareDownloadUrl = shareDownloadUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    /**
     * cerPath is likewise only a stored path string, with no check that the file exists.
     */
    public String getCerPath() {
        return cerPath;
    }

    public void setCerPath(String cerPath) {
        this.cerPath = cerPath;
    }
}
