package com.almetix.iapppdf.common.settings.books;

public class BookSettings {

}
