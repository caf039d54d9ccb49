/*
 * Holds one record of patient, appointment, doctor and diagnosis data as a flat set of mutable
 * fields, plus five static nested holders for history sections and a list of image entries. Every
 * accessor only reads or assigns its field, with no validation, defaulting or copying, so lists
 * and nested objects are shared by reference with whoever set them. The class fills nothing in
 * itself. Until a setter runs, int fields read 0 and all object fields read null, including the
 * nested holders, so a caller descending into getAllergy_history().getQt() must check for null
 * first. No constructor is declared, so only the implicit no-argument one exists.
 */
package com.brarivik.hospitalonline.bean;

import java.util.List;

public class P2PEmrInfo {

    private String address;
    /**
     * This is a primitive int, so an age that was never set reads 0 and cannot be told apart from
     * a stored 0.
     */
    private int age;
    /**
     * This nested holder is null until setAllergy_history is called, and the same holds for
     * anamnesis, family_history, personal_habits and obsterical_history.
     */
    private AllergyHistoryBean allergy_history;
    private AnamnesisBean anamnesis;
    /**
     * This is kept as a String here, while PreConfirmAppointment holds apt_diagnose_time as an
     * int, so moving the value between the two needs an explicit conversion.
     */
    private String apt_diagnose_time;
    private String apt_id;
    private String apt_time;
    private String auxiliary_examination_results;
    /**
     * This is a String here but an int in PreConfirmAppointment's category, so the two fields are
     * not directly assignable to each other.
     */
    private String category;
    private String current_medical_history;
    private String dept_name;
    private String diagnose_summary;
    private String doctor_name;
    private FamilyHistoryBean family_history;
    private String head_portrait_url;
    /**
     * This is a plain int rather than a boolean, and the class places no limit on which values are
     * stored.
     */
    private int is_submit;
    private String patient_condition;
    private PersonalHabitsBean personal_habits;
    private String physicals;
    /**
     * The four regular_ fields are independent Strings, and nothing in this class keeps them
     * consistent with each other or with sex, age or address.
     */
    private String regular_certid;
    private String regular_name;
    private String regular_phone;
    private String regular_cardno;
    private String sex;
    private String wm_type;
    private String want_help;
    private ObstericalHistoryBean obsterical_history;
    private String wm_desc;
    private String tcm_type;
    private String tcm_desc;
    /**
     * doctor_id and dept_id are primitive ints, so a record whose ids were never set reports 0 for
     * both rather than null.
     */
    private int doctor_id;
    private String wm_diagnose;
    private String tcm_diagnose;
    private int dept_id;
    /**
     * The field holds the caller's list itself. getUpload_image returns that same instance, so a
     * change made through either side is seen by the other, and the field is null until
     * setUpload_image is called.
     */
    private List<UploadImgBean> upload_image;
    /**
     * This is a free-form String with no format enforced by this class.
     */
    private String visiting_time_period;

    public String getWant_help() {
        return want_help;
    }

    public void setWant_help(String want_help) {
        this.want_help = want_help;
    }

    /**
     * Returns the stored holder itself, not a copy, so setting fields on the returned object
     * changes this record's data directly.
     */
    public ObstericalHistoryBean getObsterical_history() {
        return obsterical_history;
    }

    public void setObsterical_history(ObstericalHistoryBean obsterical_history) {
        this.obsterical_history = obsterical_history;
    }

    public String getWm_desc() {
        return wm_desc;
    }

    public void setWm_desc(String wm_desc) {
        this.wm_desc = wm_desc;
    }

    public String getRegular_cardno() {
        return regular_cardno;
    }

    public void setRegular_cardno(String regular_cardno) {
        this.regular_cardno = regular_cardno;
    }

    public String getTcm_desc() {
        return tcm_desc;
    }

    public void setTcm_desc(String tcm_desc) {
        this.tcm_desc = tcm_desc;
    }

    public String getWm_diagnose() {
        return wm_diagnose;
    }

    public void setWm_diagnose(String wm_diagnose) {
        this.wm_diagnose = wm_diagnose;
    }

    public String getAuxiliary_examination_results() {
        return auxiliary_examination_results;
    }

    public void setAuxiliary_examination_results(String auxiliary_examination_results) {
        this.auxiliary_examination_results = auxiliary_examination_results;
    }

    public int getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(int doctor_id) {
        this.doctor_id = doctor_id;
    }

    public String getApt_id() {
        return apt_id;
    }

