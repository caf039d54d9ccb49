package com.brarivik.hospitalonline.bean;

/**
 * Reply to an ID card or social security card upload: where the image was stored (file_url,
 * file_key) and what was read from it (resp). age is a number in a string.
 */
public class IdCardInfoResp {
    private String file_url;
    private String file_key;
    private RespBean resp;

    public String getFile_url() {
        return file_url;
    }

    public String getFile_key() {
        return file_key;
    }

    public RespBean getResp() {
        return resp;
    }

    public static class RespBean {
        private String name;
        private String sex;
        private String nation;
        private String birth;
        private String idNum;
        private String age;

        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }

        public String getNation() {
            return nation;
        }

        public String getBirth() {
            return birth;
        }

        public String getIdNum() {
            return idNum;
        }

        public String getAge() {
            return age;
        }
    }
}
