/*
 * Plain data holder for one category entry, with string fields filled through setters and read
 * back through matching getters. No setter validates or converts its input, so flag-like values
 * such as IsActive stay text and any field left unset reads as null. Only categoryType is an int,
 * and it can carry one of the four type constants declared below.
 */
package com.minetec.daroodsharif.model;

public class Category {

    private String CategoryContent;
    private String ID;
    private String Image;
    private String IsActive;
    private String IsPlayList;
    private String IsRedirect;
    private String Keyword;
    private String Name;
    private String PackageId;
    private String PlayListCode;
    private String RedirectPackageID;
    /**
     * Stored as text, so comparing two sort orders as strings puts "10" before "9".
     */
    private String SortOrder;
    /**
     * Defaults to 0, the value of SLIDER_TYPE, until setCategoryType is called.
     */
    private int categoryType;

    /**
     * Row kind codes 0 to 3 for categoryType; a new kind needs its own distinct value here.
     */
    public static final int SLIDER_TYPE = 0;
    public static final int CATEGORY_TEXT = 1;
    public static final int CATEGORY_TYPE = 2;
    public static final int CATEGORY_LIST_AD = 3;

    public String getCategoryContent() {
        return CategoryContent;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public String getID() {
        return ID;
    }

    public String getImage() {
        return Image;
    }

    public String getIsActive() {
        return IsActive;
    }

    public String getIsPlayList() {
        return IsPlayList;
    }

    public String getIsRedirect() {
        return IsRedirect;
    }

    public String getKeyword() {
        return Keyword;
    }

    public String getName() {
        return Name;
    }

    public String getPackageId() {
        return PackageId;
    }

    public String getPlayListCode() {
        return PlayListCode;
    }

    public String getRedirectPackageID() {
        return RedirectPackageID;
    }

    public String getSortOrder() {
        return SortOrder;
    }

    public void setCategoryContent(String categoryContent) {
        this.CategoryContent = categoryContent;
    }

    /**
     * Accepts any int; nothing checks it against the four type constants.
     */
    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }

    public void setID(String iD) {
        this.ID = iD;
    }

    public void setImage(String image) {
        this.Image = image;
    }

    public void setIsActive(String isActive) {
        this.IsActive = isActive;
    }

    public void setIsPlayList(String isPlayList) {
        this.IsPlayList = isPlayList;
    }

    public void setIsRedirect(String isRedirect) {
        this.IsRedirect = isRedirect;
    }

    public void setKeyword(String keyword) {
        this.Keyword = keyword;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public void setPackageId(String packageId) {
        this.PackageId = packageId;
    }

    public void setPlayListCode(String playListCode) {
        this.PlayListCode = playListCode;
    }

    public void setRedirectPackageID(String redirectPackageID) {
        this.RedirectPackageID = redirectPackageID;
    }

    public void setSortOrder(String sortOrder) {
        this.SortOrder = sortOrder;
    }
}
