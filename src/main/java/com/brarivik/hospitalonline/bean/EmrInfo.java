/*
 * Holds one patient visit record: identity and contact fields, diagnosis and summary text, and
 * five history sections, each kept both as a JSON string and as a typed inner object. Each section
 * getter, such as getAnamnesisObj, first returns the object stored by its setter. If none is
 * stored, it parses the JSON string with Gson, or starts from an empty instance. It then
 * overwrites fields from the checked items in childList whose group type matches the section. Each
 * inner class renders its section two ways: comma-joined text from toString, or labelled lines
 * from toShowString, both falling back to "无" when empty.
 */
package com.brarivik.hospitalonline.bean;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class EmrInfo {
    private int is_submit;//副表0,1,2,3,4  0、未完善1、未提交2、待处理3、处理中4、处理
    //主表具体信息
    private String apt_id;//预约唯一id
    private String tcm_desc;//中医诊断描述
    private String current_medical_history;//现病史
    private String regular_phone;//就诊人手机号
    private String allergy_history;//过敏史，Json字符串,修改后需要调用这里面的对象get set方法
    private String obsterical_history;//婚育史,Json字符串,修改后需要调用这里面的对象get set方法

    private String sex;//性别
    private String anamnesis;//既往病史 ,Json字符串,修改后需要调用这里面的对象get set方法

    private String apt_time;
    private String diagnose_summary;//门诊小结
    private String visiting_time_period;//就诊时间段
    private String wm_diagnose;
    private String regular_cardno;//卡号
    private String tcm_diagnose;
    private List<String> uploadImage;

    private String upload_image;
    private String tcm_type;
    private String wm_desc;
    private String apt_diagnose_time;
    private String regular_certid;//身份证号
    private String regular_name;//就诊人姓名
    private String wm_type;
    private String want_help;//患者及家人渴望解决的健康问题


    private String personal_habits;//个人习惯,Json字符串,修改后需要调用这里面的对象get set方法
    private personal_habits personalHabitsObj;//个人习惯对象,修改后需要调用这里面的对象get set方法

    private String family_history;//家族史,Json字符串,修改后需要调用这里面的对象get set方法
    private family_history familyHistoryObj;//家族史对象,修改后需要调用这里面的对象get set方法

    private String physicals;//体征情况
    private String auxiliary_examination_results;//辅助检查结果

    private String patient_condition;//病人情况

    /**
     * Starts as an empty list so the section getters can loop over it before setChildList is
     * called; top-level entries are groups whose type names a section, such as "anamnesis", and
     * whose own child lists hold the option items.
     */
    private List<EmrInfoItem> childList = new ArrayList<>();

    public List<String> getUploadImage() {
        return uploadImage;
    }

    public void setUploadImage(List<String> uploadImage) {
        this.uploadImage = uploadImage;
    }

    /**
     * Stays null unless setAnamnesisObj stores an object; while null, getAnamnesisObj builds a new
     * one on every call.
     */
    private anamnesis anamnesisObj;//既往病史对象,修改后需要调用这里面的对象get set方法

    public anamnesis getAnamnesisObj() {
        // The result is built in this local and never written back to the field, so edits to a
        // returned object are lost on the next call unless it is passed to setAnamnesisObj.
        anamnesis anamnesisObj = this.anamnesisObj;
        if (null == anamnesisObj) {
            Gson gson = new Gson();
            // A null or empty anamnesis string gives a new instance whose fields are all null, and
            // the childList pass below is then the only source of values.
            anamnesisObj = !TextUtils.isEmpty(anamnesis) ? gson.fromJson(anamnesis, anamnesis.class) : new anamnesis();
            // Group values override anything parsed from JSON, but only for item types that are
            // present. A group present with nothing checked sets that field to "". If several
            // "anamnesis" groups exist, the last one wins.
            for (EmrInfoItem emrItem : childList) {
                if ("anamnesis".equals(emrItem.getType())) {
                    for (EmrInfoItem item : emrItem.getChildList()) {
                        if ("jb".equals(item.getType())) {
                            // For example, a "jb" item with checked children named A and C and an
                            // unchecked B sets jb to "A,C".
                            anamnesisObj.jb = getCheckedStr(item);
                        } else if ("sss".equals(item.getType())) {
                            anamnesisObj.sss = getCheckedStr(item);
                        } else if ("crb".equals(item.getType())) {
                            anamnesisObj.crb = getCheckedStr(item);
                        }

                        // This is a separate if, not another else-if; "qt" takes the item's
                        // free-text remark instead of checked names.
                        if ("qt".equals(item.getType())) {
                            anamnesisObj.qt = item.getRemark();
                        }
                    }
                }
            }
        }
        return anamnesisObj;
    }

    public void setAnamnesisObj(anamnesis anamnesisObj) {
        this.anamnesisObj = anamnesisObj;
    }

    /**
     * Joins the names of the checked children of item, in list order, with commas, returning ""
     * when none are checked. The item's child list must be iterable, since it is looped over
     * directly.
     */
    public String getCheckedStr(EmrInfoItem item) {
        List<EmrInfoItem> list = item.getChildList();
        StringBuilder stringBuilder = new StringBuilder();
        for (EmrInfoItem e : list) {
            if (e.isChecked()) {
                stringBuilder.append(e.getName());
                stringBuilder.append(",");
            }
        }
        // Drops the trailing comma: for "A,C," the length is 4, so substring(0, 3) returns "A,C".
        return stringBuilder.length() == 0 ? "" : stringBuilder.substring(0, stringBuilder.length() - 1);
    }

    /**
     * Null until setObstericalHistoryObj stores a value; the getter below rebuilds from
     * obsterical_history and childList on each call while it is null.
     */
    private obsterical_history obstericalHistoryObj;//婚育史对象,修改后需要调用这里面的对象get set方法

    public obsterical_history getObstericalHistoryObj() {
        // As with the other section getters, the built object is only returned, not cached in the
        // field.
        obsterical_history obstericalHistoryObj = this.obstericalHistoryObj;
        if (null == obstericalHistoryObj) {
            Gson gson = new Gson();
            // Only hyzk and syzt are filled from childList; qt can come only from the JSON string,
            // since no "qt" branch exists here.
            obstericalHistoryObj = !TextUtils.isEmpty(obsterical_history) ? gson.fromJson(obsterical_history, obsterical_history.class) : new obsterical_history();
            for (EmrInfoItem emrItem : childList) {
                if ("obsterical_history".equals(emrItem.getType())) {
                    for (EmrInfoItem item : emrItem.getChildList()) {
                        if ("hyzk".equals(item.getType())) {
                            obstericalHistoryObj.hyzk = getCheckedStr(item);
                        } else if ("syzt".equals(item.getType())) {
                            obstericalHistoryObj.syzt = getCheckedStr(item);
                        }
                    }
                }
            }
        }
        return obstericalHistoryObj;
    }

    public void setObstericalHistoryObj(obsterical_history obstericalHistoryObj) {
        this.obstericalHistoryObj = obstericalHistoryObj;
    }

    /**
     * Null until setAllergyHistoryObj stores a value; until then every getAllergyHistoryObj call
     * parses and merges again.
     */
    private allergy_history allergyHistoryObj;//过敏史对象,修改后需要调用这里面的对象get set方法

    public allergy_history getAllergyHistoryObj() {
        allergy_history allergyHistoryObj = this.allergyHistoryObj;
        if (null == allergyHistoryObj) {
            Gson gson = new Gson();
            // Empty or null allergy_history yields a blank instance, and then only matching
            // childList items can fill it.
            allergyHistoryObj = !TextUtils.isEmpty(allergy_history) ? gson.fromJson(allergy_history, allergy_history.class) : new allergy_history();
            for (EmrInfoItem emrItem : childList) {
                if ("allergy_history".equals(emrItem.getType())) {
                    for (EmrInfoItem item : emrItem.getChildList()) {
                        // "ywgm" and "swgm" take comma-joined checked names, while "qt" below
                        // takes the remark; absent item types leave the parsed JSON value in
                        // place.
                        if ("ywgm".equals(item.getType())) {
                            allergyHistoryObj.ywgm = getCheckedStr(item);
                        } else if ("swgm".equals(item.getType())) {
                            allergyHistoryObj.swgm = getCheckedStr(item);
                        }
                        if ("qt".equals(item.getType())) {
                            allergyHistoryObj.qt = item.getRemark();
                        }
                    }
                }
            }
        }
        return allergyHistoryObj;
    }

    public void setAllergyHistoryObj(allergy_history allergyHistoryObj) {
        this.allergyHistoryObj = allergyHistoryObj;
    }

    public family_history getFamilyHistoryObj() {
        family_history familyHistoryObj = this.familyHistoryObj;
        if (null == familyHistoryObj) {
            Gson gson = new Gson();
            // Builds a fresh family_history from the JSON string, or a blank one, whenever no
            // object was stored by setFamilyHistoryObj.
            familyHistoryObj = !TextUtils.isEmpty(family_history) ? gson.fromJson(family_history, family_history.class) : new family_history();
            for (EmrInfoItem emrItem : childList) {
                if ("family_history".equals(emrItem.getType())) {
                    for (EmrInfoItem item : emrItem.getChildList()) {
                        // Only "jzs_jsz" takes checked names, and "qt" takes the remark; any other
                        // item type in the group is ignored.
                        if ("jzs_jsz".equals(item.getType())) {
                            familyHistoryObj.jzs_jsz = getCheckedStr(item);
                        }
                        if ("qt".equals(item.getType())) {
                            familyHistoryObj.qt = item.getRemark();
                        }
                    }
                }
            }
        }
        return familyHistoryObj;
    }

    public void setFamilyHistoryObj(family_history familyHistoryObj) {
        this.familyHistoryObj = familyHistoryObj;
    }

    public personal_habits getPersonalHabitsObj() {
        personal_habits personalHabitsObj = this.personalHabitsObj;
        if (null == personalHabitsObj) {
            Gson gson = new Gson();
            // Same build as the other sections; personal_habits supplies the base values and the
            // "personal_habits" group overrides them.
            personalHabitsObj = !TextUtils.isEmpty(personal_habits) ? gson.fromJson(personal_habits, personal_habits.class) : new personal_habits();
            for (EmrInfoItem emrItem : childList) {
                if ("personal_habits".equals(emrItem.getType())) {
                    for (EmrInfoItem item : emrItem.getChildList()) {
                        // For example, checked children X and Y under a "grxg_grxg" item give
                        // "X,Y", and a "qt" item with remark R sets qt to R.
                        if ("grxg_grxg".equals(item.getType())) {
                            personalHabitsObj.grxg_grxg = getCheckedStr(item);
                        }
                        if ("qt".equals(item.getType())) {
                            personalHabitsObj.qt = item.getRemark();
                        }
                    }
                }
            }
        }
        return personalHabitsObj;
    }

    public void setPersonalHabitsObj(personal_habits personalHabitsObj) {
        this.personalHabitsObj = personalHabitsObj;
    }

    public String getWant_help() {
        return want_help;
    }

    public void setWant_help(String want_help) {
        this.want_help = want_help;
    }

    /**
     * Returns the stored list itself, so callers that add items or change checked states alter
     * what the next uncached section getter builds.
     */
    public List<EmrInfoItem> getChildList() {
        return childList;
    }

    /**
     * Affects only section getters whose stored object is still null. Passing null makes those
     * getters throw when they loop over the list.
     */
    public void setChildList(List<EmrInfoItem> childList) {
        this.childList = childList;
    }

    public String getPersonal_habits() {
        return personal_habits;
    }

    /**
     * Once setPersonalHabitsObj has stored an object, getPersonalHabitsObj returns that object,
     * and a new string set here is not read.
     */
    public void setPersonal_habits(String personal_habits) {
        this.personal_habits = personal_habits;
    }

    public String getFamily_history() {
        return family_history;
    }

    public void setFamily_history(String family_history) {
        this.family_history = family_history;
    }


    /**
     * A non-static inner class, so new instances are tied to an EmrInfo; getPersonalHabitsObj
     * creates it directly or through Gson.
     */
    public class personal_habits {
        public String grxg_grxg;//个人习惯
        public String qt;//其他

        @Override
        public String toString() {
            String defText = "无";
            String text = "";
            if (!TextUtils.isEmpty(grxg_grxg)) {
                text += grxg_grxg;
            }
            if (!TextUtils.isEmpty(qt)) {
                // The comma goes in only when text already has content. An empty grxg_grxg with qt
                // "R" gives "R", and "X" with "R" gives "X,R".
                text = TextUtils.isEmpty(text) ? text+ qt : (text + "," + qt);
            }
            if (TextUtils.isEmpty(text)) {
                text = defText;
            }
            return text;
        }

        /**
         * Puts grxg_grxg on one line and qt, prefixed by "其他补充：", on the next. For example,
         * grxg_grxg "X" and qt "R" give "X\n其他补充：R".
         */
        public String toShowString() {
            String text = "";
            if (!TextUtils.isEmpty(grxg_grxg)) {
                text += grxg_grxg;
            }
            if (!TextUtils.isEmpty(text)) {
                text += "\n";
            }
            if (!TextUtils.isEmpty(qt)) {
                text += "其他补充：" + qt;
            }else {
                // The "\n" added above is cut when qt is empty, so "X" stays "X". When text is
                // non-empty at this point, its last "\n" is always the separator just appended,
                // even if a value holds its own newlines.
                if (!TextUtils.isEmpty(text) && text.contains("\n")){
                    text=text.substring(0,text.lastIndexOf("\n"));
                }
            }
            if (TextUtils.isEmpty(text)) {
                text = "无";
            }
            return text;
        }
    }


    /**
     * Same shape and formatting rules as personal_habits, with jzs_jsz as the main value.
     */
    public class family_history {
        public String jzs_jsz;//家族史
        public String qt;//其他
        @Override
        public String toString() {
            String defText = "无";
            String text = "";
            if (!TextUtils.isEmpty(jzs_jsz)) {
                text += jzs_jsz;
            }
            if (!TextUtils.isEmpty(qt)) {
                // Joins jzs_jsz and qt with a comma only when both are non-empty; with neither,
                // toString returns "无".
                text = TextUtils.isEmpty(text) ? text+ qt : (text + "," + qt);
            }
            if (TextUtils.isEmpty(text)) {
                text = defText;
            }
            return text;
        }

        public String toShowString() {
            String text = "";
            if (!TextUtils.isEmpty(jzs_jsz)) {
                text += jzs_jsz;
            }
            if (!TextUtils.isEmpty(text)) {
                text += "\n";
            }
            if (!TextUtils.isEmpty(qt)) {
                text += "其他补充：" + qt;
            }else {
                // Removes the separator appended after jzs_jsz when no qt line follows, so the
                // text never ends in "\n".
                if (!TextUtils.isEmpty(text) && text.contains("\n")){
                    text=text.substring(0,text.lastIndexOf("\n"));
                }
            }
            if (TextUtils.isEmpty(text)) {
                text = "无";
            }
            return text;
        }
    }


    /**
     * Three parts in fixed order, ywgm, swgm, then qt; toString and toShowString both skip empty
     * parts.
     */
    public class allergy_history {
        public String ywgm;//药物过敏
        public String swgm;//食物及其他过敏
        public String qt;//其他
        @Override
        public String toString() {
            String defText = "无";
            String text = "";
            if (!TextUtils.isEmpty(ywgm)) {
                text += ywgm;
            }
            if (!TextUtils.isEmpty(swgm)) {
                // Each later part gets a comma only if something precedes it. ywgm empty, swgm "S"
                // and qt "R" give "S,R".
                text = TextUtils.isEmpty(text) ? text+ swgm : (text + "," + swgm);
            }
            if (!TextUtils.isEmpty(qt)) {
                text = TextUtils.isEmpty(text) ? text+ qt : (text + "," + qt);
            }
            if (TextUtils.isEmpty(text)) {
                text = defText;
            }
            return text;
        }

        /**
         * Builds labelled lines by appending "\n" after any text, then cutting it if the next part
         * is empty. For example, ywgm "M", empty swgm and qt "R" give "药物过敏：M\n其他补充：R".
         */
        public String toShowString() {

            String text = "";
            if (!TextUtils.isEmpty(ywgm)) {
                text += "药物过敏：" + ywgm;
            }
            if (!TextUtils.isEmpty(text)) {
                text += "\n";
            }
            if (!TextUtils.isEmpty(swgm)) {
                text += "食物及其他过敏：" + swgm;
            }else {
                // Because a "\n" was appended just above whenever text is non-empty, this always
                // removes that separator and no earlier content.
                if (!TextUtils.isEmpty(text) && text.contains("\n")){
                    text=text.substring(0,text.lastIndexOf("\n"));
                }
            }
            if (!TextUtils.isEmpty(text)) {
                text += "\n";
            }
            if (!TextUtils.isEmpty(qt)) {
                text += "其他补充：" + qt;
            }else {
                // Final trim so text ends with the last present part, not a dangling newline.
                if (!TextUtils.isEmpty(text) && text.contains("\n")){
                    text=text.substring(0,text.lastIndexOf("\n"));
                }
            }
            if (TextUtils.isEmpty(text)) {
                text = "无";
            }
            return text;
        }
    }

    /**
     * Holds hyzk, syzt and qt, rendered in that order by both methods.
     */
    public class obsterical_history {
        public String hyzk;//婚育情况
        public String syzt;//生育妊娠状态
        public String qt;//其他
        @Override
        public String toString() {
            String defText = "无";
            String text = "";
            if (!TextUtils.isEmpty(hyzk)) {
                text += hyzk;
            }
            if (!TextUtils.isEmpty(syzt)) {
                text = TextUtils.isEmpty(text) ? text+ syzt : (text + "," + syzt);
            }
            if (!TextUtils.isEmpty(qt)) {
                // Same comma rule as the other sections. Only qt set gives just qt; nothing set
                // gives "无".
                text = TextUtils.isEmpty(text) ? text+ qt : (text + "," + qt);
            }
            if (TextUtils.isEmpty(text)) {
                text = defText;
            }
            return text;
        }

        /**
         * Shows hyzk, syzt and qt as labelled lines, with the same newline trimming as the other
         * sections.
         */
        public String toShowString() {
            // For example, hyzk "H" with syzt and qt empty becomes "婚育状况：H\n", and the trims below
            // reduce it to "婚育状况：H".
            String text = "";
            if (!TextUtils.isEmpty(hyzk)) {
                text += "婚育状况：" + hyzk;
            }
            if (!TextUtils.isEmpty(text)) {
                text += "\n";
            }
            if (!TextUtils.isEmpty(syzt)) {
                text += "生育妊娠状态：" + syzt;
            }else {
                if (!TextUtils.isEmpty(text) && text.contains("\n")){
                    text=text.substring(0,text.lastIndexOf("\n"));
                }
            }
            if (!TextUtils.isEmpty(text)) {
                text += "\n";
            }
            if (!TextUtils.isEmpty(qt)) {
                text += "其他补充：" + qt;
            }else {
                if (!TextUtils.isEmpty(text) && text.contains("\n")){
                    text=text.substring(0,text.lastIndexOf("\n"));
                }
            }
            if (TextUtils.isEmpty(text)) {
                text = "无";
            }
            return text;
        }

    }

    /**
     * Four parts. toString joins them in the order jb, sss, crb, qt, while toShowString prints
     * them in the order jb, crb, sss, qt.
     */
    public class anamnesis {
        public String jb;//疾病史
        public String sss;//手术史
        public String crb;//传染病史
        public String qt;//其他
        @Override
        public String toString() {
            String defText = "无";
            String text = "";
            if (!TextUtils.isEmpty(jb)) {
                text += jb;
            }
            if (!TextUtils.isEmpty(sss)) {
                // Comma-joins each non-empty part after the first present one; jb "A" and crb "C"
                // give "A,C".
                text = TextUtils.isEmpty(text) ? text+ sss : (text + "," + sss);
            }
            if (!TextUtils.isEmpty(crb)) {
                text = TextUtils.isEmpty(text) ? text+ crb : (text + "," + crb);
            }
            if (!TextUtils.isEmpty(qt)) {
                text = TextUtils.isEmpty(text) ? text+ qt : (text + "," + qt);
            }
            if (TextUtils.isEmpty(text)) {
                text = defText;
            }
            return text;
        }


        /**
         * Each part after the first is added behind a "\n" that is cut when that part is empty.
         * For example, jb "A" and sss "S" give "疾病史：A\n手术史：S".
         */
        public String toShowString() {
            String text = "";
            if (!TextUtils.isEmpty(jb)) {
                text += "疾病史：" + jb;
            }
            if (!TextUtils.isEmpty(text)) {
                text += "\n";
            }
            if (!TextUtils.isEmpty(crb)) {
                text += "传染病史：" + crb;
            }else {
                if (!TextUtils.isEmpty(text) && text.contains("\n")){
                    text=text.substring(0,text.lastIndexOf("\n"));
                }
            }
            if (!TextUtils.isEmpty(text)) {
                text += "\n";
            }
            if (!TextUtils.isEmpty(sss)) {
                text += "手术史：" + sss;
            }else {
                // Removes the newline appended just above; without this, an empty sss would leave
                // a blank line before the qt line.
                if (!TextUtils.isEmpty(text) && text.contains("\n")){
                    text=text.substring(0,text.lastIndexOf("\n"));
                }
            }
            if (!TextUtils.isEmpty(text)) {
                text += "\n";
            }
            if (!TextUtils.isEmpty(qt)) {
                text += "其他补充：" + qt;
            }else {
                if (!TextUtils.isEmpty(text) && text.contains("\n")){
                    text=text.substring(0,text.lastIndexOf("\n"));
                }
            }

            // Reached with empty text only when all four parts are empty.
            if (TextUtils.isEmpty(text)) {
                text = "无";
            }
            return text;
        }
    }

    public String getCurrent_medical_history() {
        return current_medical_history;
    }

    public void setCurrent_medical_history(String current_medical_history) {
        this.current_medical_history = current_medical_history;
    }

    public String getRegular_phone() {
        return regular_phone;
    }

    public void setRegular_phone(String regular_phone) {
        this.regular_phone = regular_phone;
    }

    public String getAllergy_history() {
        return allergy_history;
    }

    public void setAllergy_history(String allergy_history) {
        this.allergy_history = allergy_history;
    }

    public String getObsterical_history() {
        return obsterical_history;
    }

    public void setObsterical_history(String obsterical_history) {
        this.obsterical_history = obsterical_history;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAnamnesis() {
        return anamnesis;
    }

    public void setAnamnesis(String anamnesis) {
        this.anamnesis = anamnesis;
    }

    public int getIs_submit() {
        return is_submit;
    }

    public void setIs_submit(int is_submit) {
        this.is_submit = is_submit;
    }

    public String getTcm_desc() {
        return tcm_desc;
    }

    public void setTcm_desc(String tcm_desc) {
        this.tcm_desc = tcm_desc;
    }

    public String getApt_id() {
        return apt_id;
    }

    public void setApt_id(String apt_id) {
        this.apt_id = apt_id;
    }

    public String getRegular_certid() {
        return regular_certid;
    }

    public void setRegular_certid(String regular_certid) {
        this.regular_certid = regular_certid;
    }

    public String getRegular_name() {
        return regular_name;
    }

    public void setRegular_name(String regular_name) {
        this.regular_name = regular_name;
    }

    public String getPhysicals() {
        return physicals;
    }

    public void setPhysicals(String physicals) {
        this.physicals = physicals;
    }

    public String getAuxiliary_examination_results() {
        return auxiliary_examination_results;
    }

    public void setAuxiliary_examination_results(String auxiliary_examination_results) {
        this.auxiliary_examination_results = auxiliary_examination_results;
    }

    public String getApt_time() {
        return apt_time;
    }

    public void setApt_time(String apt_time) {
        this.apt_time = apt_time;
    }

    public String getApt_diagnose_time() {
        return apt_diagnose_time;
    }

    public void setApt_diagnose_time(String apt_diagnose_time) {
        this.apt_diagnose_time = apt_diagnose_time;
    }

    public String getDiagnose_summary() {
        return diagnose_summary;
    }

    public void setDiagnose_summary(String diagnose_summary) {
        this.diagnose_summary = diagnose_summary;
    }

    public String getVisiting_time_period() {
        return visiting_time_period;
    }

    public void setVisiting_time_period(String visiting_time_period) {
        this.visiting_time_period = visiting_time_period;
    }

    public String getPatient_condition() {
        return patient_condition;
    }

    public void setPatient_condition(String patient_condition) {
        this.patient_condition = patient_condition;
    }

    public String getUpload_image() {
        return upload_image;
    }

    public void setUpload_image(String upload_image) {
        this.upload_image = upload_image;
    }

    public String getTcm_diagnose() {
        return tcm_diagnose;
    }

    public void setTcm_diagnose(String tcm_diagnose) {
        this.tcm_diagnose = tcm_diagnose;
    }

    public String getRegular_cardno() {
        return regular_cardno;
    }

    public void setRegular_cardno(String regular_cardno) {
        this.regular_cardno = regular_cardno;
    }

    public String getWm_diagnose() {
        return wm_diagnose;
    }

    public void setWm_diagnose(String wm_diagnose) {
        this.wm_diagnose = wm_diagnose;
    }

    public String getWm_type() {
        return wm_type;
    }

    public void setWm_type(String wm_type) {
        this.wm_type = wm_type;
    }

    public String getTcm_type() {
        return tcm_type;
    }

    public void setTcm_type(String tcm_type) {
        this.tcm_type = tcm_type;
    }

    public String getWm_desc() {
        return wm_desc;
    }

    public void setWm_desc(String wm_desc) {
        this.wm_desc = wm_desc;
    }
}
