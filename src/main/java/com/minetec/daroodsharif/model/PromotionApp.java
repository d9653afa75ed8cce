/*
 * Plain data holder for one promotion record: five string fields, each set and read through its
 * own setter and getter with no validation, conversion or defaults, so any field left unset reads
 * back as null.
 */
package com.minetec.daroodsharif.model;

public class PromotionApp {

    private String ID;
    /**
     * PackageID and PromotionPackageID are independent values; neither setter touches the other.
     */
    private String PackageID;
    private String PromotionImage;
    private String PromotionName;
    private String PromotionPackageID;

    public String getID() {
        return ID;
    }

    public String getPackageID() {
        return PackageID;
    }

    public String getPromotionImage() {
        return PromotionImage;
    }

    public String getPromotionName() {
        return PromotionName;
    }

    public String getPromotionPackageID() {
        return PromotionPackageID;
    }

    public void setID(String iD) {
        this.ID = iD;
    }

    public void setPackageID(String packageID) {
        this.PackageID = packageID;
    }

    public void setPromotionImage(String promotionImage) {
        this.PromotionImage = promotionImage;
    }

    public void setPromotionName(String promotionName) {
        this.PromotionName = promotionName;
    }

    public void setPromotionPackageID(String promotionPackageID) {
        this.PromotionPackageID = promotionPackageID;
    }
}
