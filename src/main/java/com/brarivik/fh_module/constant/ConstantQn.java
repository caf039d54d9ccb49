package com.brarivik.fh_module.constant;

/**
 * 金山云 KS3 存储: 监护数据与图表上传的存储桶, 地域节点, 上传完成后的回调地址
 */
public interface ConstantQn {
    String BUCKET_NAME = "fetal-heart";
    String JS_END_POINT = "ks3-cn-beijing.ksyun.com";
    String JS_CALLBACK_URL = "/cs_server/fh/ks3/callback";
}
