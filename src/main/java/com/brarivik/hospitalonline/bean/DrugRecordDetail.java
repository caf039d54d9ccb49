package com.brarivik.hospitalonline.bean;

import java.util.List;

/**
 * Adherence table of a period: its days and, per drug, the doses taken each day.
 */
public class DrugRecordDetail {
    private List<String> time_list;
    private List<DrugRecordBean> drug_record;

    public List<String> getTime_list() {
        return time_list;
    }

    public List<DrugRecordBean> getDrug_record() {
        return drug_record;
    }

    public static class DrugRecordBean {
        private String name;
        private int userType;
        private List<TimeListBean> timeList;

        public String getName() {
            return name;
        }

        /** Doses a day. */
        public int getUserType() {
            return userType;
        }

        public List<TimeListBean> getTimeList() {
            return timeList;
        }

        public static class TimeListBean {
            private List<Integer> eatStatus;

            /** One status per daily dose. */
            public List<Integer> getEatStatus() {
                return eatStatus;
            }
        }
    }
}
