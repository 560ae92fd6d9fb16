/*
 * Reply whose Result lists a user's cars, each with brand, model and configuration names, colour,
 * frame number, licence plate, icon, an int Id and an IsDefault flag.
 */
package com.mivotix.mengyangche.bean;

import java.io.Serializable;
import java.util.List;

public class UserCarBean extends BaseBean {

    public List<ResultEntity> Result;

    /**
     * Non-static inner class, so Java code that creates one directly needs an enclosing
     * UserCarBean instance; nothing here stops several entries having IsDefault set.
     */
    public class ResultEntity implements Serializable {
        public String Color;
        public String AutoCarConfigName;
        public String AutoCarsName;
        public String CarFrameNumber;
        public String AutoGroupName;
        public String AutoCarSpecid;
        public String Icon;
        public int Id;
        public boolean IsDefault;
        public String AutoBrandName;
        public String LicensePlate;
    }
}
