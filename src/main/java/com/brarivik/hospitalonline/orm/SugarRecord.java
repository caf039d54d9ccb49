package com.brarivik.hospitalonline.orm;

/**
 * 本地数据库实体基类, 交给 Sugar ORM (com.orm) 完成 save/update/find
 */
public class SugarRecord extends com.orm.SugarRecord {
}
