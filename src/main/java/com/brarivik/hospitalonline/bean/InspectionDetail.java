/*
 * Plain data holder with no logic: each getter returns exactly what its setter stored, reference
 * fields are null until set, and the list of InspectionResult rows is kept by reference.
 */
package com.brarivik.hospitalonline.bean;

import java.util.List;

/**
 * 检验检查详情
 */
public class InspectionDetail {


    private String regular_name;
    private String type_str;
    /**
     * documentcontent is held as raw text; nothing here parses or formats it.
     */
    private String documentcontent;
    private String documentid;
    /**
     * As a primitive int, checkreport_id reads 0 when it was never set.
     */
    private int checkreport_id;
    private String oeoriorderitemid;
    private String paadmvisitnumber;
    /**
     * Typed as Object, so it can hold a String, a number or any other value the producer supplies;
     * callers must check its runtime type before casting.
     */
    private Object specimenid;
    private String documenttype;
    private String patpatientid;
    /**
     * Stored and returned without copying and null until set, so readers need a null check, and
     * changes to the returned list change this record.
     */
    private List<InspectionResult> result_info;

    public String getRegular_name() {
        return regular_name;
    }

    public void setRegular_name(String regular_name) {
        this.regular_name = regular_name;
    }

    public String getType_str() {
        return type_str;
    }

    public void setType_str(String type_str) {
        this.type_str = type_str;
    }

    public List<InspectionResult> getResult_info() {
        return result_info;
    }

    public void setResult_info(List<InspectionResult> result_info) {
        this.result_info = result_info;
    }

    public String getDocumentcontent() {
        return documentcontent;
    }

    public void setDocumentcontent(String documentcontent) {
        this.documentcontent = documentcontent;
    }

    public String getDocumentid() {
        return documentid;
    }

    public void setDocumentid(String documentid) {
        this.documentid = documentid;
    }

    public int getCheckreport_id() {
        return checkreport_id;
    }

    public void setCheckreport_id(int checkreport_id) {
        this.checkreport_id = checkreport_id;
    }

    public String getOeoriorderitemid() {
        return oeoriorderitemid;
    }

    public void setOeoriorderitemid(String oeoriorderitemid) {
        this.oeoriorderitemid = oeoriorderitemid;
    }

    public String getPaadmvisitnumber() {
        return paadmvisitnumber;
    }

    public void setPaadmvisitnumber(String paadmvisitnumber) {
        this.paadmvisitnumber = paadmvisitnumber;
    }

    public Object getSpecimenid() {
        return specimenid;
    }

    public void setSpecimenid(Object specimenid) {
        this.specimenid = specimenid;
    }

    public String getDocumenttype() {
        return documenttype;
    }

    public void setDocumenttype(String documenttype) {
        this.documenttype = documenttype;
    }

    public String getPatpatientid() {
        return patpatientid;
    }

    public void setPatpatientid(String patpatientid) {
        this.patpatientid = patpatientid;
    }

}
