/*
 * Keeps cookieAccess apart from the five values that setValues writes together. Until setValues
 * runs, enabled is false and all four values are 0. AdData sets only cookieAccess, so a parsed ad
 * keeps those defaults unless setValues is called later.
 */
package com.vivo.ad.model;

/** Web and macro settings of an ad: cookie access, the enabled flag and four values for URL macros. */
public class AdConfig {
    private boolean cookieAccess;
    private boolean enabled;
    private int firstValue;
    private int secondValue;
    private int thirdValue;
    private int fourthValue;

    public boolean isCookieAccess() {
        return cookieAccess;
    }

    public void setCookieAccess(boolean cookieAccess) {
        this.cookieAccess = cookieAccess;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getFirstValue() {
        return firstValue;
    }

    public int getSecondValue() {
        return secondValue;
    }

    public int getThirdValue() {
        return thirdValue;
    }

    public int getFourthValue() {
        return fourthValue;
    }

    /**
     * Overwrites all five at once; there is no setter for just one of them.
     */
    public void setValues(boolean enabled, int first, int second, int third, int fourth) {
        this.enabled = enabled;
        this.firstValue = first;
        this.secondValue = second;
        this.thirdValue = third;
        this.fourthValue = fourth;
    }
}
