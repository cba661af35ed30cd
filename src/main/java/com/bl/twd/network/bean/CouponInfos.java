package com.bl.twd.network.bean;

import java.util.List;

/**
 * Coupon reply {"coupo":[{"price":"10","end_time":"<seconds>"}]}; one coupon has the same class.
 */
public class CouponInfos {
    public List<CouponInfos> coupo;
    public String price;
    public String end_time;
}
