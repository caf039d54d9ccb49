/*
 * Shows one survey question as a page. initView builds the answer widget picked by
 * evaluationItem.getType(), binds any child questions to an EvaluationCommonAdapter, and wires the
 * previous and next buttons to the hosting EvaluationSurveyActivity. Each answer change writes
 * into evaluationItem and posts a CheckAnswerEvent carrying pos. checkPageAnswer handles those
 * events and enables btnDown only when DataUtils.checkAnswer accepts the item. Picker dialogs are
 * created on first use and then reused. setMedia finds the child marked for an image response,
 * stores compressed photo paths as its answer, starts their upload, and pushes the paths into the
 * matching image list; a successful upload replaces the paths with the returned URLs.
 */
package com.brarivik.hospitalonline.ui.fragment;

import android.app.Dialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.DeptInfo;
import com.brarivik.hospitalonline.bean.EvaluationItem;
import com.brarivik.hospitalonline.bean.UploadImg;
import com.brarivik.hospitalonline.bean.event.CheckAnswerEvent;
import com.brarivik.hospitalonline.bean.event.CheckJumpEvent;
import com.brarivik.hospitalonline.constant.ManageApi;
import com.brarivik.hospitalonline.http.api.EmrApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.activity.EvaluationSurveyActivity;
import com.brarivik.hospitalonline.ui.adapter.EvaluationCommonAdapter;
import com.brarivik.hospitalonline.ui.adapter.EvaluationImageUploadAdapter;
import com.brarivik.hospitalonline.ui.base.BaseFragment;
import com.brarivik.hospitalonline.ui.dialog.DatePickDialog;
import com.brarivik.hospitalonline.ui.dialog.OutPatientPickDialog;
import com.brarivik.hospitalonline.ui.dialog.SinglePickerBottomDialog;
import com.brarivik.hospitalonline.utils.DataUtils;
import com.brarivik.hospitalonline.utils.DateStringUtils;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EvaluationCommonFragment extends BaseFragment {
    @BindView(R.id.tv_questionnaire)
    TextView tvQuestionnaire;
    @BindView(R.id.ll_evaluation_content)
    LinearLayout llEvaluationContent;
    @BindView(R.id.btn_up)
    Button btnUp;
    @BindView(R.id.btn_down)
    Button btnDown;
    @BindView(R.id.v_mid)
    View vMid;

    /**
     * The question shown on this page, taken from the "evaluationItem" argument. When child
     * questions exist, checkPageAnswer replaces it with the adapter's parent item.
     */
    EvaluationItem evaluationItem;
    /**
     * Zero-based page index from the "position" argument. It tags every CheckAnswerEvent so only
     * this page reacts. Index 0 hides btnUp, and pos == count - 1 marks the last page.
     */
    int pos;
    int count;

    /**
     * Department picker for type 1 questions, together with the list it shows. Both are created in
     * initBottomDialog. The list stays empty until the first tap loads it from the server, and is
     * then reused.
     */
    OutPatientPickDialog outPatientPickDialog;
    ArrayList<DeptInfo> deptInfos;
    private SinglePickerBottomDialog singlePickerBottomDialog;
    private DatePickDialog datePickerDialog;
    private TextView tvEvaluationName;
    private EvaluationCommonAdapter evaluationCommonAdapter;


    ManageApi manageApi = RetrofitClient.getInstance().create(ManageApi.class);
    private EmrApi mEmrApi = RetrofitClient.getTimeInstance(180).create(EmrApi.class);


    @Override
    protected int getContentLayout() {
        return R.layout.fragment_evaluation_common;
    }

    /**
     * Each case inflates a layout into llEvaluationContent. For the text, number and picker types
     * it also hooks the widget so every change updates evaluationItem's answer and posts
     * CheckAnswerEvent(pos). A type not listed inflates nothing. Types 2, 3, 4, 6, 7 and 14 get no
     * listeners here; any rv_child list in their layouts is handled after the switch.
     */
    @Override
    protected void initView() {
        tvQuestionnaire.setText(evaluationItem.getContent());
        switch (evaluationItem.getType()) {
            case 5://输入框
                llEvaluationContent.addView(View.inflate(getContext(), R.layout.item_evaluation_type_5_p, null));
                LinearLayout llNote = llEvaluationContent.findViewById(R.id.ll_evaluation_note);
                TextView textView = llEvaluationContent.findViewById(R.id.tv_evaluation_note);
                if (!TextUtils.isEmpty(evaluationItem.getNote())){
                    textView.setText(evaluationItem.getNote());
                    llNote.setVisibility(View.VISIBLE);
                }else {
                    llNote.setVisibility(View.GONE);
                }
                EditText evName = llEvaluationContent.findViewById(R.id.ev_evaluation_name);
                // A stored answer is restored into the box only when it is not numeric; otherwise
                // the box starts empty.
                if (!TextUtils.isEmpty(evaluationItem.getAnswer()) && !DataUtils.isNumeric(evaluationItem.getAnswer())){
                    evName.setText(evaluationItem.getAnswer());
                }else {
                    evName.setText("");
                }
                // A max length of zero means no limit: no length filter is set and the counter
                // view is left as it is.
                if (evaluationItem.getMaxLength()!=0){
                    evName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(evaluationItem.getMaxLength())});
                    ((TextView)llEvaluationContent.findViewById(R.id.tv_count_right)).setText(evName.getText().toString() + "/" + evaluationItem.getMaxLength());
                }

                DataUtils.setInputType(evName, evaluationItem.getInputType());
                // RxBinding's textChanges also emits the current text on subscribe, so the answer
                // is written and the page rechecked at once, even before the user types.
                RxTextView.textChanges(evName)
                        .subscribe(charSequence -> {
                            // Trimmed text is stored as the answer, and blank or whitespace-only
                            // text stores the fixed string "无" instead. The counter below uses the
                            // untrimmed length, so "  ab " with a limit of 20 shows 5/20.
                            if (!TextUtils.isEmpty(charSequence.toString().trim())) {
                                evaluationItem.setAnswer(charSequence.toString().trim());
                            } else {
                                evaluationItem.setAnswer("无");
                            }
                            if (evaluationItem.getMaxLength() != 0) {
                                ((TextView) llEvaluationContent.findViewById(R.id.tv_count_right)).setText(charSequence.toString().length() + "/" + evaluationItem.getMaxLength());
                            }
                            EventBus.getDefault().post(new CheckAnswerEvent(pos));
                        });
                break;

            case 1://下拉
                llEvaluationContent.addView(View.inflate(getContext(), R.layout.item_evaluation_type_1, null));
                tvEvaluationName = llEvaluationContent.findViewById(R.id.tv_evaluation_name);
                // Taps are throttled to one per second, so a quick double tap opens the picker or
                // sends the request only once.
                RxView.clicks(llEvaluationContent.findViewById(R.id.ll_evaluation_area))
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(o -> {
                            // The department list is fetched only while the cached list is empty.
                            // After a result with non-null data it stays in deptInfos, and later
                            // taps just reopen the dialog.
                            if (deptInfos.size() == 0) {
                                manageApi.getDeptLevel()
                                        .compose(bindToLifecycle())
                                        .compose(SchedulersUtils.applySchedulers())
                                        .subscribe(new HttpResultObserver<List<DeptInfo>>() {
                                            @Override
                                            protected void onSuccess(BaseCallModel<List<DeptInfo>> model) {
                                                // Null data leaves the list empty and shows no
                                                // dialog, so the next tap sends the request again.
                                                if (model.getData() != null) {
                                                    deptInfos.clear();
                                                    deptInfos.addAll(model.getData());
                                                    outPatientPickDialog.setData(deptInfos);
                                                    // The isShowing check keeps a response that arrives
                                                    // while the dialog is already open from calling show
                                                    // again.
                                                    if (!outPatientPickDialog.isShowing()) {
                                                        outPatientPickDialog.show();
                                                    }
                                                }
                                            }

                                            @Override
                                            protected void onFail(String s) {
                                                ToastUtils.showToast(getContext(), s);
                                            }
                                        });
                            } else {
                                if (!outPatientPickDialog.isShowing()) {
                                    outPatientPickDialog.show();
                                }
                            }

                        });
                break;

            case 2://单选 图文
                llEvaluationContent.addView(View.inflate(getContext(), R.layout.item_evaluation_type_2, null));

                break;

            case 3://定归单选  图文
                llEvaluationContent.addView(View.inflate(getContext(), R.layout.item_evaluation_type_3, null));

                break;

            case 4:
            case 14://单选
                llEvaluationContent.addView(View.inflate(getContext(), R.layout.item_evaluation_type_4_p, null));
                break;

            case 6://拍照
                llEvaluationContent.addView(View.inflate(getContext(), R.layout.item_evaluation_type_6_t, null));
                break;

            case 7://视频
                llEvaluationContent.addView(View.inflate(getContext(), R.layout.item_evaluation_type_7_t, null));
                break;

            // Unlike type 5, a stored numeric answer is restored as is. The trimmed text, even
            // when empty, becomes the answer, and no character counter is kept.
            case 8://数字
                llEvaluationContent.addView(View.inflate(getContext(), R.layout.item_evaluation_type_8_p, null));
                EditText ev = llEvaluationContent.findViewById(R.id.ev_evaluation_name);
                if (!TextUtils.isEmpty(evaluationItem.getAnswer())){
                    ev.setText(evaluationItem.getAnswer());
                }else {
                    ev.setText("");
                }
                if (evaluationItem.getMaxLength() != 0){
                    ev.setFilters(new InputFilter[]{new InputFilter.LengthFilter(evaluationItem.getMaxLength())});
                }
                DataUtils.setInputType(ev, evaluationItem.getInputType());
                // The initial emission of textChanges writes the restored text back as the answer
                // and rechecks the page right away.
                RxTextView.textChanges(ev)
                        .subscribe(charSequence -> {
                            evaluationItem.setAnswer(charSequence.toString().trim());
                            EventBus.getDefault().post(new CheckAnswerEvent(pos));
                        });
                break;

            // Types 15 and 16 reuse the type 1 layout. Their area opens a date picker or an option
            // picker instead of the department list.
            case 15://单选日期
                llEvaluationContent.addView(View.inflate(getContext(), R.layout.item_evaluation_type_1, null));
                tvEvaluationName = llEvaluationContent.findViewById(R.id.tv_evaluation_name);
                RxView.clicks(llEvaluationContent.findViewById(R.id.ll_evaluation_area))
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(o -> {
                            showDayPickDialog(evaluationItem, tvEvaluationName);
                        });
                break;

            case 16://单选
                llEvaluationContent.addView(View.inflate(getContext(), R.layout.item_evaluation_type_1, null));
                tvEvaluationName = llEvaluationContent.findViewById(R.id.tv_evaluation_name);
                RxView.clicks(llEvaluationContent.findViewById(R.id.ll_evaluation_area))
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(o -> {
                            showSinglePickBottomDialog(evaluationItem, tvEvaluationName);
                        });
                break;
        }
        //初始化子问题填充
        if (llEvaluationContent.findViewById(R.id.rv_child) != null) {
            RecyclerView recyclerView = llEvaluationContent.findViewById(R.id.rv_child);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setFocusableInTouchMode(false);
            if (evaluationItem.getChild() != null && evaluationItem.getChild().size() != 0) {
                evaluationCommonAdapter = new EvaluationCommonAdapter(evaluationItem.getChild(), evaluationItem, true, pos, 0);
                evaluationCommonAdapter.bindToRecyclerView(recyclerView);
            }

        }
        //上移题
        RxView.clicks(btnUp)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    ((EvaluationSurveyActivity) getActivity()).move2last(pos);
                });
        //下移题and提交
        RxView.clicks(btnDown)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    //检查需要跳过的作答
                    if (evaluationCommonAdapter != null && evaluationCommonAdapter.getUnNeed().size() != 0) {
                        // Child answers the adapter reports as not needed are posted before
                        // move2next is called, so receivers see them before the page changes.
                        EventBus.getDefault().post(new CheckJumpEvent(evaluationCommonAdapter.getUnNeed()));
                    }
                    ((EvaluationSurveyActivity) getActivity()).move2next(evaluationItem, pos);
                    //提交逻辑
                    if (pos == count - 1) {
                        ((EvaluationSurveyActivity) getActivity()).commit();
                    }
                });
    }

    /**
     * The first page hides btnUp and vMid. On the last page btnDown is relabeled, and its tap
     * calls the activity's commit after move2next.
     */
    @Override
    protected void initData() {
        if (pos == 0) {
            btnUp.setVisibility(View.GONE);
            vMid.setVisibility(View.GONE);
        }
        if (pos == count - 1) {
            btnDown.setText("提交");
        }
        // tvEvaluationName is assigned only in the type 1, 15 and 16 branches of initView, so only
        // those pages set up the department dialog.
        if (tvEvaluationName != null) {
            initBottomDialog();
        }
        // Posting this page's own event sets btnDown's enabled state from the answer already
        // present when the page opens.
        EventBus.getDefault().post(new CheckAnswerEvent(pos));
    }

    /**
     * Creates the department dialog and its empty list only once. Objects.requireNonNull throws if
     * the fragment has no context yet. A selection writes the chosen text to both the label and
     * the answer, then rechecks the page. The list itself is filled later by the type 1 click
     * handler.
     */
    private void initBottomDialog() {
        if (outPatientPickDialog == null) {
            deptInfos = new ArrayList<>();
            outPatientPickDialog = new OutPatientPickDialog(Objects.requireNonNull(getContext()));
            outPatientPickDialog
                    .setOnOutPatientSelectedListener(s -> {
                        tvEvaluationName.setText(s);
                        evaluationItem.setAnswer(s);
                        EventBus.getDefault().post(new CheckAnswerEvent(pos));
                    });
        }


    }

    /**
     * Returns without showing anything when the item has no options. The dialog is reused, but its
     * data and listener are reset on every call to follow the item passed in. A stored answer
     * preselects its index in the option list; an answer missing from the list passes -1 from
     * indexOf.
     */
    private void showSinglePickBottomDialog(EvaluationItem evaluationItem, TextView textView) {
        if (evaluationItem.getOption() == null || evaluationItem.getOption().size() == 0) {
            return;
        }
        if (singlePickerBottomDialog == null) {
            singlePickerBottomDialog = new SinglePickerBottomDialog(getContext());
        }
        singlePickerBottomDialog.setData(evaluationItem.getOption());
        if (!TextUtils.isEmpty(evaluationItem.getAnswer())) {
            singlePickerBottomDialog.setSelectedStr(evaluationItem.getOption().indexOf(evaluationItem.getAnswer()));
        }
        singlePickerBottomDialog.setOnSelectedListener(s -> {
            evaluationItem.setAnswer(s);
            textView.setText(evaluationItem.getAnswer());
            EventBus.getDefault().post(new CheckAnswerEvent(pos));
        });

        if (!singlePickerBottomDialog.isShowing()) {
            singlePickerBottomDialog.show();
        }
    }

    /**
     * The reused date dialog is preset to the stored answer, or to today's date formatted
     * yyyy-MM-dd when there is none. Confirm stores the picked string, shows it and rechecks the
     * page; cancel only dismisses the dialog.
     */
    private void showDayPickDialog(EvaluationItem evaluationItem, TextView textView) {
        if (datePickerDialog == null) {
            datePickerDialog = new DatePickDialog(getContext());
        }
        if (!TextUtils.isEmpty(evaluationItem.getAnswer())) {
            datePickerDialog.setBirthday(evaluationItem.getAnswer());
        } else {
            datePickerDialog.setBirthday(DateStringUtils.getDateString(System.currentTimeMillis(), "yyyy-MM-dd"));
        }
        datePickerDialog
                .setOnBirthdayPickerDialogClickListener(new DatePickDialog.OnBirthdayPickerDialogClickListener() {
                    @Override
                    public void onConfirmClick(Dialog dialog, String birthday) {
                        evaluationItem.setAnswer(birthday);
                        textView.setText(evaluationItem.getAnswer());
                        dialog.dismiss();
                        EventBus.getDefault().post(new CheckAnswerEvent(pos));
                    }

                    @Override
                    public void onCancelClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
        if (!datePickerDialog.isShowing()) {
            datePickerDialog.show();
        }
    }


    /**
     * Only events whose pos matches this page are handled. With a child adapter, evaluationItem is
     * first replaced by the adapter's parent item, so the check runs against that object.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkPageAnswer(CheckAnswerEvent event) {
        if (event.getPos() == pos && evaluationItem != null) {
            if (evaluationCommonAdapter != null) {
                evaluationItem = evaluationCommonAdapter.getParentItem();
            }
            if (DataUtils.checkAnswer(evaluationItem)) {
                btnDown.setEnabled(true);
            } else {
                btnDown.setEnabled(false);
            }
        }
    }

    /**
     * 上传图片
     */
    private void uploadImgs(EvaluationItem evaluationItem, String oldAnswer) {
        // The answer is split on commas into file paths. A single value counts as a path only when
        // it is not numeric, so a numeric or empty answer adds no files. For example,
        // "a.png,b.png" gives two parts, file0 and file1.
        List<String> imgs = new ArrayList<>();
        if (!TextUtils.isEmpty(evaluationItem.getAnswer())) {
            if (evaluationItem.getAnswer().contains(",")) {
                imgs.addAll(Arrays.asList(evaluationItem.getAnswer().split(",")));
            } else if (!DataUtils.isNumeric(evaluationItem.getAnswer())) {
                imgs.add(evaluationItem.getAnswer());
            }
        }
        Map<String, RequestBody> map = new HashMap<>();
        for (int i = 0; i < imgs.size(); i++) {
            File file = new File(imgs.get(i));
            // Every file is sent as image/png, whatever its extension.
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
            // The key carries the file name along with the part name. For index 0 and /x/a.png it
            // is file0";filename="a.png, which, placed inside a quoted name, reads as
            // name="file0";filename="a.png".
            map.put("file" + i + "\";filename=\"" + file.getName(), fileBody);
        }
        mEmrApi.uploadImg("", map)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(disposable -> getBaseActivity().showLoadingDialog("上传图片..."))
                .subscribe(new HttpResultObserver<List<UploadImg>>() {
                    @Override
                    protected void onSuccess(BaseCallModel<List<UploadImg>> model) {
                        // The returned permanent URLs are joined with commas in response order,
                        // the same format the local paths used; two results u1 and u2 give
                        // "u1,u2".
                        List<UploadImg> data = model.getData();
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int i = 0; i < data.size(); i++) {
                            if (i == data.size() - 1) {
                                stringBuilder.append(data.get(i).getPermanent_file_url());
                            } else {
                                stringBuilder.append(data.get(i).getPermanent_file_url());
                                stringBuilder.append(",");
                            }
                        }
                        evaluationItem.setAnswer(stringBuilder.toString());
                    }

                    @Override
                    protected void onFail(String s) {
                        ToastUtils.showToast(getContext(), "上传失败");
                        evaluationItem.setAnswer(oldAnswer);
                        EventBus.getDefault().post(new CheckAnswerEvent(pos));
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        getBaseActivity().closeLoadingDialog();
                    }
                });
    }

    /**
     * Searches the item tree recursively. A null item restarts the search from this page's
     * evaluationItem. The target is a child whose answer is non-empty and whose tag is
     * "responseImage"; its tag is cleared so later calls pass over it.
     */
    public void setMedia(EvaluationItem evaluationItem, List<LocalMedia> medias) {
        if (evaluationItem == null) {
            setMedia(this.evaluationItem, medias);
        } else if (evaluationItem.getChild() != null) {
            for (EvaluationItem senEvaluationItem : evaluationItem.getChild()) {
                // Children that are not both answered and tagged are searched in turn with the
                // same medias, so a match deeper in the tree is still found.
                if (TextUtils.isEmpty(senEvaluationItem.getAnswer()) || !"responseImage".equals(senEvaluationItem.getTag())) {
                    setMedia(senEvaluationItem, medias);
                    continue;
                }
                senEvaluationItem.setTag(null);
                List<String> imgs = new ArrayList<>();
                if (medias != null) {//为空不执行
                    senEvaluationItem.setLocalMedia(medias);
                    StringBuilder stringBuilder = new StringBuilder();
                    // Two medias with compressed paths p1 and p2 give the answer "p1,p2" and imgs
                    // [p1, p2].
                    for (int i = 0; i < medias.size(); i++) {
                        if (i == medias.size() - 1) {
                            stringBuilder.append(medias.get(i).getCompressPath());
                        } else {
                            stringBuilder.append(medias.get(i).getCompressPath());
                            stringBuilder.append(",");
                        }
                        imgs.add(medias.get(i).getCompressPath());
                    }
                    // The answer first holds the compressed local paths. uploadImgs later replaces
                    // them with URLs; a failed upload puts the previous answer back.
                    String oldAnswer = senEvaluationItem.getAnswer();
                    senEvaluationItem.setAnswer(stringBuilder.toString());
                    uploadImgs(senEvaluationItem, oldAnswer);
                }
                // Every row of the adapter's RecyclerView is searched for the tagged image list.
                // When medias is null, imgs is empty and an empty list is pushed.
                for (int i = 0; i < evaluationCommonAdapter.getRV().getChildCount(); i++) {
                    refreshImageUploadRV(evaluationCommonAdapter.getRV().getChildAt(i), imgs);
                }

            }
        }
    }

    /**
     * 将图片放到上传图片放到item
     */
    public void refreshImageUploadRV(View view, List<String> imgs) {
        // Walks the view tree depth first, visiting children before the view itself. A
        // RecyclerView whose adapter is an EvaluationImageUploadAdapter tagged "responseImage"
        // gets imgs as new data and has its tag cleared, so only the first matching refresh
        // updates it. With four or more images, all footer views are removed first.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View itemView = ((ViewGroup) view).getChildAt(i);
                refreshImageUploadRV(itemView, imgs);
            }
            if (view instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) view;
                if (recyclerView.getAdapter() instanceof EvaluationImageUploadAdapter) {
                    if ("responseImage".equals(((EvaluationImageUploadAdapter) recyclerView.getAdapter()).getTag())) {
                        if (imgs.size() >= 4) {
                            Objects.requireNonNull(((EvaluationImageUploadAdapter) recyclerView.getAdapter())).removeAllFooterView();
                        }
                        Objects.requireNonNull(((EvaluationImageUploadAdapter) recyclerView.getAdapter())).setNewData(imgs);
                        Objects.requireNonNull(((EvaluationImageUploadAdapter) recyclerView.getAdapter())).setTag(null);
                    }
                }
            }
        }
    }
}
