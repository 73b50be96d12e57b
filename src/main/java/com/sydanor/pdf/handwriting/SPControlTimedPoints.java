package com.sydanor.pdf.handwriting;

public class SPControlTimedPoints {

}
