/*
 * Holds one E2 record as a mutable bean that Jackson's XML mapper fills through the setters and
 * reads through the getters. The root element is named E2, unknown elements are skipped when
 * reading, and null fields are left out when writing.
 */
package com.braberix.api.shared.networking.crapi.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

/**
 * NON_NULL can only drop the String fields. The primitive fields are never null, so they are
 * always written, as 0 when unset.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JacksonXmlRootElement(localName = "E2")
public class CAPKPackageXmlE2 {
    /**
     * Primitive fields default to 0 when their element is missing, so a stored 0 cannot be told
     * apart from an absent value.
     */
    private int arithInd;
    private String checksum;
    private long expDate;
    private int exponent;
    private int exponentLen;
    private int hashInd;
    private String keyId;
    private String modul;
    private int modulLen;
    private String rId;

    public int getArithInd() {
        return arithInd;
    }

    public String getChecksum() {
        return checksum;
    }

    public long getExpDate() {
        return expDate;
    }

    public int getExponent() {
        return exponent;
    }

    public int getExponentLen() {
        return exponentLen;
    }

    public int getHashInd() {
        return hashInd;
    }

    public String getKeyId() {
        return keyId;
    }

    public String getModul() {
        return modul;
    }

    public int getModulLen() {
        return modulLen;
    }

    /**
     * With this get/set pair, Jackson keeps the lowercase first letter, so the property name stays
     * rId.
     */
    public String getrId() {
        return rId;
    }

    public void setArithInd(int arithInd) {
        this.arithInd = arithInd;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public void setExpDate(long expDate) {
        this.expDate = expDate;
    }

    public void setExponent(int exponent) {
        this.exponent = exponent;
    }

    public void setExponentLen(int exponentLen) {
        this.exponentLen = exponentLen;
    }

    public void setHashInd(int hashInd) {
        this.hashInd = hashInd;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public void setModul(String modul) {
        this.modul = modul;
    }

    public void setModulLen(int modulLen) {
        this.modulLen = modulLen;
    }

    public void setrId(String rId) {
        this.rId = rId;
    }
}
