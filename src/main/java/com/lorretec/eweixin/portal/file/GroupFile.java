package com.lorretec.eweixin.portal.file;

public class GroupFile {
}
