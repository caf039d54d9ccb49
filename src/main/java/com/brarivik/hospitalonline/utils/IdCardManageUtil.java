package com.brarivik.hospitalonline.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * 身份证号: 出生日期与周岁
 */
public class IdCardManageUtil {

    private IdCardManageUtil() {
    }

    /** The birth date of a 15- or 18-digit ID number as yyyy-MM-dd. */
    public static String getBirthdayFromIdCard(String idCard) {
        if (idCard.length() == 15) {
            return "19" + idCard.substring(6, 8) + "-" + idCard.substring(8, 10) + "-" + idCard.substring(10, 12);
        }
        return idCard.substring(6, 10) + "-" + idCard.substring(10, 12) + "-" + idCard.substring(12, 14);
    }

    /** Full years from the birth date to today; negative for a date after today. */
    public static int getAge(Date birthday) {
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTime(birthday);
        if (born.after(now)) {
            return -1;
        }
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH) || now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return age;
    }
}
