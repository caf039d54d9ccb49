/*
 * Lets the user change their password. Three filtered input fields copy their trimmed text into
 * pwdOld, pwd and pwdConfirm and tint themselves as the user types. A throttled stream of
 * confirm-button taps validates those copies before calling modifyPwd. The checks run in a fixed
 * order (new password format, confirm format, new differs from old, confirm matches new) and stop
 * at the first failure with a toast and a colored field. modifyPwd sends the hashed old and new
 * passwords to the server, shows a loading dialog while the request runs and closes the screen on
 * success.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.http.api.UserApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.MyConsumer;
import com.brarivik.hospitalonline.http.config.ResponseThrowable;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.utils.PassWordFilters;
import com.brarivik.hospitalonline.utils.RxUtils;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.brarivik.hospitalonline.utils.Utils;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.rengwuxian.materialedittext.MaterialEditText;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * @Description: 修改密码
 */
public class ModifyPwdActivity extends BaseActivity {

  @BindView(R.id.rl_back)
  RelativeLayout rlBack;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  //颜色值
  @BindColor(R.color.input_right)
  int inputRight;
  @BindColor(R.color.input_wrong)
  int inputWrong;
  @BindColor(R.color.input_ing)
  int inputIng;
  /**
   * The four bound colors mark a field's state: empty, being typed, passed a check and failed a
   * check.
   */
  @BindColor(R.color.input_empty)
  int inputEmpty;
  //输入框
  @BindView(R.id.iv_pwd_old)
  ImageView ivPwdOld;
  @BindView(R.id.et_pwd_old)
  MaterialEditText etPwdOld;
  @BindView(R.id.iv_pwd)
  ImageView ivPwd;
  @BindView(R.id.et_pwd)
  MaterialEditText etPwd;
  @BindView(R.id.iv_pwd_confirm)
  ImageView ivPwdConfirm;
  @BindView(R.id.et_pwd_confirm)
  MaterialEditText etPwdConfirm;
  @BindView(R.id.btn_confirm)
  Button btnConfirm;
  /**
   * Trimmed copies of each field's text, rewritten on every change by the listeners in initView
   * and read by the confirm flow and modifyPwd; they start empty so the equals and validation
   * calls never see null.
   */
  private String pwdOld = "";
  private String pwd = "";
  private String pwdConfirm = "";

  private Disposable smsSubscribe;

  private UserApi mUserApi = RetrofitClient.getInstance().create(UserApi.class);

  // 获取布局文件
  @Override
  protected int getContentLayout() {
    return R.layout.activity_modify_pwd;
  }

  //页面级别
  @Override
  protected int getPageLevel() {
    return 1;
  }

  // 初始化数据
  @Override
  protected void initData() {

  }

