package com.brarivik.hospitalonline.http.config;

import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.functions.Consumer;

/**
 * 接口结果的处理: code 0 时把 data 交给 acceptData; 110 (登录失效) 去登录页;
 * 其余抛出 ResponseThrowable, 由订阅的错误回调显示 msg
 */
public abstract class MyConsumer<T> implements Consumer<BaseCallModel<T>> {

    @Override
    public void accept(BaseCallModel<T> response) throws Exception {
        if (response.getCode() == 0) {
            acceptData(response.getData());
        } else if (response.getCode() == 110) {
            ARouter.getInstance().build("/activity/login").navigation();
        } else {
            throw new ResponseThrowable(null, response.getCode(), response.getMsg());
        }
    }

    public abstract void acceptData(T data) throws Exception;
}
