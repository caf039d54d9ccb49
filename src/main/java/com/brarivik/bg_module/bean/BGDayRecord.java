/*
 * Holds one day of glucose readings as a measure time plus eight optional period slots, from early
 * morning through before sleep. Each slot is a nested Record carrying the reading value, a status
 * string and a within-two-hours flag. BGModelUserDayRecordList reads these slots, skips any that
 * are null or lack a status, and copies the day's measureTime onto every row it builds.
 */
package com.brarivik.bg_module.bean;

import java.io.Serializable;

public class BGDayRecord implements Serializable {

    /**
     * Fixed version id for Java serialization; changing it makes previously serialized instances
     * fail to load.
     */
    private static final long serialVersionUID = 4312324184674072882L;
    /**
     * Shared by all eight slots, because the slots carry no time of their own.
     */
    private String measureTime;
    /**
     * A null slot means no reading for that period, so callers must null-check a slot before
     * reading its Record fields.
     */
    private Record morning;
    private Record beforeSleep;
    private Record afterDinner;
    private Record beforeDinner;
    private Record afterLunch;
    private Record beforeLunch;
    private Record afterBreakfast;
    private Record beforeBreakfast;

    public String getMeasureTime() {
        return measureTime;
    }

    public void setMeasureTime(String measureTime) {
        this.measureTime = measureTime;
    }

    public Record getMorning() {
        return morning;
    }

    public void setMorning(Record morning) {
        this.morning = morning;
    }

    public Record getBeforeSleep() {
        return beforeSleep;
    }

    public void setBeforeSleep(Record beforeSleep) {
        this.beforeSleep = beforeSleep;
    }

    public Record getAfterDinner() {
        return afterDinner;
    }

    public void setAfterDinner(Record afterDinner) {
        this.afterDinner = afterDinner;
    }

    public Record getBeforeDinner() {
        return beforeDinner;
    }

    public void setBeforeDinner(Record beforeDinner) {
        this.beforeDinner = beforeDinner;
    }

    public Record getAfterLunch() {
        return afterLunch;
    }

    public void setAfterLunch(Record afterLunch) {
        this.afterLunch = afterLunch;
    }

    public Record getBeforeLunch() {
        return beforeLunch;
    }

    public void setBeforeLunch(Record beforeLunch) {
        this.beforeLunch = beforeLunch;
    }

    public Record getAfterBreakfast() {
        return afterBreakfast;
    }

    public void setAfterBreakfast(Record afterBreakfast) {
        this.afterBreakfast = afterBreakfast;
    }

    public Record getBeforeBreakfast() {
        return beforeBreakfast;
    }

    public void setBeforeBreakfast(Record beforeBreakfast) {
        this.beforeBreakfast = beforeBreakfast;
    }

    /**
     * The label reads DayRecord rather than the class name, so searches through printed output
     * should use that prefix.
     */
    @Override
    public String toString() {
        return "DayRecord{" +
                "measureTime='" + measureTime + '\'' +
                ", morning=" + morning +
                ", beforeSleep=" + beforeSleep +
                ", afterDinner=" + afterDinner +
                ", beforeDinner=" + beforeDinner +
                ", afterLunch=" + afterLunch +
                ", beforeLunch=" + beforeLunch +
                ", afterBreakfast=" + afterBreakfast +
                ", beforeBreakfast=" + beforeBreakfast +
                '}';
    }

    /**
     * One reading within a slot; BGModelUserDayRecordList.getItem copies its three strings into a
     * list row.
     */
    public static class Record {

        /**
         * The reading's value kept as text; it becomes xtzResult on the row and is later parsed as
         * a float in calculationPercent.
         */
        private String xtzReswiult;
        /**
         * A non-null value is what marks a slot as measured, and ModelXtTools.getTypeByStatus maps
         * it to the row's type.
         */
        private String xtStatus;
        private String within2h;

        public String getXtzReswiult() {
            return xtzReswiult;
        }

        public void setXtzReswiult(String xtzReswiult) {
            this.xtzReswiult = xtzReswiult;
        }

        public String getXtStatus() {
            return xtStatus;
        }

        public void setXtStatus(String xtStatus) {
            this.xtStatus = xtStatus;
        }

        /**
         * Returns the raw string so that it can be copied as is to the row's isWithin2h.
         */
        public String getWithin2h() {
            return within2h;
        }

        /**
         * Only the exact string "1" is true; null, "0" or any other text gives false.
         */
        public boolean isWithin2h() {
            return "1".equals(within2h);
        }

        public void setWithin2h(String within2h) {
            this.within2h = within2h;
        }

        @Override
        public String toString() {
            return "Record{" +
                    "xtzReswiult='" + xtzReswiult + '\'' +
                    ", xtStatus='" + xtStatus + '\'' +
                    ", within2h='" + within2h + '\'' +
                    '}';
        }
    }

}
