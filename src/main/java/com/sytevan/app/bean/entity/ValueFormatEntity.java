/*
 * Plain holder for a format value and its prefix string, both nullable; the setters return the
 * same instance so calls can be chained, for example new
 * ValueFormatEntity().setFormatValue(v).setFormatPrefix(p).
 */
package com.sytevan.app.bean.entity;

public class ValueFormatEntity {

    private String formatValue;

    private String formatPrefix;

    public ValueFormatEntity(String formatValue, String formatPrefix) {
        this.formatValue = formatValue;
        this.formatPrefix = formatPrefix;
    }

    public ValueFormatEntity() {
    }

    public String getFormatValue() {
        return formatValue;
    }

    /**
     * Returns this rather than void so that setFormatPrefix can be chained on the result.
     */
    public ValueFormatEntity setFormatValue(String formatValue) {
        this.formatValue = formatValue;
        return this;
    }

    public String getFormatPrefix() {
        return formatPrefix;
    }

    public ValueFormatEntity setFormatPrefix(String formatPrefix) {
        this.formatPrefix = formatPrefix;
        return this;
    }

    @Override
    public String toString() {
        return "ValueFormatEntity{" +
                "formatValue='" + formatValue + '\'' +
                ", formatPrefix='" + formatPrefix + '\'' +
                '}';
    }
}
