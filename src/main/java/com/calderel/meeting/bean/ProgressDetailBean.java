/*
 * Holds the reply to a progress-detail request. It has a status code and message, one
 * ResultlistBean record with the project, bid section, author, position and text of the entry, and
 * that record's list of ProPicListBean pictures. Every class here is a plain holder: private
 * fields reached through paired getters and setters. Nothing validates, copies or derives values,
 * so a setter stores exactly the reference it is given and a getter returns it unchanged.
 */
package com.calderel.meeting.bean;

import android.graphics.Bitmap;

import java.util.List;

public class ProgressDetailBean {

    private String code;
    private String msg;
    /**
     * Holds a single record rather than a list, unlike the list reply in ProgressListBean. Callers
     * read the detail straight from it and must handle null when it was never set.
     */
    private ResultlistBean resultlist;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ResultlistBean getResultlist() {
        return resultlist;
    }

    public void setResultlist(ResultlistBean resultlist) {
        this.resultlist = resultlist;
    }

    public static class ResultlistBean {

        /**
         * ID, ProUserID and ProCorpType are ints and read 0 until set, so an unset value cannot be
         * told apart from a real 0.
         */
        private int ID;
        private String PrjNum;
        private String ProName;
        private String ProGuid;
        private String ProBidName;
        private String ProBidGuid;
        private String ProAdd;
        private int ProUserID;
        private String ProUserName;
        private int ProCorpType;
        private String ProDateTime;
        private String ProContent;
        /**
         * The coordinates are kept as text, not numbers. Any arithmetic first needs a parse such
         * as Double.parseDouble, which throws on null or non-numeric text.
         */
        private String ProPointX;
        private String ProPointY;
        /**
         * Stored as given: getProPicList returns this same list object, so changes made through it
         * show up in this record.
         */
        private List<ProPicListBean> ProPicList;

        public String getProPointX() {
            return ProPointX;
        }

        public void setProPointX(String proPointX) {
            // The parameter starts lower-case and the field upper-case, so this unqualified
            // assignment reaches the field. Giving the parameter the field's exact name would turn
            // it into a self-assignment that leaves the field unchanged. The same holds for every
            // setter in this class that omits this.
            ProPointX = proPointX;
        }

        public String getProPointY() {
            return ProPointY;
        }

        public void setProPointY(String proPointY) {
            ProPointY = proPointY;
        }

        public String getPrjNum() {
            return PrjNum;
        }

        public void setPrjNum(String prjNum) {
            PrjNum = prjNum;
        }

        public String getProContent() {
            return ProContent;
        }

        public void setProContent(String proContent) {
            ProContent = proContent;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }


        public String getProName() {
            return ProName;
        }

        public void setProName(String proName) {
            ProName = proName;
        }

        public String getProGuid() {
            return ProGuid;
        }

        public void setProGuid(String proGuid) {
            ProGuid = proGuid;
        }

        public String getProBidName() {
            return ProBidName;
        }

        public void setProBidName(String proBidName) {
            ProBidName = proBidName;
        }

        public String getProBidGuid() {
            return ProBidGuid;
        }

        public void setProBidGuid(String proBidGuid) {
            ProBidGuid = proBidGuid;
        }

        public String getProAdd() {
            return ProAdd;
        }

        public void setProAdd(String proAdd) {
            ProAdd = proAdd;
        }

        public int getProUserID() {
            return ProUserID;
        }

        public void setProUserID(int proUserID) {
            ProUserID = proUserID;
        }

        public String getProUserName() {
            return ProUserName;
        }

        public void setProUserName(String proUserName) {
            ProUserName = proUserName;
        }

        public int getProCorpType() {
            return ProCorpType;
        }

        public void setProCorpType(int proCorpType) {
            ProCorpType = proCorpType;
        }

        public String getProDateTime() {
            return ProDateTime;
        }

        public void setProDateTime(String proDateTime) {
            ProDateTime = proDateTime;
        }

        public List<ProPicListBean> getProPicList() {
            return ProPicList;
        }

        public void setProPicList(List<ProPicListBean> proPicList) {
            ProPicList = proPicList;
        }

        /**
         * Describes one picture of the record. It holds IDs, type, caption, URL, section name and
         * GUID and time, plus three fields holding the same photo as Base64 text, a Bitmap and a
         * file path.
         */
        public static class ProPicListBean {

            private int PicID;
            private int PicProID;
            private int PicType;
            private String PicContent;
            private String PicUrl;
            private String PicProSingleName;
            private String PicProSingleGuid;
            private String PicDateTime;
            //照片base64字符编码
            private String PicBase64Url;
            //照片bitmap原图
            private Bitmap PicBitmap;
            //照片路径
            private String PicUrlpath;
            public String getPicUrlpath() {
                return PicUrlpath;
            }
            public void setPicUrlpath(String picUrlpath) {
                PicUrlpath = picUrlpath;
            }
            public String getPicBase64Url() {
                return PicBase64Url;
            }

            public void setPicBase64Url(String picBase64Url) {
                PicBase64Url = picBase64Url;
            }

            public Bitmap getPicBitmap() {
                return PicBitmap;
            }

            public void setPicBitmap(Bitmap picBitmap) {
                PicBitmap = picBitmap;
            }

            public int getPicID() {
                return PicID;
            }

            public void setPicID(int PicID) {
                // The parameter has the same name as the field, so this. is needed to reach the
                // field.
                this.PicID = PicID;
            }

            public int getPicProID() {
                return PicProID;
            }

            public void setPicProID(int PicProID) {
                this.PicProID = PicProID;
            }

            public int getPicType() {
                return PicType;
            }

            public void setPicType(int PicType) {
                this.PicType = PicType;
            }

            public String getPicContent() {
                return PicContent;
            }

            public void setPicContent(String PicContent) {
                this.PicContent = PicContent;
            }

            public String getPicUrl() {
                return PicUrl;
            }

            public void setPicUrl(String PicUrl) {
                this.PicUrl = PicUrl;
            }

            public String getPicProSingleName() {
                return PicProSingleName;
            }

            public void setPicProSingleName(String PicProSingleName) {
                this.PicProSingleName = PicProSingleName;
            }

            public String getPicProSingleGuid() {
                return PicProSingleGuid;
            }

            public void setPicProSingleGuid(String PicProSingleGuid) {
                this.PicProSingleGuid = PicProSingleGuid;
            }

            public String getPicDateTime() {
                return PicDateTime;
            }

            public void setPicDateTime(String PicDateTime) {
                this.PicDateTime = PicDateTime;
            }
        }
    }
}
