/*
 * Holds the data for one appointment message as plain mutable fields, with a getter and a setter
 * for each field. No method does more than read or write its own field, so the only state is the
 * instance itself and calls can come in any order. Each accessor name repeats its field name
 * exactly, for example getDoctor_id for doctor_id, so renaming a field means renaming its accessor
 * pair as well.
 */
package com.brarivik.hospitalonline.bean;

public class AptMessage {

	private String doctor_name;
	private String category;
	/**
	 * Numeric ids default to 0 and Strings default to null until they are set, so a 0 id or a null
	 * text can mean the value was never filled.
	 */
	private int doctor_id;
    private  int information_id;
	private String doctor_netease_id;
	private int patient_id;
	private String status;
    private  String chat_status;
	/**
	 * The times are stored as long values with no unit conversion or check in this class, and a
	 * getter returns 0 when the time was never set.
	 */
	private long diagnose_time;
	private long diagnose_start_time;

	private long apt_time;
    private int chat_id;
    private String doctor_identity_desc;

	private  String dept_name;
	private int unread_count;
	/**
	 * The flag is kept as a String rather than a boolean, so it is null, not false, when it was
	 * never set.
	 */
	private String  if_read;


	private long send_time;
    public String getChat_status() {
        return chat_status;
    }

    public void setChat_status(String chat_status) {
        this.chat_status = chat_status;
    }

    public int getChat_id() {
        return chat_id;
    }

    public void setChat_id(int chat_id) {
        this.chat_id = chat_id;
    }

    public String getDoctor_identity_desc() {
        return doctor_identity_desc;
    }

    public void setDoctor_identity_desc(String doctor_identity_desc) {
        this.doctor_identity_desc = doctor_identity_desc;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public int getInformation_id() {
        return information_id;
    }

    public void setInformation_id(int information_id) {
        this.information_id = information_id;
    }

    public int getUnread_count() {
        return unread_count;
    }

    public void setUnread_count(int unread_count) {
        this.unread_count = unread_count;
    }

    public String getIf_read() {
        return if_read;
    }

    public void setIf_read(String if_read) {
        this.if_read = if_read;
    }

    public long getSend_time() {
        return send_time;
    }

    public void setSend_time(long send_time) {
        this.send_time = send_time;
    }

    /**
     * chat_type and if_over are declared further down, but as instance fields they can be used
     * here wherever they are declared in the class.
     */
    public int getChat_type() {
		return chat_type;
	}
	public void setChat_type(int chat_type) {
		this.chat_type = chat_type;
	}
	public int getIf_over() {
		return if_over;
	}
	public void setIf_over(int if_over) {
		this.if_over = if_over;
	}
	private int chat_type;
	private int if_over;
	/**
	 * category_str is separate from category, and neither setter touches the other, so the two can
	 * hold different values.
	 */
	private String category_str;
	public String getCategory_str() {
		return category_str;
	}
	public void setCategory_str(String category_str) {
		this.category_str = category_str;
	}
	public long getApt_time() {
		return apt_time;
	}
	public void setApt_time(long apt_time) {
		this.apt_time = apt_time;
	}
	public int getDoctor_id() {
		return doctor_id;
	}
	public void setDoctor_id(int doctor_id) {
		this.doctor_id = doctor_id;
	}
	public String getDoctor_netease_id() {
		return doctor_netease_id;
	}
	public void setDoctor_netease_id(String doctor_netease_id) {
		this.doctor_netease_id = doctor_netease_id;
	}
	public int getPatient_id() {
		return patient_id;
	}
	public void setPatient_id(int patient_id) {
		this.patient_id = patient_id;
	}
	public long getDiagnose_time() {
		return diagnose_time;
	}
	public void setDiagnose_time(long diagnose_time) {
		this.diagnose_time = diagnose_time;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getDoctor_name() {
		return doctor_name;
	}
	public void setDoctor_name(String doctor_name) {
		this.doctor_name = doctor_name;
	}
	public long getDiagnose_start_time() {
		return diagnose_start_time;
	}
	public void setDiagnose_start_time(long diagnose_start_time) {
		this.diagnose_start_time = diagnose_start_time;
	}
	private int regular_id;
	public int getRegular_id() {
		return regular_id;
	}
	public void setRegular_id(int regular_id) {
		this.regular_id = regular_id;
	}
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	/**
	 * apt_id is a String while the other ids in this class are int, so it is null rather than 0
	 * when it was never set.
	 */
	private String apt_id;
	public String getApt_id() {
		return apt_id;
	}
	public void setApt_id(String apt_id) {
		this.apt_id = apt_id;
	}
}
