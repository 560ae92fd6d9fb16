/*
 * Holds a registration response: RegisterBean extends BaseBean with one ResultBean of account
 * fields, all private and reached only through getters and setters. The key Result is bound to the
 * field ResultX by SerializedName, so the Java name and its accessors differ from the key.
 */
package com.mivotix.mengyangche.bean;

import com.google.gson.annotations.SerializedName;

public class RegisterBean extends BaseBean {

    /**
     * Gson reads and writes the key Result into this field by reflection, bypassing the accessors;
     * renaming ResultX needs no data change as long as this annotation stays.
     */
    @SerializedName("Result")
    private ResultBean ResultX;

    public ResultBean getResultX() {
        return ResultX;
    }

    public void setResultX(ResultBean ResultX) {
        this.ResultX = ResultX;
    }

    public static class ResultBean {

        /**
         * Money is a double and Id a String; unset fields stay at 0, 0.0 or null, and the getters
         * return them without any default.
         */
        private int StarLevel;
        private String Id;
        private String Phone;
        private String Pwd;
        private String NickName;
        private String Birthday;
        private double Money;
        private String Photo;
        private String ResisterTime;
        private int OrderCount;

        public int getStarLevel() {
            return StarLevel;
        }

        public void setStarLevel(int StarLevel) {
            this.StarLevel = StarLevel;
        }

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public String getPwd() {
            return Pwd;
        }

        public void setPwd(String Pwd) {
            this.Pwd = Pwd;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getBirthday() {
            return Birthday;
        }

        public void setBirthday(String Birthday) {
            this.Birthday = Birthday;
        }

        public double getMoney() {
            return Money;
        }

        public void setMoney(double Money) {
            this.Money = Money;
        }

        public int getOrderCount() {
            return OrderCount;
        }

        public void setOrderCount(int OrderCount) {
            this.OrderCount = OrderCount;
        }

        public String getPhoto() {
            return Photo;
        }

        public void setPhoto(String Photo) {
            this.Photo = Photo;
        }

        public String getResisterTime() {
            return ResisterTime;
        }

        public void setResisterTime(String ResisterTime) {
            this.ResisterTime = ResisterTime;
        }
    }
}
