/*
 * Plain data holder for a medication summary, reached only through getters and setters. It holds
 * two count pairs (totals and eat_total), a single drug with its ratio, an overall eat_ratio, and
 * a list of drugs with their ratios. The Javadoc sample shows how these nest, and each nested
 * object has its own static bean class with no logic.
 */
package com.brarivik.hospitalonline.bean;

import java.util.List;

public class DrugRecordConclusion {
    /**
     * totals : {"type_num":1,"totals":0}
     * eat_total : {"type_num":1,"totals":598}
     * drug : {"drug":"阿司匹林","ratio":100}
     * eat_ratio : 100
     * all_drug : [{"drug":"阿司匹林","ratio":100}]
     */

    private TotalsBean totals;
    /**
     * EatTotalBean has the same two fields as TotalsBean but is a separate type, so one cannot be
     * assigned where the other is expected.
     */
    private EatTotalBean eat_total;
    /**
     * DrugBean and AllDrugBean likewise share fields but are distinct types; a DrugBean cannot be
     * added to all_drug.
     */
    private DrugBean drug;
    /**
     * An int, so only whole numbers are held; the sample value is 100.
     */
    private int eat_ratio;
    /**
     * Returned by reference and null until set, so callers must check for null before iterating.
     */
    private List<AllDrugBean> all_drug;

    public TotalsBean getTotals() {
        return totals;
    }

    public void setTotals(TotalsBean totals) {
        this.totals = totals;
    }

    public EatTotalBean getEat_total() {
        return eat_total;
    }

    public void setEat_total(EatTotalBean eat_total) {
        this.eat_total = eat_total;
    }

    public DrugBean getDrug() {
        return drug;
    }

    public void setDrug(DrugBean drug) {
        this.drug = drug;
    }

    public int getEat_ratio() {
        return eat_ratio;
    }

    public void setEat_ratio(int eat_ratio) {
        this.eat_ratio = eat_ratio;
    }

    public List<AllDrugBean> getAll_drug() {
        return all_drug;
    }

    public void setAll_drug(List<AllDrugBean> all_drug) {
        this.all_drug = all_drug;
    }

    /**
     * Declared static so it can be created on its own, without an enclosing DrugRecordConclusion
     * instance.
     */
    public static class TotalsBean {
        /**
         * type_num : 1
         * totals : 0
         */

        private int type_num;
        /**
         * This inner totals is separate from the outer totals field; the sample gives 0 for it.
         */
        private int totals;

        public int getType_num() {
            return type_num;
        }

        public void setType_num(int type_num) {
            this.type_num = type_num;
        }

        public int getTotals() {
            return totals;
        }

        public void setTotals(int totals) {
            this.totals = totals;
        }
    }

    public static class EatTotalBean {
        /**
         * type_num : 1
         * totals : 598
         */

        private int type_num;
        private int totals;

        public int getType_num() {
            return type_num;
        }

        public void setType_num(int type_num) {
            this.type_num = type_num;
        }

        public int getTotals() {
            return totals;
        }

        public void setTotals(int totals) {
            this.totals = totals;
        }
    }

    public static class DrugBean {
        /**
         * drug : 阿司匹林
         * ratio : 100
         */

        private String drug;
        private int ratio;

        public String getDrug() {
            return drug;
        }

        public void setDrug(String drug) {
            this.drug = drug;
        }

        public int getRatio() {
            return ratio;
        }

        public void setRatio(int ratio) {
            this.ratio = ratio;
        }
    }

    /**
     * One element of all_drug, each pairing a drug name with an int ratio, as in the single-entry
     * sample list.
     */
    public static class AllDrugBean {
        /**
         * drug : 阿司匹林
         * ratio : 100
         */

        private String drug;
        private int ratio;

        public String getDrug() {
            return drug;
        }

        public void setDrug(String drug) {
            this.drug = drug;
        }

        public int getRatio() {
            return ratio;
        }

        public void setRatio(int ratio) {
            this.ratio = ratio;
        }
    }
}
