package com.bl.twd.manager.bean;

import java.io.Serializable;

/**
 * A VIP or refuel product (asset charge.data, server list).
 */
public class ChargeInfo implements Serializable {
    public String promotionPrice;
    public String aiimg_num;
    private String productId;
    private String productType;
    private String quantity;

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public String getPromotionPrice() {
        return promotionPrice;
    }

    public String getQuantity() {
        return quantity;
    }

    /** Video time the product gives, e.g. "60分钟" for quantity 60. */
    public String getVideoDuration(int quantity) {
        return quantity + "分钟";
    }
}
