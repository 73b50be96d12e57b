package com.sydanor.pdf.viewer;

public class SignInfo {

}
