package com.brarivik.hospitalonline.http.config;

import io.reactivex.functions.Consumer;

/**
 * 接口结果: code 0 时把 data 交给 acceptData; 其余抛出 ResponseThrowable, 由订阅的错误回调处理
 * (110 登录失效时先通知登录过期, 与 HttpResultObserver 相同)
 */
public abstract class MyConsumer<T> implements Consumer<BaseCallModel<T>> {

    @Override
    public void accept(BaseCallModel<T> model) throws Exception {
        if (model.getCode() == 0) {
            acceptData(model.getData());
            return;
        }
        if (model.getCode() == 110) {
            HttpResultObserver.expire();
        }
        throw new ResponseThrowable(null, model.getCode(), model.getMsg());
    }

    public abstract void acceptData(T data) throws Exception;
}