  // 初始化View
  @Override
  protected void initView() {
    tvTitle.setText(getTitle());

    // 特殊字符过滤
    etPwd.setFilters(new InputFilter[]{new PassWordFilters()});
    // setFilters replaces any filters already on a field, so each field keeps a single
    // PassWordFilters instance as its only input filter.
    etPwdOld.setFilters(new InputFilter[]{new PassWordFilters()});
    etPwdConfirm.setFilters(new InputFilter[]{new PassWordFilters()});

    //旧密码输入监听
    RxTextView.textChanges(etPwdOld)
        .subscribe(new Consumer<CharSequence>() {
          @Override
          public void accept(CharSequence pwd) throws Exception {
            // textChanges emits the current text once on subscribe, so each field starts tinted
            // with the empty color; the text is trimmed, so an entry of only spaces counts as
            // empty.
            pwdOld = pwd.toString().trim();
            if (pwdOld.length() == 0) {
              changeInputColor(etPwdOld, ivPwdOld, inputEmpty);
            } else {
              changeInputColor(etPwdOld, ivPwdOld, inputIng);
            }
          }
        });

    //新密码输入监听
    RxTextView.textChanges(etPwd)
        .subscribe(new Consumer<CharSequence>() {
          @Override
          public void accept(CharSequence pwd) throws Exception {
            ModifyPwdActivity.this.pwd = pwd.toString().trim();
            if (ModifyPwdActivity.this.pwd.length() == 0) {
              changeInputColor(etPwd, ivPwd, inputEmpty);
            } else {
              changeInputColor(etPwd, ivPwd, inputIng);
            }
          }
        });

    //确认密码输入监听
    RxTextView.textChanges(etPwdConfirm)
        .subscribe(new Consumer<CharSequence>() {
          @Override
          public void accept(CharSequence pwd) throws Exception {
            pwdConfirm = pwd.toString().trim();
            if (pwdConfirm.length() == 0) {
              changeInputColor(etPwdConfirm, ivPwdConfirm, inputEmpty);
            } else {
              changeInputColor(etPwdConfirm, ivPwdConfirm, inputIng);
            }
          }
        });

    // throttleFirst lets the first tap through and drops any further taps within one second;
    // flatMap returns an empty Observable when a check fails, so only a fully valid tap emits true
    // and reaches modifyPwd.
    RxView.clicks(btnConfirm)
        .throttleFirst(1, TimeUnit.SECONDS)
        .flatMap(o -> {
          //防止无焦点，键盘弹起
          btnConfirm.setFocusable(true);
          btnConfirm.setFocusableInTouchMode(true);
          btnConfirm.requestFocus();
          // Taking focus moves it off the edit fields before the checks run; turning
          // focusableInTouchMode back off afterwards keeps later taps acting as clicks rather than
          // focus-only taps.
          btnConfirm.setFocusableInTouchMode(false);

          //密码验证
          if (!Utils.verifyPassWord(pwd)) {
            ToastUtils.showToast(ModifyPwdActivity.this, "密码必须长度8-16位且包含数字大小字母");
            return Observable.empty();
          }
          // Each passed check repaints its field with inputRight before the next check runs, so a
          // field keeps that color even if a later check fails.
          changeInputColor(etPwd, ivPwd, inputRight);

          if (!Utils.verifyPassWord(pwdConfirm)) {
            ToastUtils.showToast(ModifyPwdActivity.this, "密码必须长度8-16位且包含数字大小字母");
            return Observable.empty();
          }
          changeInputColor(etPwdConfirm, ivPwdConfirm, inputRight);

          //新密码不能与原密码相同
          if (pwdOld.equals(pwd)) {
            ToastUtils.showToast(getApplication(), "新密码不能与原始密码相同");
            // If old and new are equal (say both "Abc12345", assuming that passed the format
            // checks), the new field is turned from inputRight to inputWrong and nothing is sent.
            changeInputColor(etPwd, ivPwd, inputWrong);
            return Observable.empty();
          }
          changeInputColor(etPwd, ivPwd, inputRight);

          //与确认密码不同时，提示并不提交
          if (!pwdConfirm.equals(pwd)) {
            ToastUtils.showToast(getApplication(), "两次密码输入不一致");
            // A mismatch marks both the new and the confirm field as wrong, since either one may
            // hold the typo.
            changeInputColor(etPwdConfirm, ivPwdConfirm, inputWrong);
            changeInputColor(etPwd, ivPwd, inputWrong);
            return Observable.empty();
          }
          changeInputColor(etPwd, ivPwd, inputRight);
          changeInputColor(etPwdConfirm, ivPwdConfirm, inputRight);

          return Observable.just(true);
        })
        .subscribe(new Consumer<Object>() {
          @Override
          public void accept(Object result) throws Exception {
            //修改
            modifyPwd();
          }
        });

    RxView.clicks(rlBack)
        .throttleFirst(1, TimeUnit.SECONDS)
        .subscribe(new Consumer<Object>() {
          @Override
          public void accept(Object o) throws Exception {
            ModifyPwdActivity.this.finish();
          }
        });
  }

  /**
   * 
   * 修改密码
   */
  private void modifyPwd() {
    // Both passwords are sent as Utils.getSHA results rather than as typed; bindToLifecycle drops
    // the request if the activity ends first, and the scheduler and exception transformers wrap it
    // before doOnSubscribe shows the dialog.
    mUserApi.modifyPwd(Utils.getSHA(pwdOld), Utils.getSHA(pwd))
        .compose(this.<BaseCallModel<Boolean>>bindToLifecycle())
        .compose(RxUtils.<Boolean>schedulersTransformer())
        .compose(RxUtils.<Boolean>exceptionTransformer())
        .doOnSubscribe(new Consumer<Disposable>() {
          @Override
          public void accept(Disposable disposable) throws Exception {
            showLoadingDialog("密码修改中...");
          }
        })
        .subscribe(new MyConsumer<Boolean>() {
          @Override
          public void acceptData(Boolean data) throws Exception {
            ToastUtils.showToast(ModifyPwdActivity.this, "密码修改成功");
            // Success only finishes the screen; the completion action below closes the dialog.
            ModifyPwdActivity.this.finish();
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            closeLoadingDialog();
            String msg = throwable.getMessage();
            // A ResponseThrowable's own message field replaces getMessage; if the chosen text is
            // null or empty, the generic failure text is shown instead.
            if (throwable instanceof ResponseThrowable){
              msg = ((ResponseThrowable) throwable).message;
            }
            ToastUtils.showToast(ModifyPwdActivity.this, TextUtils.isEmpty(msg)?"修改失败":msg);
          }
        }, new Action() {
          @Override
          public void run() throws Exception {
            closeLoadingDialog();
          }
        });
  }

  /**
   *
   * 改变输入颜色
   * @param editText
   * @param imageView
   * @param color
   */
  private void changeInputColor(MaterialEditText editText , ImageView imageView, int color) {
    // Text, underline and icon tint always get the same color, which keeps the three parts of a
    // field in one visible state.
    editText.setTextColor(color);
    editText.setUnderlineColor(color);
    imageView.setColorFilter(color);
  }
}
