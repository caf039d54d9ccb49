package com.brarivik.hospitalonline.bean;

/**
 * 订单详情 (字段同 Order)
 */
public class OrderInfo extends Order {
}