    public void setApt_id(String apt_id) {
        this.apt_id = apt_id;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public FamilyHistoryBean getFamily_history() {
        return family_history;
    }

    public void setFamily_history(FamilyHistoryBean family_history) {
        this.family_history = family_history;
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

    public String getApt_time() {
        return apt_time;
    }

    public void setApt_time(String apt_time) {
        this.apt_time = apt_time;
    }

    public String getRegular_certid() {
        return regular_certid;
    }

    public void setRegular_certid(String regular_certid) {
        this.regular_certid = regular_certid;
    }

    public int getIs_submit() {
        return is_submit;
    }

    public void setIs_submit(int is_submit) {
        this.is_submit = is_submit;
    }

    public String getPatient_condition() {
        return patient_condition;
    }

    public void setPatient_condition(String patient_condition) {
        this.patient_condition = patient_condition;
    }

    public PersonalHabitsBean getPersonal_habits() {
        return personal_habits;
    }

    public void setPersonal_habits(PersonalHabitsBean personal_habits) {
        this.personal_habits = personal_habits;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public String getDiagnose_summary() {
        return diagnose_summary;
    }

    public void setDiagnose_summary(String diagnose_summary) {
        this.diagnose_summary = diagnose_summary;
    }

    public String getApt_diagnose_time() {
        return apt_diagnose_time;
    }

    public void setApt_diagnose_time(String apt_diagnose_time) {
        this.apt_diagnose_time = apt_diagnose_time;
    }

    public AnamnesisBean getAnamnesis() {
        return anamnesis;
    }

    public void setAnamnesis(AnamnesisBean anamnesis) {
        this.anamnesis = anamnesis;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getWm_type() {
        return wm_type;
    }

    public void setWm_type(String wm_type) {
        this.wm_type = wm_type;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public int getDept_id() {
        return dept_id;
    }

    public void setDept_id(int dept_id) {
        this.dept_id = dept_id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCurrent_medical_history() {
        return current_medical_history;
    }

    public void setCurrent_medical_history(String current_medical_history) {
        this.current_medical_history = current_medical_history;
    }

    public List<UploadImgBean> getUpload_image() {
        return upload_image;
    }

    /**
     * Stores the reference as given, so passing null clears the list rather than emptying it.
     */
    public void setUpload_image(List<UploadImgBean> upload_image) {
        this.upload_image = upload_image;
    }

    public String getTcm_diagnose() {
        return tcm_diagnose;
    }

    public void setTcm_diagnose(String tcm_diagnose) {
        this.tcm_diagnose = tcm_diagnose;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getHead_portrait_url() {
        return head_portrait_url;
    }

    public void setHead_portrait_url(String head_portrait_url) {
        this.head_portrait_url = head_portrait_url;
    }

    public String getTcm_type() {
        return tcm_type;
    }

    public void setTcm_type(String tcm_type) {
        this.tcm_type = tcm_type;
    }

    public AllergyHistoryBean getAllergy_history() {
        return allergy_history;
    }

    public void setAllergy_history(AllergyHistoryBean allergy_history) {
        this.allergy_history = allergy_history;
    }


    /**
     * With no initializer, this field's position among the accessors makes no difference; it
     * starts null like the other String fields.
     */
    private String treatment_opinion;

    public String getTreatment_opinion() {
        return treatment_opinion;
    }

    public void setTreatment_opinion(String treatment_opinion) {
        this.treatment_opinion = treatment_opinion;
    }

    public String getVisiting_time_period() {
        return visiting_time_period;
    }

    public void setVisiting_time_period(String visiting_time_period) {
        this.visiting_time_period = visiting_time_period;
    }

    public String getRegular_phone() {
        return regular_phone;
    }

    public void setRegular_phone(String regular_phone) {
        this.regular_phone = regular_phone;
    }

    /**
     * Static nested classes carry no reference to an enclosing P2PEmrInfo, so each can be created
     * and used on its own, and one instance could be attached to several records.
     */
    public static class ObstericalHistoryBean {
        private String hyzk;
        private String syzt;

        public String getSyzt() {
            return syzt;
        }

        public void setSyzt(String syzt) {
            this.syzt = syzt;
        }

        public String getHyzk() {
            return hyzk;
        }

        public void setHyzk(String hyzk) {
            this.hyzk = hyzk;
        }
    }
    /**
     * The three String fields have independent accessors. Like the other nested holders, this
     * class shares no supertype with them, so the several getQt methods across these classes
     * cannot be called through one common type.
     */
    public static class AllergyHistoryBean {
        private String qt;
        private String swgm;
        private String ywgm;

        public String getQt() {
            return qt;
        }

        public void setQt(String qt) {
            this.qt = qt;
        }

        public String getYwgm() {
            return ywgm;
        }

        public void setYwgm(String ywgm) {
            this.ywgm = ywgm;
        }

        public String getSwgm() {
            return swgm;
        }

        public void setSwgm(String swgm) {
            this.swgm = swgm;
        }
    }

    /**
     * These two fields have no access modifier, so any class in com.brarivik.hospitalonline.bean can
     * read and write them directly, bypassing the setters.
     */
    public static class UploadImgBean {
        String file_key;
        String file_url;

        public String getFile_url() {
            return file_url;
        }

        public void setFile_url(String file_url) {
            this.file_url = file_url;
        }

        public String getFile_key() {
            return file_key;
        }

        public void setFile_key(String file_key) {
            this.file_key = file_key;
        }
    }

    /**
     * The four String fields all start null, and nothing here links or validates them against each
     * other.
     */
    public static class AnamnesisBean {
        private String crb;
        private String jb;
        private String qt;
        private String sss;

        public String getSss() {
            return sss;
        }

        public void setSss(String sss) {
            this.sss = sss;
        }

        public String getJb() {
            return jb;
        }

        public void setJb(String jb) {
            this.jb = jb;
        }

        public String getQt() {
            return qt;
        }

        public void setQt(String qt) {
            this.qt = qt;
        }

        public String getCrb() {
            return crb;
        }

        public void setCrb(String crb) {
            this.crb = crb;
        }
    }

    /**
     * Both accessors pass values through unchanged, like those of the outer class.
     */
    public static class PersonalHabitsBean {
        private String grxg_grxg;
        private String qt;

        public String getQt() {
            return qt;
        }

        public void setQt(String qt) {
            this.qt = qt;
        }

        public String getGrxg_grxg() {
            return grxg_grxg;
        }

        public void setGrxg_grxg(String grxg_grxg) {
            this.grxg_grxg = grxg_grxg;
        }
    }

    /**
     * This has the same two-field shape as PersonalHabitsBean but is a separate type, so an
     * instance of one cannot be stored where the other is expected.
     */
    public static class FamilyHistoryBean {
        private String jzs_jsz;
        private String qt;

        public String getQt() {
            return qt;
        }

        public void setQt(String qt) {
            this.qt = qt;
        }

        public String getJzs_jsz() {
            return jzs_jsz;
        }

        public void setJzs_jsz(String jzs_jsz) {
            this.jzs_jsz = jzs_jsz;
        }
    }
}
