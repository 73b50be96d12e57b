package com.almetix.iapppdf.util.imagecut;

public class ImageSplitter {

}
