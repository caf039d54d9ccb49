/*
 * Renders one consultation message per row: which side (doctor or patient) is shown, the bubble
 * background, an optional voice clip with a progress bar and an mm:ss length, a grid of attached
 * images, the text, avatars, names, a visit count and a relative send time. The drawable fields
 * are filled by ButterKnife at the start of each bind. Voice playback state (progress and the
 * playing flag) is read from the item's AudioSendInfo, so a caller changes those values and
 * rebinds the row to update it. Taps on the audio button, patient avatar and pay label go to the
 * adapter's child-click listener, while image taps open a preview directly.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.ButterKnife;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.AudioSendInfo;
import com.brarivik.hospitalonline.bean.ChatListInfo;
import com.brarivik.hospitalonline.utils.ImageUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ChatListAdapter extends BaseQuickAdapter<ChatListInfo, BaseViewHolder> {

    @BindDrawable(R.drawable.shape_message_patient_bg)
    Drawable patientBg;
    @BindDrawable(R.drawable.shape_message_doctor_bg)
    Drawable doctorBg;
    @BindDrawable(R.drawable.chat_audio_pause)
    Drawable audioPause;
    @BindDrawable(R.drawable.chat_audio_start)
    Drawable audioStart;

    public ChatListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatListInfo item) {
        // Fills the four drawable fields from the row's context; the code below reads them, so
        // this call must come first.
        ButterKnife.bind(this, helper.itemView);
        // Sender "2" shows the doctor block and sender "1" the patient block; setGone shows the
        // view when its flag is true and sets it to GONE otherwise.
        helper.setGone(R.id.rl_doctor, item.getSender().equals("2"));
        helper.setGone(R.id.rl_patient, item.getSender().equals("1"));
        // unread marker only for unread voice messages from the doctor
        helper.setGone(R.id.iv_unread, item.getSender().equals("2") && !TextUtils.isEmpty(item.getRead_state()) && item.getRead_state().equals("0") && item.getSound_keys() != null);
        // The pay label is visible only when operation equals 1.
        helper.setGone(R.id.tv_pay, item.getOperation() == 1);
        LinearLayout layout = helper.getView(R.id.ll_item);
        layout.setBackground(item.getSender().equals("1") ? patientBg : doctorBg);
        AudioSendInfo audio = item.getSound_keys();
        // A voice block needs both audio info and a non-empty URL; without either, the whole audio
        // area is hidden.
        if (audio != null && !TextUtils.isEmpty(audio.getUrl())) {
            helper.setGone(R.id.ll_audio, true);
            SeekBar seekBar = helper.getView(R.id.audio_progress);
            // Disabled so the user cannot drag it; its position only follows the stored audio
            // progress.
            seekBar.setEnabled(false);
            seekBar.setProgress(audio.getProgress());
            seekBar.setMax(audio.getTime() - 1);
            ImageView ivAudio = helper.getView(R.id.iv_audio);
            ivAudio.setBackground(audio.isPlay() ? audioPause : audioStart);

            // Worked example: 125 seconds gives 2 minutes and 5 seconds, padded to "02:05".
            // Minutes of 100 or more print all their digits.
            int duration = audio.getTime();
            int minutes = duration / 60;
            int seconds = duration - minutes * 60;

            // mm:ss
            StringBuilder builder = new StringBuilder();
            String minStr = String.valueOf(minutes);
            String secStr = String.valueOf(seconds);
            if (minStr.length() == 1) {
                builder.append("0").append(minStr).append(":");
            } else {
                builder.append(minStr).append(":");
            }
            if (secStr.length() == 1) {
                builder.append("0").append(secStr);
            } else {
                builder.append(secStr);
            }
            helper.setText(R.id.tv_audio_time, builder.toString());
        } else {
            helper.setGone(R.id.ll_audio, false);
        }
        // The image grid is shown only when there is at least one URL.
        helper.setGone(R.id.ll_img, item.getImage_urls() != null && item.getImage_urls().size() > 0);
        helper.setGone(R.id.tv_content, !TextUtils.isEmpty(item.getContent()));
        ImageView doctorImg = helper.getView(R.id.iv_doctor);
        ImageView patientImg = helper.getView(R.id.iv_patient);
        ImageUtils.load(mContext, item.getDoctor_image_url(), doctorImg, new RequestOptions().circleCrop());
        ImageUtils.load(mContext, item.getPatient_image_url(), patientImg, new RequestOptions().circleCrop());
        if (!TextUtils.isEmpty(item.getContent())) {
            // Turns literal backslash-n sequences in the stored text into real line breaks.
            helper.setText(R.id.tv_content, item.getContent().replace("\\n", "\n"));
        }
        helper.setText(R.id.tv_count, "第" + item.getCount() + "次留言")
                .setText(R.id.tv_patient_name, item.getPatient_name() + "患者")
                .setText(R.id.tv_doctor_name, item.getDoctor_name() + "医生");

        RecyclerView rvImg = helper.getView(R.id.rv_img);
        // A new child adapter and a 4-column grid are set on every bind, so the nested list shows
        // this item's URLs and never those of a recycled row.
        ChatImgAdapter adapter = new ChatImgAdapter(R.layout.view_chat_img_item_layout);
        rvImg.setLayoutManager(new GridLayoutManager(mContext, 4));
        adapter.setNewData(item.getImage_urls());
        rvImg.setAdapter(adapter);
        // Converts every URL in the nested list into a LocalMedia path and opens the preview at
        // the tapped position; mContext must be an Activity, or the cast throws.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            if (view.getId() == R.id.iv_img) {
                List<String> urls = adapter1.getData();
                List<LocalMedia> selectList = new ArrayList<>();
                for (String url : urls) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(url);
                    selectList.add(localMedia);
                }
                ImageUtils.previewPhoto((Activity) mContext, position, selectList);
            }
        });
        // send_time is in seconds
        long time = System.currentTimeMillis() - item.getSend_time() * 1000;
        String timeStr;
        if (time > 0 && time < minute) {
            timeStr = "刚刚";
        } else if (time > minute && time < hours) {
            timeStr = (time / minute) + "分钟前";
        } else if (time > hours && time < hours * 24) {
            timeStr = (time / hours) + "小时前";
        } else {
            timeStr = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(item.getSend_time() * 1000);
        }
        // The same string goes to both the patient and doctor time labels, since only one side is
        // visible.
        helper.setText(R.id.tv_time, timeStr).setText(R.id.tv_doctor_time, timeStr);
        helper.addOnClickListener(R.id.iv_audio)
                .addOnClickListener(R.id.iv_patient)
                .addOnClickListener(R.id.tv_pay);
    }

    /**
     * Millisecond lengths used by the relative-time thresholds in convert.
     */
    private long hours = 60 * 60 * 1000;
    private long minute = 60 * 1000;
}
