/*
 * Factory contract whose createHolder call supplies a holder instance.
 */
package com.mivotix.mengyangche.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {
    /**
     * 创建ViewHolder
     */
    Holder createHolder();


}
