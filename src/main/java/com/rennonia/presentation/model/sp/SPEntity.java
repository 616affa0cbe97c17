/*
 * Read-only product row whose identity is its url alone. Rows with one url but a different price
 * or title are equal, so a HashSet keeps whichever row was added first.
 */
package com.rennonia.presentation.model.sp;

/**
 * One product of the product list. Products with the same url are the same product: the list
 * drops repeats through equals and hashCode.
 */
public class SPEntity {

    private String picUrl;
    private String title;
    private String price;
    private String marketPrice;
    private String postFee;
    private String msg;
    private String url;
    private boolean over;
    private int hotFlag;
    private String newFlag;

    public String getPicUrl() {
        return picUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public String getPostFee() {
        return postFee;
    }

    public String getMsg() {
        return msg;
    }

    public String getUrl() {
        return url;
    }

    public boolean isOver() {
        return over;
    }

    public int getHotFlag() {
        return hotFlag;
    }

    public String getNewFlag() {
        return newFlag;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(obj instanceof SPEntity)) {
            return false;
        }
        String other = ((SPEntity) obj).getUrl();
        // Two rows that both lack a url count as equal, so they collapse into one.
        return url == null ? other == null : url.equals(other);
    }

    @Override
    public int hashCode() {
        // Returning 0 for a null url keeps hashCode consistent with equals, which treats all null
        // urls as equal.
        return url == null ? 0 : url.hashCode();
    }
}
