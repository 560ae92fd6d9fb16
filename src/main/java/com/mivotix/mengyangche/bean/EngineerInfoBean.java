/*
 * Holds the engineer reply: identity, whether the engineer may be phoned, qualification level, a
 * page address, the tip amounts offered, the scoring statistics and the tags with their counts.
 */
package com.mivotix.mengyangche.bean;

import java.util.List;

/**
 * Reply to ENGINEER_INFO: the engineer's profile, tip amounts, stats (rate, time, times) and tags.
 */
public class EngineerInfoBean extends BaseBean {

    public ResultBean Result;

    public static class ResultBean {
        public String EngineerId;
        public String NickName;
        public boolean AllowCallPhone;
        public String QualificationLevel;
        public String EngineerUserH5Path;
        public List<RewardItemContractBean> RewardItemContract;
        public List<EngineerCommentItemStasticsBean> EngineerCommentItemStastics;
        public List<EngineerCommentTagStasticsBean> EngineerCommentTagStastics;

        public static class RewardItemContractBean {
            /**
             * One tip amount that can be offered for this engineer.
             */
            public double Money;
        }

        public static class EngineerCommentItemStasticsBean {
            public double StasticsValue;
        }

        public static class EngineerCommentTagStasticsBean {
            public String Tag;
            public int Count;
        }
    }
}
