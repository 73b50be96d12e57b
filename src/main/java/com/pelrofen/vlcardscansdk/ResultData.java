package com.pelrofen.vlcardscansdk;

import java.io.Serializable;

/**
 * One recognised vehicle licence: each item's text and its corner points on the original image.
 */
public class ResultData implements Serializable {
    private String address;
    private int[] addressPos;
    private String engineNo;
    private int[] engineNoPos;
    private String issueDate;
    private int[] issueDatePos;
    private String model;
    private int[] modelPos;
    private String owner;
    private int[] ownerPos;
    private String plateNo;
    private int[] plateNoPos;
    private String registerDate;
    private int[] registerDatePos;
    private String type;
    private int[] typePos;
    private String useCharacter;
    private int[] useCharacterPos;
    private String vin;
    private int[] vinPos;
    private int angel;
    private String oriImagePath;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int[] getAddressPos() {
        return addressPos;
    }

    public void setAddressPos(int[] addressPos) {
        this.addressPos = addressPos;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public int[] getEngineNoPos() {
        return engineNoPos;
    }

    public void setEngineNoPos(int[] engineNoPos) {
        this.engineNoPos = engineNoPos;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public int[] getIssueDatePos() {
        return issueDatePos;
    }

    public void setIssueDatePos(int[] issueDatePos) {
        this.issueDatePos = issueDatePos;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int[] getModelPos() {
        return modelPos;
    }

    public void setModelPos(int[] modelPos) {
        this.modelPos = modelPos;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public int[] getOwnerPos() {
        return ownerPos;
    }

    public void setOwnerPos(int[] ownerPos) {
        this.ownerPos = ownerPos;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public int[] getPlateNoPos() {
        return plateNoPos;
    }

    public void setPlateNoPos(int[] plateNoPos) {
        this.plateNoPos = plateNoPos;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }

    public int[] getRegisterDatePos() {
        return registerDatePos;
    }

    public void setRegisterDatePos(int[] registerDatePos) {
        this.registerDatePos = registerDatePos;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int[] getTypePos() {
        return typePos;
    }

    public void setTypePos(int[] typePos) {
        this.typePos = typePos;
    }

    public String getUseCharacter() {
        return useCharacter;
    }

    public void setUseCharacter(String useCharacter) {
        this.useCharacter = useCharacter;
    }

    public int[] getUseCharacterPos() {
        return useCharacterPos;
    }

    public void setUseCharacterPos(int[] useCharacterPos) {
        this.useCharacterPos = useCharacterPos;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public int[] getVinPos() {
        return vinPos;
    }

    public void setVinPos(int[] vinPos) {
        this.vinPos = vinPos;
    }

    public int getAngel() {
        return angel;
    }

    public void setAngel(int angel) {
        this.angel = angel;
    }

    public String getOriImagePath() {
        return oriImagePath;
    }

    public void setOriImagePath(String oriImagePath) {
        this.oriImagePath = oriImagePath;
    }
}
