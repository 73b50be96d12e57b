// Stand-in for the bank-card recognition engine (native); holds the result type its callers read.
package com.pelrofen.ccrengine;

import java.io.Serializable;

public class CCREngine {

    public static class ResultData implements Serializable {
        private String cardNumber;
        private String cardHolderName;
        private String cardInsName;
        private String cardInsId;
        private int bankCardType;
        private int creditCardType;
        private String cardValidThru;

        public ResultData(String cardNumber, String cardHolderName, String cardInsName, String cardInsId,
                          int bankCardType, int creditCardType, String cardValidThru) {
            this.cardNumber = cardNumber;
            this.cardHolderName = cardHolderName;
            this.cardInsName = cardInsName;
            this.cardInsId = cardInsId;
            this.bankCardType = bankCardType;
            this.creditCardType = creditCardType;
            this.cardValidThru = cardValidThru;
        }

        public String getCardNumber() { return cardNumber; }
        public String getCardHolderName() { return cardHolderName; }
        public String getCardInsName() { return cardInsName; }
        public String getCardInsId() { return cardInsId; }
        public int getBankCardType() { return bankCardType; }
        public int getCreditCardType() { return creditCardType; }
        public String getCardValidThru() { return cardValidThru; }
    }
}
