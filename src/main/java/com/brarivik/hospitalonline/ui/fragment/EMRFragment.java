/*
 * Shows a patient's medical record. onCreateView inflates the layout and init finds every view,
 * attaches a four-column image grid to a shared list, and makes each text view selectable.
 * refreshView is the one entry point for data: it builds display strings from a P2PEmrInfo, using
 * empty text or the placeholder "无" for null parts, writes them to the views, and refills the
 * image list in place. refreshView writes to fields that init sets, so it needs onCreateView to
 * have run first.
 */
package com.brarivik.hospitalonline.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.P2PEmrInfo;
import com.brarivik.hospitalonline.ui.adapter.EMRAdapter;
import com.brarivik.hospitalonline.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class EMRFragment extends Fragment {

    private ImageView mIvHeader;
    private TextView mTvName;
    private TextView mTvSexAge;
    private TextView mTvArea;
    private TextView mTvSym;
    private TextView mTvVisTime;
    private TextView mTvVisDocName;
    private TextView mTvVisOld;
    private TextView mTvVisAllergy;
    private TextView mTvVisMarriage;
    private TextView mTvVisFamily;
    private TextView mTvVisHabit;
    private RecyclerView mRvOther;
    private TextView mTvWantHelp;
    private LinearLayout mLlRoot;

    /**
     * EMRAdapter gets this list by reference and it is never reassigned, so refreshView must clear
     * and refill it rather than replace it, or the grid would keep showing the old images.
     */
    private List<P2PEmrInfo.UploadImgBean> uploadImgBeanList = new ArrayList<>();

    private EMRAdapter emrAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.nim_fragment_layout_emr, null);
        init(view);
        return view;
    }

    private void init(View view) {
        mLlRoot = view.findViewById(R.id.ll_root);
        mIvHeader = view.findViewById(R.id.iv_header);
        mTvName = view.findViewById(R.id.tv_name);
        mTvSexAge = view.findViewById(R.id.tv_sex_age);
        mTvArea = view.findViewById(R.id.tv_area);
        mTvSym = view.findViewById(R.id.tv_sym);
        mTvVisTime = view.findViewById(R.id.tv_vis_time);
        mTvVisDocName = view.findViewById(R.id.tv_vis_doc_name);
        mTvVisOld = view.findViewById(R.id.tv_vis_old);
        mTvVisAllergy = view.findViewById(R.id.tv_vis_allergy);
        mTvVisMarriage = view.findViewById(R.id.tv_vis_marriage);
        mTvVisFamily = view.findViewById(R.id.tv_vis_family);
        mTvVisHabit = view.findViewById(R.id.tv_vis_habit);
        mRvOther = view.findViewById(R.id.rv_other);
        mTvWantHelp = view.findViewById(R.id.tv_want_help);

        emrAdapter = new EMRAdapter(R.layout.nim_item_emr_img, uploadImgBeanList);
        emrAdapter.setFragment(this);
        // Four images per row.
        mRvOther.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mRvOther.setAdapter(emrAdapter);

        // Runs over the whole tree under the root, so that nested TextViews also get selectable
        // text.
        setTextSelected(mLlRoot);
    }

    /**
     * Assumes the views exist. Null sections and fields fall back to empty text or "无". For
     * example, sex "M" with age 30 becomes "M/30岁", and a null sex gives empty text whatever the
     * age.
     */
    public void refreshView(P2PEmrInfo emrInfo) {

        String name = emrInfo.getRegular_name() == null ? "" : emrInfo.getRegular_name();
        String sexAge = emrInfo.getSex() == null ? "" : emrInfo.getSex() + "/" + emrInfo.getAge() + "岁";
        String area = emrInfo.getAddress() == null ? "" : emrInfo.getAddress();
        String sym = "疾病：" + (emrInfo.getCurrent_medical_history() == null ? "" : emrInfo.getCurrent_medical_history());
        // Unlike the other header fields, a missing wish shows "无" rather than empty text.
        String wantHelp = emrInfo.getWant_help() == null ? "无" : emrInfo.getWant_help();

        String visTime = emrInfo.getApt_diagnose_time() == null ? "" : emrInfo.getApt_diagnose_time();
        // A null department blanks the whole line even if a doctor name exists. Department
        // "Cardiology" with a null doctor gives "Cardiology/".
        String docName = emrInfo.getDept_name() == null ? "" : (emrInfo.getDept_name() + "/" + (emrInfo.getDoctor_name() == null ? "" : emrInfo.getDoctor_name()));

        // The three history lines always appear, with "无" when the section or the field is null.
        // The getQt supplement line is added only when it is non-empty, because TextUtils.isEmpty
        // rejects both null and "". The other fields are checked only for null, so an empty string
        // shows as a bare label.
        String old = "疾病史：" + (emrInfo.getAnamnesis() == null || emrInfo.getAnamnesis().getJb() == null ? "无" : emrInfo.getAnamnesis().getJb())
                + "\n传染病史：" + (emrInfo.getAnamnesis() == null || emrInfo.getAnamnesis().getCrb() == null ? "无" : emrInfo.getAnamnesis().getCrb())
                + "\n手术史：" + (emrInfo.getAnamnesis() == null || emrInfo.getAnamnesis().getSss() == null ? "无" : emrInfo.getAnamnesis().getSss())
                + ((emrInfo.getAnamnesis() == null || TextUtils.isEmpty(emrInfo.getAnamnesis().getQt())) ? "" : "\n其他补充：" + emrInfo.getAnamnesis().getQt());
        String allergy = "药物过敏：" + (emrInfo.getAllergy_history() == null || emrInfo.getAllergy_history().getYwgm() == null ? "无" : emrInfo.getAllergy_history().getYwgm())
                + "\n食物及其它：" + (emrInfo.getAllergy_history() == null || emrInfo.getAllergy_history().getSwgm() == null ? "无" : emrInfo.getAllergy_history().getSwgm())
                + ((emrInfo.getAllergy_history() == null || TextUtils.isEmpty(emrInfo.getAllergy_history().getQt())) ? "" : "\n其他补充：" + emrInfo.getAllergy_history().getQt());
        // A missing getHyzk leaves the label followed by nothing, not "无".
        String marriage = "婚育状况：" + (emrInfo.getObsterical_history() == null || emrInfo.getObsterical_history().getHyzk() == null ? "" : emrInfo.getObsterical_history().getHyzk())
                + ((emrInfo.getObsterical_history() == null || TextUtils.isEmpty(emrInfo.getObsterical_history().getSyzt())) ? "" : "\n生育妊娠状态：" + emrInfo.getObsterical_history().getSyzt());
        // Family and habit text have no label prefix, so when both parts are missing the view
        // shows empty text.
        String family = (emrInfo.getFamily_history() == null || emrInfo.getFamily_history().getJzs_jsz() == null ? "" : emrInfo.getFamily_history().getJzs_jsz())
                + ((emrInfo.getFamily_history() == null || TextUtils.isEmpty(emrInfo.getFamily_history().getQt())) ? "" : "\n其他补充：" + emrInfo.getFamily_history().getQt());
        String habit = (emrInfo.getPersonal_habits() == null || emrInfo.getPersonal_habits().getGrxg_grxg() == null ? "" : emrInfo.getPersonal_habits().getGrxg_grxg())
                + ((emrInfo.getPersonal_habits() == null || TextUtils.isEmpty(emrInfo.getPersonal_habits().getQt())) ? "" : "\n其他补充：" + emrInfo.getPersonal_habits().getQt());

        // The portrait is cropped to a circle through Glide's RequestOptions.
        ImageUtils.load(getContext(), emrInfo.getHead_portrait_url(), mIvHeader, new RequestOptions().circleCrop());
        mTvName.setText(name);
        mTvSexAge.setText(sexAge);
        mTvArea.setText(area);
        mTvSym.setText(sym);
        mTvWantHelp.setText(wantHelp);

        mTvVisTime.setText(visTime);
        mTvVisDocName.setText(docName);
        mTvVisOld.setText(old);
        mTvVisAllergy.setText(allergy);
        mTvVisMarriage.setText(marriage);
        mTvVisFamily.setText(family);
        mTvVisHabit.setText(habit);

        // Clear, addAll, then notify, so the adapter sees the new content in the same list object
        // it already holds.
        uploadImgBeanList.clear();
        uploadImgBeanList.addAll(emrInfo.getUpload_image());
        emrAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops focus from the root layout when the page is paused.
        clearFocus();
    }

    /**
     * Recurses depth-first. The ViewGroup test comes first, so only leaf views reach the TextView
     * branch. Subclasses such as Button and EditText count as TextViews and are made selectable
     * too. An empty group returns at once.
     */
    private void setTextSelected(ViewGroup parent) {
        if (parent.getChildCount() == 0) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof ViewGroup) {
                setTextSelected((ViewGroup) parent.getChildAt(i));
            } else if (parent.getChildAt(i) instanceof TextView) {
                ((TextView) parent.getChildAt(i)).setTextIsSelectable(true);
            }
        }
    }

    /**
     * Public so callers outside the fragment can use it. mLlRoot stays null until init runs, so
     * calling this earlier does nothing.
     */
    public void clearFocus() {
        if (mLlRoot != null) {
            mLlRoot.clearFocus();
        }
    }

}
